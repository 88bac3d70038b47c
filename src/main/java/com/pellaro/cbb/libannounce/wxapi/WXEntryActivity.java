/*
 * Inherits Umeng's WeChat callback activity unchanged, adding no behaviour.
 */
package com.pellaro.cbb.libannounce.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
