/*
 * Contract for a selectable entry that carries an int id, a name, a value string and a head-image
 * URL.
 */
package com.pellaro.cbb.xrkj.inter;

public interface SelectObjectInter {
	public int getId();
	public void setId(int id);
	public String getName();
	public void setName(String name);
	public String getValue();
	public void setValue(String value);
	public String getHeadUrl();
	public void setHeadUrl(String headUrl);
}
