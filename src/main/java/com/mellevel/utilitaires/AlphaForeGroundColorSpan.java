package com.mellevel.utilitaires;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text colour whose opacity can change, so a title fades in as the page scrolls.
 */
public class AlphaForeGroundColorSpan extends ForegroundColorSpan {

    private float mAlpha;

    public AlphaForeGroundColorSpan(int color) {
        super(color);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = getForegroundColor();
        ds.setColor(Color.argb((int) mAlpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
