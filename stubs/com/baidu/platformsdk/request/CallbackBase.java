// Stand-in for the sign-in platform's SDK (not the real SDK): a request's outcome.
package com.baidu.platformsdk.request;

import android.content.Context;

public abstract class CallbackBase {
    protected final Context context;

    public CallbackBase(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Context context);

    public abstract void onFailure(Context context, int errorCode, String errorMsg);
}
