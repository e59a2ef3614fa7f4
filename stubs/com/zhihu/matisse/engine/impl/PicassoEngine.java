// Stand-in for Matisse's com.zhihu.matisse.engine.impl.PicassoEngine.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.engine.ImageEngine;

/** Loads the picker's thumbnails with Picasso. */
public class PicassoEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // Unlike the library's engine, no placeholder is shown while loading.
        Picasso.with(context).load(uri).resize(resize, resize).centerCrop().into(imageView);
    }
}
