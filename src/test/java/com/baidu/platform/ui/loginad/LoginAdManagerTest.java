/*
 * Robolectric tests of LoginAdManager's JsBridge, the object that a login ad page's script calls.
 * Every test starts with a shown dialog holding a WebView with the bridge registered, and with the
 * manager pointing at that dialog and the launcher activity. The tests cover closing the dialog,
 * reading the orientation, opening addresses in a browser, opening H5 pages and closing the
 * activity. Static platform state that a test changes is reset afterwards, so tests stay
 * independent.
 */
package com.baidu.platform.ui.loginad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platform.config.ViewConfig;
import com.baidu.platform.statistics.StatisticsAgent;
import com.baidu.platform.ui.BDContainerActivity;
import com.torsavo.motor4.g.baidu.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad page's script calling the bridge that the platform registers on the login-ad dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    /**
     * getInstance gives the same manager to every test, so the initializer below overwrites its
     * activity and dialog each time.
     */
    private final LoginAdManager manager = LoginAdManager.getInstance();
    private final Dialog dialog = new Dialog(activity);
    private final LoginAdManager.JsBridge bridge = manager.new JsBridge(activity);

    {
        // The instance initializer runs for each test after the field initializers, so every test
        // starts with the manager holding a dialog that is already showing.
        WebView page = new WebView(activity);
        page.addJavascriptInterface(bridge, "LoginAd");
        dialog.setContentView(page);
        manager.activity = activity;
        manager.dialog = dialog;
        dialog.show();
    }

    /**
     * BDGameSDK.mIService and ViewConfig.isLandscape are static and survive between tests in one
     * JVM, so values set by one test must not leak into the next.
     */
    @After
    public void resetPlatform() {
        BDGameSDK.mIService = null;
        ViewConfig.isLandscape = false;
    }

    @Test
    public void closeLoginAdDialogClosesItOnce() {
        bridge.closeLoginAdDialog();
        assertFalse(dialog.isShowing());
        assertNull(manager.dialog);
        // The second call runs with the dialog field already null and must not throw.
        bridge.closeLoginAdDialog();
    }

    @Test
    public void isHorizontalScreenFollowsOrientation() {
        assertFalse(bridge.isHorizontalScreen());
        // '+land' switches the configuration to landscape, and the same bridge must now report a
        // horizontal screen.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(bridge.isHorizontalScreen());
    }

    @Test
    public void openBrowserOpensWebAddressesOnlyAndCountsEveryClick() {
        // The event list is shared, so the count is taken as a baseline rather than assumed to be
        // empty.
        int clicks = StatisticsAgent.init().events.size();
        // An empty or non-web address starts nothing and leaves the dialog open, yet each one
        // still counts as a click: these two plus the https one give clicks + 3.
        bridge.openBrowser("");
        bridge.openBrowser("ftp://example.com/game.apk");
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.openBrowser("https://example.com/event");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.com/event", browser.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(clicks + 3, StatisticsAgent.init().events.size());
    }

    @Test
    public void jumpToH5OpensFloatViewWhenServiceIsSet() {
        // Any non-null service makes jumpToH5 open a float-view dialog. The loop checks both
        // orientations: landscape docks it at the end edge and portrait at the bottom, and the
        // login dialog is closed either way.
        BDGameSDK.mIService = new Object();
        for (boolean landscape : new boolean[] {true, false}) {
            ViewConfig.isLandscape = landscape;
            bridge.jumpToH5("https://example.com/gift");
            Dialog floatView = ShadowDialog.getLatestDialog();
            WebView web = (WebView) ((ViewGroup) floatView.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://example.com/gift", shadowOf(web).getLastLoadedUrl());
            assertEquals(landscape ? Gravity.END : Gravity.BOTTOM, floatView.getWindow().getAttributes().gravity);
        }
        assertFalse(dialog.isShowing());
    }

    /**
     * With no service, jumpToH5 starts BDContainerActivity with function code 10001 and the
     * address as an extra; an empty address still starts it, but without that extra.
     */
    @Test
    public void jumpToH5OpensContainerWhenServiceIsUnset() {
        bridge.jumpToH5("https://example.com/gift");
        Intent container = shadowOf(activity).getNextStartedActivity();
        assertEquals(BDContainerActivity.class.getName(), container.getComponent().getClassName());
        assertEquals(10001, container.getIntExtra("function_code", 0));
        assertEquals("https://example.com/gift", container.getStringExtra("bdp_operate_url"));
        assertFalse(dialog.isShowing());
        bridge.jumpToH5("");
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("bdp_operate_url"));
    }

    @Test
    public void closeActivityFinishesItAndBroadcastsEvenWithout() {
        // The second call has no activity to finish and must still send the close broadcast, so
        // two broadcasts are counted after the looper idles.
        manager.closeActivity();
        assertTrue(activity.isFinishing());
        manager.activity = null;
        manager.closeActivity();
        shadowOf(getMainLooper()).idle();
        long sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.baidu.platform.close".equals(intent.getAction())).count();
        assertEquals(2, sent);
    }
}
