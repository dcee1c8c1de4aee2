package com.norvomex.main.activity;

import android.os.Bundle;
import android.view.View;

import com.dorronex.xbldhwtv.R;

/**
 * The notice that a trial succeeded, shown over the home screen by Norvomex; it only closes.
 */
public class ShowENdrTrySuccAdActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_endr_try_succ_ad);
        View close = findViewById(R.id.btn_try_succ_close);
        close.setOnClickListener(this);
        close.requestFocus();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
