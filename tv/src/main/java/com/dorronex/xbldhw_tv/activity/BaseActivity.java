package com.dorronex.xbldhw_tv.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens; a FragmentActivity so that the main screen can host the tab fragments.
 */
public class BaseActivity extends FragmentActivity {
}
