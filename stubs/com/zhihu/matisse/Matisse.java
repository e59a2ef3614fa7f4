// Stand-in for Matisse's com.zhihu.matisse.Matisse (image picker library by Zhihu).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry of the picker: Matisse.from(activity).choose(types)...forResult(code) opens
 * MatisseActivity; in onActivityResult, obtainResult(data) gives the picked images' Uris.
 */
public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /** The picked images, in the order they were picked; empty when data holds none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return uris != null ? uris : new ArrayList<Uri>();
    }
}
