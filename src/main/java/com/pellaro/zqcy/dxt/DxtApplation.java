/*
 * Holds process-wide static state: the Android context, the DxtInterface implementation and the
 * service endpoint URL. initApplation stores the implementation in memory and, when an init object
 * is given, also saves the implementation's class name in preferences and can replace the
 * endpoint. getDxtImpleObject returns the in-memory instance or, when that field is empty,
 * rebuilds it by reflection from the saved class name. The template methods pass data to the
 * TempleDBHelper singleton, and the two getters return only row counts.
 */
package com.pellaro.zqcy.dxt;

import android.content.Context;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;
import com.pellaro.zqcy.dxt.model.DxtInitObject;

import java.lang.reflect.Constructor;
import java.util.List;

public class DxtApplation {

    private static Context context;
    /**
     * Set by initApplation or rebuilt lazily by getDxtImpleObject; because it is static, every
     * caller in the process shares it.
     */
    private static DxtInterface dxtImpleObject;
    /**
     * Preference key under which the implementation's fully qualified class name is stored.
     */
    private static final String dxtImpleObjectKey = "dxtImpleObject";
    /**
     * Default endpoint, replaced only when the init object supplies a non-null, non-empty URL.
     */
    public static String dxtHttpUrl = "http://203.0.113.47/txzl/mobile/service.action";

    /**
     * 初始化应用
     *
     * @param context
     */
    public static void initApplation(Context context, DxtInterface doObject,
                                     DxtInitObject dxtInitObject) {
        DxtApplation.context = context;
        DxtApplation.dxtImpleObject = doObject;
        // With a null init object the implementation is kept only in memory, so no class name is
        // saved for later reflective recovery.
        if (dxtInitObject != null) {
            try {
                // Saving the class name lets getDxtImpleObject recreate the implementation after
                // the static field has been cleared; a failure here is only logged.
                PreferencesUtil.setPreferenceData(context,
                        DxtApplation.dxtImpleObjectKey, doObject.getClass()
                                .getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dxtInitObject.getDxtHttpurl() != null
                    && !"".equals(dxtInitObject.getDxtHttpurl())) {
                dxtHttpUrl = dxtInitObject.getDxtHttpurl();
            }
        }
    }

    /**
     * 获取dxtImpleObject实例
     *
     * @return
     */
    public static DxtInterface getDxtImpleObject(Context appContext) {
        try {
            // Rebuilding happens only when the field is null, so an instance that is already set
            // always wins over the stored name.
            if (dxtImpleObject == null) {
                String dxtImpleObjectClassName = PreferencesUtil
                        .getPreferenceData(appContext,
                                DxtApplation.dxtImpleObjectKey, null);

                if (dxtImpleObjectClassName != null
                        && !"".equals(dxtImpleObjectClassName)) {
                    Class<?> dxtDointerFaceClass = Class.forName(dxtImpleObjectClassName);
                    // The implementation needs a public constructor taking a Context; otherwise
                    // this line throws, the exception is logged, and the method returns null.
                    Constructor<?> constuctor = dxtDointerFaceClass.getConstructor(Context.class);
                    DxtApplation.dxtImpleObject = (DxtInterface) constuctor.newInstance(appContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // May be null when nothing was set, nothing was stored, or reflection failed.
        return dxtImpleObject;
    }

    public static void saveGenericTemplate(Context context, List<GenericTemplate> list) {
        TempleDBHelper.getInstance(context).saveGenericTemplate(list);
    }

    /**
     * Returns only the number of stored rows, not the rows; it returns 0 when the read throws or
     * returns null.
     */
    public static int getGenericTemplate(Context context) {
        int size = 0;
        try {
            List<GenericTemplate> list = TempleDBHelper.getInstance(context).readGenericTemplate();
            if (list != null) {
                size = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void saveTemplateContent(Context context, List<TemplateContent> list) {
        TempleDBHelper.getInstance(context).saveTemplateContent(list);
    }

    /**
     * Works like getGenericTemplate, but counts template content rows.
     */
    public static int getTemplateContent(Context context) {
        int size = 0;
        try {
            List<TemplateContent> list = TempleDBHelper.getInstance(context).readTemplateContent();
            if (list != null) {
                size = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
