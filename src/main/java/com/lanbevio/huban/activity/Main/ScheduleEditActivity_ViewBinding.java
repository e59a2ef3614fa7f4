/*
 * Connects a ScheduleEditActivity's view fields to views found under a root view, and sends clicks
 * on ten of those views to the activity's onClickEvent. The constructor looks up each id, casts it
 * to the field's type and stores it on the activity. For every view that gets a listener, it also
 * keeps a private reference so unbind can detach that listener later. unbind clears the activity's
 * fields and those listeners, and may run only once, since it uses a null target to detect a
 * repeated call.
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

public class ScheduleEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; it is non-null from construction until unbind, which sets it to
   * null to mark the bindings as cleared.
   */
  private ScheduleEditActivity target;

  /**
   * This field and the nine below each hold one view that received a click listener, so unbind can
   * still reach it after the activity's own fields have been nulled.
   */
  private View view2131231160;

  private View view2131231181;

  private View view2131231347;

  private View view2131231365;

  private View view2131231366;

  private View view2131231325;

  private View view2131231326;

  private View view2131232023;

  private View view2131231542;

  /**
   * Holds the ll_date view, which has a click listener but no matching field on the activity, so
   * this is the only reference unbind has to it.
   */
  private View view2131231294;

  @UiThread
  public ScheduleEditActivity_ViewBinding(ScheduleEditActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be bound; the activity's content must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleEditActivity_ViewBinding(final ScheduleEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is absent or the view has the wrong
    // type, and the description string names the field or method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // waiting to be handled, so a quick double tap triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClickEvent, so the activity must
        // tell the source apart by the view's id.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views bound only to fields get no listener, so no private reference to them is kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_scheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTitle, "field 'tv_scheduleTitle'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_schedulePriority = Utils.findRequiredViewAsType(source, R.id.tv_schedulePriority, "field 'tv_schedulePriority'", TextView.class);
    target.item_schedulePriority = Utils.findRequiredViewAsType(source, R.id.item_schedulePriority, "field 'item_schedulePriority'", TextView.class);
    target.et_scheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_scheduleTitle, "field 'et_scheduleTitle'", EditText.class);
    target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_schedulePriority, "field 'll_schedulePriority' and method 'onClickEvent'");
    target.ll_schedulePriority = Utils.castView(view, R.id.ll_schedulePriority, "field 'll_schedulePriority'", LinearLayout.class);
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The grid, pull-to-refresh frame and priority menu containers are bound as plain fields; any
    // behaviour they have is set up by the activity itself.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.ll_schedulePriorityMenu = Utils.findRequiredViewAsType(source, R.id.ll_schedulePriorityMenu, "field 'll_schedulePriorityMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_urgencyImportant, "field 'll_urgencyImportant' and method 'onClickEvent'");
    target.ll_urgencyImportant = Utils.castView(view, R.id.ll_urgencyImportant, "field 'll_urgencyImportant'", LinearLayout.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_urgencyImportant = Utils.findRequiredViewAsType(source, R.id.tv_urgencyImportant, "field 'tv_urgencyImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_urgencyNoImportant, "field 'll_urgencyNoImportant' and method 'onClickEvent'");
    target.ll_urgencyNoImportant = Utils.castView(view, R.id.ll_urgencyNoImportant, "field 'll_urgencyNoImportant'", LinearLayout.class);
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_urgencyNoImportant = Utils.findRequiredViewAsType(source, R.id.tv_urgencyNoImportant, "field 'tv_urgencyNoImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_noUrgencyImportant, "field 'll_noUrgencyImportant' and method 'onClickEvent'");
    target.ll_noUrgencyImportant = Utils.castView(view, R.id.ll_noUrgencyImportant, "field 'll_noUrgencyImportant'", LinearLayout.class);
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_noUrgencyImportant = Utils.findRequiredViewAsType(source, R.id.tv_noUrgencyImportant, "field 'tv_noUrgencyImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_noUrgencyNoImportant, "field 'll_noUrgencyNoImportant' and method 'onClickEvent'");
    target.ll_noUrgencyNoImportant = Utils.castView(view, R.id.ll_noUrgencyNoImportant, "field 'll_noUrgencyNoImportant'", LinearLayout.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_noUrgencyNoImportant = Utils.findRequiredViewAsType(source, R.id.tv_noUrgencyNoImportant, "field 'tv_noUrgencyNoImportant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover' and method 'onClickEvent'");
    // Stored without a cast because the view_cover field takes a plain View.
    target.view_cover = view;
    view2131232023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_result, "field 'sv_result' and method 'onClickEvent'");
    // The result toggle is cast to the app's own SwitchView widget, and its clicks go to
    // onClickEvent like the other clickable views.
    target.sv_result = Utils.castView(view, R.id.sv_result, "field 'sv_result'", SwitchView.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // This binding is for the method only, so no activity field is set and the private field is
    // the only handle on this view.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClickEvent'");
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then nulled before any fields are cleared, so a second unbind call
    // throws instead of running the clearing again.
    ScheduleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity keeps no references to
    // views after unbinding.
    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_scheduleTitle = null;
    target.tv_date = null;
    target.item_date = null;
    target.tv_result = null;
    target.tv_schedulePriority = null;
    target.item_schedulePriority = null;
    target.et_scheduleTitle = null;
    target.et_spec = null;
    target.ll_schedulePriority = null;
    target.mgv = null;
    target.ptr = null;
    target.ll_result = null;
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
    target.sv_result = null;
    target.flContainer = null;

    // Listeners are removed through the private references, because the activity's fields are
    // already null at this point and ll_date never had a field.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131232023.setOnClickListener(null);
    view2131232023 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
  }
}
