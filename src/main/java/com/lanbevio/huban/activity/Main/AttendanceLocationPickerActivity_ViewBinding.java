/*
 * Binds the location picker's back icon, title, map view and list view into an
 * AttendanceLocationPickerActivity and clears them on unbind. Only the back icon gets a debouncing
 * click listener forwarding to onClickEvent. view2131231160 keeps that view so unbind can remove
 * the listener after the activity fields are nulled. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanbevio.huban.R;

public class AttendanceLocationPickerActivity_ViewBinding implements Unbinder {
  private AttendanceLocationPickerActivity target;

  private View view2131231160;

  @UiThread
  public AttendanceLocationPickerActivity_ViewBinding(AttendanceLocationPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceLocationPickerActivity_ViewBinding(final AttendanceLocationPickerActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a wrong class stops binding with an IllegalStateException naming the
    // field; mMapView must be the map library's MapView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceLocationPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mMapView = null;
    target.lv = null;

    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
