/*
 * Lists camera picture sizes as rows from d_list_item_picture_size. Each row is labelled with a
 * megapixel band plus its dimensions, and the row matching the chosen PictureSize is checked.
 * getView multiplies width by height, picks a label from fixed pixel-count bands, then compares
 * both dimensions with pictureSize. setPictureSize must be called before rows are drawn, because
 * getView reads pictureSize without a null check.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatia.aipim.d.vo.PictureSize;

import mellerel.doc.reader.R;

import java.util.List;

public class DPictureSizeAdapter extends BaseAdapter{

	private List<Camera.Size> pictureSizeList;
	private Context mcontext;
	/**
	 * The chosen size. A row is checked only when both its width and height equal this object's.
	 */
	private PictureSize pictureSize;
	
	public PictureSize getPictureSize() {
		return pictureSize;
	}

	public void setPictureSize(PictureSize pictureSize) {
		this.pictureSize = pictureSize;
	}

	private final class ViewHolder {
		TextView pictureSizeTextView;
		CheckBox checkBox;
	}
	
	private LayoutInflater mLayoutInflater; 
	private ViewHolder holder; 
	
	@SuppressWarnings("deprecation")
	public DPictureSizeAdapter(Context context, List<Camera.Size> pictureSizeList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.pictureSizeList = pictureSizeList;
		mcontext = context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.d_list_item_picture_size, null);
			holder.pictureSizeTextView = (TextView) view.findViewById(R.id.picture_size);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		int width = pictureSizeList.get(position).width;
		int height = pictureSizeList.get(position).height;
		// Pixel count that picks the label band. For 1920x1080, s is 2,073,600, which lands in the
		// first band and gives "2M (1920x1080)". For 3264x2448, s is 7,990,272, which gives "8M
		// (3264x2448)". For 640x480, s is 307,200, which is below every band, so the text is just
		// "640x480".
		int s = width * height;
		
		// Each band spans about one million pixels around a whole megapixel count. A size at or
		// below 1,800,000 or above 8,300,000 matches no band, and is labelled with its size alone.
		if (1800000 < s && s < 2700000) {
			holder.pictureSizeTextView.setText("2M" + " (" + width + "x" + height + ")");
		}else if (2700000 <= s && s < 3700000) {
			holder.pictureSizeTextView.setText("3M" + " (" + width + "x" + height + ")");
		}else if (3700000 <= s && s < 4700000) {
			holder.pictureSizeTextView.setText("4M" + " (" + width + "x" + height + ")");
		}else if (4700000 <= s && s < 5700000) {
			holder.pictureSizeTextView.setText("5M" + " (" + width + "x" + height + ")");
		}else if (5700000 <= s && s < 6700000) {
			holder.pictureSizeTextView.setText("6M" + " (" + width + "x" + height + ")");
		}else if (6700000 <= s && s < 7700000) {
			holder.pictureSizeTextView.setText("7M" + " (" + width + "x" + height + ")");
		}else if (7700000 <= s && s <= 8300000) {
			holder.pictureSizeTextView.setText("8M" + " (" + width + "x" + height + ")");
		}else {
			// Sizes outside every band end up here and show only their dimensions, with no
			// megapixel prefix.
			holder.pictureSizeTextView.setText(width + "x" + height);
		}
		
		
		// Both dimensions must match. A size with the same pixel count but swapped sides, such as
		// 1080x1920 against a chosen 1920x1080, stays unchecked.
		if (pictureSize.getWidth() == pictureSizeList.get(position).width &&
				pictureSize.getHeight() == pictureSizeList.get(position).height) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		return view;
	}
	
	@Override
	public int getCount() {
		return pictureSizeList.size();
	}

	@Override
	public Object getItem(int position) {
		return pictureSizeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
