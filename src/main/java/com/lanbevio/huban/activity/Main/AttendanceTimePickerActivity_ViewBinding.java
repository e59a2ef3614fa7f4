/*
 * Connects AttendanceTimePickerActivity's annotated fields and click handler to views in its
 * layout, and undoes this on unbind. The constructor looks up each required id in a source view,
 * casts it to the field's type and stores it on the activity. The four clickable views also get a
 * debouncing listener that forwards to onClickEvent. Those four views are kept in fields here, so
 * unbind can detach their listeners after clearing the activity's references.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class AttendanceTimePickerActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private AttendanceTimePickerActivity target;

  /**
   * Kept so that unbind can remove the click listener even after the activity's own field has been
   * nulled.
   */
  private View ivBackView;
  private View ivSaveView;
  private View llChooseStartTimeView;
  private View llChooseEndTimeView;

  @UiThread
  public AttendanceTimePickerActivity_ViewBinding(AttendanceTimePickerActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceTimePickerActivity_ViewBinding(final AttendanceTimePickerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the view to
    // onClickEvent, which picks the action by the view's id.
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
    // Views without click handlers are found and cast in a single call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.item_startTime = Utils.findRequiredViewAsType(source, R.id.item_startTime, "field 'item_startTime'", TextView.class);
    target.item_endTime = Utils.findRequiredViewAsType(source, R.id.item_endTime, "field 'item_endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chooseStartTime, "field 'll_chooseStartTime' and method 'onClickEvent'");
    target.ll_chooseStartTime = Utils.castView(view, R.id.ll_chooseStartTime, "field 'll_chooseStartTime'", LinearLayout.class);
    llChooseStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chooseEndTime, "field 'll_chooseEndTime' and method 'onClickEvent'");
    target.ll_chooseEndTime = Utils.castView(view, R.id.ll_chooseEndTime, "field 'll_chooseEndTime'", LinearLayout.class);
    llChooseEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceTimePickerActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.item_startTime = null;
    target.item_endTime = null;
    target.ll_chooseStartTime = null;
    target.ll_chooseEndTime = null;
    target.flContainer = null;

    // Listeners are removed so that the views no longer call back into the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llChooseStartTimeView.setOnClickListener(null);
    llChooseStartTimeView = null;
    llChooseEndTimeView.setOnClickListener(null);
    llChooseEndTimeView = null;
  }
}
