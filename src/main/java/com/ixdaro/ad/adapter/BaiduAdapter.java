/*
 * Connects the Baidu mobile ads SDK to the shared adapter base class and manages one banner, one
 * interstitial and one rewarded video. initAd must run first with a non-empty appId. Until then
 * isInit stays false and every load method returns without doing anything. Each format follows the
 * same cycle: a load method, guarded by its loading flag, builds a new SDK object and sets the
 * ready and loading flags. Listener callbacks then clear loading, set ready, pass start, click and
 * finish to the stored adCallBack, and start the next load after a close. The flags and adCallBack
 * are inherited fields shared by the show calls and the SDK callbacks.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;
import com.ixdaro.ad.config.AdConfigValue;

import org.json.JSONObject;

public class BaiduAdapter extends AdBaseAdapter {
    /**
     * Prefix used in every debug log line from this adapter, all of which are logged under the
     * AdManager tag.
     */
    private static final String TAG = "Baidu";
    /**
     * 已经初始化？
     */
    private boolean isInit = false;
    /**
     * Banner view from the latest banner load. It lives inside mBannerView and is destroyed and
     * replaced on each load.
     */
    private AdView mBannerAd;
    /**
     * Container for the banner, created hidden on the first banner load. It is kept across loads,
     * while its child AdView changes.
     */
    private FrameLayout mBannerView;
    /**
     * Interstitial from the latest load. A new instance, with its own listener, is created on each
     * loadInterAds call.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Rewarded video from the latest load. Its listener drives isVideoReady, isVideoLoading and
     * isVideoPlayFinish.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void initAd(Activity activity, AdConfigValue adConfigValue) {
        // The base initialisation runs before anything here reads mConfigValue, mActivity or
        // isDebug.
        super.initAd(activity, adConfigValue);

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
        }

        // With a null or empty appId nothing is set up and isInit stays false. Later load calls
        // then do nothing, show calls only reach those no-op loads, and isVideoReady returns
        // false.
        if (mConfigValue.appId != null && !mConfigValue.appId.isEmpty()) {
            // 初始化设备标识库
            JLibrary.InitEntry(mActivity);
            // 初始化设备标识SDK，回调未使用
            MdidSdkHelper.InitSdk(mActivity, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupported, IdSupplier supplier) {}
            });
            // Registers the app id with the SDK, using the activity passed in.
            AdView.setAppSid(activity, mConfigValue.appId);

            // 允许读取设备ID
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            // 允许爬取应用列表
            MobadsPermissionSettings.setPermissionAppList(true);

            // Set only after every setup call above has returned, so an exception in any of them
            // leaves isInit false.
            isInit = true;
        }
    }

    @Override
    public void showBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }

        // Records the request so that a banner finishing its load later can show itself from
        // onAdReady.
        isTryShowBanner = true;
        // Shows the container whenever it and an ad view both exist, without checking
        // isBannerReady. Otherwise the call only starts a load.
        if (mBannerView != null && mBannerAd != null) {
            // The container is detached first because addContentView throws if the view still has
            // a parent.
            NativeUtil.removeSelfFromParent(mBannerView);
            // Full width, wrap-content height, pinned to the bottom centre of the activity
            // content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            mActivity.addContentView(mBannerView, lp);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }

        // Cleared so that a banner load finishing later does not show itself through onAdReady.
        isTryShowBanner = false;
        // Acts only on a visible banner. A hidden or missing container leaves everything
        // unchanged.
        if (mBannerView != null && mBannerView.getVisibility() == View.VISIBLE) {
            mBannerView.removeAllViews();
            NativeUtil.removeSelfFromParent(mBannerView);
            mBannerView.setVisibility(View.GONE);
            // Prepares a fresh AdView for the next showBanner. This is skipped if a banner load is
            // already pending, since loadBannerAds checks isBannerLoading.
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack cb) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }

        // Stored before the branch so that the listener of whichever interstitial is later shown
        // reports to this callback.
        adCallBack = cb;
        // Needs both an instance and isInterReady, which only the listener's onAdReady sets.
        if (mInterstitialAd != null && isInterReady) {
            mInterstitialAd.showAd(mActivity);
        } else {
            // With no loaded ad nothing is shown now. cb stays stored and a load starts, unless
            // one is already running.
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }

        // Starts a load unless a video object exists and is either ready or loading. For example,
        // after onAdFailed both flags are false, so this call retries.
        if (!(mRewardVideoAd != null && (isVideoReady || isVideoLoading))) {
            loadRewardAds();
        }

        // Read after any load this call started. That load resets the flag, so the result is false
        // whenever a load began here.
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack cb) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }

        // Unlike the interstitial path, the video close handler sets adCallBack to null after
        // reporting finish, so each showVideo must supply a callback again.
        adCallBack = cb;
        // Calls show on any existing video object without checking isVideoReady. A video object is
        // only created by loadRewardAds.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onDestroy");
        }

        // Releases the banner and interstitial objects. The SDK context exit below runs after
        // them.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        BaiduXAdSDKContext.exit();
    }

    @Override
    public void loadBannerAds() {
        // Does nothing before a successful initAd, or while a banner load is pending. The pending
        // flag is cleared only by this listener's onAdReady or onAdFailed.
        if (isInit && !isBannerLoading) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] loadBannerAds");
            }

            // A null or empty bannerKey skips banner loading entirely and leaves the flags
            // unchanged.
            if (mConfigValue.bannerKey != null && !mConfigValue.bannerKey.isEmpty()) {
                if (mBannerView == null) {
                    // Created hidden. Only showBanner adds it to the activity and makes it
                    // visible.
                    mBannerView = new FrameLayout(mActivity);
                    mBannerView.setVisibility(View.GONE);
                }
                // Each load builds a new AdView, which replaces the previous one: that one is
                // destroyed and leaves the container.
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                mBannerView.removeAllViews();
                mBannerAd = new AdView(mActivity, mConfigValue.bannerKey);

                // 设置监听器
                mBannerAd.setListener(new AdViewListener() {
                    @Override
                    public void onAdReady(AdView adView) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - onAdReady] onSuccess");
                        }

                        // Marking the banner ready and not loading lets a later loadBannerAds call
                        // proceed, for example the one made from onAdClose.
                        isBannerReady = true;
                        isBannerLoading = false;
                        // Auto-shows only when showBanner was requested and the container is not
                        // already visible, so a visible banner is not attached again.
                        if (isTryShowBanner && mBannerView.getVisibility() != View.VISIBLE) {
                            showBanner();
                        }
                    }

                    @Override
                    public void onAdShow(JSONObject jsonObject) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - BannerAd] onAdShow : " + jsonObject.toString());
                        }
                    }

                    @Override
                    public void onAdClick(JSONObject jsonObject) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClick : " + jsonObject.toString());
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - BannerAd] onAdFailed : " + reason);
                        }

                        // No retry is scheduled here. The next hideBanner, or a showBanner with no
                        // ad view yet, starts a new load.
                        isBannerReady = false;
                        isBannerLoading = false;
                    }

                    @Override
                    public void onAdSwitch() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - BannerAd] onAdSwitch");
                        }
                    }

                    @Override
                    public void onAdClose(JSONObject jsonObject) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClose : " + jsonObject.toString());
                        }

                        // 关闭后，重新拉取Banner
                        loadBannerAds();
                    }
                });
                // Flags are set before the AdView joins the container, ahead of any listener
                // callback it may trigger.
                isBannerReady = false;
                isBannerLoading = true;

                // 拉取广告
                mBannerView.addView(mBannerAd);
            }
        }
    }

    @Override
    public void loadInterAds() {
        // Same guard as the banner: nothing happens before initAd succeeds or while an
        // interstitial load is pending.
        if (isInit && !isInterLoading) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] loadInterAds");
            }

            // A null or empty interKey skips the load, so showInter will keep storing its callback
            // without ever showing an ad.
            if (mConfigValue.interKey != null && !mConfigValue.interKey.isEmpty()) {
                mInterstitialAd = new InterstitialAd(mActivity, mConfigValue.interKey);
                mInterstitialAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdReady");
                        }

                        // Once this flag is set, the next showInter displays the ad instead of
                        // starting another load.
                        isInterReady = true;
                        isInterLoading = false;
                    }

                    @Override
                    public void onAdPresent() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdPresent");
                        }

                        // 开始展示
                        if (adCallBack != null) adCallBack.onStart(new JSONObject());
                    }

                    @Override
                    public void onAdClick(InterstitialAd interstitialAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdClick");
                        }

                        // 点击
                        if (adCallBack != null) adCallBack.onClick(new JSONObject());
                    }

                    @Override
                    public void onAdDismissed() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdDismissed");
                        }

                        // 关闭，重新拉取广告
                        if (adCallBack != null) adCallBack.onFinish(new JSONObject());
                        // The reload runs after finish is reported. adCallBack is kept, so this
                        // callback also receives events from the next interstitial unless
                        // showInter replaces it.
                        loadInterAds();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdFailed : " + reason);
                        }

                        // No automatic retry. The next showInter starts a new load, because
                        // isInterReady is now false.
                        isInterReady = false;
                        isInterLoading = false;
                    }
                });

                // Set before loadAd so that a ready or failed callback arriving during the call is
                // not overwritten.
                isInterReady = false;
                isInterLoading = true;
                mInterstitialAd.loadAd();
            }
        }
    }

    @Override
    public void loadRewardAds() {
        // Nothing happens before initAd succeeds or while a video load is pending. isVideoReady
        // relies on this guard when it asks for a load.
        if (isInit && !isVideoLoading) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] loadRewardAds");
            }

            // A null or empty videoKey skips the load, leaving mRewardVideoAd null so showVideo
            // can never play.
            if (mConfigValue.videoKey != null && !mConfigValue.videoKey.isEmpty()) {
                mRewardVideoAd = new RewardVideoAd(mActivity, mConfigValue.videoKey, new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onAdShow");
                        }

                        // 开始播放
                        if (adCallBack != null) adCallBack.onStart(new JSONObject());
                    }

                    @Override
                    public void onAdClick() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onAdClick");
                        }

                        // 点击
                        if (adCallBack != null) adCallBack.onClick(new JSONObject());
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onAdClose : " + playScale);
                        }

                        // 关闭，重新拉取广告
                        if (adCallBack != null) {
                            // Status carries isVideoPlayFinish. It is true only if playCompletion
                            // fired after the last load reset it, so a video closed halfway
                            // reports false.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("Status", isVideoPlayFinish);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adCallBack.onFinish(jsonObject);
                            // Cleared so that events from the next video have no stale callback
                            // until showVideo stores a new one.
                            adCallBack = null;
                        }
                        // The reload resets isVideoPlayFinish, which is why Status has to be read
                        // before this call.
                        loadRewardAds();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onAdFailed : " + reason);
                        }

                        // With both flags false, the next isVideoReady or showVideo call starts a
                        // new load.
                        isVideoReady = false;
                        isVideoLoading = false;
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoDownloadSuccess");
                        }

                        // 下载成功
                        isVideoReady = true;
                        // Readiness comes only from a finished video download, not from the load
                        // call itself.
                        isVideoLoading = false;
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoDownloadFailed");
                        }

                        // 下载失败
                        isVideoReady = false;
                        isVideoLoading = false;
                    }

                    @Override
                    public void playCompletion() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] playCompletion");
                        }

                        // 播放结束
                        isVideoPlayFinish = true;
                    }
                });

                // Flags are set before load, so a callback fired during load is not overwritten.
                // Each new video starts unfinished.
                isVideoReady = false;
                isVideoLoading = true;
                isVideoPlayFinish = false;
                // Starts the SDK load. The result arrives through onVideoDownloadSuccess,
                // onVideoDownloadFailed or onAdFailed.
                mRewardVideoAd.load();
            }
        }
    }
}
