/*
 * Shows the privacy page at AppConst.PRIVCACY_URL in a WebView with default caching, and closes
 * when the close button is tapped.
 */
package com.norvomex.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorronex.xbldhwtv.R;

/**
 * 隐私条款
 */
public class PrivacyActivity extends Activity implements View.OnClickListener{

    private WebView mWebview;
    private ImageView mCloseBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_layout);
        // initView must run first, because initWebView loads into the WebView that initView looks
        // up.
        initView();
        initWebView();
    }

    private void initView() {
        mWebview = findViewById(R.id.web_view);
        mWebview.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mCloseBtn = findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);
    }

    private void initWebView() {
        mWebview.loadUrl(AppConst.PRIVCACY_URL);
    }

    @Override
    public void onClick(View v) {
        // Only the close button ends the activity; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
