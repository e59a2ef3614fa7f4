/*
 * Binds MyGroupActivity's back button, empty-state image, title, refresh layout and list under a
 * root view, and sends back-button taps to onClickEvent. unbind nulls those fields and removes the
 * listener, and throws if it is called a second time.
 */
package com.lanbevio.huban.activity.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  private View ivBackClickable;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    // The decor view is the root, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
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
    // These four views get no listener here; the list's item clicks and the refresh handler are
    // set by the activity itself.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // target was nulled by an earlier unbind, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;

    // Removing the listener drops its captured reference to the activity.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
  }
}
