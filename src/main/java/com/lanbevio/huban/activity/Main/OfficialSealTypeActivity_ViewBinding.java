/*
 * Connects the seal type list screen's five views to the activity's fields. Only the back button
 * is routed to onClickEvent. The activity's content must be set before construction, since each
 * lookup throws if its id is missing or has the wrong type. unbind clears the fields and the back
 * button's listener, and throws if called a second time.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OfficialSealTypeActivity_ViewBinding implements Unbinder {
  private OfficialSealTypeActivity target;

  private View ivBackView;

  @UiThread
  public OfficialSealTypeActivity_ViewBinding(OfficialSealTypeActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialSealTypeActivity_ViewBinding(final OfficialSealTypeActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click source. The view is also kept in ivBackView so unbind
    // can detach the listener after nulling the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These views get fields only. Their behaviour, such as lv's item clicks, is set up by the
    // activity itself.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialSealTypeActivity target = this.target;
    // Nulling this.target marks the binding as cleared. Any later call throws here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.flContainer = null;

    // Removing the listener drops its hidden reference to the activity held through the anonymous
    // class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
