/*
 * Wires OutsideOfficeAddActivity to its layout by finding each bound view under a root view and
 * casting it into the matching activity field. Five of those views also get click listeners that
 * forward the tapped view to onClickEvent, where the activity branches on its id. unbind reverses
 * all of this, clearing the target, every field and every listener, and can run only once.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OutsideOfficeAddActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second call then finds it null and throws.
   */
  private OutsideOfficeAddActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the activity fields
   * are cleared.
   */
  private View view2131231160;

  private View view2131231181;

  private View view2131231293;

  private View view2131231342;

  private View view2131231338;

  @UiThread
  public OutsideOfficeAddActivity_ViewBinding(OutsideOfficeAddActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutsideOfficeAddActivity_ViewBinding(final OutsideOfficeAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, when the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener passes a tap on through doClick and drops taps that follow in
    // quick succession.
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
    // Views without a click handler are found and cast in a single call.
    target.item_location = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'item_location'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.item_customer = Utils.findRequiredViewAsType(source, R.id.item_customer, "field 'item_customer'", TextView.class);
    target.item_remind = Utils.findRequiredViewAsType(source, R.id.item_remind, "field 'item_remind'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'll_customer' and method 'onClickEvent'");
    target.ll_customer = Utils.castView(view, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'll_remind' and method 'onClickEvent'");
    target.ll_remind = Utils.castView(view, R.id.ll_remind, "field 'll_remind'", LinearLayout.class);
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "field 'll_project' and method 'onClickEvent'");
    target.ll_project = Utils.castView(view, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutsideOfficeAddActivity target = this.target;
    // A repeated unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.item_location = null;
    target.tv_title = null;
    target.item_customer = null;
    target.item_remind = null;
    target.item_project = null;
    target.et_content = null;
    target.ll_customer = null;
    target.ll_remind = null;
    target.ll_project = null;
    target.mgv = null;
    target.ptr = null;
    target.flContainer = null;

    // Listeners are detached through the saved views, since the activity fields above no longer
    // reach them.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
  }
}
