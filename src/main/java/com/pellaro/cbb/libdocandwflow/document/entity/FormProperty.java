/*
 * Holds one form field's name, value, Chinese display name and three int flags, each with a plain
 * getter and setter. The flags are stored as ints and read 0 until set; nothing here limits them
 * to 0 or 1.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

/**
 * 表单属性
 * 
 */
public class FormProperty {

    private String name;
    private String value;
    /**
     * Only an int is stored; any meaning of its values is up to callers.
     */
    private int canEdit;
    private int isAdvice; //是否可见意见
    private int isRead; //是否可读
    private String cnName;//字段中文名称
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public int getCanEdit()
    {
        return canEdit;
    }

    public void setCanEdit(int canEdit)
    {
        this.canEdit = canEdit;
    }

    public int getIsAdvice()
    {
        return isAdvice;
    }

    public void setIsAdvice(int isAdvice)
    {
        this.isAdvice = isAdvice;
    }

    public int getIsRead()
    {
        return isRead;
    }

    public void setIsRead(int isRead)
    {
        this.isRead = isRead;
    }

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

}
