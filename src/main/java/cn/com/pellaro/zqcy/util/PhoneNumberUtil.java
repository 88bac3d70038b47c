/*
 * Builds the ways a phone number may be written and joins them into a quoted, comma-separated list
 * that can go inside a SQL IN clause. getOneNumList makes the variants: with and without "+86",
 * with and without spaces, and grouped 3-4-4. Both getPhonesStr overloads wrap each variant in
 * single quotes, double any quote inside it and drop the trailing comma.
 */
package cn.com.pellaro.zqcy.util;

import java.util.ArrayList;
import java.util.List;

/* 
 * 电话号码处理类 
 */
public class PhoneNumberUtil {
	/**
	 * 当号码头有+86的情况时,去掉+86.以免查询不到数据
	 * 同时号码带空格、不带空格、带+86等形式都要查询到数据
	 */
    public static String getPhonesStr(List<String> phones){
    	// Variants are only checked for duplicates within one number. A variant shared by two
    	// input numbers appears twice. An empty input list gives "".
    	List<String> tempPhones = new ArrayList<String>();
    	for(String phone:phones){
    		tempPhones.addAll(getOneNumList(phone));
    	}
    	StringBuffer phoneSb = new StringBuffer();
    	for(String phone:tempPhones){
    		// String.valueOf turns a null element into the text "null", so a null phone becomes
    		// 'null'.
    		phoneSb.append("'"+String.valueOf(phone).replace("'", "''")+"'");
    		phoneSb.append(",");
    	}
    	String phonesStr = phoneSb.toString();
    	if(phonesStr.endsWith(","))
    		phonesStr = phonesStr.substring(0, phonesStr.length()-1);
		return phonesStr;
	}
    
    /**
     * Unlike the list overload, a null or empty number returns null instead of an empty string.
     */
    public static String getPhonesStr(String singlePhone){
    	if(singlePhone==null||"".equals(singlePhone))
    		return null;
    	List<String> tempPhones = getOneNumList(singlePhone);
    	StringBuffer phoneSb = new StringBuffer();
    	for(String phone:tempPhones){
    		phoneSb.append("'"+String.valueOf(phone).replace("'", "''")+"'");
    		phoneSb.append(",");
    	}
    	String phonesStr = phoneSb.toString();
    	if(phonesStr.endsWith(","))
    		phonesStr = phonesStr.substring(0, phonesStr.length()-1);
		return phonesStr;
	}
    
    public static List<String> getOneNumList(String phone){
    	List<String> tempNunbers = new ArrayList<String>();
		// The input always comes first, even when it is null or empty; in that case it is the only
		// entry returned.
		tempNunbers.add(phone);
		String noSpace = null;
		String no86 = null;
		String no86_noSpace = null;
		String add86 = null;
		String addSpace = null;
		String add86AddSpace = null;
		String add86_AddSpace = null;
		// A variant that is never built stays null and is not added to the list.
		if(phone!=null&&!"".equals(phone)){
			noSpace = phone.replaceAll(" ", "");
			no86 = phone.replace("+86", "").trim();
			no86_noSpace = phone.replace("+86", "").trim().replaceAll(" ", "");
			// Groups the last eight characters as 4+4 from the right. With a "+86" prefix the
			// number without "+86" is used, so "+8613812345678" becomes "138 1234 5678".
			if((phone.startsWith("+86")&&no86_noSpace.length()>=8)
					||(phone.trim().length()==11&&phone.trim().startsWith("1"))){
				String base = phone.startsWith("+86")?no86_noSpace:phone;
				StringBuffer strSb = new StringBuffer();
				strSb.append(base.substring(0, base.length()-8));
				strSb.append(" ");
				strSb.append(base.substring(base.length()-8, base.length()-4));
				strSb.append(" ");
				strSb.append(base.substring(base.length()-4, base.length()));
				addSpace = strSb.toString();
				add86AddSpace = "+86"+addSpace;
				add86_AddSpace = "+86 "+addSpace;
			}
			// For example, "13812345678" gives "+8613812345678".
			if(!phone.startsWith("+86"))
				add86 = "+86"+phone;
		    
			// Each variant is added only if it is not already present. For "13812345678" the
			// result is the input, "+8613812345678", "138 1234 5678", "+86138 1234 5678" and "+86
			// 138 1234 5678".
			if(!tempNunbers.contains(noSpace)){
				tempNunbers.add(noSpace);
			}
			if(!tempNunbers.contains(no86)){
				tempNunbers.add(no86);
			}
			if(!tempNunbers.contains(no86_noSpace)){
				tempNunbers.add(no86_noSpace);
			}
			if(add86!=null&&!tempNunbers.contains(add86)){
				tempNunbers.add(add86);
			}
			if(addSpace!=null&&!tempNunbers.contains(addSpace)){
				tempNunbers.add(addSpace);
			}
			if(add86AddSpace!=null&&!tempNunbers.contains(add86AddSpace)){
				tempNunbers.add(add86AddSpace);
			}
			if(add86_AddSpace!=null&&!tempNunbers.contains(add86_AddSpace)){
				tempNunbers.add(add86_AddSpace);
			}
		}
		return tempNunbers;
	}
}
