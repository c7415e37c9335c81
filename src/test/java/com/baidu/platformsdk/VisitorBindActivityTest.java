/*
 * Robolectric tests of VisitorBindActivity, the guide offered to a guest account. Each test opens
 * it with an UPGRADE_TYPE extra, finds buttons in the latest dialog by their text, clicks them,
 * and checks the result the activity finishes with. Code -5002 with the login text lets the guest
 * in, -2001 with the bind-cancel text means the guide was left, and 0 hands over to binding. The
 * static guest-forbid message, the login callback and the signed-in guest are restored after each
 * test.
 */
package com.baidu.platformsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.platformsdk.account.AccountSession;
import com.torsavo.motor4.g.baidu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitorBindActivityTest {
    /**
     * Any non-null message forbids guest play, and the tests expect this same text in the toast.
     */
    private static final String FORBID = "本游戏暂不支持游客试玩";
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<VisitorBindActivity> controller;
    private VisitorBindActivity activity;

    /**
     * Some tests set these static values or sign in again, so each test ends by restoring a plain
     * signed-in guest with no callback.
     */
    @After
    public void allowGuests() {
        VisitorBindActivity.isGuestForbid = null;
        AccountSession.instance.accountManager.loginCallback = null;
        AccountSession.loginGuest();
    }

    /**
     * A null type adds no extra at all, which makes the activity close at once, as
     * missingTypeAndBackCloseWithCancelResult checks.
     */
    private void open(Integer type) {
        Intent intent = new Intent(app, VisitorBindActivity.class);
        if (type != null) intent.putExtra("UPGRADE_TYPE", type);
        controller = Robolectric.buildActivity(VisitorBindActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The view of the latest dialog that shows this text, or null. */
    private static View shown(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search: returns the view itself if it is a TextView with exactly this text, else
     * the first match among its children; for a view that is not a ViewGroup the loop condition
     * fails at once.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Idling after the click lets posted work, such as dialog callbacks and finishing, run before
     * the asserts.
     */
    private void click(String button) {
        shown(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The result intent must exist, or the extras lookup throws; the code is compared with a
     * default of 0.
     */
    private void assertResult(int code, int descId) {
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(code, result.getIntExtra("intent_key_callback_result_code", 0));
        assertEquals(app.getString(descId), result.getStringExtra("intent_key_callback_result_desc"));
    }

    /**
     * Types 1 to 3 map to the login, float and pay hints in that order (hints[type - 1]), and only
     * type 1 shows the upgrade button. A forbid message hides that button even for type 1.
     */
    @Test
    public void guideShowsGuestNameAndTypeHintWithUpgradeOnlyForLoginType() {
        int[] hints = {R.string.bdp_account_upgrade_login_hint, R.string.bdp_account_upgrade_float_hint,
                R.string.bdp_account_upgrade_pay_hint};
        for (int type = 1; type <= 3; type++) {
            open(type);
            assertNotNull(shown(AccountSession.instance.accountManager.getCurrentUser(app).getBaiduAccountName()));
            assertNotNull(shown(app.getString(hints[type - 1])));
            assertEquals(type == 1, shown("升级帐号").getVisibility() == View.VISIBLE);
        }
        VisitorBindActivity.isGuestForbid = FORBID;
        open(1);
        assertEquals(View.GONE, shown("升级帐号").getVisibility());
    }

    @Test
    public void enterGameAndCloseReturnLoginResult() {
        // Both the enter-game and close buttons end with the login result -5002.
        for (String button : new String[] {"进入游戏", "关闭"}) {
            open(1);
            click(button);
            assertResult(-5002, R.string.bdp_passport_login);
        }
    }

    /**
     * With guests forbidden, entering the game only shows the message as a toast; the guide dialog
     * stays up and the activity keeps running.
     */
    @Test
    public void guestForbiddenShowsMessageAndKeepsGuide() {
        VisitorBindActivity.isGuestForbid = FORBID;
        open(2);
        click("进入游戏");
        assertEquals(FORBID, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void upgradeHandsOverToBinding() {
        open(1);
        click("升级帐号");
        assertTrue(activity.isFinishing());
        // Default -1 here, so a missing extra cannot pass as the expected 0.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("intent_key_callback_result_code", -1));
    }

    /**
     * Without a network, both the upgrade and give-up buttons show the network error, skip the
     * give-up confirmation, and end at once with the cancel result.
     */
    @Test
    public void upgradeOrGiveUpWithoutNetworkShowsErrorAndClosesAtOnce() {
        for (String button : new String[] {"升级帐号", "放弃升级"}) {
            open(1);
            // Cleared after open, so the activity starts with a network and loses it before the
            // click.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            click(button);
            assertEquals("网络异常请重试", ShadowToast.getTextOfLatestToast());
            assertNull("no confirm dialog", shown(app.getString(R.string.bdp_account_giveup_ensure)));
            assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);
        }
    }

    /**
     * Confirming give-up signs in again and passes code 0 to the login callback, yet the activity
     * still finishes with the cancel result -2001.
     */
    @Test
    public void giveUpConfirmSignsInAgainAndPassesResultToLoginCallback() {
        List<Integer> results = new ArrayList<>();
        AccountSession.instance.accountManager.loginCallback = (code, desc, data) -> results.add(code);
        open(1);
        click("放弃升级");
        assertNotNull(shown(app.getString(R.string.bdp_account_giveup_ensure)));
        click(app.getString(R.string.bdp_account_giveup_ensure_comfirm));
        assertEquals(List.of(0), results);
        assertNotNull("signed in again", AccountSession.instance.accountManager.getCurrentUser(app));
        assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);
    }

    /**
     * Two ways out of the confirmation: its cancel button, and cancelling the dialog itself.
     * Cancelling must also leave the account-manager command as the last statistics command
     * recorded.
     */
    @Test
    public void giveUpCancelAndBackEndScreen() {
        open(1);
        click("放弃升级");
        click(app.getString(R.string.bdp_account_giveup_ensure_cancle));
        assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);

        open(1);
        click("放弃升级");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals(StatisticsManager.CMD_ACCOUNTMANAGER_CALL, (int) StatisticsManager.commands.get(StatisticsManager.commands.size() - 1));
        assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);
    }

    /**
     * With guests forbidden, the confirmation's cancel button keeps the activity open. The test
     * shows the same dialog again, and only confirm finishes, with the login result rather than
     * the cancel result.
     */
    @Test
    public void giveUpWhenGuestForbiddenReportsLoginResultOnConfirmOnly() {
        VisitorBindActivity.isGuestForbid = FORBID;
        open(1);
        click("放弃升级");
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(app.getString(R.string.bdp_account_giveup_ensure_cancle));
        assertFalse(activity.isFinishing());
        confirm.show();
        click(app.getString(R.string.bdp_account_giveup_ensure_comfirm));
        assertResult(-5002, R.string.bdp_passport_login);
    }

    @Test
    public void missingTypeAndBackCloseWithCancelResult() {
        // Without a type, the activity finishes during setup and never shows a dialog.
        open(null);
        assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);
        assertNull(ShadowDialog.getLatestDialog());
        open(3);
        // Back on the guide also ends with the cancel result.
        activity.onBackPressed();
        assertResult(-2001, R.string.bdp_passport_visitor_bind_cancel);
    }

    @Test
    public void rotationToLandscapeSizesWindowByPadding() {
        open(1);
        // Portrait fills the width. After rotating to landscape, the width is the screen width
        // minus the padding on each side: for example, 1920 px with 100 px padding gives 1720.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, activity.getWindow().getAttributes().width);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        int padding = app.getResources().getDimensionPixelSize(R.dimen.bdp_account_activity_land_padding);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - 2 * padding,
                activity.getWindow().getAttributes().width);
    }
}
