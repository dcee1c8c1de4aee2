/*
 * Shows the settings screen: the signed-in user's avatar and nickname, a login/logout button with
 * a matching tip, and a horizontal row of course cards marked bought or not. Cards are built from
 * the course list and paid-goods ids cached in DataCenter, then sorted and handed to a
 * SettingAdapter that shares the same list object. The cache is fetched over the network when the
 * course list is missing or a signed-in user's purchases must be reloaded. A login broadcast, a
 * returning child activity and the logout dialog all redraw through refreshData or
 * initCourseState, using XBLApplication's current uid, where 0 means signed out. The grid's
 * selection drives the left and right scroll arrows.
 */
package com.dorronex.xbldhw_tv.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.OnChildSelectedListener;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.SettingAdapter;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.CourseStateBean;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.bean.WxInfoBean;
import com.dorronex.xbldhw_tv.bean.inter.LoginSuccess;
import com.dorronex.xbldhw_tv.contract.SettingContract;
import com.dorronex.xbldhw_tv.dialog.CommonDialogFactory;
import com.dorronex.xbldhw_tv.dialog.ICommonDialog;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.presenter.SettingPresenter;
import com.dorronex.xbldhw_tv.receiver.LoginReceiver;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingActivity extends BaseActivity implements SettingContract.View, View.OnClickListener
{
    private static final String TAG = "SettingActivity";

    @BindView(R.id.iv_user_icon)
    ImageView mUserIconImageView;

    @BindView(R.id.btn_login)
    Button mLoginButton;

    @BindView(R.id.hgv_course)
    HorizontalGridView mCourseGridView;

    @BindView(R.id.btn_left)
    ImageView mLeftGuideImageView;

    @BindView(R.id.btn_right)
    ImageView mRightGuideImageView;

    @BindView(R.id.tv_login_tip)
    TextView mLoginTipTextView;

    @BindView(R.id.tv_user_name)
    TextView mUserNameTextView;

    /**
     * Registered in onCreate for the "login_success" action and unregistered in onDestroy.
     */
    private LoginReceiver mLoginReceiver;
    /**
     * Grid index of the card last selected or clicked; changeGuideState reads it, and
     * initCourseState resets it after a re-sort.
     */
    private int selectedPosition;
    /**
     * Card view last reported by the grid's selection listener; while it is null, changeGuideState
     * does nothing.
     */
    private View selectedView;
    private SettingAdapter mSettingAdapter;
    /**
     * Shared with the adapter: initAdapter passes this very list, so clearing, refilling or
     * sorting it in place and then calling notifyDataSetChanged updates the row.
     */
    private List<CourseStateBean> mCourseStateBean = new ArrayList<>();
    private Unbinder mSettingUnbinder;
    /**
     * Request code for LoginActivity; onActivityResult switches on the result code, not on this
     * value.
     */
    private static final int SETTING_TO_LOGIN = 1;
    private SettingPresenter mSettingPresenter;
    /**
     * Set id of the course opened last, used to find its card again after the list is re-sorted.
     */
    private int selectSetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Views are bound before the presenter is created and subscribed, so the bound fields are
        // already set if it calls back into this view.
        mSettingUnbinder = ButterKnife.bind(this);

        initLoginReceiver();

        mSettingPresenter = new SettingPresenter(this);
        mSettingPresenter.subscribe();

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Tear-down order: the receiver is dropped first, then the unbinder nulls the view fields,
        // then the presenter is unsubscribed.
        unregisterLoginReceiver();
        mSettingUnbinder.unbind();
        mSettingPresenter.unsubscribe();


    }

    /**
     * 初始化广播接收者
     */
    private void initLoginReceiver()
    {
        // 初始化广播接收器
        mLoginReceiver = new LoginReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        registerReceiver(mLoginReceiver, filter);
        // A login broadcast refreshes with isfirst false, so for a signed-in user the paid goods
        // are fetched again instead of the cache being reused.
        mLoginReceiver.setmLoginSuccess(new LoginSuccess()
        {
            @Override
            public void onLoginSuccess()
            {
                refreshData(false);
            }
        });
    }

    /**
     * 销毁广播
     */
    private void unregisterLoginReceiver()
    {
        // The null check and reset turn a second call into a no-op, because the platform throws
        // when unregistering a receiver that is not registered.
        if (mLoginReceiver != null)
        {
            unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
    }

    /**
     * 初始化用户信息
     */
    @Override
    public void initUserInfo()
    {
        int uid = XBLApplication.getUid();
        UserInfoBean userInfo = XBLApplication.getUserInfo();
        // Nothing is drawn when no user info is stored. If the uid is nonzero but the user info
        // has no wx info, both the stored user info and the uid are cleared and the method stops.
        if (userInfo == null)
        {
            return;
        } else
        {

            if (uid != 0)
            {
                if (userInfo.getWxInfo() == null)
                {
                    XBLApplication.setUserInfo(null);
                    XBLApplication.setUid(0);
                    return;
                }
            }
        }

        WxInfoBean wxInfo = userInfo.getWxInfo();
        String headimgurl = wxInfo.getHeadimgurl();
        // A missing or empty avatar URL returns before the nickname is set, so the name text keeps
        // its previous value.
        if (headimgurl == null || "".equals(headimgurl)) return;
        // circleCropTransform makes Glide crop the avatar into a circle before placing it in the
        // image view.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(this).load(headimgurl).apply(options).into(mUserIconImageView);
        String nickname = wxInfo.getNickname();
        mUserNameTextView.setText(nickname);
    }

    /**
     * Puts back the default icon and the placeholder name shown when no one is signed in.
     */
    public void clearUserInfo()
    {
        mUserIconImageView.setImageResource(R.drawable.icon_default);
        mUserNameTextView.setText("宝宝");
    }

    /**
     * 初始化课程列表控件
     */
    @Override
    public void initCourseGridView()
    {
        // The horizontal gap between cards comes from the x32 dimension; the vertical gap is 0.
        int hSpace = (int) getResources().getDimension(R.dimen.x32);
        mCourseGridView.addItemDecoration(new SpaceItemDecoration(hSpace, 0));
        //1、 判断是否为登陆状态
        int uid = XBLApplication.getUid();
        //2、根据状态请求数据
        List<SpecialSubjectBean> mAllCourseBean = DataCenter.getmAllCourseBean();

        // Signed out: cards are built straight from the cache. Signed in: a missing or empty
        // course list triggers getCourseData, which builds the adapter when the response arrives;
        // otherwise the cache is used at once.
        if (uid == 0)
        {

            initCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
            initAdapter(mCourseStateBean);

        } else
        {
            if (mAllCourseBean == null || mAllCourseBean.size() == 0)
            {
                getCourseData();
            } else
            {
                initCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
                initAdapter(mCourseStateBean);
            }

        }
    }

    /**
     * 初始化登录提示
     */
    @Override
    public void initLoginTip()
    {
        int uid = XBLApplication.getUid();
        // Both the tip here and the button background below treat uid 0 as signed out.
        if (uid == 0)
        {
            mLoginTipTextView.setText("登录获取宝宝信息");
        } else
        {
            mLoginTipTextView.setText("和小伴龙一起学习吧");
        }
    }

    /**
     * 初始化登陆按钮状态
     */
    @Override
    public void initLoginButtonState()
    {
        int uid = XBLApplication.getUid();
        if (uid == 0)
        {
            // The background switches between a login selector and an exit selector; onClick reads
            // the same uid to choose between login and logout.
            mLoginButton.setBackgroundResource(R.drawable.selector_btn_login);
        } else
        {
            mLoginButton.setBackgroundResource(R.drawable.selector_btn_exit);
        }

    }

    /***
     * 初始化焦点
     */
    @Override
    public void initFocus()
    {
        if (mLoginButton != null)
        {
            // Initial D-pad focus goes to the login button.
            mLoginButton.requestFocus();
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener()
    {
        if (mLoginButton != null)
        {
            mLoginButton.setOnClickListener(this);
        }

        if (mCourseGridView != null)
        {
            // The selection listener only records the view and position; the arrows are recomputed
            // later in onKeyUp.
            mCourseGridView.setOnChildSelectedListener(new OnChildSelectedListener()
            {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id)
                {
                    selectedView = view;
                    selectedPosition = position;
                }
            });
        }
    }

    /**
     * Left empty; the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(SettingContract.Presenter presenter)
    {
    }


    /**
     *
     * 初始化体验课状态
     * 已购买或set_id为6的课程标记为已购买，然后排序
     */

    public void initCourseStateBean(List<SpecialSubjectBean> allCourseList, List<Integer> payGoodsIds)
    {

        // If either list is null, mCourseStateBean is left untouched and no card is built.
        if (allCourseList == null) return;
        if (payGoodsIds == null) return;
        // The list is cleared in place rather than replaced, so an adapter already holding it sees
        // the new cards.
        if (mCourseStateBean == null)
        {
            mCourseStateBean = new ArrayList<>();
        } else
        {
            mCourseStateBean.clear();
        }
        for (int i = 0; i < allCourseList.size(); i++)
        {
            CourseStateBean courseStateBean = new CourseStateBean();
            SpecialSubjectBean specialSubjectBean = allCourseList.get(i);
            courseStateBean.setSetId(specialSubjectBean.getSetId());
            courseStateBean.setCourseImg(specialSubjectBean.getVerticalImg());
            courseStateBean.setTitle(specialSubjectBean.getDesc());
            courseStateBean.setType(specialSubjectBean.getType());
            // A card is bought (buyState 1) when its set id is in payGoodsIds or equals 6.
            // Example: set ids 3, 5 and 6 with payGoodsIds [3] give buy states 1, 0 and 1.
            if (payGoodsIds.contains(specialSubjectBean.getSetId())|| specialSubjectBean.getSetId() == 6)
            {
                courseStateBean.setBuyState(1);
            } else
            {
                courseStateBean.setBuyState(0);
            }
            mCourseStateBean.add(courseStateBean);
        }

        // The order comes from CourseStateBean's own ordering, so card positions after this call
        // need not match the allCourseList indexes.
        Collections.sort(mCourseStateBean);

    }

    /**
     *
     * 刷新体验课购买状态并重新排序，集合大小保持不变
     */

    public void refreshCourseStateBean(List<SpecialSubjectBean> allCourseList, List<Integer> payGoodsIds)
    {

        // allCourseList is only null-checked here; existing cards keep their data and only get new
        // buy states, so no card is added or removed.
        if (allCourseList == null) return;
        if (payGoodsIds == null) return;

        if (mCourseStateBean == null)
        {
            mCourseStateBean = new ArrayList<>();
        }

        for (int i = 0; i < mCourseStateBean.size(); i++)
        {
            CourseStateBean courseStateBean = mCourseStateBean.get(i);

            // Same rule as initCourseStateBean: a card is bought when its set id is listed in
            // payGoodsIds or is 6.
            if (payGoodsIds.contains(courseStateBean.getSetId())|| courseStateBean.getSetId() == 6)
            {
                courseStateBean.setBuyState(1);
            } else
            {
                courseStateBean.setBuyState(0);
            }
        }

        // Re-sorting can move cards, which is why initCourseState looks up selectSetId afterwards.
        Collections.sort(mCourseStateBean);

    }



    /**
     * 初始化适配器
     *
     * @param mCourseStateBean
     */
    private void initAdapter(final List<CourseStateBean> mCourseStateBean)
    {
        // Each call creates a new adapter over the list passed in, normally the shared
        // mCourseStateBean field.
        mSettingAdapter = new SettingAdapter(this, mCourseStateBean);
        mCourseGridView.setAdapter(mSettingAdapter);
        mSettingAdapter.notifyDataSetChanged();
        mSettingAdapter.setCourseOnClickListener(new SettingAdapter.CourseOnClickListener()
        {
            @Override
            public void OnClickListener(View view, int postion)
            {
                // Positions are 0-based but the labels are 1-based: clicking position 0 logs
                // "click_lesson1" and passes "lesson1_playtime" as from_position.
                int i = postion + 1;
                StatisticsUtil.clickStatistics(SettingActivity.this, "click_lesson" + i, "点击付费课程");
                selectedPosition = postion;
                // The card is read from the list the adapter shows, so its type and set id match
                // the card that was clicked.
                CourseStateBean courseStateBean = mCourseStateBean.get(postion);
                String from_position = "lesson" + i + "_playtime";
                int type = courseStateBean.getType();
                int setId = courseStateBean.getSetId();
                // Remembered so that focus can return to this course after PlayVideoActivity
                // returns and the list is re-sorted.
                selectSetId = setId;
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("set_id", setId);
                bundle.putString("from_position", from_position);
                Intent intent = new Intent(SettingActivity.this, PlayVideoActivity.class);
                intent.putExtras(bundle);
                // Request code 7; onActivityResult checks only result codes, and result code 6
                // triggers refreshData(true).
                startActivityForResult(intent, 7);
            }
        });


    }

    /**
     * 获取课程信息
     */

    public void getCourseData()
    {
        // Requests recommended courses with the argument 20, composed with RxSchedulers.io_main
        // and retried through RetryWithDelay(3, 3000); the disposable is stored in RetrofitManager
        // under the "SettingActivity" tag.
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);

        RetrofitManager.addDisposable("SettingActivity", apiService.getRecommend(20)
                .compose(RxSchedulers.<AllCourseBean>io_main(this))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>()
                {

                    @Override
                    public void handlerSuccess(AllCourseBean courseBean)
                    {


                        // A null response or null course list leaves the grid without a new
                        // adapter. On success the cache is updated first, and the cards are then
                        // rebuilt from it together with the cached paid ids.
                        if (courseBean != null && courseBean.getAllCourse() != null)
                        {
                            //刷新体验课

                            DataCenter.setmAllCourseBean(courseBean);
                            initCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
                            initAdapter(mCourseStateBean);

                        }


                    }


                }));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Arrows are recomputed on key release, using the view and position the grid's selection
        // listener last recorded.
        if (mCourseGridView.hasFocus())
        {
            changeGuideState();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 根据选中控件的位置改变左右两侧提示箭头状态
     */
    private void changeGuideState()
    {
        // Assumes every card has the selected card's width and that the cards sit side by side
        // with no gaps.
        if (selectedView == null) return;
        int measuredWidth = selectedView.getWidth();
        float x = selectedView.getX();
        //选中控件左侧剩余空间，负数表示左边有看不见的控件
        int gone_left_count = (int) x - selectedPosition * measuredWidth;
        // Left overflow is x minus the width of all earlier cards; a negative value means earlier
        // cards are scrolled off. Example: width 200, position 2 and x 100 give 100 - 400 = -300,
        // so the left arrow shows.
        if (gone_left_count < 0)
        {
            mLeftGuideImageView.setVisibility(View.VISIBLE);
        } else
        {
            //左边全部可见
            mLeftGuideImageView.setVisibility(View.GONE);
        }
        //选中控件右侧剩余空间，负数表示右边有看不见的控件
        int gone_right_count = mCourseGridView.getWidth() - (int) x - measuredWidth - measuredWidth * (mSettingAdapter.getItemCount() - selectedPosition - 1);
        // Right overflow is the grid width minus x, the card itself and every later card. Example:
        // grid 1000, x 100, width 200, 5 items and position 2 give 1000 - 100 - 200 - 400 = 300,
        // so the right arrow is hidden.
        if (gone_right_count < 0)
        {
            //有看不见的控件
            mRightGuideImageView.setVisibility(View.VISIBLE);
        } else
        {
            //右边全部可见
            mRightGuideImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the login button is handled; clicks from any other id do nothing.
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.btn_login:
                dispatchLoginButtonState();
                break;

        }
    }

    /**
     * 处理登录退出逻辑
     */
    public void dispatchLoginButtonState()
    {
        // With uid 0 this opens LoginActivity; otherwise it opens the logout dialog. Each branch
        // logs its own click event.
        int uid = XBLApplication.getUid();
        if (uid == 0)
        {
            startLoginAccount();
            StatisticsUtil.clickStatistics(this, "click_login", "点击登录按钮");
        } else
        {
            exitAccount();
            StatisticsUtil.clickStatistics(this, "click_logout1.1", "点击退出按钮");
        }
    }


    /**
     * 登录账号
     */
    private void startLoginAccount()
    {
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        // LoginActivity's result reaches onActivityResult, where result code 6 refreshes the
        // screen using the cached paid ids.
        startActivityForResult(intent, SETTING_TO_LOGIN);
    }

    /**
     * 退出账号
     */
    private void exitAccount()
    {
        // Dialog type 1 from CommonDialogFactory with a custom layout; its cancel button only logs
        // the click and dismisses.
        final ICommonDialog dialog = CommonDialogFactory.createDialogByType(this, 1);

        dialog.setContentView(R.layout.dialog_custom_exit_account_layout);

        dialog.setCancelBtn("否", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatisticsUtil.clickStatistics(SettingActivity.this, "click_logout_cancel", "点击取消退出账号");
                dialog.dismiss();
            }
        });
        dialog.setOkBtn("是", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatisticsUtil.clickStatistics(SettingActivity.this, "click_logout_confirm", "点击确认退出账号");
                // Confirming signs out through XBLApplication first, so the view resets below and
                // initCourseState read the uid left after that call.
                XBLApplication.exitAccount();
                clearUserInfo();
                initLoginTip();
                initLoginButtonState();
                initCourseState(XBLApplication.getUid(), false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode, so any child that returns 6 triggers a refresh, whatever
        // request code started it.
        switch (resultCode)
        {
            case 6:
                refreshData(true);
                break;
        }
    }

    /**
     * Redraws user info, tip, button and courses in that order. isfirst true reuses the cached
     * paid ids and restores the selection; false fetches the paid ids again when signed in.
     */
    private void refreshData(boolean isfirst)
    {
        initUserInfo();
        initLoginTip();
        initLoginButtonState();
        initCourseState(XBLApplication.getUid(), isfirst);
    }


    /**
     * 根据登录了还是没有登录显示课程
     *
     * @param uid
     * @param isfirst
     */

    private void initCourseState(int uid, boolean isfirst)
    {

        // Signed out: DataCenter's paid-id list is emptied in place, so every card except set id 6
        // becomes unbought, and a null list stops the refresh. If an adapter exists,
        // notifyDataSetChanged is enough because it shares the rebuilt list.
        if (uid == 0)
        {
            List<Integer> payGoodsList = DataCenter.getPayGoodsList();
            if (payGoodsList == null) return;
            payGoodsList.clear();
            initCourseStateBean(DataCenter.getmAllCourseBean(), payGoodsList);
            if (mSettingAdapter != null)
            {
                mSettingAdapter.notifyDataSetChanged();
            } else
            {
                initCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
                initAdapter(mCourseStateBean);
            }

        } else
        {
            if (isfirst)
            {
                refreshCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
                // Looks for the card of the course opened last; if none matches, selectedPosition
                // keeps its earlier value.
                for (int i = 0; i < mCourseStateBean.size(); i++)
                {
                    if (selectSetId == mCourseStateBean.get(i).getSetId())
                    {
                        selectedPosition = i;
                        break;
                    }
                }
                // Moves the grid selection to that card before the row is redrawn.
                mCourseGridView.setSelectedPosition(selectedPosition);
                mSettingAdapter.notifyDataSetChanged();
            } else
            {
                // Fetches the paid goods for this uid again, retried the same way as
                // getCourseData. On success the cache is replaced and a new adapter is built over
                // the rebuilt cards; a null response leaves the grid as it was.
                ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);

                RetrofitManager.addDisposable("SettingActivity", apiService.getPayGoodsInfo(uid)
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .compose(RxSchedulers.<PayGoodsList>io_main(this))
                        .subscribeWith(new BaseSubscriber<PayGoodsList>()
                        {
                            @Override
                            public void handlerSuccess(PayGoodsList payGoodsList)
                            {
                                //1.保存数据


                                if (payGoodsList != null)
                                {
                                    //刷新体验课
                                    DataCenter.setPayGoodsList(payGoodsList);
                                    initCourseStateBean(DataCenter.getmAllCourseBean(), DataCenter.getPayGoodsList());
                                    initAdapter(mCourseStateBean);

                                }


                            }


                        }));
            }
        }

    }

}
