// Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** How the picker loads its thumbnails. */
public interface ImageEngine {

    /** Loads uri into imageView as a square of resize pixels. */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
