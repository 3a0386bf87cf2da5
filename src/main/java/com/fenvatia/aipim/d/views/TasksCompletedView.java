/*
 * Draws a ring that is 120dp square unless the parent forces another size, fitted into the smaller
 * side. setProgress and setStartSyncFlag store a value and then call postInvalidate, so they can
 * be called off the UI thread. onDraw reads both fields each time it draws.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sync progress ring: a grey circle, and while a sync runs a blue arc for the progress (0 to 100)
 * with the percentage in the middle.
 */
public class TasksCompletedView extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * Not clamped. The arc sweeps 3.6 degrees per unit.
	 */
	private int progress;
	private boolean startSyncFlag;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(6 * density);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(20 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setStartSyncFlag(boolean startSyncFlag) {
		this.startSyncFlag = startSyncFlag;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (120 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = ringPaint.getStrokeWidth() / 2;
		// The ring is inset by half the stroke so the stroke stays inside the view. Example: 120dp
		// at density 2 gives a width of 240 and a stroke of 12, so half is 6, d is 228, and the
		// oval runs from 6 to 234.
		float d = Math.min(getWidth(), getHeight()) - 2 * half;
		oval.set(half, half, half + d, half + d);
		ringPaint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, ringPaint);
		if (startSyncFlag) {
			ringPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
			// The arc starts at -90 degrees, which is 12 o'clock, and runs clockwise. Dividing by
			// 100f keeps the fraction: progress 33 sweeps 118.8 degrees, and 25 sweeps a quarter
			// ring.
			canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
			// Subtracting half of ascent plus descent puts the text's vertical middle on the
			// centre. Ascent is negative, so this moves the baseline down.
			canvas.drawText(progress + "%", oval.centerX(), oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}

}
