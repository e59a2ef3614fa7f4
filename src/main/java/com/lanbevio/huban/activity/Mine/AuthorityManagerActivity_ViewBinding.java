/*
 * Binds AuthorityManagerActivity's back icon, title, pull-to-refresh frame and expandable list
 * from a source view, throwing if any id is missing or has another type. The back icon's debounced
 * click is forwarded to onClickEvent, which finishes the activity. unbind clears those four fields
 * and the back icon's listener, and throws if it is called a second time.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AuthorityManagerActivity_ViewBinding implements Unbinder {
  private AuthorityManagerActivity target;

  /**
   * Back icon, kept so unbind can remove its listener after the activity's fields are cleared.
   */
  private View view2131231160;

  @UiThread
  public AuthorityManagerActivity_ViewBinding(AuthorityManagerActivity target) {
    // Searches the decor view; setContentLayout calls ButterKnife.bind only after setContentView,
    // so the ids exist by then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityManagerActivity_ViewBinding(final AuthorityManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // Clicks are debounced and passed with the clicked view, so onClickEvent's switch can match
    // R.id.iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityManagerActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.elv = null;

    // Detaching the listener releases the anonymous class that captures the final target.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
