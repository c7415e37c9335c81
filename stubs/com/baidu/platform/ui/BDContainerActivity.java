// Stand-in for the sign-in platform's SDK (not the real SDK): its screen container; function code
// 10001 shows bdp_operate_url in a web view.
package com.baidu.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BDContainerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("function_code", 0) != 10001) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("bdp_operate_url"));
    }
}
