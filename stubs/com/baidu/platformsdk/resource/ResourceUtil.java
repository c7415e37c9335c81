// Stand-in for the sign-in platform's SDK (not the real SDK): finds a resource by name and type.
package com.baidu.platformsdk.resource;

import android.content.Context;

public class ResourceUtil {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
