package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.dialog.ExitAccountDialog;
import com.dorronex.xbldhwtv.R;

/**
 * 宝宝中心: the logged-in user's baby and membership, and leaving the account.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private BaseApplication mBaseApplication = BaseApplication.INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.tv_account_name)).setText(mBaseApplication.getBabyName());
        ((TextView) findViewById(R.id.tv_account_vip)).setText(mBaseApplication.getVipStatus()
                ? getString(R.string.account_vip) + mBaseApplication.getVipEndTime() : getString(R.string.account_not_vip));
        View exit = findViewById(R.id.btn_exit_account);
        exit.setOnClickListener(this);
        exit.requestFocus();
    }

    @Override
    public void onClick(View v) {
        new ExitAccountDialog(this, new ExitAccountDialog.OnCustomDialogListener() {
            @Override
            public void onLeftButton() {
                // The focused "sure" button leaves the account.
                mBaseApplication.exitAccount();
                sendBroadcast(new Intent(MyAccountActivity.LOGOUT_INTENT_COMMAND));
                finish();
            }

            @Override
            public void onRightButton() {
            }

            @Override
            public void onDimiss() {
            }
        }).show();
    }
}
