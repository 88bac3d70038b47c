/*
 * Expands phone numbers into the spellings they may be stored under, with and without spaces and
 * the +86 prefix. It then joins all the variants into one quoted, comma-separated string. Both
 * getPhonesStr overloads pass each number to getOneNumList and wrap every variant in single
 * quotes, giving text such as '138','+86138' shaped for a SQL IN list.
 */
package cn.com.pellaro.contact.util;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberUtil {
    private static final String devider = ",";

    // 根据手机号表获取可能需要包含的手机号(如上面有加空格、区号的)
    public static String getPhonesStr(List<String> phones) {

        // Each number's own list has no repeats, but no check is made across numbers; an empty
        // input list gives "".
        List<String> tempPhones = new ArrayList<String>();

        for (String phone : phones) {
            tempPhones.addAll(getOneNumList(phone));
        }
        StringBuffer phoneSb = new StringBuffer();
        for (String phone : tempPhones) {
            phoneSb.append("'" + phone + "'");
            phoneSb.append(devider);
        }
        String phonesStr = phoneSb.toString();
        // Drops the separator left after the last quoted number.
        if (phonesStr.endsWith(devider)) {
            phonesStr = phonesStr.substring(0, phonesStr.length() - 1);
        }
        return phonesStr;

    }

    // 根据单个手机号获取可能需要包含的手机号（如上面有加空格、区号的），用逗号隔开
    public static String getPhonesStr(String singlePhone) {

        // Null or empty returns "" directly, whereas getOneNumList would still return a
        // one-element list holding that value.
        if (singlePhone == null || "".equals(singlePhone)) {
            return "";
        }

        List<String> tempPhones = getOneNumList(singlePhone);

        StringBuffer phoneSb = new StringBuffer();
        for (String phone : tempPhones) {
            phoneSb.append("'" + phone + "'");
            phoneSb.append(devider);
        }
        String phonesStr = phoneSb.toString();
        if (phonesStr.endsWith(devider)) {
            phonesStr = phonesStr.substring(0, phonesStr.length() - 1);
        }
        return phonesStr;

    }

    // 单独一个号码的处理
    public static List<String> getOneNumList(String phone) {

        // The input is always the first element, even when null or empty; variants are added only
        // for a non-empty number.
        List<String> tempNunbers = new ArrayList<String>();
        tempNunbers.add(phone);

        String noSpace = null;
        String no86 = null;
        String no86_noSpace = null;
        String add86 = null;
        String addSpace = null;
        String add86AddSpace = null;
        String add86_AddSpace = null;
        if (phone != null && !"".equals(phone)) {
            // 去除空格的号码
            noSpace = phone.replaceAll(" ", "");
            // 去除+86的号码
            no86 = phone.replace("+86", "").trim();
            // 去除+86去除空格的号码
            no86_noSpace = phone.replace("+86", "").trim().replaceAll(" ", "");

            // Spaced forms are built only for a +86 number with at least 8 characters after the
            // prefix, or a trimmed 11-character number starting with 1; "13800138000" gives "138
            // 0013 8000", "+86138 0013 8000" and "+86 138 0013 8000".
            if ((phone.startsWith("+86") && no86_noSpace.length() >= 8)
                    || (phone.trim().length() == 11 && phone.trim().startsWith(
                            "1"))) {
                // For the 11-digit case the untrimmed input is split, counting the last 8 and last
                // 4 characters from its end.
                String base = phone.startsWith("+86") ? no86_noSpace : phone;
                StringBuffer strSb = new StringBuffer();
                strSb.append(base.substring(0, base.length() - 8));
                strSb.append(" ");
                strSb.append(base.substring(base.length() - 8,
                        base.length() - 4));
                strSb.append(" ");
                strSb.append(base.substring(base.length() - 4, base.length()));

                addSpace = strSb.toString();
                // 添加区号+空格的号码
                add86AddSpace = "+86" + addSpace;
                add86_AddSpace = "+86" + " " + addSpace;
            }
            // 添加区号
            if (!phone.startsWith("+86")) {
                add86 = "+86" + phone;
            }

            // Each contains check keeps duplicates out, so a plain "13800138000" adds only the +86
            // form and the three spaced forms.
            if (!tempNunbers.contains(noSpace)) {
                tempNunbers.add(noSpace);
            }
            if (!tempNunbers.contains(no86)) {
                tempNunbers.add(no86);
            }
            if (!tempNunbers.contains(no86_noSpace)) {
                tempNunbers.add(no86_noSpace);
            }
            if (add86 != null && !tempNunbers.contains(add86)) {
                tempNunbers.add(add86);
            }
            if (addSpace != null && !tempNunbers.contains(addSpace)) {
                tempNunbers.add(addSpace);
            }
            if (add86AddSpace != null && !tempNunbers.contains(add86AddSpace)) {
                tempNunbers.add(add86AddSpace);
            }
            if (add86_AddSpace != null && !tempNunbers.contains(add86_AddSpace)) {
                tempNunbers.add(add86_AddSpace);
            }

        }
        return tempNunbers;
    }
}
