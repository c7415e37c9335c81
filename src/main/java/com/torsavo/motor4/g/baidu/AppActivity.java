/*
 * Launch activity that reads the app id and ad keys from string resources in onCreate, builds a
 * BaiduAdapter with them and publishes it through a static field, so the game reaches it via
 * getAdAdapter. loadAll is separate app-wide setup that gives the platform SDK the application
 * context. It needs MainApplication.onCreate to have run first, because getInstance is null before
 * that.
 */
package com.torsavo.motor4.g.baidu;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.platform.SdkCore;
import com.ixdaro.MainApplication;
import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.BaiduAdapter;
import com.ixdaro.ad.config.AdConfigValue;

/**
 * The launcher activity: the game's screen and the ad adapter that the game calls.
 */
public class AppActivity extends Activity {
    /**
     * Static, so each new activity instance replaces it; it stays null until the first onCreate.
     */
    private static AdBaseAdapter adAdapter;

    /**
     * App-wide setup, after MainApplication's: the platform SDK works on the application's context.
     */
    public static void loadAll() {
        SdkCore.getInstance().context = MainApplication.getInstance();
    }

    /**
     * The adapter that the game's ad calls go to.
     */
    public static AdBaseAdapter getAdAdapter() {
        return adAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfigValue config = new AdConfigValue();
        config.appId = getString(R.string.ad_app_id);
        config.bannerKey = getString(R.string.ad_banner_key);
        config.interKey = getString(R.string.ad_inter_key);
        config.videoKey = getString(R.string.ad_video_key);
        adAdapter = new BaiduAdapter();
        adAdapter.initAd(this, config);
    }

    @Override
    protected void onDestroy() {
        adAdapter.onDestroy();
        super.onDestroy();
    }
}
