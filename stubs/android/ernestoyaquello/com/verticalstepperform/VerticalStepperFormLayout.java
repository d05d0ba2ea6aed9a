// Small stand-in for the vertical stepper form library (ernestoyaquello.com.verticalstepperform),
// which is not served by any registry. Only what the app calls is here: a scrolling column with,
// per title, a numbered header and the content view the form creates. One step is open at a time;
// its button ("Continuer", or "Confirmer" on the last step, which calls sendData()) is enabled
// once the step is marked completed. An optional bottom bar moves between steps.
package ernestoyaquello.com.verticalstepperform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

public class VerticalStepperFormLayout extends LinearLayout {

    private VerticalStepperForm form;
    private int primaryColor = Color.parseColor("#3F51B5"), primaryDarkColor = Color.parseColor("#303F9F");
    private boolean bottomNavigation = true;
    private TextView[] numbers;
    private LinearLayout[] bodies;
    private Button[] buttons;
    private boolean[] completed;
    private int active = -1;

    public VerticalStepperFormLayout(Context context) {
        this(context, null);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Marks the step done and enables its button; the open step's title circle turns dark. */
    public void setStepAsCompleted(int step) {
        mark(step, true);
    }

    /** Marks the step not done again and disables its button; the message is not shown here. */
    public void setStepAsUncompleted(int step, String errorMessage) {
        mark(step, false);
    }

    private void mark(int step, boolean done) {
        if (completed == null || step < 0 || step >= completed.length) {
            return;
        }
        completed[step] = done;
        refresh();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void build(String[] titles, final Activity activity) {
        removeAllViews();
        int n = titles.length;
        numbers = new TextView[n];
        bodies = new LinearLayout[n];
        buttons = new Button[n];
        completed = new boolean[n];
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.setPadding(dp(16), dp(8), dp(16), dp(8));
        for (int i = 0; i < n; i++) {
            final int step = i;
            LinearLayout header = new LinearLayout(activity);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(0, dp(12), 0, dp(12));
            numbers[i] = new TextView(activity);
            numbers[i].setText(String.valueOf(i + 1));
            numbers[i].setTextColor(Color.WHITE);
            numbers[i].setGravity(Gravity.CENTER);
            header.addView(numbers[i], new LayoutParams(dp(28), dp(28)));
            TextView title = new TextView(activity);
            title.setText(titles[i]);
            title.setTextSize(16);
            title.setPadding(dp(12), 0, 0, 0);
            header.addView(title);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reachable(step)) {
                        open(step);
                    }
                }
            });
            column.addView(header);

            bodies[i] = new LinearLayout(activity);
            bodies[i].setOrientation(VERTICAL);
            bodies[i].setPadding(dp(40), 0, 0, dp(8));
            View content = form.createStepContentView(i);
            if (content != null) {
                if (content.getParent() != null) {
                    ((android.view.ViewGroup) content.getParent()).removeView(content);
                }
                bodies[i].addView(content);
            }
            buttons[i] = new Button(activity);
            // The last given title gets the confirming button that calls sendData(). The library
            // itself appends its own confirmation step after the given steps, and this stub adds
            // no such step.
            buttons[i].setText(i == n - 1 ? "Confirmer" : "Continuer");
            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (step == numbers.length - 1) {
                        form.sendData();
                    } else {
                        open(step + 1);
                    }
                }
            });
            bodies[i].addView(buttons[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            column.addView(bodies[i]);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (bottomNavigation) {
            LinearLayout bar = new LinearLayout(activity);
            Button previous = new Button(activity);
            previous.setText("Précédent");
            previous.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (active > 0) open(active - 1);
                }
            });
            Button next = new Button(activity);
            next.setText("Suivant");
            next.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (active + 1 < numbers.length && reachable(active + 1)) open(active + 1);
                }
            });
            bar.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        open(0);
    }

    /** A step can be opened once every step before it is completed. */
    private boolean reachable(int step) {
        for (int i = 0; i < step; i++) {
            if (!completed[i]) return false;
        }
        return true;
    }

    private void open(int step) {
        active = step;
        refresh();
        form.onStepOpening(step);
    }

    private void refresh() {
        for (int i = 0; i < numbers.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(completed[i] ? primaryDarkColor : i == active ? primaryColor : Color.GRAY);
            numbers[i].setBackground(circle);
            bodies[i].setVisibility(i == active ? VISIBLE : GONE);
            buttons[i].setEnabled(completed[i]);
        }
    }

    public static class Builder {
        private final VerticalStepperFormLayout layout;
        private final String[] titles;
        private final VerticalStepperForm form;
        private final Activity activity;

        private Builder(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form, Activity activity) {
            this.layout = layout;
            this.titles = titles;
            this.form = form;
            this.activity = activity;
        }

        public static Builder newInstance(VerticalStepperFormLayout layout, String[] titles,
                                          VerticalStepperForm form, Activity activity) {
            return new Builder(layout, titles, form, activity);
        }

        public Builder primaryColor(int color) { layout.primaryColor = color; return this; }
        public Builder primaryDarkColor(int color) { layout.primaryDarkColor = color; return this; }
        public Builder displayBottomNavigation(boolean show) { layout.bottomNavigation = show; return this; }

        /** Builds the steps and opens the first one. */
        public void init() {
            layout.form = form;
            layout.build(titles, activity);
        }
    }
}
