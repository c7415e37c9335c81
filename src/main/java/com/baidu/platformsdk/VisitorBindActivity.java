/*
 * Asks a guest user to upgrade to a Baidu account and returns the outcome to the caller as a
 * result code. onCreate sets a default cancel result first, sizes the window, and builds an
 * ActivityDelegate and an AccountManager for the UPGRADE_TYPE extra, then shows a guide dialog.
 * From that dialog, entering the game or closing reports -5002. Upgrading sends a request and
 * hands the binding to the delegate, and giving up opens a confirm dialog that logs the guest out
 * and can start a new login. A non-empty static isGuestForbid blocks continuing as a guest, and
 * the activity passes its results, back presses and configuration changes on to the delegate.
 */
package com.baidu.platformsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.platformsdk.account.AccountManager;
import com.baidu.platformsdk.account.AccountSession;
import com.baidu.platformsdk.delegate.ActivityDelegate;
import com.baidu.platformsdk.request.CallbackBase;
import com.baidu.platformsdk.request.RequestExecutor;
import com.baidu.platformsdk.resource.ResourceUtil;
import com.baidu.platformsdk.utils.NetworkUtil;
import com.baidu.platformsdk.utils.ScreenUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.ConfirmDialog;
import com.baidu.platformsdk.widget.GuestUpgradeGuideDialog;

/**
 * 应用内试玩用户升级为百度帐号界面
 */
@SuppressLint("NewApi")
public class VisitorBindActivity extends BaseActivity {
    /**
     * Created over the blank layout in onCreate; it must exist before onActivityResult,
     * onBackPressed or onConfigurationChanged run, or those calls throw NullPointerException.
     */
    ActivityDelegate visitorHelper;
    AccountManager accountManager;
    /**
     * Overwritten from the intent in onCreate. Values 1, 2 and 3 pick the login, float and pay
     * hint strings; any other value leaves hintText null.
     */
    private int upgradeType = 1;
    /**
     * Only type 1 sets this true, and only when isGuestForbid is empty.
     */
    private boolean showUpgradeOption = false;
    /**
     * Static, so it is shared by every instance; a non-empty value is both the flag and the text
     * of the toast shown to the user.
     */
    public static String isGuestForbid;
    private String hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent result = new Intent();
            // The default result is set before anything can fail, so an early finish from the
            // catch below or from a network error reports -2001 with the cancel text. The real
            // outcome travels in the extras, which is why RESULT_OK is used.
            result.putExtra("intent_key_callback_result_code", -2001);
            result.putExtra("intent_key_callback_result_desc", getString(ResourceUtil.getResourceId(this, "bdp_passport_visitor_bind_cancel",
                    "string")));
            setResult(RESULT_OK, result);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // setFinishOnTouchOutside only exists from Honeycomb on, so older devices skip it.
                setFinishOnTouchOutside(false);
            }
            View blankLayout = LayoutInflater.from(this).inflate(
                    ResourceUtil.getResourceId(this, "bdp_blank", "layout"), null);
            setContentView(blankLayout);
            adjustWindowWidth(getResources().getConfiguration());

            visitorHelper = ActivityDelegate.create(this, (ViewGroup) blankLayout);

            Bundle bundle = getIntent().getExtras();
            // Unboxing the extra throws NullPointerException when it or the bundle is missing; the
            // catch then finishes with the default result.
            upgradeType = (Integer) bundle.get("UPGRADE_TYPE");
            // Must follow the read of the extra, because the manager is built for this upgrade
            // type.
            accountManager = new AccountManager(visitorHelper, upgradeType);

            showUpgradeGuideDialog();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 根据启动来源, 显示对应提示
     */
    final void showUpgradeGuideDialog() {
        String textResName = "";

        // textResName only names the string to look up; showUpgradeOption decides whether the
        // dialog offers the upgrade button.
        switch (upgradeType) {
            case 1:
                textResName = "bdp_account_upgrade_login_hint";
                hintText = getString(ResourceUtil.getResourceId(this, textResName, "string"));
                showUpgradeOption = true;
                if (!TextUtils.isEmpty(isGuestForbid)) {
                    showUpgradeOption = false;
                }
                break;
            case 2:
                textResName = "bdp_account_upgrade_float_hint";
                hintText = getString(ResourceUtil.getResourceId(this, textResName, "string"));
                showUpgradeOption = false;
                break;
            case 3:
                textResName = "bdp_account_upgrade_pay_hint";
                hintText = getString(ResourceUtil.getResourceId(this, textResName, "string"));
                showUpgradeOption = false;
                break;
        }

        // 退出时无需展示相关界面
        if (isFinishing()) {
            return;
        }

        // The dialog shows the current user's account name next to the hint chosen above.
        BDPlatformUser currentUser = AccountSession.instance.accountManager
                .getCurrentUser(this);
        final GuestUpgradeGuideDialog guideDialog = new GuestUpgradeGuideDialog(this);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setContent(currentUser.getBaiduAccountName(), hintText);
        guideDialog.setEnterGameListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forbidden guest gets the toast and the guide dialog stays open, so entering
                // the game is refused.
                if (showIsGuestforbidNote(VisitorBindActivity.this)) {
                    return;
                }
                guideDialog.dismiss();
                // -5002 with the login text tells the caller the user chose to go on as a guest.
                accountManager.notifyResult(
                        -5002,
                        getString(ResourceUtil
                                .getResourceId(VisitorBindActivity.this,
                                        "bdp_passport_login", "string")));
            }
        });

        guideDialog.setUpgradeListener(showUpgradeOption,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final VisitorBindActivity activity = VisitorBindActivity.this;
                        // Without a network, no request is sent: the manager is released and the
                        // activity finishes with the result already set.
                        if (!NetworkUtil.isNetworkAvailable(activity)) {
                            ToastUtil.show(activity, "网络异常请重试");
                            activity.accountManager.release();
                            activity.finish();
                            return;
                        }
                        // The guide dialog is dismissed as soon as execute returns, without
                        // waiting for the request. On success the delegate performs the binding
                        // with this account manager.
                        RequestExecutor.execute(
                                activity.accountManager.getRequestContext(),
                                new CallbackBase(activity.accountManager
                                        .getRequestContext()) {
                                    @Override
                                    public final void onSuccess(Context context) {
                                        activity.visitorHelper.bindAccount(
                                                activity.accountManager, null);
                                    }

                                    @Override
                                    public final void onFailure(Context context,
                                                             int errorCode, String errorMsg) {
                                        // On failure the error message is shown as a toast, and
                                        // the manager is released before the activity finishes.
                                        ToastUtil.show(context, errorMsg);
                                        activity.accountManager.release();
                                        activity.finish();
                                    }
                                });
                        guideDialog.dismiss();

                    }
                });

        guideDialog.setGiveUpListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final VisitorBindActivity activity = VisitorBindActivity.this;
                // The same network guard as the upgrade button, run before the confirm dialog is
                // built.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.show(activity, "网络异常请重试");
                    activity.accountManager.release();
                    activity.finish();
                    return;
                }

                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContent(activity
                        .getString(ResourceUtil.getResourceId(activity,
                                "bdp_account_giveup_ensure", "string")));
                dialog.setButtonA(
                        activity.getString(ResourceUtil.getResourceId(activity,
                                "bdp_account_giveup_ensure_comfirm", "string")),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Confirming logs the guest out. If a login callback is stored, it
                                // starts a fresh login and passes that login's result on to the
                                // stored callback.
                                AccountSession.logoutGuest(activity);
                                if (AccountSession.instance.accountManager.loginCallback != null) {
                                    PlatformManager.getInstance().login(activity, new ICallback<Void>() {
                                        @Override
                                        public void onCallback(int resultCode, String resultDesc, Void data) {
                                            AccountSession.instance.accountManager.loginCallback.onCallback(resultCode, resultDesc, data);
                                        }
                                    });
                                }
                                // When guests are forbidden, pageEnd also reports -5002, because
                                // in that case no dismiss listener is attached to finish the
                                // activity.
                                if (!TextUtils.isEmpty(isGuestForbid)) {
                                    activity.pageEnd(activity);
                                }

                            }
                        });
                dialog.setButtonB(
                        activity.getString(ResourceUtil.getResourceId(activity,
                                "bdp_account_giveup_ensure_cancle", "string")),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                // For forbidden guests the confirm dialog cannot be cancelled, and Back key
                // presses are consumed so they do nothing.
                if (!TextUtils.isEmpty(isGuestForbid)) {
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    // Back or touching outside cancels: the event is counted and a cancel result
                    // for the manager's loginOption is reported.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            StatisticsManager
                                    .cmd(activity,
                                            StatisticsManager.CMD_ACCOUNTMANAGER_CALL);
                            activity.accountManager
                                    .notifyResultCancel(accountManager.loginOption);
                        }
                    });
                    // Any dismissal finishes the activity, including the confirm and cancel
                    // buttons that dismiss it.
                    dialog.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                }

                // The confirm dialog is shown before the guide dialog is dismissed, so the window
                // is never left without a dialog.
                dialog.show();
                guideDialog.dismiss();

            }
        });

        guideDialog.setColseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves exactly like the enter-game button: refused for forbidden guests,
                // otherwise reports -5002.
                if (showIsGuestforbidNote(VisitorBindActivity.this)) {
                    return;
                }
                guideDialog.dismiss();
                accountManager.notifyResult(
                        -5002,
                        getString(ResourceUtil
                                .getResourceId(VisitorBindActivity.this,
                                        "bdp_passport_login", "string")));
            }
        });
        guideDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        visitorHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance at Back; when it returns true the press is consumed
        // and the activity stays.
        if (visitorHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window is resized to the new orientation before the delegate is told of the change.
        adjustWindowWidth(newConfig);
        visitorHelper.onConfigurationChanged();
    }

    /**
     * In landscape the window width is the screen width minus twice the padding dimension, e.g.
     * 1920 px with 40 px padding gives 1920 - 80 = 1840 px. In portrait it is MATCH_PARENT, and
     * any other orientation leaves the window as it is.
     */
    private void adjustWindowWidth(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int paddingSize = getResources()
                    .getDimensionPixelSize(ResourceUtil.getResourceId(this, "bdp_account_activity_land_padding", "dimen")) * 2;
            int targetWidth = screenWidth - paddingSize;
            // When the window has no attributes, new ones with wrap-content height are created.
            if (params == null) {
                params = new WindowManager.LayoutParams(targetWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = targetWidth;
            }
            this.getWindow().setAttributes(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            if (params == null) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            this.getWindow().setAttributes(params);
        }
    }

    /**
     * Reports the same -5002 login result as the guide dialog's enter-game and close buttons.
     */
    public void pageEnd(Context context){
        accountManager.notifyResult(
                -5002,
                context.getString(ResourceUtil
                        .getResourceId(context,
                                "bdp_passport_login", "string")));
    }
    /**
     * Returns true after showing the message as a long toast, so callers return early; it returns
     * false when the string is null or empty.
     */
    public static boolean showIsGuestforbidNote(Context context) {
        if (!TextUtils.isEmpty(isGuestForbid)) {
            Toast.makeText(context, isGuestForbid, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
}
