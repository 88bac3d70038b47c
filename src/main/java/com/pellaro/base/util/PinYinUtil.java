/*
 * Converts Chinese text to spaced, capitalised pinyin with pinyin4j and keeps other characters.
 */
package com.pellaro.base.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYinUtil {

	/**
	 * 把汉字转成拼音，每个字的拼音首字母大写并以空格隔开，如"张三"得到"Zhang San"；
	 * 非汉字原样保留。多音字取第一个读音。
	 */
	public static String getPinYin(String str) throws BadHanyuPinyinOutputFormatCombination {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// Lower case without tone marks, with ü written as v; the first letter is upper-cased
		// below.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		boolean lastWasPinyin = false;
		// str must not be null.
		for (char c : str.toCharArray()) {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins != null && pinyins.length > 0) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				String p = pinyins[0];
				sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
				lastWasPinyin = true;
			} else {
				// Other characters get a space only right after a syllable, so runs stay joined:
				// "张ab" gives "Zhang ab" and "ab张" gives "ab Zhang".
				if (lastWasPinyin) {
					sb.append(' ');
				}
				sb.append(c);
				lastWasPinyin = false;
			}
		}
		return sb.toString();
	}
}
