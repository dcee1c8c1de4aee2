/*
 * Prompt shown when a payment was not completed: it displays the item name and price from the
 * intent and offers to pay again or to close. Each choice logs a statistics event and sends a
 * local broadcast, GO_PAY for paying and GO_PAY_CLOSE for closing. Other components in the same
 * process can react to those broadcasts.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.dorronex.xbldhwtv.R;

public class NotPayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NotPayActivity.class.getSimpleName();
    private ImageView mGoPay;
    private ImageView mClosebtn;
    private TextView mPayName;
    private TextView mPayPrice;
    private String payName;
    private String price;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and logged, and the steps of onCreate after the
        // failing one are skipped. A non-numeric price is one such exception.
        try {
            setContentView(R.layout.activity_notpay_layout);
            initView();
            payName = getIntent().getStringExtra("name");
            price = getIntent().getStringExtra("price");
            LogUtil.i(TAG, "payName _ " + payName + ", price" + price);
            setMsg();
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * Empty or missing extras leave the text from the layout in place.
     */
    private void setMsg() {
        if (!TextUtils.isEmpty(payName)){
            mPayName.setText(payName);
        }
        // 价格以分为单位，显示为元
        if (!TextUtils.isEmpty(price)){
            // For example, a price extra of "1990" parses to 1990.0 and is shown as "19.9".
            mPayPrice.setText("" + Float.parseFloat(price)/100);
        }
    }

    private void initView() {
        mGoPay = (ImageView) findViewById(R.id.go_pay);
        mPayName = (TextView) findViewById(R.id.pay_name);
        mPayPrice = (TextView) findViewById(R.id.pay_price);
        mClosebtn = (ImageView) findViewById(R.id.pay_close);
        mGoPay.setOnClickListener(this);
        mClosebtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_pay:
                StatisticsUtil.clickStatistics(this,"not_pay_gopay","未支付完成继续点击了去支付");
                mLocalBroadcastManager.sendBroadcast(new Intent("com.dorronex.xbldhw.GO_PAY"));
                // Calls super.finish() directly so the overridden finish below does not also log
                // the close event and send GO_PAY_CLOSE; this path sends only GO_PAY.
                super.finish();
                break;
            case R.id.pay_close:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The close button and any other call to finish() pass through here, so the close statistic
     * and GO_PAY_CLOSE are sent before the activity ends.
     */
    @Override
    public void finish() {
        StatisticsUtil.clickStatistics(this,"not_pay_close","未完成支付关闭支付");
        mLocalBroadcastManager.sendBroadcast(new Intent("com.dorronex.xbldhw.GO_PAY_CLOSE"));
        super.finish();
    }
}
