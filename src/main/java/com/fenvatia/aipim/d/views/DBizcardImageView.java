/*
 * A zoomable image view for a card picture. The load and loadImage methods decode a file at
 * reduced sample size and scale the pixels to fit the screen. Some overloads also paint
 * translucent boxes over OCR characters that match a search word. The view then computes minScale
 * for its own size and centres the image. onTouch turns drags, pinches and double taps into
 * changes on the shared matrix; checkView clamps and recentres after every event. release and
 * recycleBitmap free the bitmap fields, and the constructors read the screen size that each loader
 * fits the decoded pixels to.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvatia.aipim.d.sync.ReturnData;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.CharacterInfo;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.MD52;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：看名片大图类
 */
public class DBizcardImageView extends ImageView implements View.OnTouchListener {

	public Boolean chromaFlag = false;

	public Boolean clippingFlag = false;

	/**
	 * Display matrix passed to setImageMatrix; every loader replaces it with a fresh Matrix so old
	 * pan and zoom do not carry over to a new image.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Copy of matrix taken when a drag or pinch starts; moves are applied to this copy, so each
	 * MOVE uses the total offset from the start, not a step from the last event.
	 */
	private Matrix savedMatrix = new Matrix();

	private Bitmap bitmap, chromaBitmap;

	/**
	 * Fit-to-view scale set by minZoom, for example min(1080/1000, 1600/750) = 1.08; double taps
	 * and pinches fall back to it.
	 */
	private float minScale;

	/**
	 * Upper zoom limit: a double tap from minScale jumps by this factor, and checkView undoes a
	 * pinch that goes past it.
	 */
	private float maxScale =4f;

	private float mediumScale = 2f;

	private int viewWidth;

	private int viewHeight;

	private ColorMatrix mColorMatrix;

	private static final int NONE = 0;

	private static final int DRAG = 1;

	private static final int ZOOM = 2;

	private static final int DOUBLE = 3;

	private static final int DOUBLE_CLICK_TIME = 350;

	/**
	 * Gesture state: NONE when idle, DRAG after a one-finger down, ZOOM after a second finger
	 * lands, DOUBLE after a quick second tap.
	 */
	private int mode = NONE;

	/**
	 * Position of the finger at the start of a drag; MOVE offsets are measured from it.
	 */
	private PointF prev = new PointF();

	/**
	 * Midpoint between the two fingers when the pinch began, used as the scale pivot.
	 */
	private PointF mid = new PointF();

	/**
	 * Finger spacing when the pinch began; the pinch scale is the current spacing divided by this.
	 */
	private float dist = 1f;

	//记录点击时间
	private long clickTime = 0;
	private int count = 0;
	
	private long doubleClickTime = 200;
	
	private int doubleClickDistance = 20;
	
	/**
	 * True while the image is zoomed in; only then may a single finger pan it, and the pager gets
	 * the negated value.
	 */
	private boolean isScale = false;
	// 获取屏幕宽度方法
	private int mScreenWidth = 0;

	// 获取屏幕高度方法
	private int mScreenHeight = 0;
	
	/**
	 * Called on each primary or secondary finger down.
	 */
	private OnTouchImageListen onTouchImageListen;
	
	private float matWidth=1f;
	private float matHeight=1f;
	
	private boolean waitDouble = true;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Pager that receives setScanScroll(!isScale) after every touch.
	 */
	private MyViewPaper editViewpager;
	private Display display;

	/**
	 * Reads the full display size once; the loaders use it to shrink decoded bitmaps so they fit
	 * the screen.
	 */
	public DBizcardImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		mScreenHeight = display.getHeight();
		mScreenWidth = display.getWidth();
		
		
	}
	public interface OnTouchImageListen{
		public void downTouch();
	}
	public DBizcardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		mScreenHeight = display.getHeight();
		mScreenWidth = display.getWidth();
	}

	public DBizcardImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		mScreenHeight = display.getHeight();
		mScreenWidth = display.getWidth();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The masked action gives the same cases for the first and for later fingers.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// onTouchImageListen is set only by the loadImage overloads; when set, it is called on
			// every down.
			if (onTouchImageListen != null)
				onTouchImageListen.downTouch();
			// 若为DRAG模式，则点击移动图片
			if (event.getPointerCount() == 1) {
				// clickTime is also set on ACTION_UP, so this measures the time from the last lift
				// to this touch; under 200 ms counts as a double tap.
				if(System.currentTimeMillis()-clickTime<doubleClickTime){
					mode = DOUBLE;
					float[] val = new float[9];
					matrix.getValues(val);
					Log.i("image", String.valueOf(val[Matrix.MSCALE_X]));
					if(val[Matrix.MSCALE_X]==minScale){
						isScale = true;
						// Scaling about the origin and then shifting by -(k-1) times the tap point
						// keeps the tapped pixel still. For a tap at x = 100 with k = 4: 100
						// becomes 400, then 400 - 300 = 100.
						matrix.postScale(maxScale, maxScale);
						matrix.postTranslate(-(maxScale-1)*event.getX(), -(maxScale-1)*event.getY());
					}else if(val[Matrix.MSCALE_X]<=maxScale&&val[Matrix.MSCALE_X]>minScale){
						isScale = false;
						// setScale replaces the whole matrix, clearing any pan; checkView then
						// recentres it.
						matrix.setScale(minScale, minScale);
					}else{
						matrix.setScale(minScale, minScale);
					}
					Log.d("scale","minScale="+minScale+" maxScale="+maxScale+
							" event.getX()="+event.getX()+
							" event.getY()="+event.getY());
				}else{
					// A slow tap starts a drag; MOVE only pans when isScale is already true.
					savedMatrix.set(matrix);
					prev.set(event.getX(), event.getY());
					mode = DRAG;
				}
			}
			clickTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (onTouchImageListen != null)
				onTouchImageListen.downTouch();
			dist = spacing(event);
			// 如果连续两点距离大于10，则判定为多点模式
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Falls through on purpose: lifting the last finger or any extra finger both end the
			// gesture.
			clickTime = System.currentTimeMillis();
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG && isScale) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - prev.x, event.getY()
						- prev.y);

			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// For example, a pinch that grows from 100 to 150 px gives scale 1.5, applied
					// to the saved matrix around mid.
					float scale = newDist / dist;
					matrix.postScale(scale, scale, mid.x, mid.y);
					isScale = true;
				}
			}
			break;
		}
		setImageMatrix(matrix);
		// Runs after every event, so each step is clamped and recentred before the next one.
		checkView();
		if (editViewpager != null)
			editViewpager.setScanScroll(!isScale);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Before layout getWidth() is 0 and the loaders skip fitting; this runs the fit once the
		// first focus arrives with a real size.
		if (hasWindowFocus && (viewWidth == 0 || viewHeight == 0)) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			minZoom();
			center();
			setImageMatrix(matrix);
		}
	}

	/**
	 * Returns null for an empty path, a missing file or a file that fails to decode.
	 */
	public Bitmap load(String path, int rotation) {
		File file = null;
		if (path != null && !"".equals(path))
			file = new File(path);
		if (file != null && file.exists()) {
			recycleBitmap();
			release();
			// The released bitmap may be the one on screen; a file that fails to decode leaves none.
			setImageBitmap(null);
			matrix = new Matrix();
			savedMatrix = new Matrix();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			// Decoding only the bounds fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeFile(path, opt);
			opt.inJustDecodeBounds = false;
			//缩放压缩
			opt.inSampleSize = 1;
			// Above 3,600,000 pixels the image is read at 1/4 per side; above 960*1024 it is read
			// at 1/2. For example, 4000x3000 (12 MP) decodes to 1000x750.
			if (opt.outWidth * opt.outHeight > 3600000) {
				opt.inSampleSize = 4;
			} else if (opt.outWidth * opt.outHeight > 960 * 1024) {
				opt.inSampleSize = 2;
			} 
			bitmap = BitmapFactory.decodeFile(path, opt);
			
			if (bitmap == null)
				return null;
			// 旋转90，180，270度
			Matrix matrix = new Matrix();
			if (rotation != 0) {
				matrix.setRotate(rotation);
			}
			
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
	
			// A quarter turn swaps the axes, so the fit uses the rotated size. For 1000x750
			// rotated 90 degrees on a 1080x1920 screen: w=750, h=1000, min(1.44, 1.92) = 1.44.
			if (rotation % 180 != 0) {
				w = bitmap.getHeight();
				h = bitmap.getWidth();
			}
			float scaleW = (float) mScreenWidth/w;
			float scaleH = (float) mScreenHeight/h;
			float scale = Math.min(scaleW, scaleH);
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			
			// Rotation and fit are baked into the pixels, so the display matrix only handles the
			// view-level fit and user zoom.
			bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			setImageBitmap(bitmap);
			// 获得imageView的宽和高
			if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
				viewWidth = getWidth();
				viewHeight = getHeight();
			}
			if (viewWidth != 0 && viewHeight != 0 ) {
				minZoom();
				center();
				// this.matrix, not the local rotation matrix, is the one shown; the local name
				// shadows the field.
				setImageMatrix(this.matrix);
			}
			return bitmap;
		}
		return null;
	}
	
	
	public Bitmap loadImage(Document doc,int rotation,MyViewPaper editViewpager, OnTouchImageListen onTouchImageListen) {
		this.onTouchImageListen  = onTouchImageListen;
		this.editViewpager = editViewpager;
		matrix = new Matrix();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// Thresholds here differ from load: more than 4,500,000 pixels uses 1/4, and 1,000,000 to
		// 4,500,000 uses 1/2.
		BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		//缩放压缩
		opt.inSampleSize = 1;
		if (opt.outWidth * opt.outHeight > 1500*3000) {
			opt.inSampleSize = 4;
		} else if (opt.outWidth * opt.outHeight >= 1000 * 1000 && opt.outWidth * opt.outHeight <= 1500 * 3000) {
			opt.inSampleSize = 2;
		} 
		opt.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		
		if (bitmap == null)
			return null;
		Matrix matrix = new Matrix();
		matrix.reset();
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// Same screen fit as load but without rotation handling, because the image is not rotated
		// here.
		float scaleW = (float) mScreenWidth/w;
		float scaleH = (float) mScreenHeight/h;
		float scale = Math.min(scaleW, scaleH);
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
		// 获得imageView的宽和高
		if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
		if (viewWidth != 0 && viewHeight != 0 ) {
			minZoom();
			center();
			setImageMatrix(this.matrix);
		}
		return bitmap;
	}
	
	public Bitmap loadImage(Document doc,int rotation, OnTouchImageListen onTouchImageListen) {
		this.onTouchImageListen  = onTouchImageListen;
		matrix = new Matrix();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		//缩放压缩
		opt.inSampleSize = 1;
		if (opt.outWidth * opt.outHeight > 1500*3000) {
			opt.inSampleSize = 4;
		} else if (opt.outWidth * opt.outHeight >= 1000 * 1000 && opt.outWidth * opt.outHeight <= 1500 * 3000) {
			opt.inSampleSize = 2;
		} 
		opt.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		
		if (bitmap == null)
			return null;
		Matrix matrix = new Matrix();
		matrix.reset();
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		float scaleW = (float) mScreenWidth/w;
		float scaleH = (float) mScreenHeight/h;
		float scale = Math.min(scaleW, scaleH);
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
		// 获得imageView的宽和高
		if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
		if (viewWidth != 0 && viewHeight != 0 ) {
			minZoom();
			center();
			setImageMatrix(this.matrix);
		}
		return bitmap;
	}
	
	/**
	 * Unlike release, this leaves chromaBitmap alone.
	 */
	public void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void load(String path, int rotation, List<DCharacterInfo> chars,String word,String frameImg) {
		File file = new File(path);
		if (file.exists()) {
			recycleBitmap();
			release();
			// The released bitmap may be the one on screen; a file that fails to decode leaves none.
			setImageBitmap(null);
			matrix = new Matrix();
			savedMatrix = new Matrix();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opt);
			
			int width = opt.outWidth;
			int height = opt.outHeight;
			// Always reads at half size per side, so character boxes drawn later are halved too.
			opt.inSampleSize = 2;// 设置成了原来的1/4  
			opt.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, opt);
			if(bitmap==null){
				// If the local file cannot be decoded, the frame image is fetched under a name
				// hashed from its file name and decoded from the save folder instead.
				String downName = MD52.getMD5(FileUtil.getFilenameByPath(frameImg).replace(".jpg", "")+".jpg");
				ReturnData.downOcrImage(frameImg, downName);
				bitmap = BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory() + "/mellerel/ocr_save_images/" + downName, opt);
			}
			// Ratio of decoded to original size, e.g. 1000/2000 = 0.5 at sample size 2.
			matWidth = (float)opt.outWidth/width;
			matHeight = (float)opt.outHeight/height;
			// Highlights are drawn before rotation, because the character rectangles are in
			// unrotated image coordinates.
			bitmap = drawOcrBitmap(chars, word, opt.inSampleSize);
			if (bitmap == null)
				return;
			// 旋转90，180，270度
			Matrix matrix = new Matrix();
			if (rotation != 0) {
				matrix.setRotate(rotation);
			}
			
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (rotation % 180 != 0) {
				w = bitmap.getHeight();
				h = bitmap.getWidth();
			}
	
			float scaleW = (float) mScreenWidth/w;
			float scaleH = (float) mScreenHeight/h;
			float scale = Math.min(scaleW, scaleH);
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			setImageBitmap(bitmap);
			// 获得imageView的宽和高
			if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
				viewWidth = getWidth();
				viewHeight = getHeight();
			}
			if (viewWidth != 0 && viewHeight != 0 ) {
				minZoom();
				center();
				setImageMatrix(this.matrix);
			}
		}
	}
	
	public void loadImage(Document doc,int rotation,List<DCharacterInfo> chars,String word,String frameImg,MyViewPaper editViewpager, OnTouchImageListen onTouchImageListen) {
		this.onTouchImageListen = onTouchImageListen;
		this.editViewpager = editViewpager;
		matrix = new Matrix();
		//载入一次图像
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		//缩放压缩
		opt.inSampleSize = 1;
		if (opt.outWidth * opt.outHeight > 1500*3000) {
			opt.inSampleSize = 4;
		} else if (opt.outWidth * opt.outHeight >= 1000 * 1000 && opt.outWidth * opt.outHeight <= 1500 * 3000) {
			opt.inSampleSize = 2;
		} 
		opt.inJustDecodeBounds = false;
		Bitmap bitmapT = BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		if(bitmapT==null){
			return;
		}
		Paint p = new Paint(); 
		// The decoded frame is copied into a new ARGB_8888 bitmap, and the decode is then
		// recycled.
		bitmap = Bitmap.createBitmap(bitmapT.getWidth(),bitmapT.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(bitmap); 
		canvasTemp.drawBitmap(bitmapT, 0 , 0 , p);
		if(bitmapT!=null)
			bitmapT.recycle();
		bitmapT = null;
		// The sample size passed in must be the one used for decoding, or the boxes will not line
		// up with the text.
		bitmap = drawOcrBitmap(chars, word, opt.inSampleSize);
		if (bitmap == null)
			return;
		Matrix matrix = new Matrix();
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		float scaleW = (float) mScreenWidth/w;
		float scaleH = (float) mScreenHeight/h;
		float scale = Math.min(scaleW, scaleH);
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
		// 获得imageView的宽和高
		if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
		if (viewWidth != 0 && viewHeight != 0 ) {
			minZoom();
			center();
			setImageMatrix(this.matrix);
		}
	}
	
	public void loadImage(Document doc,int rotation,List<DCharacterInfo> chars,String word,String frameImg, OnTouchImageListen onTouchImageListen) {
		this.onTouchImageListen = onTouchImageListen;
		matrix = new Matrix();
		//载入一次图像
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		//缩放压缩
		opt.inSampleSize = 1;
		if (opt.outWidth * opt.outHeight > 1500*3000) {
			opt.inSampleSize = 4;
		} else if (opt.outWidth * opt.outHeight >= 1000 * 1000 && opt.outWidth * opt.outHeight <= 1500 * 3000) {
			opt.inSampleSize = 2;
		} 
		opt.inJustDecodeBounds = false;
		Bitmap bitmapT = BitmapFactory.decodeFile(doc.ocrImagePath, opt);
		if(bitmapT==null){
			return;
		}
		Paint p = new Paint(); 
		bitmap = Bitmap.createBitmap(bitmapT.getWidth(),bitmapT.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(bitmap); 
		canvasTemp.drawBitmap(bitmapT, 0 , 0 , p);
		if(bitmapT!=null)
			bitmapT.recycle();
		bitmapT = null;
		bitmap = drawOcrBitmap(chars, word, opt.inSampleSize);
		if (bitmap == null)
			return;
		Matrix matrix = new Matrix();
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		float scaleW = (float) mScreenWidth/w;
		float scaleH = (float) mScreenHeight/h;
		float scale = Math.min(scaleW, scaleH);
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
		// 获得imageView的宽和高
		if (viewWidth < 1 || viewHeight < 1) { // 获取固有值
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
		if (viewWidth != 0 && viewHeight != 0 ) {
			minZoom();
			center();
			setImageMatrix(this.matrix);
		}
	}
	
	
	/**
	 * Returns a new bitmap and leaves the current bitmap untouched; returns null when no bitmap is
	 * loaded.
	 */
	public Bitmap drawOcrBitmap(List<DCharacterInfo> chars,String word,int srcScla){	
		if(bitmap==null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap bmpT = null;
		try{
			bmpT = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		}catch(Exception ex){
		}
		Canvas canvasTemp = new Canvas(bmpT);   
		canvasTemp.drawBitmap(bitmap,0,0,null);
		// 用半透明蓝色标出匹配的文字
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setARGB(100, 0, 0, 255);
		Log.d("searchword", word.toUpperCase());
		// Each entry adds one character (a two-character entry such as "\n\n" adds only its
		// first), so an index in sb is also an index into chars, as long as each text has one or
		// two characters.
		StringBuffer sb = new StringBuffer();
		// quote makes the word match literally, and upper-casing both sides makes the match ignore
		// case.
		Pattern pat = Pattern.compile(Pattern.quote(word.toUpperCase()));
		for(int i=0;i< chars.size();i++){
			if(("\n\n").equals(chars.get(i).getText())||chars.get(i).getText().length()==2)
				sb.append(chars.get(i).getText().charAt(0));
			else
				sb.append(chars.get(i).getText());
		}
	    Matcher mat = pat.matcher(sb.toString().toUpperCase());
	    while(mat.find()){
	    	int s = mat.start();
	    	int e = mat.end();
	    	if(s > chars.size()){
	    		break;
	    	}
	    	// 字符坐标按原图计算，需按采样率缩小
	    	float ratio = 1f / srcScla;
	    	// One box spans from the first matched character's top-left to the last one's
	    	// bottom-right; coordinates are divided by the sample size, so a left of 400 at sample
	    	// 2 is drawn at 200.
	    	canvasTemp.drawRect(chars.get(s).getRect().left*ratio, chars.get(s).getRect().top*ratio, chars.get(e-1).getRect().right*ratio, chars.get(e-1).getRect().bottom*ratio, p);
	    }
		
		canvasTemp.save();
	    canvasTemp.restore();
		return bmpT;
	}
	
	private void setOcrimgBitmap(List<CharacterInfo> chars,String word){	
		Canvas canvas = new Canvas(bitmap);  
		canvas.drawRect(50,50,200, 200, new Paint());
		canvas.save();
	    canvas.restore();
	}

	/**
	 * For a size known before layout; it fits and centres using the current matrix.
	 */
	public void setSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		minZoom();
		center();
		setImageMatrix(matrix);
	}

	private void checkView() {
		float[] m = new float[9];
		matrix.getValues(m);
		float scale = -1;
		// Limits apply only during a pinch: below minScale the matrix snaps back to the fit, and
		// above maxScale it reverts to the pinch-start matrix.
		if (mode == ZOOM) {
			scale = m[Matrix.MSCALE_X];
			if (scale < minScale) {
				matrix.setScale(minScale, minScale);
				isScale = false;
			}
			if (m[Matrix.MSCALE_X] > maxScale){
				matrix.set(savedMatrix);
				isScale = true;
			}
		}
		center();

	}

	/**
	 * If the bitmap is already smaller than the view, minScale exceeds 1 and is recorded but not
	 * applied, so the image shows at native size.
	 */
	private void minZoom() {
		if(bitmap==null)
			return;
		minScale = Math.min((float) viewWidth / (float) bitmap.getWidth(),
				(float) viewHeight / (float) bitmap.getHeight());
		if (minScale < 1.0) {
			matrix.postScale(minScale, minScale);
		}
		
		

	}

	private void center() {
		center(true, true);
	}

	/**
	 * Shifts the mapped image bounds. Along an axis shorter than the view it is centred; otherwise
	 * any gap at the top or left edge is closed first, then any gap at the bottom or right. For
	 * example, view height 800 and image height 600 at top 0 give deltaY = 100.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (bitmap == null) {
			return;
		}

		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;

		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕，上方移动到0，下方移动到屏幕最底端
			int screenHeight = viewHeight;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;

			} else if (rect.top > 0) {
				deltaY = -rect.top;

			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}

		}
		if (horizontal) {
			int screenWidth = viewWidth;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Distance between the first two pointers; it must only be called when at least two are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * The isRecycled checks make repeat calls do nothing, so finalize can call it after an
	 * explicit release.
	 */
	public void release() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (chromaBitmap != null && !chromaBitmap.isRecycled()) {
			chromaBitmap.recycle();
			chromaBitmap = null;
		}
	}

	/**
	 * Filters the unfiltered bitmap field into a new bitmap for display, so each new matrix
	 * replaces the last effect instead of stacking. The matrix is also stored for getChromaBitmap.
	 */
	public void setColorMatrix(ColorMatrix argColorMatrix) {
		Paint p = new Paint();
		mColorMatrix = argColorMatrix;
		p.setColorFilter(new ColorMatrixColorFilter(argColorMatrix));
		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawBitmap(bitmap, 0, 0, p);
		setImageBitmap(bmp);
	}

	public Bitmap getChromaBitmap(String where) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(where, opt);
		// 先进行过适当压缩,太小的就算了
		if (opt.outWidth > 1000 || opt.outHeight > 2000) {
			opt.inSampleSize = 2;
		}
		opt.inJustDecodeBounds = false;
		if (bitmap != null) {
			bitmap.recycle();
		}
		// Replaces the shown source with this file; the filtered copy it returns is held in
		// chromaBitmap and freed by release.
		bitmap = BitmapFactory.decodeFile(where, opt);
		if (bitmap == null)
			return null;
		chromaBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		if (mColorMatrix != null)
			p.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
		Canvas c = new Canvas(chromaBitmap);
		c.drawBitmap(bitmap, 0, 0, p);
		return chromaBitmap;
	}

	public void setChromaBitmap(Bitmap bmp) {
		chromaBitmap = bmp;
	}

	/**
	 * Frees both bitmaps when the view is collected.
	 */
	@Override
	public void finalize() {
		release();
	}
}
