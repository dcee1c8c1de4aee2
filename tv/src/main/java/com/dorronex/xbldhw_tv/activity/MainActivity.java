package com.dorronex.xbldhw_tv.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.NavigationAdapter;
import com.dorronex.xbldhw_tv.contract.MainContract;
import com.dorronex.xbldhw_tv.event.MsgEvent;
import com.dorronex.xbldhw_tv.fragment.AnimationFragment;
import com.dorronex.xbldhw_tv.fragment.BaseFragment;
import com.dorronex.xbldhw_tv.fragment.ChineseFragment;
import com.dorronex.xbldhw_tv.fragment.EnglishFragment;
import com.dorronex.xbldhw_tv.fragment.HandpickFragment;
import com.dorronex.xbldhw_tv.fragment.LivingFragment;
import com.dorronex.xbldhw_tv.fragment.MathFragment;
import com.dorronex.xbldhw_tv.fragment.MusicFragment;
import com.dorronex.xbldhw_tv.presenter.MainPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the tab bar and one fragment per group, 13 (handpick) to 19. The fragments post on
 * EventBus to move to the tab above (0) or below (1) and to report where focus is (2, 4).
 */
public class MainActivity extends BaseActivity implements MainContract.View, NavigationAdapter.OnNavigationSelectedListener {
    private static final int FIRST_GROUP_ID = 13;

    /**
     * Index of the tab shown, used in the statistics ids "daohang" + (mPlayIndex + 1).
     */
    public static int mPlayIndex;

    @BindView(R.id.rv_navigation)
    RecyclerView mNavigationRecyclerView;

    private MainContract.Presenter mMainPresenter;
    private Unbinder mUnbinder;
    private NavigationAdapter mNavigationAdapter;
    private final BaseFragment[] mFragments = new BaseFragment[7];
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setPresenter(new MainPresenter(this));
        mMainPresenter.subscribe();
        initFirstSelect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMainPresenter.unsubscribe();
        mUnbinder.unbind();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mMainPresenter = presenter;
    }

    @Override
    public void initNavigation() {
        mNavigationAdapter = new NavigationAdapter(getResources().getStringArray(R.array.navigation_titles), this);
        mNavigationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNavigationRecyclerView.setAdapter(mNavigationAdapter);
    }

    @Override
    public void initFirstSelect() {
        showTab(0, false, 1);
    }

    @Override
    public void onNavigationSelected(int position) {
        showTab(position, false, 1);
    }

    /**
     * Shows the fragment of a tab, creating it on first use, and hands it its arguments.
     *
     * @param selectFirst whether the fragment moves focus into its rows
     * @param action      0 selects the last row, any other value the first
     */
    private void showTab(int index, boolean selectFirst, int action) {
        if (index < 0 || index >= mFragments.length || index == mCurrentIndex) return;
        Bundle arguments = new Bundle();
        arguments.putBoolean("IsSelectFirst", selectFirst);
        arguments.putInt("action", action);
        arguments.putInt("GroupId", FIRST_GROUP_ID + index);
        arguments.putInt("Position", index);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentIndex >= 0) transaction.hide(mFragments[mCurrentIndex]);
        BaseFragment fragment = mFragments[index];
        if (fragment == null) {
            fragment = mFragments[index] = createFragment(index);
            fragment.setSupportArguments(arguments);
            transaction.add(R.id.fl_main_content, fragment);
        } else {
            fragment.setSupportArguments(arguments);
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentIndex = index;
        mPlayIndex = index;
        mNavigationAdapter.setSelectedPosition(index);
        mNavigationRecyclerView.scrollToPosition(index);
    }

    private BaseFragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HandpickFragment();
            case 1:
                return new ChineseFragment();
            case 2:
                return new MathFragment();
            case 3:
                return new EnglishFragment();
            case 4:
                return new LivingFragment();
            case 5:
                return new MusicFragment();
            default:
                return new AnimationFragment();
        }
    }

    /**
     * 0: to the tab above, entering its last row; 1: to the tab below, entering its first row;
     * 2 (handpick video row added) and 4 (rows below the top selected): focus is in the content,
     * so the current tab is shown half selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(Integer event) {
        switch (event) {
            case 0:
                showTab(mCurrentIndex - 1, true, 0);
                break;
            case 1:
                showTab(mCurrentIndex + 1, true, 1);
                break;
            case 2:
            case 4:
                mNavigationAdapter.notifyItemChanged(mCurrentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * A request that failed (server code or network error) is shown to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgEvent event) {
        Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
