/*
 * Connects the views of ScheduleAddActivity's layout to the activity's fields and sends clicks on
 * ten of them to its single onClickEvent method. The constructor looks up each view by id under a
 * root view and checks its class before storing it on the activity. For each clickable view it
 * also keeps a private reference and attaches a debouncing listener. unbind undoes all of this: it
 * clears every activity field, detaches the ten listeners and drops its own references. It may
 * therefore run only once, and only after the constructor has completed.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.SwitchView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the bound activity until unbind, plus one reference per clickable view. unbind uses those
 * references to detach listeners without searching the layout again.
 */
public class ScheduleAddActivity_ViewBinding implements Unbinder {
  private ScheduleAddActivity target;

  /**
   * Each of these is set in the constructor from the same lookup that fills the matching activity
   * field. Each is cleared in unbind right after its listener is removed.
   */
  private View ivBackView;
  private View ivSaveView;
  private View svResultView;
  private View llDateView;
  private View llSchedulePriorityView;
  private View llUrgencyImportantView;
  private View llUrgencyNoImportantView;
  private View llNoUrgencyImportantView;
  private View llNoUrgencyNoImportantView;
  private View viewCoverView;

  @UiThread
  public ScheduleAddActivity_ViewBinding(ScheduleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleAddActivity_ViewBinding(final ScheduleAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows immediately after a handled one, so a
    // rapid double tap on back reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners pass the clicked view through unchanged, so onClickEvent has to tell
        // them apart by view id.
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
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one call
    // and needs no kept reference.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_scheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTitle, "field 'tv_scheduleTitle'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_result, "field 'sv_result' and method 'onClickEvent'");
    // sv_result is a SwitchView from the app's widgets package. Its clicks go through the same
    // onClickEvent as the plain layouts instead of a switch-specific callback.
    target.sv_result = Utils.castView(view, R.id.sv_result, "field 'sv_result'", SwitchView.class);
    svResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_schedulePriority = Utils.findRequiredViewAsType(source, R.id.tv_schedulePriority, "field 'tv_schedulePriority'", TextView.class);
    target.item_schedulePriority = Utils.findRequiredViewAsType(source, R.id.item_schedulePriority, "field 'item_schedulePriority'", TextView.class);
    target.et_scheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_scheduleTitle, "field 'et_scheduleTitle'", EditText.class);
    target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClickEvent'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_schedulePriority, "field 'll_schedulePriority' and method 'onClickEvent'");
    target.ll_schedulePriority = Utils.castView(view, R.id.ll_schedulePriority, "field 'll_schedulePriority'", LinearLayout.class);
    llSchedulePriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    // ptr is only looked up and cast here and gets no listener from this binding.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.ll_schedulePriorityMenu = Utils.findRequiredViewAsType(source, R.id.ll_schedulePriorityMenu, "field 'll_schedulePriorityMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_urgencyImportant, "field 'll_urgencyImportant' and method 'onClickEvent'");
    target.ll_urgencyImportant = Utils.castView(view, R.id.ll_urgencyImportant, "field 'll_urgencyImportant'", LinearLayout.class);
    llUrgencyImportantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_urgencyImportant = Utils.findRequiredViewAsType(source, R.id.tv_urgencyImportant, "field 'tv_urgencyImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_urgencyNoImportant, "field 'll_urgencyNoImportant' and method 'onClickEvent'");
    target.ll_urgencyNoImportant = Utils.castView(view, R.id.ll_urgencyNoImportant, "field 'll_urgencyNoImportant'", LinearLayout.class);
    llUrgencyNoImportantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_urgencyNoImportant = Utils.findRequiredViewAsType(source, R.id.tv_urgencyNoImportant, "field 'tv_urgencyNoImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_noUrgencyImportant, "field 'll_noUrgencyImportant' and method 'onClickEvent'");
    target.ll_noUrgencyImportant = Utils.castView(view, R.id.ll_noUrgencyImportant, "field 'll_noUrgencyImportant'", LinearLayout.class);
    llNoUrgencyImportantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_noUrgencyImportant = Utils.findRequiredViewAsType(source, R.id.tv_noUrgencyImportant, "field 'tv_noUrgencyImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_noUrgencyNoImportant, "field 'll_noUrgencyNoImportant' and method 'onClickEvent'");
    target.ll_noUrgencyNoImportant = Utils.castView(view, R.id.ll_noUrgencyNoImportant, "field 'll_noUrgencyNoImportant'", LinearLayout.class);
    llNoUrgencyNoImportantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_noUrgencyNoImportant = Utils.findRequiredViewAsType(source, R.id.tv_noUrgencyNoImportant, "field 'tv_noUrgencyNoImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover' and method 'onClickEvent'");
    // view_cover is stored as a plain View without a cast, so any view class under that id is
    // accepted.
    target.view_cover = view;
    viewCoverView = view;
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
    // Copying target to a local and nulling the field first means a second unbind call finds null
    // and throws, rather than clearing the views twice.
    ScheduleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields does not affect the kept references below, which stay valid for
    // detaching listeners.
    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_scheduleTitle = null;
    target.tv_date = null;
    target.item_date = null;
    target.tv_result = null;
    target.sv_result = null;
    target.tv_schedulePriority = null;
    target.item_schedulePriority = null;
    target.et_scheduleTitle = null;
    target.et_spec = null;
    target.ll_date = null;
    target.ll_result = null;
    target.ll_schedulePriority = null;
    target.mgv = null;
    target.ptr = null;
    target.ll_schedulePriorityMenu = null;
    target.ll_urgencyImportant = null;
    target.tv_urgencyImportant = null;
    target.ll_urgencyNoImportant = null;
    target.tv_urgencyNoImportant = null;
    target.ll_noUrgencyImportant = null;
    target.tv_noUrgencyImportant = null;
    target.ll_noUrgencyNoImportant = null;
    target.tv_noUrgencyNoImportant = null;
    target.view_cover = null;
    target.flContainer = null;

    // Clearing each listener releases the anonymous listener that captured the activity as target,
    // so the views no longer point back to the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    svResultView.setOnClickListener(null);
    svResultView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llSchedulePriorityView.setOnClickListener(null);
    llSchedulePriorityView = null;
    llUrgencyImportantView.setOnClickListener(null);
    llUrgencyImportantView = null;
    llUrgencyNoImportantView.setOnClickListener(null);
    llUrgencyNoImportantView = null;
    llNoUrgencyImportantView.setOnClickListener(null);
    llNoUrgencyImportantView = null;
    llNoUrgencyNoImportantView.setOnClickListener(null);
    llNoUrgencyNoImportantView = null;
    viewCoverView.setOnClickListener(null);
    viewCoverView = null;
  }
}
