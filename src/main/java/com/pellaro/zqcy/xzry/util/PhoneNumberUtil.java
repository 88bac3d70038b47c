/*
 * Expands phone numbers into their spellings with and without the +86 prefix and the 3-4-4
 * spacing, then joins them into one comma-separated string of single-quoted literals. Both
 * getPhonesStr overloads pass each number through getOneNumList, quote each variant with
 * quoteLiteral and strip the trailing comma. The class keeps no state.
 */
package com.pellaro.zqcy.xzry.util;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberUtil {

  
    private static final String devider = ",";
    /**
     * Variants from different input numbers are not deduplicated against each other, so the same
     * spelling can appear twice; an empty list gives an empty string.
     */
    public static String getPhonesStr(List<String> phones){
    	List<String> tempPhones = new ArrayList<String>();
      for(String phone:phones){
         tempPhones.addAll(getOneNumList(phone));
     }
      
     StringBuffer phoneSb = new StringBuffer();
     for(String phone:tempPhones){
         phoneSb.append("'"+quoteLiteral(phone)+"'");
         phoneSb.append(devider);
     }
     String phonesStr = phoneSb.toString();
     // Drops the one trailing comma, so 'a','b', becomes 'a','b'.
     if(phonesStr.endsWith(devider)){
         phonesStr = phonesStr.substring(0,phonesStr.length()-1);
     }
     return phonesStr;
     
    }
    /**
     * Null or empty input returns an empty string before any expansion; otherwise this works like
     * the list overload for one number.
     */
    public static String getPhonesStr(String singlePhone){
    	if(singlePhone == null || "".equals(singlePhone)){
    		return "";
    	}
       List<String> tempPhones = getOneNumList(singlePhone);
         
        StringBuffer phoneSb = new StringBuffer();
        for(String phone:tempPhones){
            phoneSb.append("'"+quoteLiteral(phone)+"'");
            phoneSb.append(devider);
        }
        String phonesStr = phoneSb.toString();
        if(phonesStr.endsWith(devider)){
            phonesStr = phonesStr.substring(0,phonesStr.length()-1);
        }
        return phonesStr;
        
       }
    /**
     * Doubles each single quote, so O'1 becomes O''1 and cannot close the surrounding quotes
     * early.
     */
    private static String quoteLiteral(String value){
        return String.valueOf(value).replace("'", "''");
    }
    /**
     * Returns the number together with its spellings with and without
     * the +86 prefix and spaces.
     */
    public static List<String> getOneNumList(String phone){
    	// The input is always the first entry; when it is null or empty it is the only one.
    	List<String> tempNunbers = new ArrayList<String>();
    	tempNunbers.add(phone);
    	String add86 = null;;
    	String addSpace = null;
    	String add86AddSpace = null;
    	String add86_AddSpace = null;
    	if(phone == null || "".equals(phone)){
    		return tempNunbers;
    	}
    	String noSpace = phone.replaceAll(" ", "");
    	String no86 = phone.replace("+86","").trim();
    	String no86_noSpace = phone.replace("+86", "").trim().replaceAll(" ", "");
    	// Spaced forms are built only for a +86 number with at least 8 characters after the
    	// prefix, or an 11-character number starting with 1; the last 8 characters split into two
    	// groups of 4, e.g. 13812345678 becomes 138 1234 5678, and the first group is empty when
    	// exactly 8 remain.
    	if((phone.startsWith("+86")&&no86_noSpace.length()>=8)||(phone.trim().length()==11&&phone.trim().startsWith("1"))){
    		// With a "+86" prefix the number without "+86" is split.
    		String base = phone.startsWith("+86")?no86_noSpace:phone;
    		StringBuffer strSb = new StringBuffer();
    		strSb.append(base.substring(0,base.length()-8));
    		strSb.append(" ");
    		strSb.append(base.substring(base.length()-8,base.length()-4));
    		strSb.append(" ");
    		strSb.append(base.substring(base.length()-4,base.length()));
    		addSpace = strSb.toString();
    		add86AddSpace = "+86"+addSpace;
    		add86_AddSpace = "+86 "+addSpace;
    	}
    	if(!phone.startsWith("+86")){
    		add86 = "+86"+phone;
    	}
    	// Each variant is added only if not already present, so 13812345678 yields five entries:
    	// itself, +8613812345678, 138 1234 5678, +86138 1234 5678 and +86 138 1234 5678.
    	if(!tempNunbers.contains(noSpace)){
    		tempNunbers.add(noSpace);
    	}
    	if(!tempNunbers.contains(no86)){
    		tempNunbers.add(no86);
    	}
    	if(!tempNunbers.contains(no86_noSpace)){
    		tempNunbers.add(no86_noSpace);
    	}
    	// add86 and the spaced forms stay null when their condition fails, and are then not
    	// added to the list.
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
    	
    	
	return tempNunbers;
    }
}
