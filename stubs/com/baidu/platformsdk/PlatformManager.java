// Stand-in for the sign-in platform's SDK (not the real SDK): its sign-in, which signs a guest in.
package com.baidu.platformsdk;

import android.app.Activity;

import com.baidu.platformsdk.account.AccountSession;

public class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, ICallback<Void> callback) {
        AccountSession.loginGuest();
        callback.onCallback(0, "登录成功", null);
    }
}
