/*
 * Shows the user agreement by reusing PrivacyActivity, supplying its own layout and page address
 * through the two overrides.
 */
package com.fenvatia.aipim.d.activity;

import com.fenvatia.aipim.m.config.PathConfig;

import mellerel.doc.reader.R;

/**
 * 用户协议：PathConfig.USER_AGREEMENT_URL
 */
public class ContractActivity extends PrivacyActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.contract_layout;
	}

	@Override
	protected String getUrl() {
		return PathConfig.USER_AGREEMENT_URL;
	}
}
