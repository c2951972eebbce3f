package com.nortetor.ip360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortetor.ip360.activity.BaseActivity;

/**
 * Base of the list fragments. onCreateView inflates setViewId, runs initData, then initView with
 * the new view. The progress is the host screen's.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int setViewId();

    protected abstract void initData();

    protected abstract void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setViewId(), container, false);
        initData();
        initView(view, inflater, container, savedInstanceState);
        return view;
    }

    public void showProgress(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(msg);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    /** Subclasses stop their own requests, then call this. */
    public void stopRequest() {
        hideProgress();
    }
}
