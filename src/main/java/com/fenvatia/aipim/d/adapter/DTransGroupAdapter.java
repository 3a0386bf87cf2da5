/*
 * Lists DGroup entries, showing each group's name in a row inflated from d_trans_group_list_item.
 * getItem returns the DGroup itself, and getView uses it to fill the groupname text.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.aipim.d.vo.DGroup;

import mellerel.doc.reader.R;

import java.util.ArrayList;

public class DTransGroupAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater; 
	private ArrayList<DGroup> mTransGroups;
	
	public DTransGroupAdapter(Context context, ArrayList<DGroup> transGroups) {
		mLayoutInflater = LayoutInflater.from(context);
		mTransGroups = transGroups;
	}
	
	@Override
	public int getCount() {
		return mTransGroups.size();
	}

	@Override
	public DGroup getItem(int position) {
		return mTransGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final DGroup group = getItem(position);
		// A new row is inflated on every call, so the view passed in is replaced and nothing
		// carries over between positions.
		view = mLayoutInflater.inflate(R.layout.d_trans_group_list_item, null);

        TextView textView = (TextView)view.findViewById(R.id.groupname);
        textView.setText(group.name);
		
		return view;
	}

}
