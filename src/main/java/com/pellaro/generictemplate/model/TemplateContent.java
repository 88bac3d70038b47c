/*
 * Plain afinal entity: each field maps to a column of the table named in @Table and is read and
 * written through its getter and setter.
 */
package com.pellaro.generictemplate.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 模板内容（templedb库的templatecontent表），按templateId归入模板分类。
 */
@Table(name = "templatecontent")
public class TemplateContent {
	private int id;
	/**
	 * Matches GenericTemplate.templateId, not that row's own id.
	 */
	private int templateId;        //所属模板分类ID
	private String templateTitle;  //模板标题
	private String content;        //模板正文

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getTemplateTitle() {
		return templateTitle;
	}

	public void setTemplateTitle(String templateTitle) {
		this.templateTitle = templateTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
