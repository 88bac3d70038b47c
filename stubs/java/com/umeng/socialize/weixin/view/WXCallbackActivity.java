// Plain stand-in for the umeng social-share SDK's WXCallbackActivity
// (com.umeng.socialize.weixin.view.WXCallbackActivity): the screen WeChat calls back into after a
// share. Nothing shares here; it adds nothing to Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
