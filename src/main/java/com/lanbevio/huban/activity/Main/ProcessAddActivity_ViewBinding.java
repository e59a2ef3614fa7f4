/*
 * Connects ProcessAddActivity's annotated fields to views in its layout and routes seven of them
 * to onClickEvent. The constructor looks up each id under the given root view, casts it to the
 * field's declared type and assigns it into the activity. Clickable views get a
 * DebouncingOnClickListener that forwards to onClickEvent, and each such view is also kept in a
 * field here so its listener can be removed later. unbind nulls every view field on the activity,
 * detaches those seven listeners and clears target, so a second call throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;
import com.lanbevio.huban.widgets.SwitchView;

public class ProcessAddActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. A non-null target is what allows unbind to proceed.
   */
  private ProcessAddActivity target;

  /**
   * Each of these seven fields keeps one clicked view so that unbind can remove its listener.
   * Which view each field holds is set in the constructor.
   */
  private View view2131231160;

  private View view2131231283;

  private View view2131231154;

  private View view2131231540;

  private View view2131231295;

  private View view2131231291;

  private View view2131231181;

  @UiThread
  public ProcessAddActivity_ViewBinding(ProcessAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessAddActivity_ViewBinding(final ProcessAddActivity target, View source) {
    // Stored first so that unbind can later find the activity and check whether the bindings were
    // already cleared.
    this.target = target;

    // A scratch variable reused for each clickable view between lookup, cast, storage and listener
    // setup.
    View view;
    // The description string names the field and method, so a missing id fails with an exception
    // that identifies them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The listener passes the clicked view itself to onClickEvent, which branches on that view's
    // id. Debouncing suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.iv_addStep, "field 'iv_addStep' and method 'onClickEvent'");
    target.iv_addStep = Utils.castView(view, R.id.iv_addStep, "field 'iv_addStep'", ImageView.class);
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views with no click handling use a single find-and-cast call and are not kept in a field
    // here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_chooseType = Utils.findRequiredViewAsType(source, R.id.tv_chooseType, "field 'tv_chooseType'", TextView.class);
    target.item_chooseType = Utils.findRequiredViewAsType(source, R.id.item_chooseType, "field 'item_chooseType'", TextView.class);
    target.tv_processName = Utils.findRequiredViewAsType(source, R.id.tv_processName, "field 'tv_processName'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.item_copy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'item_copy'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.item_department = Utils.findRequiredViewAsType(source, R.id.item_department, "field 'item_department'", TextView.class);
    target.tv_allowOverStep = Utils.findRequiredViewAsType(source, R.id.tv_allowOverStep, "field 'tv_allowOverStep'", TextView.class);
    target.tv_approvalStep = Utils.findRequiredViewAsType(source, R.id.tv_approvalStep, "field 'tv_approvalStep'", TextView.class);
    target.et_processName = Utils.findRequiredViewAsType(source, R.id.et_processName, "field 'et_processName'", EditText.class);
    target.et_processExplain = Utils.findRequiredViewAsType(source, R.id.et_processExplain, "field 'et_processExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_chooseType, "field 'll_chooseType' and method 'onClickEvent'");
    target.ll_chooseType = Utils.castView(view, R.id.ll_chooseType, "field 'll_chooseType'", LinearLayout.class);
    view2131231283 = view;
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
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
    target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mlv_step = Utils.findRequiredViewAsType(source, R.id.mlv_step, "field 'mlv_step'", MyListView.class);
    // The switch is bound with a click listener, and the activity reads its opened state inside
    // that click.
    view = Utils.findRequiredView(source, R.id.sv_allowOverStep, "field 'sv_allowOverStep' and method 'onClickEvent'");
    target.sv_allowOverStep = Utils.castView(view, R.id.sv_allowOverStep, "field 'sv_allowOverStep'", SwitchView.class);
    view2131231540 = view;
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
    // Copied to a local before the field is cleared, so the views can still be detached
    // afterwards.
    ProcessAddActivity target = this.target;
    // The guard makes unbind single-use. Calling it twice throws instead of failing on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is nulled, so the activity keeps no view references after
    // unbinding.
    target.iv_back = null;
    target.iv_save = null;
    target.iv_addStep = null;
    target.tv_title = null;
    target.tv_chooseType = null;
    target.item_chooseType = null;
    target.tv_processName = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_department = null;
    target.item_department = null;
    target.tv_allowOverStep = null;
    target.tv_approvalStep = null;
    target.et_processName = null;
    target.et_processExplain = null;
    target.ll_chooseType = null;
    target.ll_copy = null;
    target.ll_department = null;
    target.mlv_step = null;
    target.sv_allowOverStep = null;

    // Listeners are removed before each saved view is dropped, because each listener holds a
    // reference to the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231291.setOnClickListener(null);
    view2131231291 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
  }
}
