/*
 * Butter Knife binding that connects the view with id tt_native_video_layout in the source view to
 * MainViewHolder.onClick, and removes that link on unbind. findRequiredView throws if the layout
 * lacks the view, naming onClick in the message.
 */
package com.lanbevio.huban.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class MainViewHolder_ViewBinding implements Unbinder {
  private MainViewHolder target;

  private View ttNativeVideoLayout;

  @UiThread
  public MainViewHolder_ViewBinding(final MainViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tt_native_video_layout, "method 'onClick'");
    ttNativeVideoLayout = view;
    // The debouncing listener drops rapid repeated clicks, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; target is cleared before the listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listener releases the reference to target held by the anonymous class.
    ttNativeVideoLayout.setOnClickListener(null);
    ttNativeVideoLayout = null;
  }
}
