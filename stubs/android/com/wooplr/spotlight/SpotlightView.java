// Small stand-in for the Spotlight tutorial-overlay library (com.wooplr.spotlight), which is not
// served by any registry. Only what the app calls is here: a mask laid over the activity's decor
// view with a hole and ring around the target, a line to a heading and sub-heading, dismissed by a
// tap or Back, and shown only once per usageId (remembered in SharedPreferences).
package com.wooplr.spotlight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

    private static final String PREFS = "spotlight_usage";

    private final Activity activity;
    private final LinearLayout texts;
    final TextView heading;
    final TextView subHeading;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF hole = new RectF();
    private View target;
    private long introDuration = 400, fadeDuration = 400, lineDuration = 400;
    private boolean reveal, clickTarget, dismissOnTouch = true, dismissOnBack = true;
    private boolean dismissAfterShown, started, shown;
    private float lineFraction;
    private String usageId;

    private SpotlightView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        setFocusableInTouchMode(true);
        maskPaint.setColor(0xb4000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) dp(24);
        texts.setPadding(pad, 0, pad, 0);
        heading = new TextView(activity);
        subHeading = new TextView(activity);
        heading.setTextColor(Color.WHITE);
        subHeading.setTextColor(Color.WHITE);
        texts.addView(heading);
        texts.addView(subHeading);
        texts.setAlpha(0f);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int[] me = new int[2], it = new int[2];
        getLocationOnScreen(me);
        target.getLocationOnScreen(it);
        float x = it[0] - me[0], y = it[1] - me[1], w = target.getWidth(), h = target.getHeight();
        float cx = x + w / 2, cy = y + h / 2, radius = Math.max(w, h) / 2f + dp(8);
        hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        float gap = dp(64);
        // Text goes below the target when it sits in the upper half, above it otherwise.
        texts.setTranslationY(cy < getHeight() / 2f ? hole.bottom + gap : hole.top - gap - texts.getHeight());
        if (!started) {
            started = true;
            post(new Runnable() {
                @Override
                public void run() {
                    animateIn();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawOval(hole, linePaint);
        boolean below = texts.getTranslationY() > hole.bottom;
        float startY = below ? hole.bottom : hole.top;
        float endY = below ? texts.getTranslationY() : texts.getTranslationY() + texts.getHeight();
        canvas.drawLine(hole.centerX(), startY, hole.centerX(), startY + (endY - startY) * lineFraction, linePaint);
    }

    private void show() {
        setAlpha(0f);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
    }

    /** Runs once after the first layout: mask (reveal or fade), then the line, then the texts. */
    private void animateIn() {
        if (reveal && isAttachedToWindow()) {
            setAlpha(1f);
            ViewAnimationUtils.createCircularReveal(this, (int) hole.centerX(), (int) hole.centerY(), 0,
                    (float) Math.hypot(getWidth(), getHeight())).setDuration(introDuration).start();
        } else {
            animate().alpha(1f).setDuration(introDuration);
        }
        ValueAnimator line = ValueAnimator.ofFloat(0f, 1f).setDuration(lineDuration);
        line.setStartDelay(introDuration);
        line.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                lineFraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        line.start();
        texts.animate().alpha(1f).setStartDelay(introDuration + lineDuration).setDuration(fadeDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        shown = true;
                    }
                });
    }

    /**
     * Removes the overlay at once, with no exit animation, whereas the library animates the
     * spotlight out when it is dismissed.
     */
    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private boolean mayDismiss() {
        return !dismissAfterShown || shown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch && mayDismiss()) {
            dismiss();
            if (clickTarget && hole.contains(event.getX(), event.getY())) {
                target.performClick();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBack) {
            if (event.getAction() == KeyEvent.ACTION_UP && mayDismiss()) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        private final SpotlightView view;

        public Builder(Activity activity) {
            view = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long ms) { view.introDuration = ms; return this; }
        public Builder enableRevalAnimation(boolean on) { view.reveal = on; return this; }
        public Builder performClick(boolean on) { view.clickTarget = on; return this; }
        public Builder fadeinTextDuration(long ms) { view.fadeDuration = ms; return this; }
        public Builder lineAnimDuration(long ms) { view.lineDuration = ms; return this; }
        public Builder headingTvColor(int color) { view.heading.setTextColor(color); return this; }
        public Builder headingTvSize(int sp) { view.heading.setTextSize(sp); return this; }
        public Builder headingTvText(CharSequence text) { view.heading.setText(text); return this; }
        public Builder subHeadingTvColor(int color) { view.subHeading.setTextColor(color); return this; }
        public Builder subHeadingTvSize(int sp) { view.subHeading.setTextSize(sp); return this; }
        public Builder subHeadingTvText(CharSequence text) { view.subHeading.setText(text); return this; }
        public Builder maskColor(int color) { view.maskPaint.setColor(color); return this; }
        public Builder lineAndArcColor(int color) { view.linePaint.setColor(color); return this; }
        public Builder target(View target) { view.target = target; return this; }
        public Builder dismissOnTouch(boolean on) { view.dismissOnTouch = on; return this; }
        public Builder dismissOnBackPress(boolean on) { view.dismissOnBack = on; return this; }
        public Builder enableDismissAfterShown(boolean on) { view.dismissAfterShown = on; return this; }
        public Builder usageId(String id) { view.usageId = id; return this; }

        /**
         * Adds the overlay unless this usageId was already shown (or there is no target), and
         * records the usageId so it is never shown again.
         */
        public SpotlightView show() {
            if (view.target == null) {
                return view;
            }
            SharedPreferences prefs = view.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (view.usageId != null) {
                if (prefs.getBoolean(view.usageId, false)) {
                    return view;
                }
                // The usageId is recorded here, as soon as show() runs, whereas the library marks
                // it displayed only when the spotlight is dismissed. So in this stub, an overlay
                // that never got dismissed still counts as shown.
                prefs.edit().putBoolean(view.usageId, true).apply();
            }
            view.show();
            return view;
        }
    }
}
