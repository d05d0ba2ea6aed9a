package com.mellevel.utilitaires;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn on a filled circle with a ring around it (the icons of the travel and transfer
 * screens). Colours are given as "#RRGGBB" strings, the stroke width in dp.
 */
public class CircularTextView extends TextView {

	private float strokeWidth;
	private int strokeColor = Color.TRANSPARENT, solidColor = Color.TRANSPARENT;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularTextView(Context context) {
		super(context);
	}

	public CircularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		paint.setColor(strokeColor);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		paint.setColor(solidColor);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
		super.draw(canvas);
	}

	public void setStrokeWidth(int dp) {
		strokeWidth = dp * getResources().getDisplayMetrics().density;
		invalidate();
	}

	public void setStrokeColor(String color) {
		strokeColor = Color.parseColor(color);
		invalidate();
	}

	public void setSolidColor(String color) {
		solidColor = Color.parseColor(color);
		invalidate();
	}
}
