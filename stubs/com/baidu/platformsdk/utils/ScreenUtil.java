// Stand-in for the sign-in platform's SDK (not the real SDK): the display's size.
package com.baidu.platformsdk.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
