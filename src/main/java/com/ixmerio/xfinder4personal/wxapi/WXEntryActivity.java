/*
 * Adds no members; every behaviour comes from the Umeng WXCallbackActivity it extends.
 */
package com.ixmerio.xfinder4personal.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
