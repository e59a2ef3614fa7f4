/*
 * Connects PhotoViewActivity's mPhotoView field to the view with id mPhotoView and sends that
 * view's clicks to onClickEvent through a debouncing listener. The one-argument constructor looks
 * the view up in the window's decor view. unbind undoes both the field assignment and the
 * listener.
 */
package com.lanbevio.huban.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanbevio.huban.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View mPhotoViewClickView;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.mPhotoView, "field 'mPhotoView' and method 'onClickEvent'");
    target.mPhotoView = Utils.castView(view, R.id.mPhotoView, "field 'mPhotoView'", PhotoView.class);
    // The view is kept so that unbind can remove its click listener later.
    mPhotoViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // unbind works only once: it nulls target, so a second call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;

    mPhotoViewClickView.setOnClickListener(null);
    mPhotoViewClickView = null;
  }
}
