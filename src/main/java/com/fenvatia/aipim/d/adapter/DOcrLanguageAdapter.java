/*
 * Lists OCR language names from a string array, one row per name, each inflated from
 * d_list_item_ocrlanguage. The row whose name equals ocrLanguage has its check image made visible.
 * The caller must set ocrLanguage through setOcrLanguage before rows are drawn, because getView
 * calls equals on it and a null value would throw.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mellerel.doc.reader.R;

public class DOcrLanguageAdapter extends BaseAdapter{

	private String[] ocrLanguageList;
	/**
	 * The currently chosen language name, matched against each array entry by exact,
	 * case-sensitive string equality.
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
		ImageView checkImage;
	}
	
	private LayoutInflater mLayoutInflater; 
	private ViewHolder holder; 
	
	public DOcrLanguageAdapter(Context context, String[] ocrLanguageList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.ocrLanguageList = ocrLanguageList;
		mcontext = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.d_list_item_ocrlanguage, null);
			holder.ocrLanguageTextView = (TextView) view.findViewById(R.id.ocr_language_type);
			holder.checkImage = (ImageView) view.findViewById(R.id.check_image);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// position indexes straight into the array, and getCount reports the array length, so
		// positions stay within 0 to length minus one.
		holder.ocrLanguageTextView.setText(ocrLanguageList[position]);
		
		// Only a matching row has its image set visible here. For example, with ocrLanguage "eng"
		// and entries "eng" and "fra", row 0 gets its check image made visible.
		if (ocrLanguage.equals(ocrLanguageList[position])) {
			holder.checkImage.setVisibility(View.VISIBLE);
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
