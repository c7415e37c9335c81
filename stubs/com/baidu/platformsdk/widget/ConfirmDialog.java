// Stand-in for the sign-in platform's SDK (not the real SDK): a plain dialog with a text and buttons.
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    protected final LinearLayout layout;
    private final TextView content;

    public ConfirmDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        content = addText();
        setContentView(layout);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setButtonA(String text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    public void setButtonB(String text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    protected TextView addText() {
        TextView text = new TextView(getContext());
        layout.addView(text);
        return text;
    }

    protected Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }
}
