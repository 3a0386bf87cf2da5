/*
 * An ImageView that also turns an image file into downsampled JPEG bytes. The three getIcon
 * methods share a size cache (pathOrg, widthOrg, heightOrg) and read the source bounds only when
 * the path changes or no size is cached. They then pick a sample size from two
 * ImageUtil.computeSampleSize results, decode, compress at JPEG quality 100 and recycle the
 * decoded bitmap before returning. setImagePath and setImageAngleCrop only store fields.
 * releaseRes recycles the bitmap held by bitmapView and also runs from finalize.
 */
package com.fenvatia.aipim.m.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.other.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 识别用的图片控件
 */
public class RecoImageView extends ImageView {
	/**
	 * Holds the bitmap that getIconByte is compressing; it is set to null once that bitmap is
	 * recycled.
	 */
	private SoftReference<Bitmap> bitmapTemp;
	/**
	 * Recycled and cleared by releaseRes.
	 */
	private SoftReference<Bitmap> bitmapView;

	private String imagePath;
	private int angle;
	/**
	 * Source dimensions are read on the first icon call and reused by later calls for the same
	 * path.
	 */
	private String pathOrg;
	/**
	 * 0 means no size is cached yet; a failed bounds decode stores -1 here instead.
	 */
	private int widthOrg = 0;
	private int heightOrg = 0;
	private int width = 0;
	private int height = 0;
	private Rect corpRect;

	public RecoImageView(Context context) {
		super(context);
	}

	public RecoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void finalize() throws Throwable {
		releaseRes();
		super.finalize();
	}

	public void releaseRes() {
		// Nulling the reference after recycling makes a second call do nothing.
		if (bitmapView != null && !bitmapView.get().isRecycled()) {
			bitmapView.get().recycle();
			bitmapView = null;
		}
	}

	public void setImagePath(String imagePath, int width, int height) {
		// The earlier view bitmap is recycled before the new path and target size are stored.
		releaseRes();
		this.imagePath = imagePath;
		this.width = width;
		this.height = height;
	}

	public void setImageAngleCrop(int angle, Rect rect) {
		Debug.println("setImageAngleCrop()");
		this.angle = angle;
		this.corpRect = rect;
	}

	public byte[] getIconByte(String mImagePath) {
		Debug.println("getIconByte()");
		// TextUtils.equals treats two nulls as equal, so a null path matches a null pathOrg.
		if (widthOrg == 0 || heightOrg == 0 || !TextUtils.equals(mImagePath, pathOrg)) {
			pathOrg = mImagePath;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mImagePath, options); // 此处解出来的bitmap为null,只获得图片的宽高
			widthOrg = options.outWidth; // 获得原始图片的宽高
			heightOrg = options.outHeight;
		}
		// A fresh Options carries the cached size, so the sample size is computed without decoding
		// the file's bounds again.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = widthOrg; // 获得原始图片的宽高
		options.outHeight = heightOrg;
		// The two calls differ only in the second argument (60 vs 80). The larger result wins,
		// which gives a smaller bitmap: with results 2 and 4, inSampleSize is 4, and a 4000x3000
		// source decodes to about 1000x750.
		int computeSampleSize = ImageUtil.computeSampleSize(options, 60, 300 * 16);
		int computeSampleSize_height = ImageUtil.computeSampleSize(options, 80, 300 * 16);
		if (computeSampleSize <= computeSampleSize_height) {
			computeSampleSize = computeSampleSize_height;
		}
		Log.i("bitmap", String.valueOf(computeSampleSize));
		Debug.println("options.inSampleSize = " + computeSampleSize);

		options.inSampleSize = computeSampleSize;
		options.inJustDecodeBounds = false;
		// After this decode, options.outWidth and outHeight hold the scaled size, which the next
		// log line prints.
		Bitmap decoded = BitmapFactory.decodeFile(mImagePath, options);
		bitmapTemp = new SoftReference<Bitmap>(decoded);
		Log.d("option", "options.outWidth=" + options.outWidth + " <--> options.outHeight=" + options.outHeight);
		if (decoded != null) {
			ByteArrayOutputStream bos = null;
			try {

				bos = new ByteArrayOutputStream();
				decoded.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.close();

				// The return value is taken before finally runs, so the bytes are already copied
				// when the bitmap is recycled.
				return bos.toByteArray();
			} catch (IOException e) {
				Debug.e("", e);
			} finally {
				if (decoded != null) {
					decoded.recycle();
					bitmapTemp = null;
				}
			}
		}

		// Reached when decoding yields null or compression throws.
		return null;
	}
	
	/**
	 * Works like getIconByte, but rejects a null or empty path and keeps the decoded bitmap in a
	 * local variable, not in the bitmapTemp field.
	 */
	public byte[] getIconBytes(String mImagePath , ColorMatrix mColorMatrix) {
		Debug.println("getIconByte()");
		
		if(mImagePath == null || "".equals(mImagePath)){
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The same Options object is reused for the real decode below, so the bounds-only flag set
		// here carries over.
		if (widthOrg == 0 || heightOrg == 0 || !TextUtils.equals(mImagePath, pathOrg)) {
			pathOrg = mImagePath;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mImagePath, options); // 此处解出来的bitmap为null,只获得图片的宽高
			widthOrg = options.outWidth; // 获得原始图片的宽高
			heightOrg = options.outHeight;
		}
		options.outWidth = widthOrg; // 获得原始图片的宽高
		options.outHeight = heightOrg;
		int computeSampleSize = ImageUtil.computeSampleSize(options, 60, 300 * 16);
		int computeSampleSize_height = ImageUtil.computeSampleSize(options, 80, 300 * 16);
		if (computeSampleSize <= computeSampleSize_height) {
			computeSampleSize = computeSampleSize_height;
		}
		Log.i("bitmap", String.valueOf(computeSampleSize));
		Debug.println("options.inSampleSize = " + computeSampleSize);

		options.inSampleSize = computeSampleSize;
		// Needed because these Options may have just been used for the bounds-only decode; if the
		// flag were left true, decodeFile would return no bitmap.
		options.inJustDecodeBounds = false;
		Bitmap bitmapTemp = BitmapFactory.decodeFile(mImagePath, options);
		Log.d("option", "options.outWidth=" + options.outWidth + " <--> options.outHeight=" + options.outHeight);
		if (bitmapTemp != null) {
			ByteArrayOutputStream bos = null;
			try {

				bos = new ByteArrayOutputStream();
				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				
				bos.close();

				return bos.toByteArray();
			} catch (IOException e) {
				Debug.e("", e);
			} finally {
				if (bitmapTemp != null) {
					bitmapTemp.recycle();
				}
			}
		}
		
		return null;
	}
	

	/**
	 * Same steps as the two-argument getIconBytes, without a ColorMatrix parameter.
	 */
	public byte[] getIconBytes(String mImagePath) {
		if(mImagePath == null || "".equals(mImagePath)){
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		if (widthOrg == 0 || heightOrg == 0 || !TextUtils.equals(mImagePath, pathOrg)) {
			pathOrg = mImagePath;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mImagePath, options); // 此处解出来的bitmap为null,只获得图片的宽高
			widthOrg = options.outWidth; // 获得原始图片的宽高
			heightOrg = options.outHeight;
		}
		options.outWidth = widthOrg; // 获得原始图片的宽高
		options.outHeight = heightOrg;
		int computeSampleSize = ImageUtil.computeSampleSize(options, 60, 300 * 16);
		int computeSampleSize_height = ImageUtil.computeSampleSize(options, 80, 300 * 16);
		if (computeSampleSize <= computeSampleSize_height) {
			computeSampleSize = computeSampleSize_height;
		}
		Log.i("bitmap", String.valueOf(computeSampleSize));
		Debug.println("options.inSampleSize = " + computeSampleSize);

		options.inSampleSize = computeSampleSize;
		// Clears the flag that the bounds read above may have set.
		options.inJustDecodeBounds = false;
		Bitmap bitmapTemp = BitmapFactory.decodeFile(mImagePath, options);
		Log.d("option", "options.outWidth=" + options.outWidth + " <--> options.outHeight=" + options.outHeight);
		if (bitmapTemp != null) {
			ByteArrayOutputStream bos = null;
			try {

				bos = new ByteArrayOutputStream();
				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				
				bos.close();

				return bos.toByteArray();
			} catch (IOException e) {
				Debug.e("", e);
			} finally {
				if (bitmapTemp != null) {
					bitmapTemp.recycle();
				}
			}
		}
		
		return null;
	}

}
