// Stand-in for Matisse's com.zhihu.matisse.SelectionCreator (the picker's settings, chained).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.Set;

/** Collects the picker's settings; forResult starts MatisseActivity with them. */
public final class SelectionCreator {

    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private int mGridExpectedSize;
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private float mThumbnailScale = 0.5f;
    private int mTheme;
    private ImageEngine mImageEngine;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    /** Picked images show their order number instead of a check mark. */
    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // No value is checked: the library throws IllegalArgumentException below 1, while here a
        // value of 0 or less leaves every tap refused.
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Wanted width of a grid cell in pixels. */
    public SelectionCreator gridExpectedSize(int size) {
        mGridExpectedSize = size;
        return this;
    }

    /** One of ActivityInfo's SCREEN_ORIENTATION_ values. */
    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /** Thumbnails are loaded at this share of a cell's width. */
    public SelectionCreator thumbnailScale(float scale) {
        // Any value is kept, where the library throws IllegalArgumentException outside (0, 1].
        mThumbnailScale = scale;
        return this;
    }

    /** R.style.Matisse_Zhihu or R.style.Matisse_Dracula. */
    public SelectionCreator theme(int themeId) {
        mTheme = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (MimeType type : mMimeTypes) {
            mimeTypes.add(type.mMimeTypeName);
        }
        MatisseActivity.sImageEngine = mImageEngine;
        Intent intent = new Intent(mActivity, MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, mCountable);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        intent.putExtra(MatisseActivity.EXTRA_GRID_SIZE, mGridExpectedSize);
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, mOrientation);
        intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, mThumbnailScale);
        intent.putExtra(MatisseActivity.EXTRA_THEME, mTheme);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
