/*
 * Wraps one android.hardware.Camera for a take-picture flow: openCamera binds the preview surface,
 * initDisplay starts the preview, and setPreviewSize and the picture-size methods pick sizes by
 * nearest width from a list sorted largest area first. requestFocuse runs autofocus with this
 * object as callback, and onAutoFocus then shoots. requestFocusArea sets isFocusArea instead, so
 * its focus result is used up without a shot. The JPEG callback rotates the image by the stored
 * orientation, saves it under App.getImagesDir() and reports to the handler: what=1 with the file
 * name on success, or an empty what=0 on failure. Several getters dereference mCamera directly, so
 * they need an open camera.
 */
package com.fenvatia.aipim.m.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MCameraManager implements Camera.AutoFocusCallback {

	/**
	 * Target picture width that setPictureSize and getPictureSize search for in the supported
	 * sizes.
	 */
	public static final int mWidth = 1600;
	public static final int mHeight = 1200;

	/**
	 * Null until openCamera and again after closeCamera; the guarded methods do nothing while it
	 * is null.
	 */
	private Camera mCamera;
	private final String TAG = "aipim_camera";

	/**
	 * Set by requestFocusArea so that the next onAutoFocus only clears it; while false,
	 * onAutoFocus takes a picture.
	 */
	private boolean isFocusArea = false;

	/**
	 * Receives outcome messages: what=1 with the saved image name, or empty what=0 when shooting
	 * or saving fails.
	 */
	private Handler mHandler;

	/**
	 * Degrees used only to rotate the saved JPEG in jpegCallback; it does not change the camera
	 * preview, and zero skips rotation.
	 */
	private int orientation = 0;

	public MCameraManager(Context con, Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void openCamera(SurfaceHolder holder) throws RuntimeException, IOException {
		// Opens only once; a second call while open keeps the existing camera and surface.
		if (mCamera == null) {
			mCamera = Camera.open();
			// One device model on one specific build gets its preview turned 180 degrees.
			if (Build.MODEL.equals("GT-I9500") && Build.VERSION.INCREMENTAL.equals("eng.rooter.1379392797")) {
				mCamera.setDisplayOrientation(180);
			}
			// Throws IOException if the surface cannot be attached; the preview itself starts
			// later in initDisplay.
			mCamera.setPreviewDisplay(holder);
		}
	}

	public void initDisplay() {
		if (mCamera != null) {
			mCamera.startPreview();
		}
	}

	public void stopPreview() {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	public void closeCamera() {
		if (mCamera != null) {
			// Preview is stopped before release, and the field is cleared so openCamera can open
			// again.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void requestFocuse() {
		if (mCamera != null) {
			// This model is forced to the "normal" focus mode instead of the autofocus check.
			if ("SH8118U".equals(Build.MODEL)) {
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFocusMode("normal");
				mCamera.setParameters(parameters);

			} else {
				// Despite the variable name these are the supported focus modes; FLASH_MODE_AUTO
				// has the same "auto" value as the focus-mode constant, so this checks for
				// autofocus support.
				List<String> flashModes = mCamera.getParameters().getSupportedFocusModes();
				if(flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)){//如果相机支持自动对焦
			      if(! mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FLASH_MODE_AUTO)){//如果当前相机不是自动对焦模式的话
			    	  Camera.Parameters parameters = mCamera.getParameters();
						parameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
						mCamera.setParameters(parameters);
			      }
			   }
			}

			// Cleared so that onAutoFocus goes on to takePicture once focusing ends, whatever
			// success it reports.
			isFocusArea = false;
			mCamera.autoFocus(this);
		}
	}

	/**
	 * Builds one 200x200 focus area around the tap in view pixels, mapped to the -1000..1000
	 * camera space, weight 1. isFocusArea is set
	 * only after setParameters succeeds, so the focus result is not followed by a shot.
	 */
	public void requestFocusArea(MotionEvent event, SurfaceView surfaceView) {
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());

		int width =  surfaceView.getWidth();
		int height = surfaceView.getHeight();
		List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
		Camera.Area focusArea = new Camera.Area(new Rect(), 1);
		focusAreas.add(focusArea);
		// The box is first built in view pixels and clamped to stay inside the view, then
		// converted in place.
		calculateTapArea(200,200,1.f,x,y,width,height,focusAreas.get(0).rect);
		Rect r = focusAreas.get(0).rect;
		// Example with integer division: a tap at x=540 in a 1080-wide view gives left 440 and
		// right 640, mapped to 440*2000/1080-1000=-186 and 640*2000/1080-1000=185.
		r.set(r.left * 2000 / width - 1000, r.top * 2000 / height - 1000,
				r.right * 2000 / width - 1000, r.bottom * 2000 / height - 1000);
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setFocusAreas(focusAreas);
			mCamera.setParameters(parameters);
			isFocusArea = true;
			mCamera.autoFocus(this);
		} catch (RuntimeException e) {
			// On failure the flag is reset, so a later requestFocuse still leads to a shot.
			isFocusArea = false;
			Debug.i("", "setParameters failed");
		}

	}

	public void setPreviewSize(int width, int height) {
		// Two models skip preview-size changes entirely.
		if (!("ME525+".equals(Build.MODEL) || "GT-I5700".equals(Build.MODEL)) && mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
			// Sorted largest area first, so the loop walks widths downward.
			Collections.sort(sizeList, new SizeComparator());
			if (sizeList != null) {
				int size = sizeList.size();
				int which = 0;
				// Picks an exact width match, or, at the first smaller width, the nearer of it and
				// the previous larger one, ties going to the larger; if no width is at or below
				// the target, index 0 (the largest) stays.
				for (int i = 0; i < size; i++) {
					if (sizeList.get(i).width == width) {
						which = i;
						break;
					} else if (sizeList.get(i).width < width) {
						int last = i - 1;
						if (last < 0)
							last = 0;

						if (sizeList.get(last).width - width > width - sizeList.get(i).width) {
							which = i;
						} else {
							which = last;
						}

						break;
					}
				}

				// MI-ONE devices get fixed preview sizes chosen by build, ignoring the search
				// result.
				if (Build.MODEL.startsWith("MI-ONE")) {
					String version = Build.VERSION.INCREMENTAL;
					if (version.equals("2.10.12")) {
						parameters.setPreviewSize(640, 480);
					} else {
						parameters.setPreviewSize(1280, 720);
					}
				} else {
					parameters.setPreviewSize(sizeList.get(which).width, sizeList.get(which).height);
				}
			}
			mCamera.setParameters(parameters);
		}
	}

	/**
	 * Needs an open camera; each map holds the keys size_width and size_height.
	 */
	public ArrayList<HashMap<String, Object>> getPictureSize(Context con) {
		ArrayList<HashMap<String, Object>> PictrueSizeList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPictureFormat(PixelFormat.JPEG);
		List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
		Collections.sort(sizeList, new SizeComparator());
		if (sizeList != null) {
			int size = sizeList.size();
			int which = 0;
			// Collects every size down to and including the first whose width is at or below 1600.
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("size_width", sizeList.get(i).width);
				map.put("size_height", sizeList.get(i).height);
				list.add(map);

				if (sizeList.get(i).width == mWidth) {
					which = i;
					break;
				} else if (sizeList.get(i).width < mWidth) {
					int last = i - 1;
					if (last < 0)
						last = 0;

					if (sizeList.get(last).width - mWidth > mWidth - sizeList.get(i).width) {
						which = i;
					}

					break;
				}
			}

			// 按面积从小到大返回已遍历过的尺寸
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("size_width", sizeList.get(list.size() - i - 1).width);
				map.put("size_height", sizeList.get(list.size() - i - 1).height);
				PictrueSizeList.add(map);
			}
		}
		return PictrueSizeList;
	}

	/**
	 * Needs an open camera; picks the supported picture size nearest 1600 wide and applies it with
	 * JPEG format.
	 */
	private void setPictureSize() {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPictureFormat(PixelFormat.JPEG);
		List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
		Collections.sort(sizeList, new SizeComparator());
		for (int i = 0; i < sizeList.size(); i++) {
			// 输出所有支持的尺寸
			Log.d("pictureSize", sizeList.get(i).height + "<-----------size------->" + sizeList.get(i).width);
		}
		if (sizeList != null) {
			int size = sizeList.size();
			int which = 0;
			for (int i = 0; i < size; i++) {
				if (sizeList.get(i).width == mWidth) {
					which = i;
					break;
				} else if (sizeList.get(i).width < mWidth) {
					int last = i - 1;
					if (last < 0)
						last = 0;
					// Unlike setPreviewSize, the smaller neighbour wins only if it is strictly
					// closer and wider than 1280. Example: 2048 against 1536 picks 1536 (448 >
					// 64), while 1920 against 1280 keeps 1920.
					if ((sizeList.get(last).width - mWidth) > (mWidth - sizeList.get(i).width) && (sizeList.get(i).width) > 1280) {
						which = i;
					} else {
						which = last;
					}
					break;
				}
			}
			parameters.setPictureSize(sizeList.get(which).width, sizeList.get(which).height);
		}
		mCamera.setParameters(parameters);

	}

	/**
	 * Needs an open camera; setCameraPictureSize does the same behind a null check.
	 */
	public void savePictureSize(Integer width, Integer height) {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPictureSize(width, height);
		mCamera.setParameters(parameters);

	}

	public void setCameraPictureSize(Integer width, Integer height) {
		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPictureSize(width, height);
			mCamera.setParameters(parameters);
		}
	}

	public void setCameraFlashMode(String flashMode) {
		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setFlashMode(flashMode);
			mCamera.setParameters(parameters);
		}

	}

	// 拍照声音开关；部分地区系统强制开启
	public void enableShutterSound(boolean enabled) {
		if (mCamera != null) {
			mCamera.enableShutterSound(enabled);
		}
	}

	/**
	 * True when at least one focus area and the "auto" focus mode are supported; NoSuchMethodError
	 * covers platforms whose Camera.Parameters lacks getMaxNumFocusAreas.
	 */
	public boolean isSupportFocusArea() {
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		boolean retVal = false;
		if (focusModes != null) {
			try {
				int max = parameters.getMaxNumFocusAreas();
				if (max >= 1
						&& focusModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
					retVal = true;
				}
			} catch (NoSuchMethodError e) {
				retVal = false;
			}
		}

		return retVal;
	}

	public boolean isSupportFlash(String sFlashMode) {
		// getParameters runs before the mCamera test, so the camera must already be open.
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		return mCamera != null && flashModes != null
				&& flashModes.contains(sFlashMode);
	}

	/**
	 * Cycles through the supported modes other than red-eye and torch. A current mode not in the
	 * list gives index -1+1=0, the first mode, and the last mode wraps to the first.
	 */
	public String getNextFlashMode(String sCurFlashMode) {
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes == null) {
			return null;
		}

		flashModes.remove(Camera.Parameters.FLASH_MODE_RED_EYE);
		flashModes.remove(Camera.Parameters.FLASH_MODE_TORCH);
		String sNextFlashMode = null;
		int i = flashModes.indexOf(sCurFlashMode);
		i++;
		if (i == flashModes.size()) {
			i = 0;
		}

		sNextFlashMode = flashModes.get(i);

		return sNextFlashMode;
	}

	public String getDefaultFlashMode() {
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes != null) {
			// First supported mode, or "off" when the camera reports no flash modes.
			return flashModes.get(0);
		}

		return Camera.Parameters.FLASH_MODE_OFF;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// A focus started by requestFocusArea only clears the flag; any other focus result
		// triggers a shot whether or not it succeeded.
		if (isFocusArea) {
			isFocusArea = false;
		} else {
			takePicture(success);
		}
	}

	private void takePicture(boolean success) throws RuntimeException {
		if (mCamera != null) {
			try {
				Camera.Parameters parameters = mCamera.getParameters();
				// Capture runs at JPEG quality 100; jpegCallback later recompresses the saved file
				// at 50.
				parameters.setJpegQuality(100);
				mCamera.setParameters(parameters);
				mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
			} catch (RuntimeException e) {
				Debug.e("takePicture()", e);
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
			Debug.i(TAG, "shutterCallback");
		}
	};

	private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Debug.i(TAG, "rawCallback");

		}
	};

	public void calculateTapArea(int focusAreaWidth, int focusAreaHeight, float areaMultiple,
								 int x, int y, int previewWidth, int previewHeight, Rect rectF)
	{
		int areaWidth = (int)(focusAreaWidth * areaMultiple);
		int areaHeight = (int)(focusAreaHeight * areaMultiple);
		int left = clamp(x - areaWidth / 2, 0, previewWidth - areaWidth);
		int top = clamp(y - areaHeight / 2, 0, previewHeight - areaHeight);
		RectF rect = new RectF(left, top, left + areaWidth, top + areaHeight);
		rectFToRect(rect,rectF);
	}


	public static void rectFToRect(RectF rectF, Rect rect) {
		rect.left = Math.round(rectF.left);
		rect.top = Math.round(rectF.top);
		rect.right = Math.round(rectF.right);
		rect.bottom = Math.round(rectF.bottom);
	}

	/**
	 * Max is tested first, so when max is below min the result can be max rather than min.
	 */
	public static int clamp(int x, int min, int max)
	{
		if (x > max)
		{
			return max;
		}
		if (x < min)
		{
			return min;
		}
		return x;
	}

	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {

			try {
				// Creates the images directory if missing; the file is saved there under a fresh
				// name.
				File path = new File(App.getImagesDir());
				if (!path.exists()) {
					path.mkdirs();
				}
				String imageName = FileUtil.newImageName() + ".jpg";
				// decodeByteArray returns null for undecodable data, which then throws
				// NullPointerException and is reported as what=0.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if(orientation != 0) {
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(orientation);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				File file = new File(App.getImagesDir(), imageName);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				bos.flush();
				bos.close();
				bitmap.recycle();
				Message msg = new Message();
				msg.what = 1;
				// The handler gets only the file name, not the full path; the directory is
				// App.getImagesDir().
				msg.obj = imageName;
				mHandler.sendMessage(msg);
			} catch (NullPointerException e) {
				Debug.e("", e);
				mHandler.sendEmptyMessage(0);
			} catch (FileNotFoundException e) {
				Debug.e("", e);
				mHandler.sendEmptyMessage(0);
			} catch (IOException e) {
				Debug.e("", e);
				mHandler.sendEmptyMessage(0);
			} catch (OutOfMemoryError e) {
				Debug.e("", e);
				mHandler.sendEmptyMessage(0);
			} finally {
				// Requests garbage collection after each picture, whether it was saved or not.
				System.gc();
			}
		}
	};

	public int getDisplayOrientation() {
		return orientation;
	}

	/**
	 * Stores degrees for rotating saved pictures only; the camera preview stays unchanged.
	 */
	public void setDisplayOrientation(int result) {
		this.orientation = result;
	}

	/**
	 * 排序方法：按面积由大到小排列
	 */
	public class SizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			// Positive when rhs has the larger area, so sorting puts the largest first: comparing
			// 1600x1200 with 640x480 gives -1612800, placing 1600x1200 first.
			return rhs.width * rhs.height - lhs.width * lhs.height;
		}
	}
}
