/*
 * Draws an on/off switch as a rounded track with a white knob, and keeps its whole state in one
 * boolean. setOpened redraws at once, so both a tap and a call from code move the knob
 * immediately.
 */
package com.lanbevio.huban.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap toggles it before the click listener runs, so the listener reads the
 * new state with isOpened().
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#00abb5");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30dp; resolveSize lets an exact or smaller size from the parent win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height makes the track ends semicircles; the knob is 8% of the height smaller:
        // at 90px high, radius 45 and knob 37.8.
        float radius = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knob = radius - h * 0.08f;
        // The knob centre sits one radius in from the right edge when on, and from the left edge
        // when off.
        canvas.drawCircle(opened ? w - radius : radius, radius, knob, paint);
    }
}
