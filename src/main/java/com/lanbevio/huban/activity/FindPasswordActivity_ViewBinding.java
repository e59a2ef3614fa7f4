/*
 * Looks up the views of FindPasswordActivity's layout, stores them in the activity's fields and
 * sends their clicks to its onClickEvent. The two-argument constructor does all the lookups under
 * source. Four of the views also get a debounced click listener, and this class keeps a reference
 * to each of them so the listener can be removed later. unbind undoes all of this once: it clears
 * the activity's fields and detaches the listeners, and a second call throws.
 */
package com.lanbevio.huban.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private FindPasswordActivity target;

  /**
   * The views that received click listeners are kept here so unbind can detach them. Each one is
   * null after unbind.
   */
  private View view2131231166;

  private View view2131231171;

  private View view2131230853;

  private View view2131230866;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is not found
    // under source. A layout without one of these views therefore fails at bind time instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClickEvent'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131231166 = view;
    // All four listeners forward to the same onClickEvent, which tells the views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onClickEvent'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These display and input views get no listener, so the lookup and the cast happen in a single
    // call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClickEvent'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step makes every later unbind call fail the check above.
    this.target = null;

    target.iv_close = null;
    target.iv_eye = null;
    target.tv_title = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.btn_code = null;
    target.btn_submit = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
