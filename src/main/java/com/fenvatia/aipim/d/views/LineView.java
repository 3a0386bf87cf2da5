package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scan line that sweeps from top to bottom over the image being recognised, once every two
 * seconds, for as long as it is shown.
 */
public class LineView extends View {

	private static final long SWEEP_MS = 2000;
	private final Paint paint = new Paint();

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() * (SystemClock.uptimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
		canvas.drawLine(0, y, getWidth(), y, paint);
		postInvalidateOnAnimation();
	}

}
