/*
 * Serializable bean for one module, all Strings. Modules form a flat list, and a hierarchy exists
 * only by matching one module's parentId to another's moduleId with equals.
 */
package com.pellaro.cbb.libdocandwflow.util;

import java.io.Serializable;

/**
 * 用户可用的一个模块；parentId指向上级模块的moduleId。
 */
public class ModuleList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String moduleName;
	private String moduleId;
	private String parentId;

	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
