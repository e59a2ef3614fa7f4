/*
 * Connects ProcessApprovalActivity's annotated fields to the views in its layout and routes clicks
 * on thirteen of them to onClickEvent. The constructor looks up each id under the given root,
 * casts the view to the field's type and stores it in the activity. For clickable ids it also
 * keeps the view in a field of its own and attaches a listener. unbind reverses this: it clears
 * the activity's fields, then uses the kept view fields to detach every listener, dropping the
 * listeners' references to the activity. A binding can be unbound once; a second unbind throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProcessApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ProcessApprovalActivity target;

  /**
   * Each of these fields holds one clickable view, so unbind can still remove its listener after
   * the activity's own field has been cleared.
   */
  private View view2131231160;

  private View view2131231320;

  private View view2131231369;

  private View view2131231291;

  private View view2131231311;

  private View view2131231334;

  private View view2131231339;

  private View view2131231265;

  private View view2131231302;

  private View view2131231328;

  private View view2131231270;

  private View view2131231331;

  private View view2131231871;

  @UiThread
  public ProcessApprovalActivity_ViewBinding(ProcessApprovalActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessApprovalActivity_ViewBinding(final ProcessApprovalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The listener passes the clicked view to onClickEvent, where its id selects the branch. The
    // debouncing base class drops a further click that arrives before the first one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no extra field here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_myApply, "field 'll_myApply' and method 'onClickEvent'");
    target.ll_myApply = Utils.castView(view, R.id.ll_myApply, "field 'll_myApply'", LinearLayout.class);
    view2131231320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waitApproval, "field 'll_waitApproval' and method 'onClickEvent'");
    target.ll_waitApproval = Utils.castView(view, R.id.ll_waitApproval, "field 'll_waitApproval'", LinearLayout.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'll_copy' and method 'onClickEvent'");
    target.ll_copy = Utils.castView(view, R.id.ll_copy, "field 'll_copy'", LinearLayout.class);
    view2131231291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_myApply = Utils.findRequiredViewAsType(source, R.id.tv_myApply, "field 'tv_myApply'", TextView.class);
    target.tv_waitApproval = Utils.findRequiredViewAsType(source, R.id.tv_waitApproval, "field 'tv_waitApproval'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    // tv_manager gets a listener even though the activity may hide it; a view set to GONE receives
    // no clicks, so the listener only matters when the manager link is shown.
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tv_manager' and method 'onClickEvent'");
    target.tv_manager = Utils.castView(view, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    view2131231871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The pull layout is only stored here; the activity installs its handler afterwards.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.tv_common = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tv_common'", TextView.class);
    target.tv_processApply = Utils.findRequiredViewAsType(source, R.id.tv_processApply, "field 'tv_processApply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_leave, "field 'll_leave' and method 'onClickEvent'");
    target.ll_leave = Utils.castView(view, R.id.ll_leave, "field 'll_leave'", LinearLayout.class);
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_overwork, "field 'll_overwork' and method 'onClickEvent'");
    target.ll_overwork = Utils.castView(view, R.id.ll_overwork, "field 'll_overwork'", LinearLayout.class);
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_overwork = Utils.findRequiredViewAsType(source, R.id.tv_overwork, "field 'tv_overwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reimburse, "field 'll_reimburse' and method 'onClickEvent'");
    target.ll_reimburse = Utils.castView(view, R.id.ll_reimburse, "field 'll_reimburse'", LinearLayout.class);
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_reimburse = Utils.findRequiredViewAsType(source, R.id.tv_reimburse, "field 'tv_reimburse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business, "field 'll_business' and method 'onClickEvent'");
    target.ll_business = Utils.castView(view, R.id.ll_business, "field 'll_business'", LinearLayout.class);
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_expense, "field 'll_expense' and method 'onClickEvent'");
    target.ll_expense = Utils.castView(view, R.id.ll_expense, "field 'll_expense'", LinearLayout.class);
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_expense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'tv_expense'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_officialSeal, "field 'll_officialSeal' and method 'onClickEvent'");
    target.ll_officialSeal = Utils.castView(view, R.id.ll_officialSeal, "field 'll_officialSeal'", LinearLayout.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_officialSeal = Utils.findRequiredViewAsType(source, R.id.tv_officialSeal, "field 'tv_officialSeal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_caruse, "field 'll_caruse' and method 'onClickEvent'");
    target.ll_caruse = Utils.castView(view, R.id.ll_caruse, "field 'll_caruse'", LinearLayout.class);
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Lookups run in this fixed order, so when several ids are missing, the first one reached here
    // is the one reported.
    view = Utils.findRequiredView(source, R.id.ll_others, "field 'll_others' and method 'onClickEvent'");
    target.ll_others = Utils.castView(view, R.id.ll_others, "field 'll_others'", LinearLayout.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_caruse = Utils.findRequiredViewAsType(source, R.id.tv_caruse, "field 'tv_caruse'", TextView.class);
    target.tv_myApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_myApplyCount, "field 'tv_myApplyCount'", TextView.class);
    target.tv_waitApprovalCount = Utils.findRequiredViewAsType(source, R.id.tv_waitApprovalCount, "field 'tv_waitApprovalCount'", TextView.class);
    target.tv_copyCount = Utils.findRequiredViewAsType(source, R.id.tv_copyCount, "field 'tv_copyCount'", TextView.class);
    // tv_others is bound last, after the count views, but needs no listener because its row
    // ll_others carries the click.
    target.tv_others = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tv_others'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessApprovalActivity target = this.target;
    // A null target means this binding was already released; repeating unbind fails loudly instead
    // of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as used; the local copy keeps the activity
    // reachable for the clearing below.
    this.target = null;

    // Nulling the activity's fields lets the views be freed even while the activity object is
    // still referenced. Any use of these fields after this point throws NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.ll_myApply = null;
    target.ll_waitApproval = null;
    target.ll_copy = null;
    target.tv_myApply = null;
    target.tv_waitApproval = null;
    target.tv_copy = null;
    target.tv_manager = null;
    target.ptr = null;
    target.tv_common = null;
    target.tv_processApply = null;
    target.ll_leave = null;
    target.tv_leave = null;
    target.ll_overwork = null;
    target.tv_overwork = null;
    target.ll_reimburse = null;
    target.tv_reimburse = null;
    target.ll_business = null;
    target.tv_business = null;
    target.ll_expense = null;
    target.tv_expense = null;
    target.ll_officialSeal = null;
    target.tv_officialSeal = null;
    target.ll_caruse = null;
    target.ll_others = null;
    target.tv_caruse = null;
    target.tv_myApplyCount = null;
    target.tv_waitApprovalCount = null;
    target.tv_copyCount = null;
    target.tv_others = null;

    // Removing each listener releases the anonymous instance that holds the activity. The kept
    // view fields are the only way to reach these views now, since the activity's fields are
    // already null.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231291.setOnClickListener(null);
    view2131231291 = null;
    view2131231871.setOnClickListener(null);
    view2131231871 = null;
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    // Each view field is nulled right after its listener is removed, so after unbind this object
    // holds no views.
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
  }
}
