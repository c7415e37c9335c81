/*
 * Base for ad network adapters: initAd stores the activity and ad keys and decides debug mode, and
 * subclasses implement the banner, interstitial, video, load and destroy calls. The protected
 * flags below are shared with subclasses, and nothing in this class reads or writes them.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.ixdaro.ad.AdManager;
import com.ixdaro.ad.config.AdConfigValue;

/**
 * What every ad network's adapter keeps and offers to the game.
 */
public abstract class AdBaseAdapter {
    protected Activity mActivity;
    protected AdConfigValue mConfigValue;
    /** Debug logging, on when the app is debuggable. */
    protected boolean isDebug;
    protected AdManager.AdCallBack adCallBack;

    protected boolean isTryShowBanner;
    protected boolean isBannerReady;
    protected boolean isBannerLoading;
    protected boolean isInterReady;
    protected boolean isInterLoading;
    protected boolean isVideoReady;
    protected boolean isVideoLoading;
    protected boolean isVideoPlayFinish;

    /**
     * Must run before any show or load call, because subclasses work from mActivity and
     * mConfigValue; AppActivity calls it right after constructing the adapter.
     */
    public void initAd(Activity activity, AdConfigValue adConfigValue) {
        mActivity = activity;
        mConfigValue = adConfigValue;
        // FLAG_DEBUGGABLE follows the manifest's debuggable attribute, which debug builds turn on.
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack cb);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack cb);

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();
}
