/*
 * Lists tab titles, one per row from d_list_item_tab. The tab at selectedTabIndex is drawn with
 * white text on the d_tab_background drawable; every other tab gets translucent black text on a
 * transparent background. setSelectedTabIndex stores the index and calls notifyDataSetChanged, so
 * the list redraws and the highlight moves to the new position.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mellerel.doc.reader.R;

import java.util.List;

public class DTabAdapter extends BaseAdapter {
	
	private List<String> tabList;
	private Context mcontext;
	/**
	 * Starts at 0, so the first tab is highlighted until another index is set. An index outside 0
	 * to size minus one highlights no tab.
	 */
	private int selectedTabIndex = 0; 
	
	private final class ViewHolder {
		TextView tabTitle;
	}
	
	private LayoutInflater mLayoutInflater; 
	private ViewHolder holder; 
	
	public int getSelectedTabIndex() {
		return selectedTabIndex;
	}

	public void setSelectedTabIndex(int selectedTabIndex) {
		this.selectedTabIndex = selectedTabIndex;
		notifyDataSetChanged();
	}

	public DTabAdapter(Context context, List<String> tabList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.tabList = tabList;
		mcontext = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.d_list_item_tab, null);
			holder.tabTitle = (TextView) view.findViewById(R.id.d_tab_title);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.tabTitle.setText(tabList.get(position));
		
		// Both branches set the text colour and the background. A row that was highlighted before
		// therefore loses the highlight when it is bound to a different position.
		if (position == selectedTabIndex) {
			holder.tabTitle.setTextColor(mcontext.getResources().getColor(R.color.white));
			holder.tabTitle.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.d_tab_background));
		}
		else {
			holder.tabTitle.setTextColor(mcontext.getResources().getColor(R.color.d_translucent_black));
			holder.tabTitle.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
		}
		
		return view;
	}

	@Override
	public int getCount() {
		return tabList.size();
	}

	@Override
	public Object getItem(int position) {
		return tabList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
