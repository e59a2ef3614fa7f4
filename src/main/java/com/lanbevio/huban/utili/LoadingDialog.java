/*
 * An untitled dialog on a transparent window whose only content is one image, with the image's
 * frame animation started on show and stopped on dismiss.
 */
package com.lanbevio.huban.utili;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

/** Plays a frame animation (the app's loading drawable) in the middle of the screen while a request runs. */
public class LoadingDialog extends Dialog {

    private final ImageView imageView;

    public LoadingDialog(Context context, int animDrawableRes) {
        super(context);
        // Has to come before setContentView, since a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(context);
        imageView.setImageResource(animDrawableRes);
        setContentView(imageView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside don't close it; back still cancels it, as cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        Drawable drawable = imageView.getDrawable();
        // Only an AnimationDrawable moves; another drawable is just shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        super.dismiss();
    }
}
