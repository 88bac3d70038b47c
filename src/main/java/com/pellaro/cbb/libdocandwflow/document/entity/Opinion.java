/*
 * Holds one opinion's text, signer name and document file name as plain strings. Each getter
 * returns exactly what its setter stored, or null if it was never set.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

/**
 * 意见实体类
 *
 */
public class Opinion
{
    private String opinion_value;
    
    private String sign_name;
    
    /**
     * Kept as a plain string; no path or existence check is made.
     */
    private String document_file_name;

    public String getOpinion_value()
    {
        return opinion_value;
    }

    public void setOpinion_value(String opinion_value)
    {
        this.opinion_value = opinion_value;
    }

    public String getSign_name()
    {
        return sign_name;
    }

    public void setSign_name(String sign_name)
    {
        this.sign_name = sign_name;
    }

    public String getDocument_file_name()
    {
        return document_file_name;
    }

    public void setDocument_file_name(String document_file_name)
    {
        this.document_file_name = document_file_name;
    }
}
