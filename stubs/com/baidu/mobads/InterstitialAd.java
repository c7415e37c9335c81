// Stand-in for the ad service's SDK (not the real SDK): an interstitial answered on the main looper,
// shown as a dialog with a placeholder ad and a close button; an ad that has not loaded shows nothing.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.production.BaiduXAdSDKContext;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private Dialog dialog;
    private boolean loaded;

    public InterstitialAd(Context context, String placeId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (BaiduXAdSDKContext.appSid == null) listener.onAdFailed("ad SDK not started");
            else {
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) return;
        dialog = AdView.adDialog(activity, "插屏广告", 0xFF6A1B9A, v -> listener.onAdClick(this));
        dialog.setOnShowListener(d -> listener.onAdPresent());
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
