/*
 * Plain afinal entity: each field maps to a column of the table named in @Table and is read and
 * written through its getter and setter.
 */
package com.pellaro.generictemplate.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 短信/语音通知模板分类（templedb库的generictemplates表）。templateContents是该分类模板内容的JSON，
 * 由TempleDBHelper.saveTemplateContent存入templatecontent表。
 */
@Table(name = "generictemplates")
public class GenericTemplate {
	/**
	 * The row's own key, separate from templateId, which is the value TemplateContent rows carry
	 * to point to this category.
	 */
	private int id;
	private int templateId;          //模板分类ID，模板内容的templateId
	private String templateName;     //模板分类名称
	/**
	 * The category's contents as one JSON string, not parsed here.
	 */
	private String templateContents;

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

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateContents() {
		return templateContents;
	}

	public void setTemplateContents(String templateContents) {
		this.templateContents = templateContents;
	}
}
