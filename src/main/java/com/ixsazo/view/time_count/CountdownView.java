/*
 * updateRemaining turns milliseconds into two-digit hour, minute and second parts, and onMeasure
 * and onDraw lay those parts out as boxes separated by colons. Both use the same width helpers, so
 * the drawing matches the measured size. One paint draws both the colons and the digits, so its
 * colour is set before each.
 */
package com.ixsazo.view.time_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Remaining time as hours, minutes and seconds, each in a dark box: 01:05:09. Seconds are
 * rounded up, so it shows 00:00:00 only when the time is over.
 */
public class CountdownView extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();
	private final float density;
	private String[] parts = {"00", "00", "00"};

	public CountdownView(Context context) {
		this(context, null);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
		boxPaint.setColor(0xFF333333);
	}

	public void showZero() {
		updateRemaining(0);
	}

	public void updateRemaining(long millis) {
		// Negative input shows zero; 1ms shows 00:00:01, and 3909000ms gives 3909s, shown as
		// 01:05:09.
		long seconds = (Math.max(0, millis) + 999) / 1000;
		String[] old = parts;
		// Locale.US keeps the digits ASCII; past 99 hours the hour part gets three digits.
		parts = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60).split(":");
		// Only the hour part can change length, and box widths follow the text, so only then is a
		// new measure needed.
		if (old[0].length() != parts[0].length()) {
			requestLayout();
		}
		invalidate();
	}

	private float boxWidth(String part) {
		return textPaint.measureText(part) + 8 * density;
	}

	private float colonWidth() {
		return textPaint.measureText(":") + 6 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = colonWidth() * (parts.length - 1);
		for (String part : parts) {
			width += boxWidth(part);
		}
		// Text height plus 3dp above and below.
		float height = textPaint.descent() - textPaint.ascent() + 6 * density;
		setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ascent is negative, so this centres the text's height on the view's middle.
		float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		float x = 0;
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				textPaint.setColor(0xFF333333);
				canvas.drawText(":", x + colonWidth() / 2, baseline, textPaint);
				x += colonWidth();
			}
			float w = boxWidth(parts[i]);
			box.set(x, 0, x + w, getHeight());
			canvas.drawRoundRect(box, 3 * density, 3 * density, boxPaint);
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(parts[i], x + w / 2, baseline, textPaint);
			x += w;
		}
	}
}
