/*
 * Holds one news list entry's name, introduction, time text and image source as plain strings,
 * plus an int flag. The four-argument constructor leaves flag at 0, and the five-argument one sets
 * it. No field is checked or converted, so null values pass straight through to the getters.
 */
package cn.com.pellaro.zqcy.message.entity;

import com.pellaro.base.entity.BaseEntity;

public class NewsListInfo extends BaseEntity
{
	private int flag;
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private String msname;
	private String msintroduce;
	private String mstime;
	private String msimgsrc;

	
	public NewsListInfo(String msname, String msintroduce, String mstime,
			String msimgsrc) {
		this.msname = msname;
		this.msintroduce = msintroduce;
		this.mstime = mstime;
		this.msimgsrc = msimgsrc;
	}
	
	public NewsListInfo(String msname, String msintroduce, String mstime,
			String msimgsrc,int flag) {
		this.msname = msname;
		this.msintroduce = msintroduce;
		this.mstime = mstime;
		this.msimgsrc = msimgsrc;
		this.flag=flag;
	}



	public String getMsname() {
		return msname;
	}

	public void setMsname(String msname) {
		this.msname = msname;
	}

	public String getMsintroduce() {
		return msintroduce;
	}

	public void setMsintroduce(String msintroduce) {
		this.msintroduce = msintroduce;
	}

	public String getMstime() {
		return mstime;
	}

	public void setMstime(String mstime) {
		this.mstime = mstime;
	}

	public String getMsimgsrc() {
		return msimgsrc;
	}

	public void setMsimgsrc(String msimgsrc) {
		this.msimgsrc = msimgsrc;
	}
	
	
}
