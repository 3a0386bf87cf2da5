/*
 * Base for fragments that inflate the layout given by getLayoutId, keep the hosting activity as
 * their Context and own a single ProgressDialog. The dialog is created in onCreate. showProgress
 * shows it or updates its text, but only while the fragment is visible, and hideProgress closes
 * it. initData is a hook that runs from onActivityCreated, after the view exists, so subclasses
 * can look up views there with the typed findViewById.
 */
package com.fenvatia.aipim.d.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected ProgressDialog progressDialog;
    protected String keywords = "";
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the hosting activity taken at onCreate, and the dialog is built from it.
        this.mContext = getActivity();
        // 初始化进度条对话框
        progressDialog = new ProgressDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected int getSearchBarLayoutId() {
        return View.NO_ID;
    }

    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView and onViewCreated, so findViewById inside initData can
        // reach the inflated views.
        initData();
    }

    protected <E extends View> E findViewById(int id) {
        // getView is null before the view is created and after it is destroyed, and then this
        // returns null. Otherwise the found view is cast to whatever type the caller assigns it
        // to.
        if (null != getView()) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * 显示进度条
     *
     * @param str 进度条中要显示的内容
     */
    public void showProgress(String str) {
        showProgressInternal(str);
    }

    /**
     * 显示进度条
     */
    private void showProgressInternal(String str) {
        // Calls made while the fragment isn't visible are dropped. Dismiss always runs, so a
        // dialog shown before the fragment was hidden still closes.
        if (!isVisible()) {
            return;
        }
        // The dialog made in onCreate is normally reused with only its message changed;
        // ProgressDialog.show applies only when the field is null.
        if (null == progressDialog) {
            progressDialog = ProgressDialog.show(mContext, null, str);
        } else {
            progressDialog.setMessage(str);
        }
        // show is skipped when the dialog is already showing, so repeated calls only change its
        // text.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        dismiss();
    }

    /**
     * 隐藏进度条
     */
    private void dismiss() {
        // Hiding when no dialog is open does nothing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }
}
