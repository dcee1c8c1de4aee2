/*
 * Runs the launch screen. It sets the window format, binds its two views and starts a
 * SplashPresenter, which calls back through SplashContract.View to show countdown numbers, play
 * the name sound, start StatService analytics and open MainActivity. Each countdown update shows
 * the new number and replays a text animation on it. onDestroy unsubscribes the presenter and then
 * releases the bindings and the animation.
 */
package com.dorronex.xbldhw_tv.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.contract.SplashContract;
import com.dorronex.xbldhw_tv.log.Logger;
import com.dorronex.xbldhw_tv.presenter.SplashPresenter;
import com.dorronex.xbldhw_tv.util.SoundPool;

public class SplashActivity extends BaseActivity implements SplashContract.View {

  private static final String TAG = "SplashActivity";

  @BindView(R.id.iv_background)
  ImageView mBackgroundImageView;
  @BindView(R.id.tv_splash_count)
  TextView mCountDownTextView;
  private SplashPresenter mSplashPresenter;
  private Unbinder mSplashUnBinder;
  private Animation mTextAnimation;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.v(TAG,"onCreate");
    // The window is set to 32-bit RGBA with dithering, and both settings are applied before
    // setContentView.
    getWindow().setFormat(PixelFormat.RGBA_8888);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    setContentView(R.layout.activity_splash);
    // 绑定Activity控件
    mSplashUnBinder=ButterKnife.bind(this);
    // 绑定Activity逻辑
    mSplashPresenter=new SplashPresenter(this);
    mSplashPresenter.subscribe();

    // The animation is loaded after the presenter subscribes; updateCountDown skips any update
    // that arrives while it is still null.
    initAnimation();

  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is unsubscribed and dropped before the views and the animation are released.
    mSplashPresenter.unsubscribe();
    mSplashPresenter=null;
    releaseView();
  }

  /**
   * 初始化动画效果
   */
  private void initAnimation() {
    mTextAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_splash_count_down);
  }

  /**
   * 播放应用名称
   */
  @Override
  public void playAppName() {
    playSound("dhw_splash.mp3");
  }

  /**
   * 播放音效
   *
   */
  private void playSound(String soundName){
    SoundPool.play(soundName);
  }

  /**
   * 启动MainActivity
   */
  @Override
  public void startMainActivity() {
    Intent mainIntent=new Intent(this,MainActivity.class);
    startActivity(mainIntent);
    // Finishing removes the splash from the back stack, so pressing back in MainActivity does not
    // return here.
    finish();
  }

  /**
   * 初始化百度统计
   */
  @Override
  public void initBaiDuTongJi() {
    // The session timeout of 30 and the sender delay of 2 are set before start, in the units the
    // StatService library defines.
    StatService.setSessionTimeOut(30);
    StatService.setLogSenderDelayed(2);
    StatService.start(this);

  }

  /**
   * 更新倒计时显示
   *
   * @param count 倒计时显示数值
   */
  @Override
  public void updateCountDown(int count) {
    // If the view or the animation is null, as before initAnimation or after releaseView, the
    // update is dropped without a trace.
    if (mCountDownTextView == null || mTextAnimation == null) {
      return;
    }

    mCountDownTextView.setText(String.valueOf(count));
    // Resetting lets the same animation play again from its start for each new number.
    mTextAnimation.reset();
    mCountDownTextView.startAnimation(mTextAnimation);
  }

  /**
   * 释放View所占用的资源
   */
  private void releaseView() {
    mSplashUnBinder.unbind();
    mTextAnimation = null;
  }

  @Override
  public void setPresenter(SplashContract.Presenter presenter) {
  }
}
