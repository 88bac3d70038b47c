/*
 * Holds one document's task record as plain fields, with a getter and setter for each and a
 * toString for logging. Every field but source and attachSize is a String kept as given, with no
 * parsing or checks, so a field read before it is set returns null. source and attachSize are ints
 * that read 0 until set.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

/**
 * 公文实体类
 *
 */
public class Document
{
    /**
     * Kept as an opaque string; no format or emptiness check is made.
     */
    private String taskId;
    
    private String huanji;
    
    private String sendDept;
    
    private String wenhao;
    
    private String instanceId;
    
    private String creater;
    
    private String beforeCreater;
    
    /**
     * The end time is a raw string; nothing here parses it or compares it with startTime.
     */
    private String endTime;
    
    private String gatherDept;
    
    /**
     * Stored as given, like endTime, so any order or format check must happen where it is read.
     */
    private String startTime;
    
    private String title;
    
    private String gongwenType;
    
    /**
     * An int rather than a String, so an unset value reads as 0.
     */
    private int source;
    
    private String secretLevel;
    
    private String exeState;
    
    private String taskType;
    
    private String state;
    
    /**
     * Reads 0 until set; it is the one field that toString leaves out.
     */
    private int attachSize;
    

    /**
     * Returns null until setState has been called.
     */
    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public String getHuanji()
    {
        return huanji;
    }

    public void setHuanji(String huanji)
    {
        this.huanji = huanji;
    }

    public String getSendDept()
    {
        return sendDept;
    }

    public void setSendDept(String sendDept)
    {
        this.sendDept = sendDept;
    }

    public String getWenhao()
    {
        return wenhao;
    }

    public void setWenhao(String wenhao)
    {
        this.wenhao = wenhao;
    }

    public String getInstanceId()
    {
        return instanceId;
    }

    public void setInstanceId(String instanceId)
    {
        this.instanceId = instanceId;
    }

    public String getCreater()
    {
        return creater;
    }

    public void setCreater(String creater)
    {
        this.creater = creater;
    }

    public String getBeforeCreater()
    {
        return beforeCreater;
    }

    public void setBeforeCreater(String beforeCreater)
    {
        this.beforeCreater = beforeCreater;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getGatherDept()
    {
        return gatherDept;
    }

    public void setGatherDept(String gatherDept)
    {
        this.gatherDept = gatherDept;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getGongwenType()
    {
        return gongwenType;
    }

    public void setGongwenType(String gongwenType)
    {
        this.gongwenType = gongwenType;
    }

    /**
     * Returns the primitive, so callers cannot tell an unset source from a set value of 0.
     */
    public int getSource()
    {
        return source;
    }

    public void setSource(int source)
    {
        this.source = source;
    }

    public String getSecretLevel()
    {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel)
    {
        this.secretLevel = secretLevel;
    }

    public String getExeState()
    {
        return exeState;
    }

    public void setExeState(String exeState)
    {
        this.exeState = exeState;
    }

    public String getTaskType()
    {
        return taskType;
    }

    public void setTaskType(String taskType)
    {
        this.taskType = taskType;
    }

    /**
     * Like source, 0 is returned both when unset and when set to 0.
     */
    public int getAttachSize()
    {
        return attachSize;
    }

    public void setAttachSize(int attachSize)
    {
        this.attachSize = attachSize;
    }

    
    @Override
	public String toString() {
		// String concatenation prints any unset String field as the text null, so the output
		// always lists the same fields in the same order.
		return "Document [taskId=" + taskId + ", huanji=" + huanji
				+ ", sendDept=" + sendDept + ", wenhao=" + wenhao
				+ ", instanceId=" + instanceId + ", creater=" + creater
				+ ", beforeCreater=" + beforeCreater + ", endTime=" + endTime
				+ ", gatherDept=" + gatherDept + ", startTime=" + startTime
				+ ", title=" + title + ", gongwenType=" + gongwenType
				+ ", source=" + source + ", secretLevel=" + secretLevel
				+ ", exeState=" + exeState + ", taskType=" + taskType
				+ ", state=" + state + "]";
	}
}
