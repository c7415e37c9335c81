// Stand-in for the sign-in platform's SDK (not the real SDK): the views an account screen shows in
// its container; here none of its own.
package com.baidu.platformsdk.delegate;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.account.AccountManager;

public class ActivityDelegate {
    public final Activity activity;

    private ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ActivityDelegate create(Activity activity, ViewGroup container) {
        return new ActivityDelegate(activity);
    }

    /** Binds the signed-in guest to an account and reports it through the manager. */
    public void bindAccount(AccountManager manager, ICallback<Void> callback) {
        String name = manager.getCurrentUser(activity).getBaiduAccountName();
        if (callback != null) callback.onCallback(0, name, null);
        manager.notifyResult(0, name);
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged() {
    }
}
