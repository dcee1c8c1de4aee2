package com.dorronex.xbldhw_tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments: inflates getLayoutResID() and carries arguments that the host may
 * replace while the fragment is added (setArguments may not).
 */
public abstract class BaseFragment extends Fragment {
    private Bundle mSupportArguments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    protected abstract int getLayoutResID();

    public void setSupportArguments(Bundle arguments) {
        mSupportArguments = arguments;
    }

    public Bundle getSupportArguments() {
        return mSupportArguments;
    }
}
