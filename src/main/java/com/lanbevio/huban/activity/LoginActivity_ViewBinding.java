/*
 * Connects LoginActivity's annotated fields to views under a root view and forwards clicks on the
 * four clickable views to onClickEvent. The constructor fills every field, and unbind undoes that
 * exactly once, nulling the fields and detaching the listeners it set.
 */
package com.lanbevio.huban.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These four fields keep the clickable views, so unbind can still remove their listeners after
   * the activity's own fields are nulled.
   */
  private View view2131231840;

  private View view2131231856;

  private View view2131231808;

  private View view2131230859;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view or the view has another type; the quoted text names the
    // field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClickEvent'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    view2131231840 = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_welcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_company, "field 'tv_join_company' and method 'onClickEvent'");
    target.tv_join_company = Utils.castView(view, R.id.tv_join_company, "field 'tv_join_company'", TextView.class);
    view2131231856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_company, "field 'tv_create_company' and method 'onClickEvent'");
    target.tv_create_company = Utils.castView(view, R.id.tv_create_company, "field 'tv_create_company'", TextView.class);
    view2131231808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickEvent'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131230859 = view;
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
    LoginActivity target = this.target;
    // A second call finds target null and throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.tv_forget_pwd = null;
    target.tv_welcome = null;
    target.tv_join_company = null;
    target.tv_create_company = null;
    target.tv_or = null;
    target.btn_login = null;

    // Clearing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    view2131231840.setOnClickListener(null);
    view2131231840 = null;
    view2131231856.setOnClickListener(null);
    view2131231856 = null;
    view2131231808.setOnClickListener(null);
    view2131231808 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
  }
}
