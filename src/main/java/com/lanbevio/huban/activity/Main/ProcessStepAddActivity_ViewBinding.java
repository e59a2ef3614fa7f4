/*
 * Binds ProcessStepAddActivity's title, step label and name field, and routes clicks on back and
 * save to its onClickEvent. Each lookup under the root view casts the view to its field's type.
 * The two clickable views are also held here, so unbind, which may run only once, can remove their
 * listeners after nulling the target's fields.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class ProcessStepAddActivity_ViewBinding implements Unbinder {
  private ProcessStepAddActivity target;

  /**
   * Held here because unbind nulls the target's own fields before it removes the listeners.
   */
  private View ivBackView;
  private View ivSaveView;

  @UiThread
  public ProcessStepAddActivity_ViewBinding(ProcessStepAddActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessStepAddActivity_ViewBinding(final ProcessStepAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Clicks arriving before the listener re-enables itself are dropped, so a quick double tap on
    // save returns one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_stepNo = Utils.findRequiredViewAsType(source, R.id.tv_stepNo, "field 'tv_stepNo'", TextView.class);
    // These three have no click handling and are bound with a single lookup-and-cast each.
    target.et_stepName = Utils.findRequiredViewAsType(source, R.id.et_stepName, "field 'et_stepName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessStepAddActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_stepNo = null;
    target.et_stepName = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
