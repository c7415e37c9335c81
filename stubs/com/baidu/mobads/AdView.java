// Stand-in for the ad service's SDK (not the real SDK): a banner whose request starts when it is
// created and is answered on the main looper; it shows a placeholder ad, and a long press closes it.
package com.baidu.mobads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.production.BaiduXAdSDKContext;

import org.json.JSONObject;

public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
        paint(this, "广告", 0xFF1565C0);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        setOnLongClickListener(v -> {
            if (listener != null) listener.onAdClose(new JSONObject());
            return true;
        });
        handler.post(() -> {
            if (listener == null) return;
            if (BaiduXAdSDKContext.appSid == null) listener.onAdFailed("ad SDK not started");
            else listener.onAdReady(this);
        });
    }

    public static void setAppSid(Context context, String appSid) {
        BaiduXAdSDKContext.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    /** A placeholder ad: a word in white on a solid colour. */
    public static void paint(TextView view, String word, int color) {
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
    }

    /** A full-screen ad: the placeholder, which reports taps, above a close button. */
    public static Dialog adDialog(Context context, String word, int color, View.OnClickListener onTap) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(context);
        paint(ad, word, color);
        ad.setOnClickListener(onTap);
        layout.addView(ad, new LinearLayout.LayoutParams(-1, 0, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        return dialog;
    }
}
