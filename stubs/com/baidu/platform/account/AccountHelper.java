// Stand-in for the sign-in platform's SDK (not the real SDK): the signed-in user.
package com.baidu.platform.account;

public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();
    /** The signed-in user's id, set by the platform's sign-in; null when nobody is signed in. */
    public String userId;

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }
}
