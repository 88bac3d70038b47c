package cn.com.pellaro.zqcy.model;

import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

/**
 * Exposes a contact record as SelectObjectInter for the SMS pickers. Every getter and setter reads
 * or writes the matching contact field.
 */
public class SmsDBUserInfo extends DBUserInfo implements SelectObjectInter {

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public String getName() {
        return super.getUserName();
    }

    @Override
    public void setName(String name) {
        super.setUserName(name);
    }

    @Override
    public String getValue() {
        return super.getPhone();
    }

    @Override
    public void setValue(String value) {
        super.setPhone(value);
    }

    @Override
    public String getHeadUrl() {
        return super.getPhoto();
    }

    @Override
    public void setHeadUrl(String url) {
        super.setPhoto(url);
    }
}
