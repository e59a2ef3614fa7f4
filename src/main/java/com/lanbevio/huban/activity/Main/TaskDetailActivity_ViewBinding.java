/*
 * Connects a TaskDetailActivity to the views of its layout and routes taps on five of them to the
 * activity's onClickEvent. The constructor looks up each view under a root, casts it to the
 * field's type and stores it on the activity. For each clickable view it also keeps a private
 * reference, so unbind can later detach the listener. Calling unbind nulls every view field on the
 * activity and every listener. A second unbind call is refused.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Each instance serves one activity. It is usable from construction until unbind is called once.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null to detect that the bindings are
   * already cleared.
   */
  private TaskDetailActivity target;

  /**
   * Holds the iv_back view only so that unbind can remove its click listener. The four similar
   * fields below do the same for tv_add, iv_delete, iv_edit and tv_status.
   */
  private View view2131231160;

  private View view2131231726;

  private View view2131231167;

  private View view2131231169;

  private View view2131231959;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the window's decor view as the search root. The activity's layout must already be set,
    // otherwise each required lookup below finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent under source. The
    // quoted description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // A quick double tap therefore reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views call this same method, so onClickEvent must tell them apart by
        // the clicked view it receives.
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClickEvent'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view2131231726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // Views with no click handling are found and cast in one call. No private reference is kept
    // for them, because there is no listener to detach.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_taskTitle = Utils.findRequiredViewAsType(source, R.id.tv_taskTitle, "field 'tv_taskTitle'", TextView.class);
    target.tv_addMember = Utils.findRequiredViewAsType(source, R.id.tv_addMember, "field 'tv_addMember'", TextView.class);
    target.tv_at = Utils.findRequiredViewAsType(source, R.id.tv_at, "field 'tv_at'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    // tv_status is the only clickable view bound after the plain ones. Each lookup is independent,
    // so this order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'onClickEvent'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    view2131231959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.tv_status_gray = Utils.findRequiredViewAsType(source, R.id.tv_status_gray, "field 'tv_status_gray'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.item_charge = Utils.findRequiredViewAsType(source, R.id.item_charge, "field 'item_charge'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", TextView.class);
    target.tv_childTask = Utils.findRequiredViewAsType(source, R.id.tv_childTask, "field 'tv_childTask'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    target.lv_child = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lv_child'", MyListView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    // line_add is stored as a plain View, so no cast is made and any view type with this id is
    // accepted.
    target.line_add = Utils.findRequiredView(source, R.id.line_add, "field 'line_add'");
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind, or one after a failed construction left target unset, raises
    // IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if a later step throws, the
    // binding counts as cleared.
    this.target = null;

    target.iv_back = null;
    target.tv_add = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.tv_taskTitle = null;
    target.tv_addMember = null;
    target.tv_at = null;
    target.tv_addTime = null;
    target.tv_create = null;
    target.tv_status = null;
    target.tv_status_gray = null;
    target.tv_charge = null;
    target.item_charge = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.tv_content = null;
    target.item_content = null;
    target.tv_childTask = null;
    target.tv_project = null;
    target.item_project = null;
    target.ll_project = null;
    target.lv_child = null;
    target.mgv = null;
    target.line_add = null;
    target.ptr = null;
    target.sv = null;

    // Each anonymous listener captures the activity. Removing the listeners breaks the views' hold
    // on the activity, and a tap after unbind no longer calls onClickEvent on a torn-down screen.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231726.setOnClickListener(null);
    view2131231726 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231959.setOnClickListener(null);
    view2131231959 = null;
  }
}
