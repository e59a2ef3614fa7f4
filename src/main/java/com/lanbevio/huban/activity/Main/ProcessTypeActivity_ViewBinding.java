/*
 * Binds the views of ProcessTypeActivity by resource id and wires the back button to the
 * activity's onClickEvent. The constructor looks up each required view and throws an exception
 * naming the field when one is missing or has another type. unbind undoes both the field
 * assignments and the click listener.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProcessTypeActivity_ViewBinding implements Unbinder {
  private ProcessTypeActivity target;

  /**
   * Holds the back button so that unbind can detach its listener after the target's field has been
   * cleared.
   */
  private View view7f0801b8;

  @UiThread
  public ProcessTypeActivity_ViewBinding(ProcessTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessTypeActivity_ViewBinding(final ProcessTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0801b8 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on back
    // reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessTypeActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.flContainer = null;

    // Removing the listener drops the view's reference to the anonymous listener, which itself
    // holds the activity.
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
  }
}
