/*
 * Holds the layout and media parts of one multimedia message as read from a SMIL document: the
 * root screen size, one rectangle for each media kind and the ordered list of components. XmlParse
 * fills it while parsing and hands over its component list when the document ends.
 */
package cn.com.pellaro.zqcy.message.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩信消息（包括文本、图片、视频、音频布局信息以及内容）.
 */
public class SMILMessage {
	/**
	 * Starts empty. The parser replaces it with its own list rather than adding to this one.
	 */
	private List<SMILComponent> currentComponentList = new ArrayList<SMILComponent>();

	/**
	 * Each location array is {left, top, width, height} in pixels, and stays null when the
	 * document has no matching region.
	 */
	private int[] txtLocationInfo;

	private int[] imgLocationInfo;

	private int[] vidLocationInfo;

	private int[] audLocationInfo;

	private int screenX;

	private int screenY;

	public int[] getTxtLocationInfo() {
		return txtLocationInfo;
	}

	public void setTxtLocationInfo(int[] txtLocationInfo) {
		this.txtLocationInfo = txtLocationInfo;
	}

	public int[] getImgLocationInfo() {
		return imgLocationInfo;
	}

	public void setImgLocationInfo(int[] imgLocationInfo) {
		this.imgLocationInfo = imgLocationInfo;
	}

	public int[] getVidLocationInfo() {
		return vidLocationInfo;
	}

	public void setVidLocationInfo(int[] vidLocationInfo) {
		this.vidLocationInfo = vidLocationInfo;
	}

	public int[] getAudLocationInfo() {
		return audLocationInfo;
	}

	public void setAudLocationInfo(int[] audLocationInfo) {
		this.audLocationInfo = audLocationInfo;
	}

	public int getScreenX() {
		return screenX;
	}

	public void setScreenX(int x) {
		this.screenX = x;
	}

	public int getScreenY() {
		return screenY;
	}

	public void setScreenY(int y) {
		this.screenY = y;
	}

	public List<SMILComponent> getCurrentComponentList() {
		return currentComponentList;
	}

	/**
	 * Stores the given list itself, so later changes to that list show here.
	 */
	public void setCurrentComponentList(List<SMILComponent> componentList) {
		this.currentComponentList = componentList;
	}

}
