/*
 * Carries one string, dxtHttpurl, through a getter and setter; it is null until set.
 */
package com.pellaro.zqcy.dxt.model;

import com.pellaro.base.entity.BaseEntity;

public class DxtInitObject extends BaseEntity {

    /**
     * 登录成功之后返回的对讲所有ip地址
     */
    private String dxtHttpurl;

    public String getDxtHttpurl() {
        return dxtHttpurl;
    }

    public void setDxtHttpurl(String dxtHttpurl) {
        this.dxtHttpurl = dxtHttpurl;
    }
}
