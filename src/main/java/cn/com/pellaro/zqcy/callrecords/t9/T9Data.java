/*
 * Keeps a shared contact list for call-record search and turns names into phone-keypad digit
 * strings. getSingleInstance lazily creates the one instance. setContactInfo registers the static
 * instance field, which only getSingleInstance sets, as a database observer before storing the
 * list. Every observer callback here is empty.
 */
package cn.com.pellaro.zqcy.callrecords.t9;

import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

 public class T9Data implements SystemDbObservor.SystemDbEvents
{
	private static T9Data t9Data;
	private T9Data()
	{
		
	}
	public static T9Data getSingleInstance()
	{
		if (t9Data == null)
		{
			t9Data = new T9Data();
		}
		return t9Data;
	}
	
	public List<ContactUser> getContactInfo() 
	{
		return contactInfo_list;
	}
	
	/**
	 * Registration uses t9Data, not this, so getSingleInstance must have run first.
	 */
	public void setContactInfo(List<ContactUser> contactInfo)
	{
		// 注册数据库变化观察者
		SystemDbObservor.registerObserver(t9Data);
		contactInfo_list = contactInfo;
	}
	
	// 通话记录搜索正在运行标志
	public static boolean isRunning = false;
	// 联系人信息列表
	public static List<ContactUser> contactInfo_list = new ArrayList<ContactUser>();
	
	// 参数可以是 拼音或者 非拼音，返回生成的字母数字
	public static String getNameNum(String name)
	{
		try
		{
			// Null or empty input yields null, as does a pinyin format error below.
			if(name==null||name.length()==0) return null;
			char[] nameNum = new char[name.length()];
			// One digit is produced per input character, so the result length equals name length.
			for (int i = 0, len = nameNum.length; i < len; i++) 
			{
				// The suffix from i is converted, and only the first pinyin letter is kept. For
				// "ab", the suffixes "ab" and "b" give 'a' then 'b', so "22".
				String tmpName = name.substring(i);
				nameNum[i] = getOneNumFromAlpha(ToPinYin.getPinYin(tmpName).toLowerCase().charAt(0));
			}
			
			return new String(nameNum);
		}
		catch (BadHanyuPinyinOutputFormatCombination e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns chars '2' (code 50) through '9' (code 57) by keypad letter groups. For example, 'p'
	 * gives 55, which is '7'. Anything else, including uppercase, gives '^' (code 94).
	 */
	public static char getOneNumFromAlpha(char c)
	{
		
		int number = 0;
		switch(c)
		{
			case 'a':
			case 'b':
			case 'c':
				number = 50;
				break;
			case 'd':
			case 'e':
			case 'f':
				number = 51;
				break;
			case 'g':
			case 'h':
			case 'i':
				number = 52;
				break;
			case 'j':
			case 'k':
			case 'l':
				number = 53;
				break;
			case 'm':
			case 'n':
			case 'o':
				number = 54;
				break;
			case 'p':
			case 'q':
			case 'r':
			case 's':
				number = 55;
				break;
			case 't':
			case 'u':
			case 'v':
				number = 56;
				break;
			case 'w':
			case 'x':
			case 'y':
			case 'z':
				number = 57;
				break;
			default:
				number = 94;
				break;
		}
		return (char)number;
	}
	
	@Override
	public void onMessageDelete(List<?> list) {
		
	}
	@Override
	public void onMessageThreadDelete(List<?> list) {
		
	}
	@Override
	public void onMessageChange() {
		
	}
	@Override
	public void onAddUser(List<?> list) {
		
	}
	@Override
	public void onUpdateUser(List<?> list) {
		
	}
	@Override
	public void onDeleteUser(List<?> list) {
		
	}
	@Override
	public void onChange(List<?> list) {
		
	}
	
	
}
