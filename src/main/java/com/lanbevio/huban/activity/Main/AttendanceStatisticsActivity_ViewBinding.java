/*
 * Connects AttendanceStatisticsActivity's view fields to views found in a view tree by id, and
 * routes clicks on the back, start-date and end-date views to onClickEvent. The constructor fills
 * every field and listener. unbind reverses this once, clearing the fields, detaching the three
 * listeners and dropping the target.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AttendanceStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private AttendanceStatisticsActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131231160;

  private View view2131231956;

  private View view2131231832;

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(AttendanceStatisticsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(final AttendanceStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names the field and method when the id is missing
    // from the layout. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_attendanceTime = Utils.findRequiredViewAsType(source, R.id.tv_attendanceTime, "field 'tv_attendanceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClickEvent'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    view2131231956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClickEvent'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    view2131231832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStatisticsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_attendanceTime = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.et_search = null;
    target.ptr = null;
    target.elv = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // listener objects, which refer to target.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231956.setOnClickListener(null);
    view2131231956 = null;
    view2131231832.setOnClickListener(null);
    view2131231832 = null;
  }
}
