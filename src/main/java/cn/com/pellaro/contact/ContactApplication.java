/*
 * Keeps the host app's ContactInterface implementation and starts BasicDataService. initApplation
 * saves the implementation in a static field and records its class name and two URLs in
 * preferences. getContactImpleObject returns the field, and while it is null rebuilds it by
 * reflection from the saved class name.
 */
package cn.com.pellaro.contact;

import android.content.Context;
import android.content.Intent;

import cn.com.pellaro.contact.service.BasicDataService;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.util.PreferencesUtil;

public class ContactApplication {
	
	private static ContactInterface contactImpleObject;
	
	/**
	 * Preference key whose value is the implementation's fully qualified class name, read back by
	 * getContactImpleObject.
	 */
	private static final String contactImpleObjectKey = "contactImpleObjectKey";

	/**
	 * 初始化
	 * @param contactImpleObject 通讯录接口实现类
	 * @param isBigData 
	 */
	public static void initApplation(Context context,ContactInterface contactImpleObject,
			CBBContactHttpModel cbburl,int isBigData) {
		try {
			// Nothing is written when contactImpleObject is null, but the field is still set to
			// null below; getContactImpleObject then falls back to a class name saved by an
			// earlier call.
			if(contactImpleObject != null){
				PreferencesUtil.setPreferenceData(context, contactImpleObjectKey, contactImpleObject.getClass().getName());						
				CBB_ContactSavePreference.setConfigUrl(context, "base_url", cbburl.getBaseUrl());
				CBB_ContactSavePreference.setConfigUrl(context, "pic_url", cbburl.getPictureUrl());
			}
		} catch (Exception e) {
			// A failure here is only printed; the field assignment and the service start below
			// still run.
			e.printStackTrace();
		}
		ContactApplication.contactImpleObject = contactImpleObject;
		Intent inent = new Intent(context,BasicDataService.class);
		inent.putExtra("isBigData", isBigData);
		context.startService(inent);
	}

	public static ContactInterface getContactImpleObject(Context context) {
		try {
			if( contactImpleObject == null ){				
				String contatcImpleObjectClassName = PreferencesUtil.getPreferenceData(context,
						contactImpleObjectKey, null);
				if(contatcImpleObjectClassName !=null && !"".equals(contatcImpleObjectClassName) ){
					// The saved class needs a public constructor taking a Context; if reflection
					// fails, null is returned.
					contactImpleObject = (ContactInterface)Class.forName(contatcImpleObjectClassName).getConstructor(Context.class).newInstance(context) ;
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactImpleObject;
	}

	/**
	 * 更新用户基础信息
	 * @param context
	 */
	public static void updateBaseData(Context context) {
		Intent inent = new Intent(context,BasicDataService.class);
		// Unlike initApplation, no isBigData extra is sent.
		context.startService(inent);
	}

}
