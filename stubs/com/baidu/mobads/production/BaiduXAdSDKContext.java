// Stand-in for the ad service's SDK (not the real SDK): the SDK's state, started by AdView.setAppSid.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {
    /** The app id the SDK runs for; null before it starts and after exit. */
    public static String appSid;

    public static void exit() {
        appSid = null;
    }
}
