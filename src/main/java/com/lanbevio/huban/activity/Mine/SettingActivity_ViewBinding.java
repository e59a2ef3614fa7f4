/*
 * Binds SettingActivity's eleven view fields from a root view. It wires four of them (back icon,
 * about row, contact row and logout text) to its onClickEvent through debouncing listeners. Each
 * clickable view is also kept in a field of this class so unbind can detach its listener. unbind
 * then sets every activity field to null and can be called only once.
 */
package com.lanbevio.huban.activity.Mine;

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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind; a null here means the bindings are already gone.
   */
  private SettingActivity target;

  /**
   * Four saved views, one for each clickable id, in the order they are bound: back, about,
   * contact, logout.
   */
  private View view2131231160;

  private View view2131231250;

  private View view2131231289;

  private View view2131231869;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the layout lacks the id or the view
    // found has another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutHuban, "field 'll_aboutHuban' and method 'onClickEvent'");
    target.ll_aboutHuban = Utils.castView(view, R.id.ll_aboutHuban, "field 'll_aboutHuban'", LinearLayout.class);
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contactUs, "field 'll_contactUs' and method 'onClickEvent'");
    target.ll_contactUs = Utils.castView(view, R.id.ll_contactUs, "field 'll_contactUs'", LinearLayout.class);
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_aboutHuban = Utils.findRequiredViewAsType(source, R.id.tv_aboutHuban, "field 'tv_aboutHuban'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.item_version = Utils.findRequiredViewAsType(source, R.id.item_version, "field 'item_version'", TextView.class);
    target.tv_contactUs = Utils.findRequiredViewAsType(source, R.id.tv_contactUs, "field 'tv_contactUs'", TextView.class);
    target.item_contactUs = Utils.findRequiredViewAsType(source, R.id.item_contactUs, "field 'item_contactUs'", TextView.class);
    // tv_logout is both a label with a font and a click source, so it uses the two-step lookup and
    // its view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClickEvent'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view2131231869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_aboutHuban = null;
    target.ll_contactUs = null;
    target.tv_title = null;
    target.tv_aboutHuban = null;
    target.tv_version = null;
    target.item_version = null;
    target.tv_contactUs = null;
    target.item_contactUs = null;
    target.tv_logout = null;
    target.ptr = null;

    // Listeners are removed from the saved views before their fields are set to null, so the views
    // keep no callback into the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231869.setOnClickListener(null);
    view2131231869 = null;
  }
}
