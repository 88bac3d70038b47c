/*
 * Plain bean: id is a numeric row id kept apart from the string lookup key _id, and area holds the
 * place text for that key.
 */
package cn.com.pellaro.zqcy.appcenter.entity;

/**
 * 号码归属地（location.db，由TelDBHelper按_id查询）
 */
public class AreaCodeInfo {
	private int id;
	private String _id;      //号段或区号（去掉开头的0）
	private String area;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
