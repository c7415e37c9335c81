// Stand-in for the sign-in platform's SDK (not the real SDK): runs a request against no server; it
// fails without a network and succeeds with one, answering on the main thread.
package com.baidu.platformsdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.utils.NetworkUtil;

public class RequestExecutor {
    public static void execute(Context context, CallbackBase callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (NetworkUtil.isNetworkAvailable(context)) callback.onSuccess(context);
            else callback.onFailure(context, -1, "网络不可用，请检查网络设置");
        });
    }
}
