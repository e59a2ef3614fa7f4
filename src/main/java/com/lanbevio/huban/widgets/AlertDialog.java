/*
 * Builds a centred confirm box in code: a message, a divider, and a row of up to two equal-width
 * buttons. builder() must come first, since setMsg, setCancelable, the button setters and show all
 * work on the views and dialog it creates. Both buttons start hidden and setButton reveals one
 * when given text and a listener; show() then decides whether the divider between them appears.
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

/**
 * A confirm box: new AlertDialog(context).builder().setMsg(…).setNegativeButton(…)
 * .setPositiveButton(…).show(). Only the buttons that were set are shown; a tap closes the box,
 * then runs the button's listener.
 */
public class AlertDialog {

    private final Context context;
    private final float density;
    private Dialog dialog;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    /**
     * Vertical divider between the two buttons, shown or hidden in show() according to which
     * buttons are visible.
     */
    private View img_line;

    public AlertDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        txt_msg = new TextView(context);
        txt_msg.setTextSize(16);
        txt_msg.setTextColor(Color.parseColor("#333333"));
        txt_msg.setGravity(Gravity.CENTER);
        txt_msg.setPadding(dp(20), dp(24), dp(20), dp(24));
        root.addView(txt_msg);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative is added before positive, so it sits on the left; the addView order fixes their
        // places.
        btn_neg = button(Color.parseColor("#666666"));
        img_line = new View(context);
        img_line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        btn_pos = button(Color.parseColor("#00abb5"));
        buttons.addView(btn_neg);
        // A 1px-wide line, while each button takes an equal share of the rest through the weight
        // set in button().
        buttons.addView(img_line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btn_pos);
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The box is 80% of the screen width: on a 1080px-wide screen, 864px.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    public void show() {
        // With only a positive button the line is hidden and that button fills the row by its
        // weight; with both, they split the row around the line.
        img_line.setVisibility(btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box closes first; the listener then receives the tapped button view itself.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    private TextView button(int color) {
        TextView button = new TextView(context);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // Hidden until a setter reveals it, so an unset button takes no room in the row.
        button.setVisibility(View.GONE);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Truncates toward zero: dp(12) at density 1.5 is exactly 18, but dp(12) at 2.625 is 31.5,
     * returned as 31.
     */
    private int dp(int value) {
        return (int) (value * density);
    }
}
