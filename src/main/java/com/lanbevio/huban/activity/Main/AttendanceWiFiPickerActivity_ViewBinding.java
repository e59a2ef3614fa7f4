/*
 * Connects AttendanceWiFiPickerActivity's annotated fields to its layout, wires the back and save
 * views to onClickEvent, and undoes this on unbind. Each required id is looked up in the source
 * view and cast to the field's type. The list, refresh frame and labels are bound without
 * listeners. The two clickable views are kept here so that unbind can detach their listeners after
 * the activity's references are cleared.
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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AttendanceWiFiPickerActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private AttendanceWiFiPickerActivity target;

  private View ivBackView;
  private View ivSaveView;

  @UiThread
  public AttendanceWiFiPickerActivity_ViewBinding(AttendanceWiFiPickerActivity target) {
    // Searches the activity window's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceWiFiPickerActivity_ViewBinding(final AttendanceWiFiPickerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Rapid repeat clicks are debounced before the view reaches onClickEvent, which chooses the
    // action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_wifiPickerTips = Utils.findRequiredViewAsType(source, R.id.tv_wifiPickerTips, "field 'tv_wifiPickerTips'", TextView.class);
    // The view with id ptr must be a PtrFrameLayout in the layout, or this cast fails.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceWiFiPickerActivity target = this.target;
    // Throws on a second unbind, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_wifiPickerTips = null;
    target.ptr = null;
    target.lv = null;
    target.flContainer = null;

    // Detaching the listeners stops clicks from reaching a finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
