// Stand-in for the sign-in platform's SDK (not the real SDK): its game service and float view.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BDGameSDK {
    /** The platform's game service; null unless the platform set it. */
    public static Object mIService;

    /** Shows the address in a floating web view: at the side in landscape (mode 1), else at the bottom. */
    public static void showFloatView(Activity activity, int screenMode, String url, String userId) {
        Dialog floatView = new Dialog(activity);
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        floatView.setContentView(webView);
        floatView.getWindow().setGravity(screenMode == 1 ? Gravity.END : Gravity.BOTTOM);
        webView.loadUrl(url);
        floatView.show();
    }
}
