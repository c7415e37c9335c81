/*
 * Robolectric tests of BaiduAdapter as AppActivity builds it. Each test starts the launcher, takes
 * its adapter and content view, drives banner, interstitial and rewarded video through the game's
 * calls, and idles the main looper so loads and callbacks complete. A shown interstitial or video
 * is a dialog whose content is a LinearLayout holding the ad first and the close button second.
 * Recorder logs the callback order, and extra adapters built from custom configs check that a
 * missing app id or an empty key loads nothing.
 */
package com.ixdaro.ad.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.ixdaro.ad.AdManager;
import com.ixdaro.ad.config.AdConfigValue;
import com.torsavo.motor4.g.baidu.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's calls on the adapter that AppActivity creates. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest {
    /**
     * Building the activity sets AppActivity's static adapter, so the field on the next line gets
     * the adapter that this test's activity created.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AdBaseAdapter ad = AppActivity.getAdAdapter();
    private final ViewGroup content = controller.get().findViewById(android.R.id.content);

    static class Recorder implements AdManager.AdCallBack {
        final List<String> events = new ArrayList<>();
        JSONObject finish;

        public void onStart(JSONObject data) { events.add("start"); }

        public void onClick(JSONObject data) { events.add("click"); }

        public void onFinish(JSONObject data) { events.add("finish"); finish = data; }
    }

    /**
     * Loads and callbacks are posted to the main looper, and nothing completes until it idles.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The shown ad dialog: the placeholder ad, then the close button. */
    private static LinearLayout shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * All three kinds get the same key, so one value switches every kind on or off at once.
     */
    private AdBaseAdapter adapter(String appId, String key) {
        AdConfigValue config = new AdConfigValue();
        config.appId = appId;
        config.bannerKey = config.interKey = config.videoKey = key;
        BaiduAdapter adapter = new BaiduAdapter();
        adapter.initAd(controller.get(), config);
        return adapter;
    }

    /** Runs every call the game makes; true when any ad loaded or showed. */
    private boolean anyAdLoads(AdBaseAdapter adapter) {
        // Snapshots taken first, so an added banner view or a new dialog counts as an ad.
        int children = content.getChildCount();
        Dialog before = ShadowDialog.getLatestDialog();
        adapter.showBanner();
        adapter.showInter(new Recorder());
        adapter.isVideoReady();
        idle();
        // These calls come after an idle, so an ad that loaded from the first calls is shown now.
        adapter.showInter(new Recorder());
        adapter.showVideo(new Recorder());
        idle();
        // Covers all three kinds: a ready video, a banner added to content, or a new interstitial
        // or video dialog.
        return adapter.isVideoReady() || content.getChildCount() != children || ShadowDialog.getLatestDialog() != before;
    }

    /**
     * The launcher's video is not ready right after setup and is ready after one idle. A null or
     * empty app id turns every call into a no-op.
     */
    @Test
    public void initAdWithAppIdEnablesLoadingWithoutItEveryCallIsNoOp() {
        assertFalse(ad.isVideoReady());
        idle();
        assertTrue(ad.isVideoReady());
        assertFalse(anyAdLoads(adapter(null, "key")));
        assertFalse(anyAdLoads(adapter("", "key")));
    }

    /**
     * The same app id loads nothing with an empty key and loads with a real one, so the key alone
     * decides.
     */
    @Test
    public void emptyKeyNeverLoadsThatKind() {
        assertFalse(anyAdLoads(adapter("app", "")));
        assertTrue(anyAdLoads(adapter("app", "key")));
    }

    /**
     * The banner goes into content as a FrameLayout docked bottom-centre. hide removes it at once,
     * the idle lets a new banner preload, and the next show puts back the same container holding a
     * new AdView.
     */
    @Test
    public void bannerShowsAtBottomThenHideTakesItDownAndPreloads() {
        ad.showBanner();
        idle();
        FrameLayout banner = (FrameLayout) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdView first = (AdView) banner.getChildAt(0);
        ad.hideBanner();
        assertEquals(0, content.getChildCount());
        idle();
        ad.showBanner();
        assertEquals(1, content.getChildCount());
        AdView second = (AdView) banner.getChildAt(0);
        assertNotSame(first, second);

        // A long click closes the banner. After idling, the container must hold exactly one fresh
        // AdView.
        second.performLongClick();
        idle();
        assertEquals("a closed banner is replaced, not stacked", 1, banner.getChildCount());
        assertNotSame(second, banner.getChildAt(0));
    }

    /**
     * The first showInter only loads and the second shows. Clicking the ad and then the close
     * button reports start, click and finish; the next showInter shows a new dialog at once
     * because the ad has reloaded.
     */
    @Test
    public void interstitialReportsStartClickFinishThenReloads() {
        Recorder cb = new Recorder();
        ad.showInter(cb);
        idle();
        ad.showInter(cb);
        idle();
        LinearLayout shown = shownAd();
        shown.getChildAt(0).performClick();
        shown.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("start", "click", "finish"), cb.events);
        ad.showInter(cb);
        assertNotSame(shown, shownAd());
    }

    /**
     * Exiting the SDK makes the pending load fail. After the app id is set again, one showInter
     * starts a new load and the next one shows it, so only start is recorded.
     */
    @Test
    public void interstitialShownAfterFailedLoadLoadsAgain() {
        Recorder cb = new Recorder();
        ad.loadInterAds();
        BaiduXAdSDKContext.exit();
        idle();
        AdView.setAppSid(controller.get(), "app");
        ad.showInter(cb);
        idle();
        ad.showInter(cb);
        idle();
        assertEquals(List.of("start"), cb.events);
    }

    /**
     * Status is true only when close comes after PLAY_MILLIS of play. The watched run clicks the
     * ad, waits out the play time and closes; closing at once gives false. A finished video is
     * followed by a new load.
     */
    @Test
    public void videoReportsStatusTrueOnlyWhenWatchedToEnd() throws Exception {
        Recorder watched = new Recorder();
        ad.isVideoReady();
        idle();
        ad.showVideo(watched);
        idle();
        shownAd().getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.PLAY_MILLIS));
        shownAd().getChildAt(1).performClick();
        idle();
        assertEquals(List.of("start", "click", "finish"), watched.events);
        assertTrue(watched.finish.getBoolean("Status"));
        assertTrue("reloaded", ad.isVideoReady());

        Recorder closedEarly = new Recorder();
        ad.showVideo(closedEarly);
        idle();
        shownAd().getChildAt(1).performClick();
        idle();
        assertFalse(closedEarly.finish.getBoolean("Status"));
    }

    /**
     * Destroying the activity empties the banner container, dismisses a shown interstitial and
     * exits the SDK, so later video loads never complete. Interstitials also accept a null
     * callback.
     */
    @Test
    public void destroyReleasesAdsAndExitsSdk() {
        ad.showBanner();
        ad.showInter(null);
        idle();
        ad.showInter(null);
        idle();
        FrameLayout banner = (FrameLayout) content.getChildAt(0);
        Dialog inter = ShadowDialog.getLatestDialog();
        controller.destroy();
        assertEquals(0, banner.getChildCount());
        assertFalse(inter.isShowing());
        ad.isVideoReady();
        idle();
        assertFalse("the SDK no longer loads", ad.isVideoReady());
    }
}
