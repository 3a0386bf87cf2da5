/*
 * A view that decodes the d_main_top drawable once in its constructor. On each draw it fills the
 * canvas white, draws a rounded rectangle the size of that bitmap with an anti-aliased, shadowed
 * SRC_IN paint, and then draws the bitmap at the top-left corner.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import mellerel.doc.reader.R;

public class MyImageView extends View{

	Paint paint ;
	Bitmap bmp = null;
	/**
	 * Bitmap size in pixels, cached from the decoded resource; onDraw uses it for the rectangle.
	 */
	int PicWidth, PicHegiht;
	
	public MyImageView(Context context) {
		super(context);		
		
		paint = new Paint(); 
		paint.setAntiAlias(true);
		paint.setShadowLayer(1, 0, 2, Color.GRAY);
		PorterDuffXfermode duffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		paint.setXfermode(duffXfermode);
		
		bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.d_main_top);
		PicWidth = bmp.getWidth();
		PicHegiht = bmp.getHeight();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		canvas.save();
		Rect rect = new Rect(0, 0, PicWidth, PicHegiht);
		canvas.drawRoundRect(new RectF(rect), 1, 1, paint);
		// A null paint draws the bitmap with default settings, so the SRC_IN mode and the shadow
		// apply only to the rectangle.
		canvas.drawBitmap(bmp, 0, 0, null);
		canvas.restore();
	}
	
}
