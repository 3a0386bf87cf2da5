/*
 * Binds one click listener to every app entry. A tap opens CardH5Activity, passing the entry's
 * index in APP_IDS as the type extra, written as a string.
 */
package com.fenvatia.aipim.d.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvatia.aipim.d.activity.CardH5Activity;

import mellerel.doc.reader.R;

/**
 * 应用：各类证件识别应用的下载页
 */
public class AppFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 下标即 CardH5Activity 的 type：身份证、银行卡、护照、车牌、驾驶证、行驶证
     */
    private static final int[] APP_IDS = {R.id.tv_app_idcard, R.id.tv_app_bankcard, R.id.tv_app_passport,
            R.id.tv_app_plate, R.id.tv_app_driving, R.id.tv_app_vehicle};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app;
    }

    @Override
    protected void initData() {
        for (int id : APP_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Linear search over the ids; tv_app_plate is at index 3, so tapping it sends type "3".
        // Reordering APP_IDS changes which type each entry opens.
        for (int i = 0; i < APP_IDS.length; i++) {
            if (APP_IDS[i] == v.getId()) {
                Intent intent = new Intent(getActivity(), CardH5Activity.class);
                intent.putExtra("type", String.valueOf(i));
                startActivity(intent);
            }
        }
    }
}
