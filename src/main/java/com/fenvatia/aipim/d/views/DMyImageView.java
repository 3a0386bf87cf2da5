/*
 * Loads a picture from a file, halving its size when it is large and rotating it if asked. It can
 * show a colour-filtered copy or a copy with translucent boxes over OCR character rectangles. When
 * clippingFlag is set, onDraw paints a crop frame with shaded surroundings and eight handles, and
 * onTouchEvent resizes or moves that frame by dragging. scanRect is created lazily by the first
 * clipping draw, and rect_touch_move reads it, so a draw has to happen before drags. Finished
 * drags push copies of the frame onto rects, with index marking the current entry.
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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvatia.aipim.m.other.CharacterInfo;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DMyImageView extends ImageView {

    private Context mContext = null;
    /**
     * When true, onDraw paints the crop frame and onTouchEvent edits it; otherwise touches are
     * consumed and ignored.
     */
    public Boolean clippingFlag = false;  // 切边标记
    public Boolean chromaFlag = false;  // 调色标记
    /**
     * Live crop frame in view pixels. It stays null until the first clipping draw and is cleared
     * by the two-argument load.
     */
    private Rect scanRect; // 扫描框
    private Paint mPaint = null;
    /**
     * Bitmap pixels per view pixel, set once when scanRect is created. For example, a bitmap 2000
     * wide in a view whose right edge is at 1000 gives 2.
     */
    private float mRatioX; // 放大比例
    private float mRatioY; // 缩放比例
    /**
     * Snapshots of scanRect, with index pointing at the current one; entries after index are
     * dropped when a new drag ends.
     */
    private ArrayList<Rect> rects = new ArrayList<Rect>(); //栈结构，保存扫描结果
    private int index = 0;
    /**
     * True while no drag is in progress; DOWN clears it, and UP sets it again and records the
     * frame.
     */
    private boolean mPressed = true;  // 标记鼠标没有拖动
    private float tmp_x = 0, tmp_y = 0;// 保存上一次的触屏点
    /**
     * Edge margin from rect_touch_start, height / 200 + 1; a height of 1600 gives 9.
     */
    private int length = 0;
    private Bitmap bitmap;  // 屏幕中显示的图片
    private Bitmap chromaBitmap; // 保存调色后的图片
    private int mScreenWidth = 0; // 屏幕宽度
    private int mScreenHeight = 0; // 屏幕高度
    private Bitmap circle; // 边角 图片资源

    /**
     * Decoded size over file size, set by the OCR load and used to scale character boxes; both
     * stay 1 until then.
     */
    private float matWidth = 1f, matHeight = 1f;

    public DMyImageView(Context context) {
        super(context);
        this.mContext = context;

        this.circle = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.d_circle)).getBitmap();
        this.mPaint = new Paint();

    }

    public DMyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.circle = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.d_circle)).getBitmap();
        this.mPaint = new Paint();
    }

    /**
     * 重写onDraw方法，实现框内图片和框外图片的明暗区分；
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.clippingFlag) {
            if (this.bitmap == null)
                return;

            // 若扫描框未被赋值，则初始化距离边界各为四分之一宽或高的中心矩形,并将该矩形加入list；
            if (this.scanRect == null) {
                // Frame inset by a quarter on each side; a right edge of 800 and a bottom of 1200
                // give (200, 300, 600, 900). getRight and getBottom serve as the view's extent
                // here and in the touch code.
                this.scanRect = new Rect(this.getRight() / 4,
                        this.getBottom() / 4, (this.getRight() / 4) * 3,
                        (this.getBottom() / 4) * 3);
                // 绘制框内图片和主框外图片明暗区分的效果，首先要获取比例，用该比例乘以原图片的像素以获得框内、框外部分像素点的位置
                this.mRatioX = this.bitmap.getWidth() / (float) this.getRight();
                this.mRatioY = this.bitmap.getHeight() / (float) this.getBottom();

                // A copy is stored because scanRect itself keeps changing during drags.
                Rect scanRect = new Rect(this.scanRect);
                this.rects.add(scanRect);
            }

            this.mPaint.setAntiAlias(true);
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.mPaint.setColor(this.mContext.getResources().getColor(R.color.add_dialog_text_color_blue));
            canvas.drawRect(this.scanRect, this.mPaint);

            mPaint.setColor(getResources().getColor(R.color.shade));
            // The four shade bands do not overlap: top and bottom span the full width, while left
            // and right cover only the frame's height, so each outside pixel is shaded once.
            mPaint.setStyle(Paint.Style.FILL);
            // 绘制阴影矩形，即中心矩形内框保持原来的颜色，外框用阴影色显示，形成一定的明暗区分效果
            // 上
            canvas.drawRect(0.0f, 0.0f, this.getRight(), this.scanRect.top,
                    mPaint);
            // 左
            canvas.drawRect(0.0f, this.scanRect.top, this.scanRect.left,
                    this.scanRect.bottom, mPaint);
            // 右
            canvas.drawRect(this.scanRect.right, this.scanRect.top,
                    this.getRight(), this.scanRect.bottom, mPaint);
            // 下
            canvas.drawRect(0, this.scanRect.bottom, this.getRight(),
                    this.getBottom(), mPaint);

            // 绘制选择大小的顶点圈圈；
            mPaint.setColor(getResources().getColor(R.color.add_dialog_text_color_blue));
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            // Handles of radius 10 sit at the corners and edge midpoints; the midpoints use
            // integer division.
            canvas.drawCircle(this.scanRect.left, this.scanRect.top, 10, mPaint);
            canvas.drawCircle(
                    (this.scanRect.right + this.scanRect.left) / 2,
                    this.scanRect.top, 10, mPaint);
            canvas.drawCircle(this.scanRect.right, this.scanRect.top, 10, mPaint);
            canvas.drawCircle(this.scanRect.left,
                    (this.scanRect.bottom + this.scanRect.top) / 2, 10, mPaint);
            canvas.drawCircle(this.scanRect.right,
                    (this.scanRect.bottom + this.scanRect.top) / 2, 10, mPaint);
            canvas.drawCircle(this.scanRect.left, this.scanRect.bottom, 10,
                    mPaint);
            canvas.drawCircle(
                    (this.scanRect.right + this.scanRect.left) / 2,
                    this.scanRect.bottom, 10, mPaint);
            canvas.drawCircle(this.scanRect.right, this.scanRect.bottom, 10,
                    mPaint);
        }

    }

    /**
     * 重写该方法是通过手指在控件上的滑动来控制后面扫描框的大小；
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The extent is read on every event, so the drag limits follow the current layout.
        if (this.clippingFlag) {
            this.mScreenWidth = this.getRight();
            this.mScreenHeight = this.getBottom();

            float x = event.getX();
            float y = event.getY();
            // The action is not masked, so actions from a second finger match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.mPressed) {
                        this.rect_touch_start(x, y);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.rect_touch_move(x, y);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!this.mPressed) {
                        this.mPressed = true;
                        // 丢弃当前位置之后的所有记录
                        if (this.index < this.rects.size() - 1) {
                            // No increment is needed: each remove shifts the next entry into slot
                            // i, and the loop ends when the list shrinks to index + 1. For
                            // example, five entries with index 1 drop entries 2 to 4, the new
                            // frame lands at 2, and index becomes 2.
                            for (int i = this.index + 1; i < this.rects.size(); ) {
                                this.rects.remove(i);
                            }
                        }
                        Rect rect = new Rect(this.scanRect);
                        this.rects.add(rect);
                        this.index++;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * 手指按下事件处理；
     */
    private void rect_touch_start(float x, float y) {
        this.mPressed = false;
        this.tmp_x = x;
        this.tmp_y = y;
        // Scales the edge margins with the view height using integer division.
        this.length = (this.mScreenHeight / 200) + 1;
    }

    /**
     * 手指移动事件处理；方法中根据手指移动的位置变化，知道边界的位置做相应处理；
     */
    private void rect_touch_move(float x, float y) {
        // Both coordinates must differ from the last point; otherwise nothing moves and the last
        // point is kept.
        if ((x != this.tmp_x && y != this.tmp_y)) {
            // Offsets are cut to whole pixels on each event; the _2 forms are the same amounts
            // negated.
            int offset_x = (int) (x - this.tmp_x);
            int offset_x_2 = (int) (this.tmp_x - x);
            int offset_y = (int) (y - this.tmp_y);
            int offset_y_2 = (int) (this.tmp_y - y);

            // A finger left of the frame drags the left edge. Moving right, the edge must stay 3 ×
            // length short of the right edge; moving left, it must stay above 2 × length.
            if (x < this.scanRect.left) {
                if (x > this.tmp_x) {
                    if (this.scanRect.left + offset_x
                            + (this.length * 3) < this.scanRect.right) {
                        this.scanRect.left += offset_x;
                    }
                } else {
                    if (this.scanRect.left - offset_x_2 - this.length > this.length) {
                        this.scanRect.left -= offset_x_2;
                    }
                }
            }

            // A finger right of the frame drags the right edge, keeping it below width minus
            // length and more than 3 × length past the left edge.
            if (x > this.scanRect.right) {
                if (x > this.tmp_x) {
                    if (this.scanRect.right + offset_x + this.length < this.mScreenWidth) {
                        this.scanRect.right += offset_x;
                    }
                } else {
                    if (this.scanRect.right - offset_x_2 - (this.length * 3) > this.scanRect.left) {
                        this.scanRect.right -= offset_x_2;
                    }
                }
            }

            // Top and bottom edges follow the same rules as left and right, using the height and
            // the vertical offsets.
            if (y < this.scanRect.top) {
                if (y > this.tmp_y) {
                    if (this.scanRect.top + offset_y
                            + (this.length * 3) < this.scanRect.bottom) {
                        this.scanRect.top += offset_y;
                    }
                } else {
                    if (this.scanRect.top - offset_y_2 - this.length > this.length) {
                        this.scanRect.top -= offset_y_2;
                    }
                }
            }

            if (y > this.scanRect.bottom) {
                if (y > this.tmp_y) {
                    if (this.scanRect.bottom + offset_y + this.length < this.mScreenHeight) {
                        this.scanRect.bottom += offset_y;
                    }
                } else {
                    if (this.scanRect.bottom - offset_y_2 - (this.length * 3) > this.scanRect.top) {
                        this.scanRect.bottom -= offset_y_2;
                    }
                }
            }

            // A finger inside the frame moves opposite edges by the same offset. Each edge is
            // checked on its own, so near a limit one edge can stop while the other moves, and the
            // frame changes size.
            if (x > this.scanRect.left && x < this.scanRect.right) {
                if (y > this.scanRect.top && y < this.scanRect.bottom) {
                    if (x > this.tmp_x) {
                        if (this.scanRect.left + offset_x + this.length <
                                this.mScreenWidth - (this.length * 4)) {
                            this.scanRect.left += offset_x;
                        }
                        if (this.scanRect.right + offset_x + this.length <
                                this.mScreenWidth - (this.length)) {
                            this.scanRect.right += offset_x;
                        }
                    } else {
                        if (this.scanRect.left - offset_x_2 - this.length > this.length) {
                            this.scanRect.left -= offset_x_2;
                        }
                        if (this.scanRect.right - offset_x_2 - this.length > (this.length * 4)) {
                            this.scanRect.right -= offset_x_2;
                        }
                    }

                    if (y > this.tmp_y) {
                        if (this.scanRect.top + offset_y + this.length <
                                this.mScreenHeight - (this.length * 4)) {
                            this.scanRect.top += offset_y;
                        }
                        if (this.scanRect.bottom + offset_y + this.length <
                                this.mScreenHeight - (this.length)) {
                            this.scanRect.bottom += offset_y;
                        }
                    } else {
                        if (this.scanRect.top - offset_y_2 - this.length > this.length) {
                            this.scanRect.top -= offset_y_2;
                        }
                        if (this.scanRect.bottom - offset_y_2 - this.length > (this.length * 4)) {
                            this.scanRect.bottom -= offset_y_2;
                        }
                    }
                }
            }
            // Updated only after an accepted move, so the next offset is measured from here.
            this.tmp_x = x;
            this.tmp_y = y;
        }
    }

    /**
     * 载入图片
     *
     * @param srcPath  图片路径
     * @param rotation 顺时针旋转的度数
     */
    public void load(String srcPath, int rotation) {
        // Clearing the frame makes the next clipping draw rebuild it and the ratios for the new
        // image, and add one more entry to rects.
        scanRect = null;
        File file = new File(srcPath);
        if (!file.exists())
            return;
        release();
        // The released bitmap may be the one on screen; a file that fails to decode leaves none.
        setImageBitmap(null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no pixels and fills only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A file over 1000 wide or 2000 tall is decoded at half size on both sides; 1200 × 1800
        // becomes 600 × 900.
        if (options.outWidth > 1000 || options.outHeight > 2000) {
            options.inSampleSize = 2;
        }
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(srcPath, options);
        // If the file cannot be decoded, no bitmap is kept and nothing is shown.
        if (bitmap == null)
            return;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            // Makes a rotated, filtered copy; at 90 or 270 degrees the width and height swap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        setImageBitmap(bitmap);
    }

    /**
     * Draws the loaded bitmap through the filter into a new ARGB_8888 copy and shows that copy.
     * The loaded bitmap is left unchanged, so each call starts from it and matrices do not stack.
     * A bitmap must be loaded first.
     */
    public void setColorMatrix(ColorMatrix cm) {
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        chromaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(chromaBitmap);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        setImageBitmap(chromaBitmap);
    }


    /**
     * 载入图片
     *
     * @param srcPath  图片路径
     * @param rotation 顺时针旋转的度数
     */
    public void load(String srcPath, int rotation, List<CharacterInfo> charinfoList, String txt) {
        // Unlike the two-argument load, this one keeps scanRect.
        File file = new File(srcPath);
        if (!file.exists())
            return;
        release();
        // The released bitmap may be the one on screen; a file that fails to decode leaves none.
        setImageBitmap(null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The original size is saved here because the real decode overwrites outWidth and
        // outHeight with the sampled size.
        int originalWidth =options.outWidth;
        int originaHeight = options.outHeight;

        if (options.outWidth > 1000 || options.outHeight > 2000) {
            options.inSampleSize = 2;
        }
        options.inJustDecodeBounds = false;
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = BitmapFactory.decodeFile(srcPath, options);

        // A file of 2400 × 3000 decoded at 1200 × 1500 gives 0.5 for each; an unsampled file gives
        // 1.
        matWidth = ((float) options.outWidth) / originalWidth;
        matHeight = ((float) options.outHeight) / originaHeight;


        // The boxed copy replaces bitmap, and rotation is applied afterwards, so the boxes turn
        // with the image.
        bitmap = this.drawOcrBitmap(charinfoList, txt);

        if (bitmap == null) {
            return;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        setImageBitmap(bitmap);
    }


    /**
     * Copies bitmap and paints a translucent blue box over each CharacterInfo whose text equals a
     * character of txt, scaling its rect by matWidth and matHeight. A character repeated in txt
     * paints the same boxes again and darkens them; an empty txt returns a plain copy. Returns
     * null when nothing is loaded and leaves the field bitmap as it is.
     */
    public Bitmap drawOcrBitmap(List<CharacterInfo> charinfoList, String txt) {

        if (bitmap == null) {
            return null;
        }

        int picw = bitmap.getWidth();
        int pich = bitmap.getHeight();
        Bitmap bitmapText = null;
        try{
            bitmapText = Bitmap.createBitmap(picw, pich, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {

        }
        Canvas g = new Canvas(bitmapText);
        g.drawBitmap(bitmap, 0, 0, null);

        Paint p = null;
        // With a zero inset, each box matches its scaled rect exactly.
        float rectOffset = 0;
        for (int j = 0; j < txt.length(); j++) {
            for (int i = 0; i < charinfoList.size(); i++) {
                // Compares one character, as a string, with the whole text of the entry, so
                // entries with several characters never match.
                if ((txt.charAt(j) + "").equals(charinfoList.get(i).getText())) {
                    p = new Paint();
                    p.setStyle(Paint.Style.FILL);
                    p.setARGB(100, 0, 0, 255);
                    g.drawRect(charinfoList.get(i).getRect().left * matWidth + rectOffset, charinfoList.get(i).getRect().top * matHeight + rectOffset, charinfoList.get(i).getRect().right * matWidth - (rectOffset), charinfoList.get(i).getRect().bottom * matHeight - (rectOffset), p);
                }
            }

        }
        g.save();
        g.restore();

        return bitmapText;
    }

    /**
     * 释放图片资源
     */
    public void release() {
        // The isRecycled check stops a second call from recycling twice, and nulling the fields
        // makes later code see no bitmap.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        if (this.chromaBitmap != null && !this.chromaBitmap.isRecycled()) {
            this.chromaBitmap.recycle();
            this.chromaBitmap = null;
        }
    }

    /**
     * Runs release when the garbage collector finalizes the view.
     */
    @Override
    public void finalize() {
        this.release();
    }

    public Bitmap getImage() {
        return this.bitmap;
    }

    public float getmRatioX() {
        return mRatioX;
    }

    public void setmRatioX(float mRatioX) {
        this.mRatioX = mRatioX;
    }

    public float getmRatioY() {
        return mRatioY;
    }

    public void setmRatioY(float mRatioY) {
        this.mRatioY = mRatioY;
    }

    /**
     * Returns the live list, so changes made through it alter the history that onTouchEvent
     * extends.
     */
    public ArrayList<Rect> getRects() {
        return rects;
    }

    public void setRects(ArrayList<Rect> rects) {
        this.rects = rects;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index should stay inside rects; the next finished drag drops every entry after it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public Rect getScanRect() {
        return scanRect;
    }

    /**
     * A frame set here is edited in place by drags; passing null makes the next clipping draw
     * build a new one.
     */
    public void setScanRect(Rect scanRect) {
        this.scanRect = scanRect;
    }

    public Bitmap getChromaBitmap() {
        return chromaBitmap;
    }

    public void setChromaBitmap(Bitmap chromaBitmap) {
        this.chromaBitmap = chromaBitmap;
    }
}
