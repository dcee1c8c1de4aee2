package com.norvomex.main.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: the settings rows open the message page with their URL, and each page loads its URL. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void settingsRowOpensMessagePageThatLoadsItsUrl() {
        BaseApplication.INSTANCE.loadSettings();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_yds_bg).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewMsgNewActivity.class.getName(), started.getComponent().getClassName());

        WebViewMsgNewActivity page = Robolectric.buildActivity(WebViewMsgNewActivity.class, started).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.wv_dorronex);
        assertEquals("http://wxxbl.vendor.example/app/yunduo", shadowOf(webView).getLastLoadedUrl());
    }

    /** The shop page adds the missing scheme to its "url" extra. */
    @Test
    public void shopPageLoadsItsUrlWithScheme() {
        Intent intent = new Intent().putExtra("url", "www.shop.example/xbl/item");
        HailuowuWebActivity page = Robolectric.buildActivity(HailuowuWebActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.wbAliPay);
        assertEquals("http://www.shop.example/xbl/item", shadowOf(webView).getLastLoadedUrl());
    }
}
