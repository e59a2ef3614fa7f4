// Stand-in for the popup-menu library's me.kareluo.ui.PopLayout (the popup's rounded frame).
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/**
 * The frame of a PopupMenuView: a white rounded background of radiusSize. The bulge (the
 * pointer towards the anchor), its site mode and offset are not drawn.
 */
public class PopLayout extends FrameLayout {

    private final GradientDrawable mBackground = new GradientDrawable();

    public PopLayout(Context context) {
        super(context);
        mBackground.setColor(Color.WHITE);
        setBackground(mBackground);
    }

    public void setRadiusSize(int radius) {
        mBackground.setCornerRadius(radius);
        invalidate();
    }

    public void setBulgeSize(int size) {
    }

    public void setSiteMode(int mode) {
    }

    public void setOffset(int offset) {
    }
}
