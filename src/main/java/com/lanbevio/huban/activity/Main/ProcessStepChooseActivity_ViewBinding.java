/*
 * Binds the four view fields of ProcessStepChooseActivity by resource id and clears them again on
 * unbind. Each lookup throws an exception naming the field if the view is missing or has another
 * type.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProcessStepChooseActivity_ViewBinding implements Unbinder {
  private ProcessStepChooseActivity target;

  @UiThread
  public ProcessStepChooseActivity_ViewBinding(ProcessStepChooseActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessStepChooseActivity_ViewBinding(ProcessStepChooseActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessStepChooseActivity target = this.target;
    // unbind may run only once. A second call throws, because the first sets target to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
  }
}
