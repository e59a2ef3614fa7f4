/*
 * Binds CompanyInfoActivity's eight view fields, including the ad container and the
 * pull-to-refresh frame, by id from a source view. A missing id, or a view of another type, throws
 * during binding. The back icon also gets a debounced listener that calls onClickEvent, whose
 * iv_back case finishes the activity. unbind nulls all eight fields, detaches that listener and
 * can run only once.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  /**
   * Back icon, held apart from target so its listener can still be removed after target's fields
   * are cleared.
   */
  private View view2131231160;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Binds against the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found once and cast separately, because the same view object must also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_companyCode = Utils.findRequiredViewAsType(source, R.id.tv_companyCode, "field 'tv_companyCode'", TextView.class);
    target.item_companyCode = Utils.findRequiredViewAsType(source, R.id.item_companyCode, "field 'item_companyCode'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    // Every field, the ad container included, is required, so a layout without flContainer fails
    // here rather than later.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_companyName = null;
    target.tv_companyCode = null;
    target.item_companyCode = null;
    target.tv_remark = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listener drops the anonymous class that holds the final target reference.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
