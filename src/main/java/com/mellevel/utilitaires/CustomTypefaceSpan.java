package com.mellevel.utilitaires;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (the icon font), whatever the family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, newType);
    }

    private static void apply(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
    }
}
