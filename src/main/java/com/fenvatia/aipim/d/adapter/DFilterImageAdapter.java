/*
 * Supplies list rows for a list of FilterImage entries, each inflated from d_filter_image_item and
 * showing the entry's title text. A list widget asks getCount for the row total and calls getView
 * once per position; getItem returns the FilterImage at that position and getItemId returns the
 * position itself.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.aipim.d.vo.FilterImage;

import mellerel.doc.reader.R;

import java.util.List;

public class DFilterImageAdapter extends BaseAdapter {
	
	/**
	 * Kept as passed in. getCount and getView both read it, so each position indexes straight into
	 * this list.
	 */
	private List<FilterImage> filterImageList;
	private Context mcontext;
	
	private final class ViewHolder {
		ImageView filterImage;
		TextView filterImageTitle;
	}
	
	private LayoutInflater mLayoutInflater; 
	/**
	 * Shared across calls. getView overwrites it for each row, so it only reflects the row
	 * currently being bound.
	 */
	private ViewHolder holder; 
	
	@SuppressWarnings("deprecation")
	public DFilterImageAdapter(Context context, List<FilterImage> filterImageList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.filterImageList = filterImageList;
		mcontext = context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A missing view, or one with no tag, gets a freshly inflated row with its children looked
		// up. Otherwise the holder is read back from the view's tag.
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.d_filter_image_item, null);
			holder.filterImage = (ImageView) view.findViewById(R.id.d_itemImage);
			holder.filterImageTitle = (TextView) view.findViewById(R.id.d_itemText);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.filterImageTitle.setText(filterImageList.get(position).getFilterImageTitle());
		
		return view;
	}
	
	@Override
	public int getCount() {
		return filterImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return filterImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
