// Stand-in for the Spotlight tour library (com.wooplr.spotlight): only what this app uses.
// Draws a mask with a ring around a target view plus a heading and sub-heading; shows each usage id once.
package com.wooplr.spotlight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wooplr.spotlight.utils.SpotlightListener;

/**
 * Full-screen overlay that highlights one target view for a tour step. Built with {@link Builder},
 * attached to the activity's decor view by {@link Builder#show()}, dismissed by touch or back key.
 */
public class SpotlightView extends FrameLayout {
    private static final String TAG = SpotlightView.class.getSimpleName();
    private static final String PREFS_NAME = "spotlight_stub_usage";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final int[] targetLoc = new int[2];
    private final int[] ownLoc = new int[2];

    private long introAnimationDuration = 400;
    /**
     * Stored but never read, so the overlay only fades in; the Spotlight library instead plays a
     * circular reveal from the target when this is on.
     */
    private boolean revealAnimation;
    private boolean clickTargetOnDismiss;
    private long fadeinTextDuration = 400;
    private int headingColor = Color.WHITE;
    private int headingSizeSp = 24;
    private String headingText;
    private int subHeadingColor = Color.WHITE;
    private int subHeadingSizeSp = 16;
    private String subHeadingText;
    private int maskColor = 0x70000000;
    private View target;
    /**
     * Stored but never read, because this stub draws no connecting line. The Spotlight library
     * animates a line and arc from the target to the heading over this duration.
     */
    private long lineAnimDuration = 300;
    private int lineAndArcColor = Color.WHITE;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;
    private boolean dismissAfterShown;
    private String usageId;

    private SpotlightListener listener;
    private ValueAnimator textAnimator;
    private int textAlpha;
    private boolean dismissed;

    public SpotlightView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(3));
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    /** Sets the callback told when this overlay is dismissed. */
    public void setListener(SpotlightListener listener) {
        this.listener = listener;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static android.content.SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Attaches the overlay over the activity unless its usage id was already shown. */
    private void attach(Activity activity) {
        Log.d(TAG, "attach: " + usageId);
        if (activity.isFinishing()) return;
        if (usageId != null) {
            if (prefs(activity).getBoolean(usageId, false)) return;
            prefs(activity).edit().putBoolean(usageId, true).apply();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        setAlpha(0f);
        animate().alpha(1f).setDuration(introAnimationDuration).start();
        textAnimator = ValueAnimator.ofInt(0, 255);
        textAnimator.setStartDelay(introAnimationDuration);
        textAnimator.setDuration(fadeinTextDuration);
        textAnimator.addUpdateListener(a -> {
            textAlpha = (Integer) a.getAnimatedValue();
            invalidate();
        });
        textAnimator.start();
    }

    /** Removes the overlay, clicks the target if asked and tells the listener. */
    private void dismiss() {
        if (dismissed) return;
        Log.d(TAG, "dismiss: " + usageId);
        dismissed = true;
        if (textAnimator != null) textAnimator.cancel();
        animate().cancel();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (clickTargetOnDismiss && target != null) target.performClick();
        if (listener != null) listener.onUserClicked(usageId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true; // the overlay swallows all touches
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (dismissOnTouch) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (textAnimator != null) textAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f, r = 0f;
        if (target != null && target.getWidth() > 0 && target.isAttachedToWindow()) {
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(ownLoc);
            cx = targetLoc[0] - ownLoc[0] + target.getWidth() / 2f;
            cy = targetLoc[1] - ownLoc[1] + target.getHeight() / 2f;
            r = Math.max(target.getWidth(), target.getHeight()) / 2f + dp(8);
        }
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (r > 0) maskPath.addCircle(cx, cy, r, Path.Direction.CW);
        maskPaint.setColor(maskColor);
        canvas.drawPath(maskPath, maskPaint);
        if (r > 0) {
            ringPaint.setColor(lineAndArcColor);
            // A plain static ring stands in for the library's animated arc and line, so
            // lineAndArcColor colours only this ring.
            canvas.drawCircle(cx, cy, r, ringPaint);
        }
        // Text goes on the side of the ring with more room.
        int margin = (int) dp(16), textWidth = Math.max(1, w - 2 * margin);
        StaticLayout head = layout(headingText, headingColor, headingSizeSp, textWidth);
        StaticLayout sub = layout(subHeadingText, subHeadingColor, subHeadingSizeSp, textWidth);
        int textHeight = head.getHeight() + margin / 2 + sub.getHeight();
        float top = cy > h / 2f ? cy - r - margin - textHeight : cy + r + margin;
        canvas.save();
        canvas.translate(margin, top);
        head.draw(canvas);
        canvas.translate(0, head.getHeight() + margin / 2f);
        sub.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings("deprecation")
    private StaticLayout layout(String text, int color, int sizeSp, int width) {
        TextPaint p = new TextPaint(textPaint);
        p.setColor(color);
        p.setAlpha(Color.alpha(color) * textAlpha / 255);
        p.setTextSize(sp(sizeSp));
        return new StaticLayout(text == null ? "" : text, p, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /**
     * Collects the settings of one tour step; {@link #show()} builds and attaches the overlay.
     */
    public static class Builder {
        private final Activity activity;
        private final SpotlightView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long ms) { view.introAnimationDuration = ms; return this; }
        public Builder enableRevealAnimation(boolean on) { view.revealAnimation = on; return this; }
        public Builder performClick(boolean on) { view.clickTargetOnDismiss = on; return this; }
        public Builder fadeinTextDuration(long ms) { view.fadeinTextDuration = ms; return this; }
        public Builder headingTvColor(int color) { view.headingColor = color; return this; }
        public Builder headingTvSize(int sp) { view.headingSizeSp = sp; return this; }
        public Builder headingTvText(String text) { view.headingText = text; return this; }
        public Builder subHeadingTvColor(int color) { view.subHeadingColor = color; return this; }
        public Builder subHeadingTvSize(int sp) { view.subHeadingSizeSp = sp; return this; }
        public Builder subHeadingTvText(String text) { view.subHeadingText = text; return this; }
        public Builder maskColor(int color) { view.maskColor = color; return this; }
        public Builder target(View target) { view.target = target; return this; }
        public Builder lineAnimDuration(long ms) { view.lineAnimDuration = ms; return this; }
        public Builder lineAndArcColor(int color) { view.lineAndArcColor = color; return this; }
        public Builder dismissOnTouch(boolean on) { view.dismissOnTouch = on; return this; }
        public Builder dismissOnBackPress(boolean on) { view.dismissOnBackPress = on; return this; }
        public Builder enableDismissAfterShown(boolean on) { view.dismissAfterShown = on; return this; }
        public Builder usageId(String id) { view.usageId = id; return this; }

        /** Attaches the overlay (unless its usage id was already shown) and returns it. */
        public SpotlightView show() {
            Log.d(TAG, "show: " + view.usageId);
            view.attach(activity);
            return view;
        }
    }
}
