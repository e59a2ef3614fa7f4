/*
 * Binds GroupMemberActivity's back button, title and grid under a root view and sends back-button
 * taps to onClickEvent. unbind nulls those fields and removes the listener, and throws if it is
 * called twice.
 */
package com.lanbevio.huban.activity.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View ivBackClickable;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // The decor view is the root, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that includes this description if the layout has no iv_back view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // Nulling target first means a repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.gv = null;

    // Removes the listener so the view no longer holds the activity through its captured target.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
  }
}
