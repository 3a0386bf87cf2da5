/*
 * A ListView whose measured height can be capped. Once setMaxHeight stores a non-negative value,
 * onMeasure replaces the parent's height constraint with an AT_MOST limit of that many pixels.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListView extends ListView {

	
	/**
	 * -1 means no cap; any value above -1, including 0, is applied.
	 */
	private int listViewHeight = -1;
	
	public MaxHeightListView(Context context) {
		super(context);		
	}
	
	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public int getListViewHeight() {
		return listViewHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.listViewHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int height = heightMeasureSpec;
		
		if(listViewHeight > -1){
			// AT_MOST lets the list be shorter than the cap. For example, with a cap of 600 and
			// rows totalling 300, the list measures about 300.
			height = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
		}		
		super.onMeasure(widthMeasureSpec, height);		
	}
	
	
	
	
}
