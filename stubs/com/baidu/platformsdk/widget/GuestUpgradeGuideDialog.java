// Stand-in for the sign-in platform's SDK (not the real SDK): the guide that offers a guest to
// upgrade: the account name, a hint and a button for each choice.
package com.baidu.platformsdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class GuestUpgradeGuideDialog extends ConfirmDialog {
    private final TextView hint;

    public GuestUpgradeGuideDialog(Context context) {
        super(context);
        hint = addText();
    }

    public void setContent(String accountName, String hintText) {
        setContent(accountName);
        hint.setText(hintText);
    }

    public void setEnterGameListener(View.OnClickListener listener) {
        addButton("进入游戏", listener);
    }

    public void setUpgradeListener(boolean show, View.OnClickListener listener) {
        addButton("升级帐号", listener).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setGiveUpListener(View.OnClickListener listener) {
        addButton("放弃升级", listener);
    }

    public void setColseListener(View.OnClickListener listener) {
        addButton("关闭", listener);
    }
}
