/*
 * Formats a duration in seconds as hours:minutes:seconds, with each part padded to two digits.
 */
package cn.com.pellaro.zqcy.util;

/**  
 * 通话时长格式化为 HH:mm:ss
 */
public class TimeUtil {
	public static String formateDuration(int duration) {
		// The seconds are turned into milliseconds in an int. Inputs above 2147483 seconds
		// overflow this product.
		int compareMiniSec = duration*1000;
		int compareHour = compareMiniSec / 1000 / 60 / 60;
		int compareMinite;
		int compareSec;
		if (compareHour == 0) {
			compareMinite = compareMiniSec / 1000 / 60;
			if (compareMinite == 0) {
				compareSec = compareMiniSec / 1000;
			} else {
				compareSec = (compareMiniSec - compareMinite * 1000 * 60) / 1000;
			}

		} else {
			// For example, 3725 seconds gives hour 1, minutes (3725000-3600000)/60000 = 2 and
			// seconds (3725000-120000-3600000)/1000 = 5, so the result is "01:02:05".
			compareMinite = (compareMiniSec - compareHour * 1000 * 60 * 60)
					/ 1000 / 60;
			if (compareMinite == 0) {
				compareSec = (compareMiniSec - compareHour * 1000 * 60 * 60)
						/ 1000;
			} else {
				compareSec = (compareMiniSec - compareMinite * 1000 * 60 - compareHour * 1000 * 60 * 60)
						/ 1000;
			}

		}
		String sTimeLong = "";
		// Hours of 100 or more are printed in full, as in "100:00:00". Negative parts are not
		// padded, so -5 gives "00:00:-5".
		if (compareHour >= 0 && compareHour < 10) {
			sTimeLong += "0" + compareHour + ":";
		} else {
			sTimeLong += compareHour + ":";
		}
		if (compareMinite >= 0 && compareMinite < 10) {
			sTimeLong += "0" + compareMinite + ":";
		} else {
			sTimeLong += compareMinite + ":";
		}
		if (compareSec >= 0 && compareSec < 10) {
			sTimeLong += "0" + compareSec;
		} else {
			sTimeLong += compareSec + "";
		}
		return sTimeLong;
	}
}
