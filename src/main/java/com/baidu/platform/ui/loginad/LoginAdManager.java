/*
 * Manages the login advertisement shown in a web page inside a dialog, as one shared instance that
 * holds that dialog and an activity. The page's JavaScript calls an inner JsBridge to read the
 * screen orientation and to close the dialog. Its click handlers log an event, then open a link in
 * the system browser or in the SDK's own H5 view, and then close the dialog. closeActivity
 * finishes the held activity and broadcasts a close action through the SDK core context.
 */
package com.baidu.platform.ui.loginad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platform.SdkCore;
import com.baidu.platform.account.AccountHelper;
import com.baidu.platform.config.ViewConfig;
import com.baidu.platform.statistics.StatisticsAgent;
import com.baidu.platform.ui.BDContainerActivity;

public class LoginAdManager extends LoginAdBase {
    /**
     * Volatile is what makes the double-checked locking in getInstance correct: without it,
     * another thread could see a partly built instance.
     */
    private static volatile LoginAdManager instance;
    public Activity activity;
    public Dialog dialog;
    boolean isDismissing = false;
    private Handler handler;

    private LoginAdManager() {
        // A no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one.
        handler = new Handler();
    }

    /**
     * Checks once without the lock and again inside it, so only the first calls pay for
     * synchronization and exactly one instance is created.
     */
    public static LoginAdManager getInstance() {
        if (instance == null) {
            synchronized (LoginAdManager.class) {
                if (instance == null) {
                    instance = new LoginAdManager();
                }
            }
        }
        return instance;
    }

    public final class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public final synchronized void downloadGame(String element, String packageUrl,
                                                    String versionCode, String packageName, String slogan, String type, String channel) {
        }

        @JavascriptInterface
        public final void closeLoginAdDialog() {
            // Nulling the outer field after dismissing makes repeated close calls from the page or
            // from the click handlers do nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @JavascriptInterface
        public final boolean isHorizontalScreen() {
            return SdkCore.getInstance().isLandscape();
        }

        @JavascriptInterface
        public final void openBrowser(String url) {
            // The click event is counted before any check, so an empty or rejected URL is still
            // recorded.
            StatisticsAgent.init().onEvent(context, "cp_login_ad_click");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            if (!isWebUri(uri)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
            // The dialog is closed only after the browser intent was started.
            closeLoginAdDialog();
        }

        @JavascriptInterface
        public final void jumpToH5(String url) {
            StatisticsAgent.init().onEvent(context, "cp_login_ad_click");
            if (BDGameSDK.mIService != null) {
                Log.i("GameService", "start showFloatView:" + url);
                try {
                    if (!TextUtils.isEmpty(url)) {
                        int screenMode;
                        // The float view takes mode 1 in landscape and 2 otherwise, following
                        // ViewConfig rather than SdkCore's orientation.
                        if (ViewConfig.isLandscape) {
                            screenMode = 1;
                        } else {
                            screenMode = 2;
                        }
                        // The cast requires the bridge's context to be an Activity; any other
                        // context throws ClassCastException, which the catch below prints.
                        BDGameSDK.showFloatView((Activity) context, screenMode, url, AccountHelper.getInstance().getUserId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without the game service, the URL goes to the SDK's container activity instead,
                // passed as the "bdp_operate_url" extra only when it is non-empty.
                Intent intent = new Intent(context, BDContainerActivity.class);
                intent.putExtra("function_code", 10001);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("bdp_operate_url", url);
                }
                SdkCore.getInstance().launcher.start(context, intent);
            }
            // Runs in both branches, even when the URL was empty and nothing was opened.
            closeLoginAdDialog();
        }
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        // The comparison ignores case, so "HTTPS" passes; a relative URL has a null scheme and
        // returns false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public final void closeActivity() {
        if (activity != null) {
            activity.finish();
        }

        Intent intent = new Intent();
        intent.setAction("com.baidu.platform.close");
        // The broadcast is sent even when no activity is held.
        SdkCore.getInstance().context.sendBroadcast(intent);
    }
}
