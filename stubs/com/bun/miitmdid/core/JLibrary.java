// Stand-in for the device-id service (not the real SDK): this device has no such service.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** Nothing to load on a device without the service. */
    public static void InitEntry(Context context) {
    }
}
