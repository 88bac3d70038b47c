/*
 * Pairs a person's name with an alpha string, both given to the only constructor and changeable
 * later through setters.
 */
package cn.com.pellaro.zqcy.contacts.entity;

import com.pellaro.base.entity.BaseEntity;

public class PersonInfo extends BaseEntity {

    private String personName;
    private String alpha;

    public PersonInfo(String name, String alpha) {
        this.personName = name;
        this.alpha = alpha;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }
}
