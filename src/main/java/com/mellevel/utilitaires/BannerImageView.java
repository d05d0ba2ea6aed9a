package com.mellevel.utilitaires;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ribbon across the top-left corner of a picture, with a short text on it (the sale type of the
 * recommended articles: "A vendre", "A louer"). It lies over the image, so it is transparent
 * elsewhere.
 */
public class BannerImageView extends View {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path ribbon = new Path();

	public BannerImageView(Context context) {
		super(context);
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text.length() == 0)
			return;
		float density = getResources().getDisplayMetrics().density;
		float near = 28 * density, far = 52 * density;
		ribbon.reset();
		ribbon.moveTo(0, near);
		ribbon.lineTo(near, 0);
		ribbon.lineTo(far, 0);
		ribbon.lineTo(0, far);
		ribbon.close();
		paint.setColor(Color.parseColor("#f7941e"));
		canvas.drawPath(ribbon, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(10 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.save();
		canvas.rotate(-45, (near + far) / 4, (near + far) / 4);
		canvas.drawText(text, (near + far) / 4, (near + far) / 4 + 4 * density, paint);
		canvas.restore();
	}
}
