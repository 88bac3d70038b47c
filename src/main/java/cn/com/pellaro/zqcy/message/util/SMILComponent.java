package cn.com.pellaro.zqcy.message.util;

/**
 * One media element of an MMS SMIL layout: its kind (text, img, video, audio), source part name and duration in ms.
 */
public class SMILComponent {
	private String type;
	private String sourceName;
	private int duration;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
