/*
 * Builds a rounded prompt dialog entirely in code. The Builder's setters store texts and listeners
 * and return the builder for chaining. create() then lays out an optional title, an optional
 * message, a divider and a row holding the negative and then the positive button, and sizes the
 * window to 80% of the screen width. create() does not show the dialog; the caller does.
 */
package com.lanbevio.huban.utili;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt with a title, a message and up to two buttons, made through its Builder. Each button
 * hands the dialog to its listener, which closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Used both to build every view and to read screen metrics, so an application context also
         * works (see the window type below).
         */
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /** A new dialog from what was set so far. */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Has to happen before setContentView, since window features cannot be requested once
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Sizes below are in dp and multiplied by density, e.g. density 2 makes the 8 dp
            // corner radius 16 px.
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            layout.setBackground(bg);

            // A null title or message leaves that view out; an empty string still adds it.
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(18);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(0, (int) (16 * density), 0, 0);
                layout.addView(tvTitle);
            }
            if (message != null) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextSize(15);
                tvMessage.setTextColor(Color.parseColor("#666666"));
                tvMessage.setGravity(Gravity.CENTER);
                int pad = (int) (20 * density);
                tvMessage.setPadding(pad, pad, pad, pad);
                layout.addView(tvMessage);
            }

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DDDDDD"));
            // The divider is 1 raw pixel tall, not scaled by density.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added first, so it sits on the left; with both absent the row
            // is empty.
            if (negativeButtonText != null) {
                buttons.addView(button(dialog, negativeButtonText, Color.parseColor("#666666"),
                        negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE, density));
            }
            if (positiveButtonText != null) {
                buttons.addView(button(dialog, positiveButtonText, Color.parseColor("#00abb5"),
                        positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE, density));
            }
            layout.addView(buttons);

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // A transparent window background lets the rounded white panel show its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // E.g. a 1080 px wide screen gives an 864 px wide dialog.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Shown from the application (a forced sign-out) there is no activity window to sit on.
            if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            return dialog;
        }

        private TextView button(final CustomDialog dialog, String text, int color,
                                final DialogInterface.OnClickListener listener, final int which, float density) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            // Zero width with weight 1 makes the buttons share the row equally, and a lone button
            // fills it.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener for a button that is shown must not be null; the dialog stays
                    // open unless the listener closes it.
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }
    }
}
