// Stand-in for the sign-in platform's SDK (not the real SDK): an account screen's link to the
// session; it reports the screen's result and closes it.
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.delegate.ActivityDelegate;
import com.baidu.platformsdk.resource.ResourceUtil;

public class AccountManager {
    public final int loginOption;
    /** The game's login callback, stored by its login call. */
    public ICallback<Void> loginCallback;
    private final Activity activity;

    public AccountManager(ActivityDelegate delegate, int loginOption) {
        this.loginOption = loginOption;
        this.activity = delegate == null ? null : delegate.activity;
    }

    public BDPlatformUser getCurrentUser(Context context) {
        return AccountSession.instance.user;
    }

    public Context getRequestContext() {
        return activity;
    }

    public void notifyResult(int code, String desc) {
        Intent result = new Intent();
        result.putExtra("intent_key_callback_result_code", code);
        result.putExtra("intent_key_callback_result_desc", desc);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public void notifyResultCancel(int loginOption) {
        notifyResult(-2001, activity.getString(
                ResourceUtil.getResourceId(activity, "bdp_passport_visitor_bind_cancel", "string")));
    }

    /** Nothing to free: the stand-in keeps no requests or views. */
    public void release() {
    }
}
