/*
 * Converts with pinyin4j in lowercase, without tones and with ü written as v; a character with
 * several readings always takes the first.
 */
package cn.com.pellaro.contact.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：每个汉字换成它的第一个读音（小写、无声调），读音之间用空格分开；其他字符原样保留。
 * 例："张三a" 得到 "zhang san a"。
 */
public class ToPinYin {

	public static String getPinYin(String src) throws BadHanyuPinyinOutputFormatCombination {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = null;
			// Only characters in U+4E00 to U+9FA5 are looked up, and any other character is
			// appended unchanged.
			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			}
			if (py != null && py.length > 0) {
				// A space goes before a syllable only if the text so far does not already end in
				// one, so "a张" gives "a zhang".
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
					sb.append(' ');
				}
				sb.append(py[0]).append(' ');
			} else {
				sb.append(c);
			}
		}
		// trim removes the space left after a final syllable.
		return sb.toString().trim();
	}
}
