/*
 * Shared constants for traffic logging: the TRAFFIC preferences file and log tag, the UP and DOWN
 * direction values, and the isLog switch for debug output.
 */
package cn.com.pellaro.zqcy.traffic;

public class Definision {

	public static final String WIFY = "wify";
	public static final String GPRS = "gprs";
	public static final String UP = "up";
	public static final String DOWN = "down";
	public static final String TRAFFIC = "traffic";
	public static final String OTHER = "other";
	public static boolean isLog = false;
}
