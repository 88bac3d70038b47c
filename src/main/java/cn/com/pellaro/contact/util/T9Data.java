/*
 * Converts a name to phone-keypad digits for T9 search, working on the pinyin produced by
 * ToPinYin. getNameNum builds one digit string per possible split point plus the full spelling,
 * each followed by "|". getOneNumFromAlpha maps a single letter to its key. The singleton instance
 * holds no state, and both converters are static.
 */
package cn.com.pellaro.contact.util;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

//用来存储t9数字所需数据

public class T9Data {

    public static boolean isRunning = false;

    private T9Data() {
    }

    private static T9Data t9Data;

    public static T9Data getSingleInstance() {
        if (t9Data == null) {
            t9Data = new T9Data();
        }
        return t9Data;
    }

    /**
     * 根据name得到name的9数字形式字符串
     * @param name
     * @return
     */
    public static String getNameNum(String name) {
        // Returns "" when pinyin conversion throws or yields nothing.
        String pinyin = "";
        try {
            pinyin = ToPinYin.getPinYin(name);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        if (pinyin == null || "".equals(pinyin)) {
            return "";
        }
        String[] pinyins = pinyin.split(" ");
        // typeNum的长度为拼音个数加1
        StringBuffer[] typeNum = new StringBuffer[pinyins.length + 1];
        for (int i = 0; i < typeNum.length; i++) {
            typeNum[i] = new StringBuffer();
        }
        char[] nums;
        for (int i = 0; i < pinyins.length; i++) {
            String p = pinyins[i];
            // Lower-cased first because the key table below matches only lower-case letters.
            p = p.toLowerCase();
            nums = new char[p.length()];
            for (int j = 0; j < p.length(); j++) {
                nums[j] = T9Data.getOneNumFromAlpha(p.charAt(j));
            }
            for (int k = 0; k < typeNum.length; k++) {
                if ((typeNum.length - 1 - i != k)
                        && (typeNum.length - 1 - i >= k)) {
                    typeNum[k].append(nums[0]);
                    continue;
                }
                typeNum[k].append(nums);
            }
        }
        StringBuffer formattedNumber = new StringBuffer();
        for (int i = 0; i < typeNum.length; i++) {
            formattedNumber.append(typeNum[i]);
            formattedNumber.append("|");
        }
        return formattedNumber.toString();
    }

    /**
     * Standard keypad layout in which 7 and 9 carry four letters each; any other character,
     * including digits, spaces and upper-case letters, maps to '^'.
     */
    public static char getOneNumFromAlpha(char firstAlpha) {
        int firstNum;
        switch (firstAlpha) {
        case 'a':
        case 'b':
        case 'c':
            firstNum = '2';
            break;
        case 'd':
        case 'e':
        case 'f':
            firstNum = '3';
            break;
        case 'g':
        case 'h':
        case 'i':
            firstNum = '4';
            break;
        case 'j':
        case 'k':
        case 'l':
            firstNum = '5';
            break;
        case 'm':
        case 'n':
        case 'o':
            firstNum = '6';
            break;
        case 'p':
        case 'q':
        case 'r':
        case 's':
            firstNum = '7';
            break;
        case 't':
        case 'u':
        case 'v':
            firstNum = '8';
            break;
        case 'w':
        case 'x':
        case 'y':
        case 'z':
            firstNum = '9';
            break;
        default:
            firstNum = '^';
        }
        return (char) firstNum;
    }
}
