/*
 * Shows a title-less dialog with three buttons and reports the tapped one to an OnSelectedListener
 * as a number. The listener comes from setOnSelectedListener or, failing that, from the host the
 * dialog is attached to. The dialog never dismisses itself here, so closing it is left to the
 * listener.
 */
package com.fenvatia.aipim.d.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mellerel.doc.reader.R;

/**
 * 选择图片来源：拍照、相册或取消
 */
public class PictureSelectorDialog extends DialogFragment implements View.OnClickListener {

    private OnSelectedListener mOnSelectedListener;

    /**
     * Returns a new dialog on each call, not a shared instance.
     */
    public static PictureSelectorDialog getInstance() {
        return new PictureSelectorDialog();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 界面重建后恢复的对话框没有监听，交给宿主
        if (mOnSelectedListener == null && context instanceof OnSelectedListener) {
            mOnSelectedListener = (OnSelectedListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built; theme 0 means the default
        // theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_picture_selector, container, false);
        view.findViewById(R.id.picture_selector_take_photo_btn).setOnClickListener(this);
        view.findViewById(R.id.picture_selector_pick_picture_btn).setOnClickListener(this);
        view.findViewById(R.id.picture_selector_cancel_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // 0 拍照，1 相册，2 取消
        int id = v.getId();
        // Any id other than the photo and album buttons gives 2.
        int type = id == R.id.picture_selector_take_photo_btn ? 0 : id == R.id.picture_selector_pick_picture_btn ? 1 : 2;
        mOnSelectedListener.OnSelected(v, type);
    }

    public interface OnSelectedListener {
        void OnSelected(View v, int type);
    }
}
