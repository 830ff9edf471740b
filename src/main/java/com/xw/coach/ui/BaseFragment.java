/*
 * Base for coach fragments. onCreateView inflates the subclass layout and binds views to it, then
 * onViewCreated passes the same view to initViews, so bound fields are ready there.
 */
package com.xw.coach.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 教练端Fragment基类：加载布局、绑定控件，创建完成后调用 initViews
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected abstract int getLayoutResId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Uses the saved rootView, so it works only after onCreateView has run.
     */
    protected View myFindViewById(int id) {
        return rootView.findViewById(id);
    }

    /** 加载框由所在的 BaseActivity 显示 */
    protected void showLoadingDialog() {
        // When the host is not a BaseActivity, or the fragment is detached and getActivity is
        // null, no dialog is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
