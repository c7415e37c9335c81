// Stand-in for the sign-in platform's SDK (not the real SDK): the signed-in session, a guest until
// it is logged out.
package com.baidu.platformsdk.account;

import android.content.Context;

import com.baidu.platformsdk.BDPlatformUser;

import java.util.Random;

public class AccountSession {
    public static final AccountSession instance = new AccountSession();
    public final AccountManager accountManager = new AccountManager(null, 0);
    BDPlatformUser user = newGuest();

    private static BDPlatformUser newGuest() {
        return new BDPlatformUser("游客" + (100000 + new Random().nextInt(900000)));
    }

    public static void loginGuest() {
        instance.user = newGuest();
    }

    public static void logoutGuest(Context context) {
        instance.user = null;
    }
}
