// Stand-in for the device-id service (not the real SDK): answers as a device without the service.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
