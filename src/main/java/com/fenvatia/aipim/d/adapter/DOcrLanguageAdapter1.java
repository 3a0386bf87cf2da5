/*
 * Lists OCR language names from a string array, one row per name, each inflated from
 * b_list_item_ocrlanguage. The current language is marked with a check box. Each row's box is
 * checked exactly when its name equals ocrLanguage. ocrLanguage must be set through setOcrLanguage
 * before getView runs, since equals is called on it and null would throw.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import mellerel.doc.reader.R;

public class DOcrLanguageAdapter1 extends BaseAdapter{

	private String[] ocrLanguageList;
	/**
	 * Name to mark, matched against array entries by exact, case-sensitive equality.
	 */
	private String ocrLanguage;
	private Context mcontext;
	
	public String getOcrLanguage() {
		return ocrLanguage;
	}

	public void setOcrLanguage(String ocrLanguage) {
		this.ocrLanguage = ocrLanguage;
	}

	private final class ViewHolder {
		TextView ocrLanguageTextView;
		CheckBox check_box;
	}
	
	private LayoutInflater mLayoutInflater; 
	private ViewHolder holder; 
	
	public DOcrLanguageAdapter1(Context context, String[] ocrLanguageList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.ocrLanguageList = ocrLanguageList;
		mcontext = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.b_list_item_ocrlanguage, null);
			holder.ocrLanguageTextView = (TextView) view.findViewById(R.id.ocr_language_type);
			holder.check_box = (CheckBox) view.findViewById(R.id.d_check_box);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.ocrLanguageTextView.setText(ocrLanguageList[position]);

		// Both branches set the check state, so a row's box matches this position's name and not
		// one bound to the same view earlier. Example: ocrLanguage "deu" with entries "eng" and
		// "deu" leaves row 0 unchecked and row 1 checked.
		if (ocrLanguage.equals(ocrLanguageList[position])) {
			holder.check_box.setChecked(true);
		} else {
			holder.check_box.setChecked(false);
		}

		return view;
	}
	
	@Override
	public int getCount() {
		return ocrLanguageList.length;
	}

	@Override
	public String getItem(int position) {
		return ocrLanguageList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
