// Stand-in for the cropper's image view (com.edmodo.cropper), written from the app's calls: the app
// used its own copy of the cropper with a four-corner crop, which the served library lacks. It
// shows a bitmap under a CropOverlayView (layout d_crop_image_view). Quads are eight values in
// bitmap pixels, corners in the order TL, TR, BL, BR (x then y each).
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.CropOverlayView;

import mellerel.doc.reader.databinding.DCropImageViewBinding;

public class CropImageView extends FrameLayout {

	private final ImageView mImageView;

	private final CropOverlayView mCropOverlayView;

	private Bitmap mBitmap;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DCropImageViewBinding binding = DCropImageViewBinding.inflate(LayoutInflater.from(context), this);
		mImageView = binding.ImageViewImage;
		mCropOverlayView = binding.CropOverlayView;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Maps bitmap pixels to the overlay: the image's own scaling, then where the image sits.
		Matrix matrix = new Matrix(mImageView.getImageMatrix());
		Drawable drawable = mImageView.getDrawable();
		if (drawable != null && mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
			matrix.preScale(drawable.getIntrinsicWidth() / (float) mBitmap.getWidth(),
					drawable.getIntrinsicHeight() / (float) mBitmap.getHeight());
		}
		matrix.postTranslate(mImageView.getLeft() + mImageView.getPaddingLeft() - mCropOverlayView.getLeft(),
				mImageView.getTop() + mImageView.getPaddingTop() - mCropOverlayView.getTop());
		mCropOverlayView.setBitmapMatrix(matrix);
	}

	/**
	 * Shows the bitmap with the given quad as the crop.
	 */
	public void setImageBitmap(Bitmap bitmap, int[] rect) {
		mBitmap = bitmap;
		mImageView.setImageBitmap(bitmap);
		mCropOverlayView.setBitmapSize(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
		mCropOverlayView.setQuad(rect);
		requestLayout();
	}

	/**
	 * The current quad, in a new array the caller may change.
	 */
	public int[] getCropImageRect() {
		return mCropOverlayView.getQuad();
	}

	/**
	 * Moves the corners to the bitmap's corners.
	 */
	public void changeFullImage() {
		mCropOverlayView.setQuad(null);
	}

	/**
	 * The last quad that was not the full image: the one set, or the one the user dragged.
	 */
	public int[] getNewImageRect() {
		return mCropOverlayView.getNewQuad();
	}

	public void changeRectImage(int[] rect) {
		mCropOverlayView.setQuad(rect);
	}

	public void setFullImageListen(CropOverlayView.FullImageListen listen) {
		mCropOverlayView.setFullImageListen(listen);
	}
}
