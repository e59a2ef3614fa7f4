/*
 * Looks up ListViewTestActivity's three layout views under source, casts them and stores them in
 * the activity's fields. No click listeners are attached, so unbind only clears those fields and
 * throws if it is called twice.
 */
package com.lanbevio.huban.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ListViewTestActivity_ViewBinding implements Unbinder {
  private ListViewTestActivity target;

  @UiThread
  public ListViewTestActivity_ViewBinding(ListViewTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListViewTestActivity_ViewBinding(ListViewTestActivity target, View source) {
    // Kept so unbind can reach the activity's fields. Setting it to null marks the bindings as
    // cleared.
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.loadmore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'loadmore'", LoadMoreListViewContainer.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewTestActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released.
    target.ptr = null;
    target.loadmore = null;
    target.lv = null;
  }
}
