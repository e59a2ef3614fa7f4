/*
 * Looks up the views of JoinCompanyActivity's layout, stores them in the activity's fields and
 * sends clicks on six of them to its onClickEvent. The two-argument constructor finds and casts
 * each required view under source. For the clickable ones it also keeps a reference here and
 * attaches a debounced listener. unbind clears the activity's fields, detaches those six listeners
 * and throws if the bindings were already cleared.
 */
package com.lanbevio.huban.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class JoinCompanyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null marks the bindings as cleared.
   */
  private JoinCompanyActivity target;

  /**
   * These six fields hold the views that carry click listeners, so unbind can remove each
   * listener. All six are null after unbind.
   */
  private View view2131231160;

  private View view2131231734;

  private View view2131231193;

  private View view2131231989;

  private View view2131231171;

  private View view2131230866;

  @UiThread
  public JoinCompanyActivity_ViewBinding(JoinCompanyActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinCompanyActivity_ViewBinding(final JoinCompanyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the field and method names in its message, so
    // a layout that lacks one of these views fails here, not later with a null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // Every listener calls the same onClickEvent with the clicked view, which uses the view's id
    // to choose the action.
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
    view = Utils.findRequiredView(source, R.id.iv_wenhao, "field 'iv_wenhao' and method 'onClickEvent'");
    target.iv_wenhao = Utils.castView(view, R.id.iv_wenhao, "field 'iv_wenhao'", ImageView.class);
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views that only show or hold text get no listener and are found and cast in one call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_validate is clickable so a code can be requested; Countdown later disables and re-enables
    // it.
    view = Utils.findRequiredView(source, R.id.tv_validate, "field 'tv_validate' and method 'onClickEvent'");
    target.tv_validate = Utils.castView(view, R.id.tv_validate, "field 'tv_validate'", TextView.class);
    view2131231989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Only tv_agreement, the next view, is clickable; tv_agree here has no listener.
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClickEvent'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view2131231734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The five input fields are read by joinCompany and getCode but get no click handling.
    target.et_company_id = Utils.findRequiredViewAsType(source, R.id.et_company_id, "field 'et_company_id'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_validate_code = Utils.findRequiredViewAsType(source, R.id.et_validate_code, "field 'et_validate_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The tips panel that iv_wenhao clicks show and hide.
    target.ll_unknown = Utils.findRequiredViewAsType(source, R.id.ll_unknown, "field 'll_unknown'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCompanyActivity target = this.target;
    // Guards against a second unbind call after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step failed, another unbind would still be refused.
    this.target = null;

    // Nulling the fields lets the activity's views be released once the bindings are gone.
    target.iv_back = null;
    target.iv_eye = null;
    target.iv_wenhao = null;
    target.tv_title = null;
    target.tv_validate = null;
    target.tv_agree = null;
    target.tv_agreement = null;
    target.et_company_id = null;
    target.et_username = null;
    target.et_mobile = null;
    target.et_validate_code = null;
    target.et_password = null;
    target.btn_submit = null;
    target.ll_unknown = null;

    // Detaching each listener drops the anonymous class, which holds a reference to the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231989.setOnClickListener(null);
    view2131231989 = null;
    view2131231734.setOnClickListener(null);
    view2131231734 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
