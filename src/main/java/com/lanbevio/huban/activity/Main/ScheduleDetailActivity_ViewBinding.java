/*
 * Connects ScheduleDetailActivity's fields to its layout's views and sends clicks on back, delete,
 * edit and the date row to onClickEvent. The constructor finds each view under a root and checks
 * its class. For the four clickable views it also keeps a reference and attaches a debouncing
 * listener. unbind clears the activity's fields and those listeners, and can be called only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The four View fields exist only so unbind can remove listeners without another lookup.
 */
public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  private ScheduleDetailActivity target;

  private View ivBackView;
  private View ivDeleteView;
  private View ivEditView;
  private View llDateView;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target) {
    // The decor view is the search root, so the activity's content view must already be set, as
    // setContentLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows immediately after a handled one, so a
    // double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_scheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTitle, "field 'tv_scheduleTitle'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.item_schedulePriority = Utils.findRequiredViewAsType(source, R.id.item_schedulePriority, "field 'item_schedulePriority'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.item_spec = Utils.findRequiredViewAsType(source, R.id.item_spec, "field 'item_spec'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClickEvent'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    llDateView = view;
    // ll_date is wired to onClickEvent like the three icons, so taps on the date row reach the
    // activity's switch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // ptr and flContainer are only looked up and cast and get no listener here.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.tv_title = null;
    target.tv_scheduleTitle = null;
    target.tv_status = null;
    target.item_schedulePriority = null;
    target.item_date = null;
    target.item_spec = null;
    target.mgv = null;
    target.ll_date = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing each listener releases the anonymous listener that captured the activity as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
