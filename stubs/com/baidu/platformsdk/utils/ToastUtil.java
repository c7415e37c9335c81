// Stand-in for the sign-in platform's SDK (not the real SDK): shows a short message.
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
