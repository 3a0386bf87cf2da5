/*
 * Shows part of an image through the view's image matrix. showRectImage moves a crop rectangle to
 * 200 px from the left, centres it vertically, zooms it by how tall the crop is against the view,
 * and stores that matrix. A touch drag moves a copy of the stored matrix, and lifting the finger
 * puts the stored matrix back, so drags never persist. The static MIN_TOP_SIZE is shared by every
 * instance and set again by each constructor from Utils.dip2px(context, 5f).
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvatia.aipim.d.util.Utils;

public class CorrectImageView extends ImageView implements View.OnTouchListener {

	/**
	 * Placement built by showRectImage; it is restored when a drag ends.
	 */
	private Matrix matrix = new Matrix();
	private PointF prev = new PointF();
	private Matrix pressMatrix = new Matrix();
	private boolean isGone = false;

	private static final float LEFT_SPACE_SIZE = 200;

	private static float MIN_TOP_SIZE = 10;

	private static final float FACTOR_SIZE = 0.5f;

	public CorrectImageView(Context context) {
		super(context);

		setScaleType(ImageView.ScaleType.MATRIX);
		this.setOnTouchListener(this);
		MIN_TOP_SIZE = Utils.dip2px(context, 5f);
	}

	public CorrectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setScaleType(ImageView.ScaleType.MATRIX);
		this.setOnTouchListener(this);
		MIN_TOP_SIZE = Utils.dip2px(context, 5f);
	}

	public CorrectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setScaleType(ImageView.ScaleType.MATRIX);
		this.setOnTouchListener(this);
		MIN_TOP_SIZE = Utils.dip2px(context, 5f);
	}

	/**
	 * ration scales cropRect into drawable pixels. The crop's scaled height over rootHeight less
	 * two margins picks the zoom: 1 or more gives 0.8, 0.5 up to 1 keeps 1, 0.3 up to 0.5 gives 2,
	 * above 0.1 up to 0.3 gives 4, and 0.1 or less gives 8. Example: height 100, ration 1,
	 * rootHeight 520 and margin 10 give 100 / 500 = 0.2, so scale 4 and top (520 - 400) / 2 = 60.
	 * A null cropRect resets the stored matrix without applying it.
	 */
	public void showRectImage(Rect cropRect, float ration, float rootHeight) {
		matrix.reset();

		if (cropRect == null)
			return;
		float orginHeight = (cropRect.bottom - cropRect.top) * ration; // 该图片的原始高度；

		// Puts the crop's top-left corner at the origin first, so the zoom is about that corner.
		matrix.postTranslate(-cropRect.left * ration, -cropRect.top * ration);

		float scale = 1;
		if ((orginHeight / (rootHeight - MIN_TOP_SIZE * 2) >= 0.3)
				&& (orginHeight / (rootHeight - MIN_TOP_SIZE * 2) < 0.5)) {
			scale = 2;
			matrix.postScale(scale, scale);
		} else if ((orginHeight / (rootHeight - MIN_TOP_SIZE * 2) < 0.3)
				&& (orginHeight / (rootHeight - MIN_TOP_SIZE * 2) > 0.1)) {
			scale = 4;
			matrix.postScale(scale, scale);
		} else if ((orginHeight / (rootHeight - MIN_TOP_SIZE * 2) <= 0.1)) {
			scale = 8;
			matrix.postScale(scale, scale);
		} else if ((orginHeight / (rootHeight - MIN_TOP_SIZE * 2) >= 1)) {
			scale = 0.8f;
			matrix.postScale(scale, scale);
		}

		// Centres the scaled height; a crop taller than the view gets a negative top.
		float top = (rootHeight - (orginHeight * scale)) / 2;
		matrix.postTranslate(LEFT_SPACE_SIZE, top);

		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking drops the pointer-index bits, so events from a second finger match no case.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each drag starts from the stored placement, not from where the last drag ended.
			pressMatrix.reset();
			pressMatrix.set(matrix);
			prev.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:

			// Adds only the change since the previous event, which is why prev is refreshed after
			// every move.
			pressMatrix.postTranslate(event.getX() - prev.x,
					event.getY() - prev.y);
			prev.set(event.getX(), event.getY());
			setImageMatrix(pressMatrix);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			setImageMatrix(matrix);
			break;
		}

		// Consuming every event keeps MOVE and UP coming to this listener after DOWN.
		return true;
	}

	public boolean isGone() {
		return isGone;
	}

	public void setGone(boolean isGone) {
		this.isGone = isGone;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// isGone is read only here, and setGone does not request a layout, so a change takes
		// effect at the next measure.
		if (isGone) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
