/*
 * A RelativeLayout that measures itself to the largest box with a width-to-height ratio of
 * aspectRatio that fits the size its parent offers, shortening whichever side is too long.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {

	/**
	 * Width over height, just under 4/3.
	 */
	private double aspectRatio = 1.333333333333333;

	public PreviewFrameLayout(Context context) {
		super(context);
	}

	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("PreviewFrameLayout0", "widthMeasureSpec:" + widthMeasureSpec
				+ "<====>" + "heightMeasureSpec:" + heightMeasureSpec);
		int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int previewHeight = MeasureSpec.getSize(heightMeasureSpec);

		Log.d("PreviewFrameLayout1", "widthMeasureSpec:" + previewWidth
				+ "<====>" + "heightMeasureSpec:" + previewHeight);

		// Example: 1080 by 1920 fails the test (1080 < 2560), so the height becomes 810. 1920 by
		// 1080 passes, and the width becomes 1439, because the ratio is slightly below 4/3 and the
		// cast truncates.
		if (previewWidth >= previewHeight * aspectRatio) {
			previewWidth = (int) (previewHeight * aspectRatio);//4:3
		} else {
			previewHeight = (int) (previewWidth / aspectRatio);
		}

		Log.d("PreviewFrameLayout2", "widthMeasureSpec:" + previewWidth
				+ "<====>" + "heightMeasureSpec:" + previewHeight);

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(previewWidth,
				MeasureSpec.EXACTLY);
		// The extra pixel makes the measured height one more than the computed value, for example
		// 811 for 810.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(previewHeight + 1,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
