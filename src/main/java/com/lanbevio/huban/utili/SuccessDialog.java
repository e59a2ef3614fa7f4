/*
 * Builds its view in code: a centred vertical column with a large white check mark over the white
 * message, on a rounded translucent black panel, in an untitled dialog.
 */
package com.lanbevio.huban.utili;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tick and a short message ("添加成功", …) on a dark panel; the caller closes it. */
public class SuccessDialog extends Dialog {

    public SuccessDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Density turns dp into pixels: at 3.0 the 24dp padding is 72 px and the 8dp corner radius
        // 24 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        TextView tick = new TextView(context);
        tick.setText("\u2713");
        // A bare number in setTextSize is in sp, so both texts follow the user's font scale.
        tick.setTextSize(36);
        tick.setTextColor(Color.WHITE);
        tick.setGravity(Gravity.CENTER);
        layout.addView(tick);

        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextSize(16);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);

        setContentView(layout);
        // Clears the window's default background so only the rounded panel shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
