/*
 * Builds a bottom sheet of tappable choices in code, with no layout file, and reports which choice
 * was tapped. builder() must be called first: setCancelable, setCanceledOnTouchOutside and show
 * all work on the dialog and content column it creates. addSheetItem only queues items; show()
 * turns the queue into rows with thin dividers between neighbours and then shows the dialog. Sizes
 * go through dp(), which scales by the screen density read in the constructor.
 */
package com.lanbevio.huban.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices that rises from the bottom of the screen, with a cancel line under it:
 * new ActionSheetDialog(context).builder().addSheetItem(…)….show(). Tapping a choice closes the
 * sheet and calls its listener with the choice's number, counted from 1.
 */
public class ActionSheetDialog {

    /**
     * Blue is the only colour; show() passes its hex string to Color.parseColor, so any new
     * constant needs a string parseColor accepts.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    private final Context context;
    private final float density;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    /**
     * Items in the order they were added; show() reads the whole list on every call.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8dp around the sheet and between its two cards; at density 2.0 that is 16px.
        int pad = dp(8);
        root.setPadding(pad, pad, pad, pad);

        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        lLayout_content.setBackground(roundWhite());
        root.addView(lLayout_content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel line is its own rounded card below the content column, and its tap only
        // dismisses the sheet, calling no item listener.
        TextView txt_cancel = item("取消", Color.parseColor("#666666"));
        txt_cancel.setBackground(roundWhite());
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(txt_cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background lets the rounded white cards show their corners, and
        // bottom gravity with full width pins the sheet to the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clearing first makes a second show() rebuild the rows rather than add them twice.
        lLayout_content.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // A final copy of i + 1 for the anonymous listener: with three items, taps report 1, 2
            // and 3.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            // A 1px divider goes before every item but the first, so n items get n - 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                lLayout_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = item(sheetItem.name, Color.parseColor(sheetItem.color.getColor()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the sheet is already closing even if
                    // the listener throws.
                    dialog.dismiss();
                    sheetItem.itemClickListener.onClick(index);
                }
            });
            lLayout_content.addView(textView);
        }
        dialog.show();
    }

    private TextView item(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(17);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(14), 0, dp(14));
        return textView;
    }

    private GradientDrawable roundWhite() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    /**
     * Truncates toward zero: dp(14) at density 2.625 is 36.75, returned as 36.
     */
    private int dp(int value) {
        return (int) (value * density);
    }
}
