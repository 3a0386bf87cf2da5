// Stand-in for the cropper's crop window (com.edmodo.cropper), written from the app's calls: the
// app used its own copy of the cropper with a four-corner crop, which the served library lacks.
// This view draws the quad over the image and lets the user drag each corner. The corners are kept
// in bitmap pixels, eight values in the order TL, TR, BL, BR (x then y each).
package com.edmodo.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {

	/**
	 * Told with false when the user drags a corner away from the full image.
	 */
	public interface FullImageListen {
		void isFullImage(boolean isFullImage);
	}

	private final float[] mCorners = new float[8];

	// The last quad that was not the full image, for getNewQuad.
	private final int[] mNewRect = new int[8];

	private int mBitmapWidth, mBitmapHeight;

	private boolean mFull;

	// Index of the dragged corner's x in mCorners, or -1.
	private int mDragged = -1;

	// Bitmap pixels to this view's coordinates, and back.
	private final Matrix mMatrix = new Matrix();
	private final Matrix mInverse = new Matrix();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final float mHandleRadius, mTouchRadius;

	private FullImageListen mListen;

	public CropOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
		mPaint.setStrokeWidth(2 * density);
		mHandleRadius = 8 * density;
		mTouchRadius = 32 * density;
	}

	public void setFullImageListen(FullImageListen listen) {
		mListen = listen;
	}

	public void setBitmapSize(int width, int height) {
		mBitmapWidth = width;
		mBitmapHeight = height;
	}

	public void setBitmapMatrix(Matrix matrix) {
		mMatrix.set(matrix);
		mMatrix.invert(mInverse);
		invalidate();
	}

	/**
	 * Sets the four corners, each kept inside the bitmap. A null quad is the whole bitmap.
	 */
	public void setQuad(int[] quad) {
		mFull = quad == null;
		if (mFull) {
			quad = new int[] { 0, 0, mBitmapWidth, 0, 0, mBitmapHeight, mBitmapWidth, mBitmapHeight };
		}
		for (int i = 0; i < 8; i += 2) {
			moveCorner(i, quad[i], quad[i + 1]);
		}
		if (!mFull) {
			System.arraycopy(getQuad(), 0, mNewRect, 0, 8);
		}
		invalidate();
	}

	/**
	 * The current corners in bitmap pixels, in a new array the caller may change.
	 */
	public int[] getQuad() {
		int[] quad = new int[8];
		for (int i = 0; i < 8; i++) {
			quad[i] = Math.round(mCorners[i]);
		}
		return quad;
	}

	public int[] getNewQuad() {
		return mNewRect.clone();
	}

	private void moveCorner(int i, float x, float y) {
		mCorners[i] = Math.max(0, Math.min(x, mBitmapWidth));
		mCorners[i + 1] = Math.max(0, Math.min(y, mBitmapHeight));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmapWidth == 0 || mBitmapHeight == 0) {
			return;
		}
		float[] p = mCorners.clone();
		mMatrix.mapPoints(p);
		// TL-TR, TR-BR, BR-BL, BL-TL
		canvas.drawLines(new float[] { p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7], p[6], p[7], p[4], p[5],
				p[4], p[5], p[0], p[1] }, mPaint);
		for (int i = 0; i < 8; i += 2) {
			canvas.drawCircle(p[i], p[i + 1], mHandleRadius, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDragged = nearestCorner(event.getX(), event.getY());
			return mDragged >= 0;
		case MotionEvent.ACTION_MOVE:
			if (mDragged < 0) {
				return false;
			}
			float[] p = { event.getX(), event.getY() };
			mInverse.mapPoints(p);
			moveCorner(mDragged, p[0], p[1]);
			if (mFull) {
				mFull = false;
				if (mListen != null) {
					mListen.isFullImage(false);
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragged < 0) {
				return false;
			}
			mDragged = -1;
			if (!mFull) {
				System.arraycopy(getQuad(), 0, mNewRect, 0, 8);
			}
			return true;
		}
		return false;
	}

	// The corner nearest to the touch, if it is within reach of a finger; else -1.
	private int nearestCorner(float x, float y) {
		if (mBitmapWidth == 0 || mBitmapHeight == 0) {
			return -1;
		}
		float[] p = mCorners.clone();
		mMatrix.mapPoints(p);
		int nearest = -1;
		float best = mTouchRadius;
		for (int i = 0; i < 8; i += 2) {
			float d = (float) Math.hypot(p[i] - x, p[i + 1] - y);
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		return nearest;
	}
}
