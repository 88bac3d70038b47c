/*
 * Registers and recovers the host app's TztInterface implementation, and passes template lists to
 * TempleDBHelper. initApplation must run first: it keeps the implementation in a static field and
 * saves its class name and the server address in preferences. getTztImpleObject can then rebuild
 * the object by reflection whenever the static field is empty, such as after the process restarts.
 * The template methods only delegate storage and count stored rows.
 */
package com.pellaro.zqcy.tzt;

import android.content.Context;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;
import com.pellaro.zqcy.tzt.utils.CBB_TZTSavePreference;

import java.util.List;

/**
 * 通知通接口
 * 
 */
public class TztApplation {

	/**
	 * Cached implementation; null until initApplation runs or a reflective rebuild succeeds.
	 */
	private static TztInterface tztImpleObject;

	private static final String tztImpleObjectKey = "tztImpleObjectKey";

	/**
	 * 初始化通知通
	 * 
	 * @param mContext
	 *            上下文
	 * @param tztImpleObject
	 *            初始化通知通程序
	 * @param cbbtzt
	 */
	public static void initApplation(Context mContext,
			TztInterface tztImpleObject, CBBTZTHttpModel cbbtzt) {
		if (tztImpleObject != null) {
			try {
				// The saved class must have a public constructor taking a Context, or the later
				// rebuild fails. If cbbtzt is null, the URL step throws after the name is saved,
				// and the exception is only printed.
				PreferencesUtil.setPreferenceData(mContext,
						tztImpleObjectKey, tztImpleObject.getClass().getName());
				CBB_TZTSavePreference.setConfigUrl(mContext, cbbtzt.getTztUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Assigned even when null is passed, so the next getTztImpleObject call rebuilds from any
		// previously saved name.
		TztApplation.tztImpleObject = tztImpleObject;
	}

	/**
	 * 获取程序初始化对象
	 * 
	 * @param mContext
	 */
	public static TztInterface getTztImpleObject(Context mContext) {
		try {
			if (tztImpleObject == null) {
				String name = PreferencesUtil.getPreferenceData(mContext,
						tztImpleObjectKey, null);
				if (name != null && !"".equals(name)) {
					// 按保存的类名反射创建实现对象
					tztImpleObject = (TztInterface) Class.forName(name)
							.getConstructor(Context.class)
							.newInstance(mContext);
				}
			}
		} catch (Exception e) {
			// Any lookup or reflection failure is printed and null is returned; TztMainActivity
			// treats that as not initialised.
			e.printStackTrace();
		}
		return tztImpleObject;
	}

	/**
	 * 保存模板列表信息
	 * 
	 * @param context
	 * @param genericTemplateList
	 *            模板信息
	 */
	public static void saveGenericTemplate(Context context,
			List<GenericTemplate> genericTemplateList) {
		// Exceptions from the helper are not caught here, unlike in the counting methods.
		TempleDBHelper.getInstance(context).saveGenericTemplate(
				genericTemplateList);
	}

	/**
	 * 统计模板信息
	 * 
	 * @param context
	 * @return
	 */
	public static int getGenericTemplate(Context context) {
		// Returns 0 both when nothing is stored and when reading fails, so callers cannot tell the
		// two cases apart.
		int count = 0;
		try {
			List<GenericTemplate> genericTemplateList = TempleDBHelper
					.getInstance(context).readGenericTemplate();
			if (genericTemplateList != null) {
				count = genericTemplateList.size();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * 保存模板具体信息
	 * 
	 * @param context
	 * @param templateContentList
	 *            模板具体信息
	 */
	public static void saveTemplateContent(Context context,
			List<TemplateContent> templateContentList) {
		TempleDBHelper.getInstance(context).saveTemplateContent(
				templateContentList);
	}

	/**
	 * 统计模板具体信息
	 * 
	 * @param context
	 * @return
	 */
	public static int getTemplateContent(Context context) {
		int count = 0;
		try {
			List<TemplateContent> templateContentList = TempleDBHelper
					.getInstance(context).readTemplateContent();
			if (templateContentList != null) {
				count = templateContentList.size();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}
}
