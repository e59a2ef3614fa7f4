/*
 * Shows a single status line for a pull-to-refresh frame, its text set by each PtrUIHandler
 * callback the frame sends: the pull prompt on reset and on prepare, a refreshing note on begin,
 * and a done note on complete. The vertical padding is 15dp, scaled by the screen density in the
 * constructor.
 */
package com.lanbevio.huban.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/** The pull-to-refresh header: one line telling how the refresh goes. */
public class PtrClassicHeader extends LinearLayout implements PtrUIHandler {

    private TextView tv_status;

    public PtrClassicHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        tv_status = new TextView(context);
        tv_status.setTextColor(Color.parseColor("#999999"));
        tv_status.setTextSize(13);
        tv_status.setText("下拉刷新");
        addView(tv_status);
    }

    /**
     * Reset puts back the constructor's prompt, so the header reads the same before each new pull.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tv_status.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tv_status.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tv_status.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tv_status.setText("刷新完成");
    }
}
