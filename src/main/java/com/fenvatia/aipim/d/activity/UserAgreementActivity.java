/*
 * Shows the user agreement before the app's guide screen and remembers acceptance in the
 * "hasAgree" preference. onCreate goes straight to MAguide when that flag is already true. On
 * Android M and later, tapping agree first requests every permission in mPermission that is not
 * yet granted. onRequestPermissionsResult then calls tvAgree whatever the user answered, and
 * tvAgree saves the flag and leaves. initTv2 and initTv4 turn fixed character ranges of two string
 * resources into links to the privacy screen, the contract screen and an email composer.
 */
package com.fenvatia.aipim.d.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fenvatia.aipim.m.activity.MAguide;

import mellerel.doc.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UserAgreementActivity extends Activity implements View.OnClickListener {

    private boolean hasAgree;
    /**
     * Must match the request code checked in onRequestPermissionsResult, or the callback never
     * proceeds to tvAgree.
     */
    public static int PERMISSION_REQ = 1193046;
    /**
     * Filled in onClick with permissions not yet granted; the callback removes those the user
     * grants.
     */
    private List<String> mRequestPermission = new ArrayList<String>();
    private String[] mPermission = {
            Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE
    };
    private TextView tv_2;
    private TextView tv_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_layout);
        // initView runs before the preference check, so the agreement layout is built even when
        // the screen finishes at once.
        initView();
        SharedPreferences preferences = getSharedPreferences("hasAgree",
                MODE_PRIVATE);
        // Acceptance already saved by tvAgree skips the agreement and opens the guide directly.
        if (preferences.getBoolean("hasAgree", false)) {
            Intent intent = new Intent(UserAgreementActivity.this,
                    MAguide.class);
            startActivity(intent);
            finish();
        }

    }

    private void initView() {
        TextView tvAgree = this.findViewById(R.id.tv_agree);
        TextView tvUnagree = this.findViewById(R.id.tv_unagree);
        tv_2 = findViewById(R.id.textView2);
        tv_4 = findViewById(R.id.textView4);
        tvAgree.setOnClickListener(this);
        tvUnagree.setOnClickListener(this);
        initTv2();
        initTv4();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Below Android M permissions are granted at install time, and onClick never requests them
        // on such devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (requestCode == PERMISSION_REQ) {
            for (int i = 0; i < grantResults.length; i++) {
                for (String p : mPermission) {
                    // permissions and grantResults are parallel arrays, so index i pairs each
                    // permission name with its outcome.
                    if (permissions[i].equals(p)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // 允许
                        mRequestPermission.remove(p);
                    }
                }
            }
            // The app moves on even if some permissions were denied; the request is not repeated
            // here.
            tvAgree();
        }
    }

    private void initTv4() {
        String str = new String(getString(R.string.contract_four));
        SpannableStringBuilder ss = new SpannableStringBuilder(str);
        UnderlineSpan ulSpan = new UnderlineSpan();
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link style so this span is drawn in a fixed blue and
                // underlined.
                ds.setColor(Color.parseColor("#0070c0"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                try {
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a mailto URI opens only email apps; with none installed
                    // startActivity throws and the catch shows a toast.
                    data.setData(Uri.parse("mailto:" + getString(R.string.about_mail2)));
                    startActivity(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(UserAgreementActivity.this, "邮箱开启失败，请检查手机是否有安装邮箱", Toast.LENGTH_SHORT).show();
                }
            }
        }, 17, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick.
        tv_4.setMovementMethod(LinkMovementMethod.getInstance());
        tv_4.setText(ss);

    }

    private void initTv2() {
        String str = new String(getString(R.string.contract_two));
        SpannableStringBuilder ss = new SpannableStringBuilder(str);
        UnderlineSpan ulSpan = new UnderlineSpan();
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0070c0"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(UserAgreementActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        }, 60, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0070c0"));
                ds.setUnderlineText(true);
            }

            //点击时触发的方法
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(UserAgreementActivity.this, ContractActivity.class);
                startActivity(intent);
            }
        }, 75, 87, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_2.setText(ss);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // With permissions still to ask, tvAgree is reached through the permission result callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String p : mPermission) {
                        // Checks this process's own pid and uid, giving the same answer as a
                        // self-permission check.
                        if (checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                            // 没允许
                            mRequestPermission.add(p);
                        }
                    }
                    if (!mRequestPermission.isEmpty()) {
                        ActivityCompat.requestPermissions(this,
                                mRequestPermission.toArray(new String[mRequestPermission.size()]),
                                PERMISSION_REQ);
                        // Leaving here defers tvAgree until the permission dialog returns its
                        // result.
                        break;
                    }
                }
                tvAgree();
                break;
            case R.id.tv_unagree:
                // Declining closes the screen without saving the flag, so the agreement appears
                // again on the next launch.
                finish();
                break;
        }
    }

    private void tvAgree() {
        Intent intent = new Intent(UserAgreementActivity.this, MAguide.class);
        startActivity(intent);
        SharedPreferences preferences = getSharedPreferences("hasAgree", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hasAgree", true);
        // commit writes synchronously, so the flag is on disk before finish, and onCreate reads it
        // on the next launch.
        editor.commit();
        finish();
    }


}
