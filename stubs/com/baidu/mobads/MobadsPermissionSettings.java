// Stand-in for the ad service's SDK (not the real SDK): what the app lets the SDK read.
package com.baidu.mobads;

public class MobadsPermissionSettings {
    static boolean readDeviceId;
    static boolean readAppList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        readAppList = allowed;
    }
}
