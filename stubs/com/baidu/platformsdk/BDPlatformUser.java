// Stand-in for the sign-in platform's SDK (not the real SDK): a signed-in user.
package com.baidu.platformsdk;

public class BDPlatformUser {
    private final String accountName;

    public BDPlatformUser(String accountName) {
        this.accountName = accountName;
    }

    public String getBaiduAccountName() {
        return accountName;
    }
}
