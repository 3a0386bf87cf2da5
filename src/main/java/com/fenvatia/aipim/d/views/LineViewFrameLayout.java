/*
 * Wraps the inflated image-and-scan-line layout so callers set the image through one method
 * instead of reaching into the binding.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import mellerel.doc.reader.databinding.DLineViewFramelayoutBinding;

/**
 * The image being recognised with the scan line over it (d_line_view_framelayout).
 */
public class LineViewFrameLayout extends FrameLayout {

	private DLineViewFramelayoutBinding binding;

	public LineViewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The two-argument inflate adds the inflated views to this frame as its children.
		binding = DLineViewFramelayoutBinding.inflate(LayoutInflater.from(context), this);
	}

	public void setImageBitmap(Bitmap bitmap) {
		// showImage is the view that sits under the scan line.
		binding.showImage.setImageBitmap(bitmap);
	}

}
