/*
 * Lets the user adjust a four-corner crop area over an image file and returns the chosen corners
 * to the caller. initData reads a path, an 8-int corner array and a rotation angle from the
 * intent, decodes a downsampled bitmap, rotates it, moves the corners into the rotated bitmap and
 * hands both to the CropImageView. On the finish button, getmCropRect reads the corners back from
 * the view, scales them up by SAMPLE_SIZE and sorts them into two top points followed by two
 * bottom points. A toggle switches the view between the editable area and the full image, and
 * isFullImage callbacks keep that toggle's state in step.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.umeng.analytics.MobclickAgent;

import mellerel.doc.reader.R;

public class DEditImageActivity extends Activity implements CropOverlayView.FullImageListen {

	private final String mPageName = "DEditImageActivity";

	private CropImageView editview;

	private String imagePath;

	/**
	 * Corners from the intent as x,y pairs for four points, divided in place by SAMPLE_SIZE in
	 * initData.
	 */
	private int[] rect;

	private LinearLayout backBtn, finishBtn, changeRectImageBtn;

	private ImageView changeRectImage;

	/**
	 * Decode downsampling factor of 1, 2 or 4; initData divides the incoming corners by it and
	 * getmCropRect multiplies the outgoing ones by it, so both depend on the same value.
	 */
	private int SAMPLE_SIZE = 1;

	/**
	 * True while the view shows the full image; the toggle button and isFullImage keep this flag
	 * and the toggle icon matched.
	 */
	private boolean isFullRect = false;

	/**
	 * Downsampled and possibly rotated bitmap shown in the view; the back and finish buttons
	 * recycle it and null the field before finishing.
	 */
	private Bitmap originalBitmap;

	/**
	 * Rotation angle from the intent, later folded into 0, 90, 180 or 270 to choose the corner
	 * mapping.
	 */
	private int imageDegrees;

	private int[] tempRect = new int[8];

	// 图片压缩时最小像素值
	public static final int IMAGE_SIZE_MIN = 2000000;

	// 图片压缩时最大像素值
	public static final int IMAGE_SIZE_MAX = 8000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_edit_image_activity);
		initView();
		initData();
	}

	private void initView() {
		backBtn = (LinearLayout) this.findViewById(R.id.d_edit_image_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Frees the pixel memory at once; nulling the field makes a repeated tap skip the
				// recycle.
				if (originalBitmap != null) {
					originalBitmap.recycle();
					originalBitmap = null;
				}
				finish();
			}
		});

		finishBtn = (LinearLayout) this.findViewById(R.id.d_finish_btn);
		finishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The corners are read from the view and scaled before the bitmap is recycled; the
				// caller receives result code 1 with eight ints under "cropRect".
				intent.putExtra("cropRect", getmCropRect());
				setResult(1, intent);
				if (originalBitmap != null) {
					originalBitmap.recycle();
					originalBitmap = null;
				}
				finish();
			}

		});

		changeRectImageBtn = (LinearLayout) this.findViewById(R.id.d_change_rect_image_btn);
		changeRectImage = (ImageView) this.findViewById(R.id.d_change_rect_image);
		changeRectImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving full-image mode restores the area from getNewImageRect and shows the
				// full-image icon; entering it shows the rect icon and asks the view to cover the
				// whole image.
				if (isFullRect) {
					isFullRect = false;
					changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_full_image));
					editview.changeRectImage(editview.getNewImageRect());
				} else {
					isFullRect = true;
					changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_rect_image));
					editview.changeFullImage();
				}
			}

		});

		editview = (CropImageView) this.findViewById(R.id.d_edit_image);

		// Registers this activity so the overlay can call isFullImage.
		editview.setFullImageListen(DEditImageActivity.this);
	}

	private void initData() {
		if (this.getIntent() != null) {
			imagePath = this.getIntent().getStringExtra("imagePath");
			rect = this.getIntent().getIntArrayExtra("rect");
			imageDegrees = this.getIntent().getIntExtra("imageDegrees", 0);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions, so the sample size is chosen before any
			// pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			SAMPLE_SIZE = 1;
			// Picks the factor from the pixel count: 4000x3000 gives 12,000,000, above
			// IMAGE_SIZE_MAX, so 4 and a 1000x750 bitmap; 2000x1500 gives 3,000,000, so 2;
			// 1600x1200 gives 1,920,000, below IMAGE_SIZE_MIN, so 1.
			if ((options.outWidth * options.outHeight) > IMAGE_SIZE_MAX) { // 图片大于800W像素，压缩4倍
				SAMPLE_SIZE = 4;
			} else if ((options.outWidth * options.outHeight) >= IMAGE_SIZE_MIN && (options.outWidth * options.outHeight) <= IMAGE_SIZE_MAX) { // 图片大于200W像素并且小于800W像素，压缩2倍
				SAMPLE_SIZE = 2;
			}
			options.inSampleSize = SAMPLE_SIZE;
			options.inJustDecodeBounds = false;
			originalBitmap = BitmapFactory.decodeFile(imagePath, options);

			// Integer division drops remainders, so x=1003 with factor 4 becomes 250 here and
			// returns as 1000 in getmCropRect.
			rect[0] = rect[0] / SAMPLE_SIZE;
			rect[1] = rect[1] / SAMPLE_SIZE;
			rect[2] = rect[2] / SAMPLE_SIZE;
			rect[3] = rect[3] / SAMPLE_SIZE;
			rect[4] = rect[4] / SAMPLE_SIZE;
			rect[5] = rect[5] / SAMPLE_SIZE;
			rect[6] = rect[6] / SAMPLE_SIZE;
			rect[7] = rect[7] / SAMPLE_SIZE;

			if (imageDegrees != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(imageDegrees);
				// createBitmap may hand back the same object when nothing changes, so the source
				// is recycled only when a new bitmap was made.
				Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
				if (rotatedBitmap != originalBitmap) {
					originalBitmap.recycle();
				}
				originalBitmap = rotatedBitmap;
			}

			// Folds the angle into the four handled values: -90 gives 270, 450 gives 90, -450
			// gives -90 and then 270, and -360 gives 0.
			imageDegrees = imageDegrees % 360;
			switch (imageDegrees) {
			case -90:
				imageDegrees = 270;
				break;
			case -180:
				imageDegrees = 180;
				break;
			case -270:
				imageDegrees = 90;
				break;

			case 0:
				imageDegrees = 0;
				break;

			}

			// Moves each corner into the rotated bitmap's frame using the rotated width or height;
			// an angle that is not a multiple of 90 matches no case and leaves every value at 0.
			int[] tempRect = new int[8];
			switch (imageDegrees) {
			case 0:
				tempRect[0] = rect[0];
				tempRect[1] = rect[1];
				tempRect[2] = rect[2];
				tempRect[3] = rect[3];
				tempRect[4] = rect[4];
				tempRect[5] = rect[5];
				tempRect[6] = rect[6];
				tempRect[7] = rect[7];
				break;

			// At 90 degrees a point maps to (width - y, x) and the order shifts, new point 0
			// coming from old point 2: with a 600-wide rotated bitmap, old (100, 50) becomes (550,
			// 100).
			case 90:
				tempRect[0] = originalBitmap.getWidth() - rect[5];
				tempRect[1] = rect[4];
				tempRect[2] = originalBitmap.getWidth() - rect[1];
				tempRect[3] = rect[0];
				tempRect[4] = originalBitmap.getWidth() - rect[7];
				tempRect[5] = rect[6];
				tempRect[6] = originalBitmap.getWidth() - rect[3];
				tempRect[7] = rect[2];

				break;

			// At 180 degrees each point becomes (width - x, height - y) and the order reverses,
			// new point 0 coming from old point 3.
			case 180:
				tempRect[0] = originalBitmap.getWidth() - rect[6];
				tempRect[1] = originalBitmap.getHeight() - rect[7];
				tempRect[2] = originalBitmap.getWidth() - rect[4];
				tempRect[3] = originalBitmap.getHeight() - rect[5];
				tempRect[4] = originalBitmap.getWidth() - rect[2];
				tempRect[5] = originalBitmap.getHeight() - rect[3];
				tempRect[6] = originalBitmap.getWidth() - rect[0];
				tempRect[7] = originalBitmap.getHeight() - rect[1];

				break;

			// At 270 degrees a point maps to (y, height - x), new point 0 coming from old point 1.
			case 270:
				tempRect[0] = rect[3];
				tempRect[1] = originalBitmap.getHeight() - rect[2];
				tempRect[2] = rect[7];
				tempRect[3] = originalBitmap.getHeight() - rect[6];
				tempRect[4] = rect[1];
				tempRect[5] = originalBitmap.getHeight() - rect[0];
				tempRect[6] = rect[5];
				tempRect[7] = originalBitmap.getHeight() - rect[4];
				break;
			}

			// The view receives the bitmap and the corners in the same rotated, downsampled frame.
			editview.setImageBitmap(originalBitmap, tempRect);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page and session tracking, closed again by the matching calls in onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Mutable x,y pair that getmCropRect builds from the view's corners and the min/max helpers
	 * compare by y.
	 */
	private class Point {
		int x;
		int y;

		public Point() {

		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

	}

	/**
	 * 从四个点坐标中分别找出xmin, xmax, ymin, ymax
	 * 
	 * @return
	 */
	public int[] getmCropRect() {
		// Orders the corners by y first: the two with the smallest y fill indices 0-3 and the two
		// with the largest y fill 4-7, the lower x of each pair going first.
		int[] tempCropRect = editview.getCropImageRect();
		int[] topRect = new int[8]; // 上下左右四个点坐标的矩形

		// Multiplying by SAMPLE_SIZE puts the corners back at the file's pixel scale, still in the
		// rotated frame; this writes into the array the view returned.
		tempCropRect[0] = tempCropRect[0] * SAMPLE_SIZE;
		tempCropRect[1] = tempCropRect[1] * SAMPLE_SIZE;
		tempCropRect[2] = tempCropRect[2] * SAMPLE_SIZE;
		tempCropRect[3] = tempCropRect[3] * SAMPLE_SIZE;
		tempCropRect[4] = tempCropRect[4] * SAMPLE_SIZE;
		tempCropRect[5] = tempCropRect[5] * SAMPLE_SIZE;
		tempCropRect[6] = tempCropRect[6] * SAMPLE_SIZE;
		tempCropRect[7] = tempCropRect[7] * SAMPLE_SIZE;

		Point aPoint = new Point(tempCropRect[0], tempCropRect[1]);
		Point bPoint = new Point(tempCropRect[2], tempCropRect[3]);
		Point cPoint = new Point(tempCropRect[4], tempCropRect[5]);
		Point dPoint = new Point(tempCropRect[6], tempCropRect[7]);

		// xmin, ymin
		Point minPoint = min(aPoint, bPoint, cPoint, dPoint);
		// Matching minPoint by coordinates tells which three points remain, and the smallest y
		// among those is the second top point; corners (10,20), (300,15), (290,400), (5,410) give
		// minPoint (300,15), newPoint (10,20), so indices 0-3 become 10,20,300,15.
		if (aPoint.x == minPoint.x && aPoint.y == minPoint.y) {
			Point newPoint = min(bPoint, cPoint, dPoint);
			if (minPoint.x >= newPoint.x) {
				topRect[0] = newPoint.x;
				topRect[1] = newPoint.y;
				topRect[2] = minPoint.x;
				topRect[3] = minPoint.y;
			} else {
				topRect[0] = minPoint.x;
				topRect[1] = minPoint.y;
				topRect[2] = newPoint.x;
				topRect[3] = newPoint.y;
			}
		} else if (bPoint.x == minPoint.x && bPoint.y == minPoint.y) {
			Point newPoint = min(aPoint, cPoint, dPoint);
			if (minPoint.x >= newPoint.x) {
				topRect[0] = newPoint.x;
				topRect[1] = newPoint.y;
				topRect[2] = minPoint.x;
				topRect[3] = minPoint.y;
			} else {
				topRect[0] = minPoint.x;
				topRect[1] = minPoint.y;
				topRect[2] = newPoint.x;
				topRect[3] = newPoint.y;
			}
		} else if (cPoint.x == minPoint.x && cPoint.y == minPoint.y) {
			Point newPoint = min(aPoint, bPoint, dPoint);
			if (minPoint.x >= newPoint.x) {
				topRect[0] = newPoint.x;
				topRect[1] = newPoint.y;
				topRect[2] = minPoint.x;
				topRect[3] = minPoint.y;
			} else {
				topRect[0] = minPoint.x;
				topRect[1] = minPoint.y;
				topRect[2] = newPoint.x;
				topRect[3] = newPoint.y;
			}
		} else {
			Point newPoint = min(aPoint, bPoint, cPoint);
			if (minPoint.x >= newPoint.x) {
				topRect[0] = newPoint.x;
				topRect[1] = newPoint.y;
				topRect[2] = minPoint.x;
				topRect[3] = minPoint.y;
			} else {
				topRect[0] = minPoint.x;
				topRect[1] = minPoint.y;
				topRect[2] = newPoint.x;
				topRect[3] = newPoint.y;
			}
		}

		// xmax, ymax
		Point maxPoint = max(aPoint, bPoint, cPoint, dPoint);
		// Same scheme with the largest y; the example above picks (5,410) then (290,400), and
		// since 5 < 290 the full result is 10,20,300,15,5,410,290,400.
		if (aPoint.x == maxPoint.x && aPoint.y == maxPoint.y) {
			Point newPoint = max(bPoint, cPoint, dPoint);
			if (maxPoint.x >= newPoint.x) {
				topRect[6] = maxPoint.x;
				topRect[7] = maxPoint.y;
				topRect[4] = newPoint.x;
				topRect[5] = newPoint.y;
			} else {
				topRect[6] = newPoint.x;
				topRect[7] = newPoint.y;
				topRect[4] = maxPoint.x;
				topRect[5] = maxPoint.y;
			}
		} else if (bPoint.x == maxPoint.x && bPoint.y == maxPoint.y) {
			Point newPoint = max(aPoint, cPoint, dPoint);
			if (maxPoint.x >= newPoint.x) {
				topRect[6] = maxPoint.x;
				topRect[7] = maxPoint.y;
				topRect[4] = newPoint.x;
				topRect[5] = newPoint.y;
			} else {
				topRect[6] = newPoint.x;
				topRect[7] = newPoint.y;
				topRect[4] = maxPoint.x;
				topRect[5] = maxPoint.y;
			}
		} else if (cPoint.x == maxPoint.x && cPoint.y == maxPoint.y) {
			Point newPoint = max(aPoint, bPoint, dPoint);
			if (maxPoint.x >= newPoint.x) {
				topRect[6] = maxPoint.x;
				topRect[7] = maxPoint.y;
				topRect[4] = newPoint.x;
				topRect[5] = newPoint.y;
			} else {
				topRect[6] = newPoint.x;
				topRect[7] = newPoint.y;
				topRect[4] = maxPoint.x;
				topRect[5] = maxPoint.y;
			}
		} else {
			Point newPoint = max(aPoint, bPoint, cPoint);
			if (maxPoint.x >= newPoint.x) {
				topRect[6] = maxPoint.x;
				topRect[7] = maxPoint.y;
				topRect[4] = newPoint.x;
				topRect[5] = newPoint.y;
			} else {
				topRect[6] = newPoint.x;
				topRect[7] = newPoint.y;
				topRect[4] = maxPoint.x;
				topRect[5] = maxPoint.y;
			}
		}

		return topRect;
	}

	/**
	 * 从四个点中找出ymax
	 * 
	 * @param aPoint
	 * @param bPoint
	 * @param cPoint
	 * @param dPoint
	 * @return
	 */
	private Point max(Point aPoint, Point bPoint, Point cPoint, Point dPoint) {
		// Returns the point with the largest y by comparing a with b and c with d, then the two
		// winners; on equal y the a/b side wins, and within a pair the earlier point.
		Point max1Point = aPoint;
		Point max2Point = cPoint;
		if (max1Point.y < bPoint.y) {
			max1Point = bPoint;
		}
		if (max2Point.y < dPoint.y) {
			max2Point = dPoint;
		}
		if (max1Point.y < max2Point.y) {
			return max2Point;
		} else {
			return max1Point;
		}
	}

	/**
	 * 从三个点中找出ymax
	 * 
	 * @param aPoint
	 * @param bPoint
	 * @param cPoint
	 * @return
	 */
	private Point max(Point aPoint, Point bPoint, Point cPoint) {
		// Largest y of three; on a tie with the best of a and b, cPoint is returned.
		Point max1Point = aPoint;
		if (max1Point.y < bPoint.y) {
			max1Point = bPoint;
		}
		if (cPoint.y < max1Point.y) {
			return max1Point;
		} else {
			return cPoint;
		}
	}

	/**
	 * 从四个点中找出ymin
	 * 
	 * @param aPoint
	 * @param bPoint
	 * @param cPoint
	 * @param dPoint
	 * @return
	 */
	private Point min(Point aPoint, Point bPoint, Point cPoint, Point dPoint) {
		// Smallest y of four, paired like the four-point max; ties favour the a/b side and the
		// earlier point within a pair.
		Point min1Point = aPoint;
		Point min2Point = cPoint;
		if (min1Point.y > bPoint.y) {
			min1Point = bPoint;
		}
		if (min2Point.y > dPoint.y) {
			min2Point = dPoint;
		}
		if (min1Point.y > min2Point.y) {
			return min2Point;
		} else {
			return min1Point;
		}
	}

	/**
	 * 从三个点中找出ymin
	 * 
	 * @param aPoint
	 * @param bPoint
	 * @param cPoint
	 * @return
	 */
	private Point min(Point aPoint, Point bPoint, Point cPoint) {
		// Smallest y of three; on a tie with the best of a and b, cPoint is returned.
		Point min1Point = aPoint;
		if (min1Point.y > bPoint.y) {
			min1Point = bPoint;
		}
		if (cPoint.y > min1Point.y) {
			return min1Point;
		} else {
			return cPoint;
		}
	}

	@Override
	public void isFullImage(boolean flag) {
		// Only a false flag is acted on: it clears full-image mode and restores the full-image
		// icon, so the next toggle tap enters full mode again; true changes nothing here.
		if (!flag) {
			isFullRect = false;
			changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_full_image));
		}
	}
}
