/*
 * Connects the activity's @BindView fields and onClickEvent to the views of a layout, and undoes
 * this on unbind. The constructor finds each required id under the source view, casts it to the
 * field's type and stores it in the target. The four clickable views also get a
 * DebouncingOnClickListener that forwards to onClickEvent, and they are kept in fields so unbind
 * can detach them. unbind nulls every field and listener, and a second call throws
 * IllegalStateException.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProjectEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding was already released.
   */
  private ProjectEditActivity target;

  /**
   * These view fields hold a click listener and are kept only so that unbind can remove it.
   */
  private View view2131231181;

  private View view2131231293;

  private View view2131231337;

  private View view2131231160;

  @UiThread
  public ProjectEditActivity_ViewBinding(ProjectEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectEditActivity_ViewBinding(final ProjectEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and puts this description, naming the field
    // and the method, into the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap on save starts toBase64 once.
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
    // Views without click handlers are found and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_principal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tv_principal'", TextView.class);
    target.item_principal = Utils.findRequiredViewAsType(source, R.id.item_principal, "field 'item_principal'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.item_customer = Utils.findRequiredViewAsType(source, R.id.item_customer, "field 'item_customer'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_principal, "field 'll_principal' and method 'onClickEvent'");
    target.ll_principal = Utils.castView(view, R.id.ll_principal, "field 'll_principal'", LinearLayout.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'll_customer' and method 'onClickEvent'");
    target.ll_customer = Utils.castView(view, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectEditActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_principal = null;
    target.item_principal = null;
    target.tv_customer = null;
    target.item_customer = null;
    target.tv_code = null;
    target.et_name = null;
    target.et_code = null;
    target.et_remark = null;
    target.ll_principal = null;
    target.ll_customer = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // Detaching the listeners releases the references from the views back to this binding and the
    // activity.
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
