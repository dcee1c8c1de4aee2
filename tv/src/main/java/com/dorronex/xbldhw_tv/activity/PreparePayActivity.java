package com.dorronex.xbldhw_tv.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.PackageBean;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.RequestScanBean;
import com.dorronex.xbldhw_tv.bean.StateBean;
import com.dorronex.xbldhw_tv.contract.PrepayContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.presenter.PreparePayPresenter;
import com.dorronex.xbldhw_tv.util.CanResetTimer;
import com.dorronex.xbldhw_tv.util.QRCodeUtil;
import com.dorronex.xbldhw_tv.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Buying a set (extra PAY_ACTIVITY_ENTER_SETID) with WeChat: shows the set's goods and price
 * (common/getsetinfo) and a QR code of the order (pay/weixin/qrprepare), then asks the order's
 * state (pay/weixin/status) every few seconds; once it is paid the bought list is fetched again
 * and the screen closes with result 6.
 */
public class PreparePayActivity extends BaseActivity implements PrepayContract.View {
    private static final String TAG = "PreparePayActivity";

    @BindView(R.id.iv_qr_code_content)
    ImageView mQRCodeImageView;
    @BindView(R.id.tv_buy_title)
    TextView mGoodNameTextView;
    @BindView(R.id.tv_buy_price)
    TextView mGoodPriceTextView;

    private Unbinder mUnbinder;
    private PreparePayPresenter mPreparePayPresenter;
    private int mSetId;
    private String mBid;
    /** Times out every 3 ticks of 1 s; each time out asks the order's state once. */
    private final CanResetTimer mPayStateTimer = new CanResetTimer(0, 1000, 3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_pay);
        mUnbinder = ButterKnife.bind(this);
        mPreparePayPresenter = new PreparePayPresenter(this);
        mPreparePayPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPayStateTimer.destroy();
        RetrofitManager.removeDisposable(TAG);
        mPreparePayPresenter.unsubscribe();
        mUnbinder.unbind();
    }

    @Override
    public void loadBackground() {
        getWindow().setBackgroundDrawableResource(R.color.main_bg);
    }

    @Override
    public void getExtraData() {
        mSetId = getIntent().getIntExtra("PAY_ACTIVITY_ENTER_SETID", 0);
    }

    /**
     * A set already bought has nothing to pay: the screen closes; otherwise the goods are shown.
     */
    @Override
    public void checkIsPayState() {
        if (DataCenter.getPayGoodsList().contains(mSetId)) {
            setResult(6);
            finish();
            return;
        }
        getProductMsg();
    }

    @Override
    public void getProductMsg() {
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        RetrofitManager.addDisposable(TAG, apiService.getSetIdPayInfo(XBLApplication.getUid(), mSetId)
                .compose(RxSchedulers.<PackageBean>io_main(this))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<PackageBean>() {
                    @Override
                    public void handlerSuccess(PackageBean packageBean) {
                        if (packageBean == null) return;
                        mGoodNameTextView.setText(packageBean.getTitle());
                        mGoodPriceTextView.setText(getString(R.string.pay_price, packageBean.getPrice()));
                        prepareScanPay(packageBean.getGoodsId());
                    }
                }));
    }

    private void prepareScanPay(int goodsId) {
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        RetrofitManager.addDisposable(TAG, apiService.wxPrePayScanInfo(String.valueOf(goodsId), "",
                String.valueOf(XBLApplication.getUid()), Utils.getAndroidId(this), Utils.isPad(this),
                Utils.getDeviceId(this), Utils.getMetaValue(this, "BaiduMobAd_CHANNEL"))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestScanBean>() {
                    @Override
                    public void accept(RequestScanBean scanBean) {
                        if (scanBean.getRc() != 0) return;
                        int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
                        mQRCodeImageView.setImageBitmap(QRCodeUtil.createQRCodeBitmap(scanBean.getCodeUrl(), size, size));
                        mBid = scanBean.getBid();
                        mPayStateTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
                            @Override
                            public void onTimeout() {
                                queryPayState();
                            }
                        });
                        mPayStateTimer.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    private void queryPayState() {
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        RetrofitManager.addDisposable(TAG, apiService.getScanResultMsg(mBid)
                .compose(RxSchedulers.<StateBean>io_main(this))
                .subscribeWith(new BaseSubscriber<StateBean>() {
                    @Override
                    public void handlerSuccess(StateBean stateBean) {
                        if (stateBean != null && stateBean.getState() == 1) {
                            refreshPayGoods();
                        } else {
                            mPayStateTimer.start();
                        }
                    }
                }));
    }

    private void refreshPayGoods() {
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        RetrofitManager.addDisposable(TAG, apiService.getPayGoodsInfo(XBLApplication.getUid())
                .compose(RxSchedulers.<PayGoodsList>io_main(this))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<PayGoodsList>() {
                    @Override
                    public void handlerSuccess(PayGoodsList payGoodsList) {
                        DataCenter.setPayGoodsList(payGoodsList);
                        setResult(6);
                        finish();
                    }
                }));
    }

    @Override
    public void setPresenter(PrepayContract.Presenter presenter) {
    }
}
