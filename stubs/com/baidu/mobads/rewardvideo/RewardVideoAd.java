// Stand-in for the ad service's SDK (not the real SDK): a reward video answered on the main looper,
// shown as a dialog that plays for PLAY_MILLIS and reports the part played when closed.
package com.baidu.mobads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mobads.AdView;
import com.baidu.mobads.production.BaiduXAdSDKContext;

public class RewardVideoAd {
    public static final long PLAY_MILLIS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RewardVideoAdListener listener;
    private long shownAt;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (BaiduXAdSDKContext.appSid == null) listener.onAdFailed("ad SDK not started");
            else listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Runnable completion = listener::playCompletion;
        Dialog dialog = AdView.adDialog(context, "激励视频", 0xFF2E7D32, v -> listener.onAdClick());
        dialog.setOnShowListener(d -> {
            shownAt = SystemClock.uptimeMillis();
            listener.onAdShow();
            handler.postDelayed(completion, PLAY_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(completion);
            listener.onAdClose(Math.min(1f, (SystemClock.uptimeMillis() - shownAt) / (float) PLAY_MILLIS));
        });
        dialog.show();
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
