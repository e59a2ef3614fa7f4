/*
 * Binds the edit-process screen's views to a ProcessEditActivity's fields and routes clicks on
 * seven of them to its onClickEvent, under ButterKnife's Unbinder contract. The constructor looks
 * up each required view under a root view, casts it to the field's type and stores it on the
 * target. Clickable views are also kept in this object's own fields. unbind may run only once: it
 * clears the target's fields, then detaches the listeners held here, so no view keeps a path back
 * to the activity.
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

public class ProcessEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what makes a second unbind call
   * fail.
   */
  private ProcessEditActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can still remove the listener
   * after the target's own field has been nulled.
   */
  private View ivBackView;
  private View ivSaveView;
  private View ivAddStepView;
  private View llChooseTypeView;
  private View llCopyView;
  private View llDepartmentView;
  private View svAllowOverStepView;

  @UiThread
  public ProcessEditActivity_ViewBinding(ProcessEditActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessEditActivity_ViewBinding(final ProcessEditActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the id is missing
    // from source, so a missing view stops binding here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap on back or save reaches onClickEvent once.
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
    view = Utils.findRequiredView(source, R.id.iv_addStep, "field 'iv_addStep' and method 'onClickEvent'");
    target.iv_addStep = Utils.castView(view, R.id.iv_addStep, "field 'iv_addStep'", ImageView.class);
    ivAddStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so nothing for them
    // is kept in this object.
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
    llChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'll_copy' and method 'onClickEvent'");
    target.ll_copy = Utils.castView(view, R.id.ll_copy, "field 'll_copy'", LinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
    target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    llDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Bound between the clickable rows; the lookup order does not matter, since each lookup only
    // reads from source.
    target.mlv_step = Utils.findRequiredViewAsType(source, R.id.mlv_step, "field 'mlv_step'", MyListView.class);
    // Tapping the switch goes through the same onClickEvent as the buttons, not through a separate
    // change callback.
    view = Utils.findRequiredView(source, R.id.sv_allowOverStep, "field 'sv_allowOverStep' and method 'onClickEvent'");
    target.sv_allowOverStep = Utils.castView(view, R.id.sv_allowOverStep, "field 'sv_allowOverStep'", SwitchView.class);
    svAllowOverStepView = view;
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
    // The target is copied to a local and the field nulled before anything else, so a repeated
    // call hits the IllegalStateException instead of clearing twice.
    ProcessEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the views be collected even while the activity object is still
    // referenced.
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

    // Listeners are removed through the stored views because the target's fields were just nulled;
    // the anonymous listeners capture the target, so leaving them would keep it reachable from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivAddStepView.setOnClickListener(null);
    ivAddStepView = null;
    llChooseTypeView.setOnClickListener(null);
    llChooseTypeView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    llDepartmentView.setOnClickListener(null);
    llDepartmentView = null;
    svAllowOverStepView.setOnClickListener(null);
    svAllowOverStepView = null;
  }
}
