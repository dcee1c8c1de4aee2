/*
 * Declares an Activity with no members, so it behaves as a plain platform Activity.
 */
package com.dorronex.xbldhw_tv.activity;

import android.app.Activity;

public class TestSplashActivity extends Activity {
}
