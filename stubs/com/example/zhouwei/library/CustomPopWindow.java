// Stand-in for CustomPopwindow's com.example.zhouwei.library.CustomPopWindow (a PopupWindow builder).
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A PopupWindow made by PopupWindowBuilder: its view, size in pixels, focus and outside touch. */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mPopupWindow = new PopupWindow(builder.mContentView, builder.mWidth, builder.mHeight);
        mPopupWindow.setFocusable(builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        // A background lets a touch outside close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Closes the window (spelled so in the library). */
    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private View mContentView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = true;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        /** Width and height in pixels. */
        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
