/*
 * Ties CompanyInfoEditActivity's annotated fields and its onClickEvent handler to views in the
 * layout, and undoes that link in unbind. The constructor looks up each view by id and casts it to
 * the field's type. Clicks on back and save go to the one handler, which tells them apart by view
 * id. unbind may run once only; it clears the activity's fields and then the stored clickable
 * views.
 */
package com.lanbevio.huban.activity.Mine;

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

public class CompanyInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CompanyInfoEditActivity target;

  /**
   * Kept here so unbind can remove the listener after the activity's own field has been cleared.
   */
  private View iv_backView;
  private View iv_saveView;

  @UiThread
  public CompanyInfoEditActivity_ViewBinding(CompanyInfoEditActivity target) {
    // Searches from the window's decor view, so any view in the activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoEditActivity_ViewBinding(final CompanyInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if no view has the id, so a layout missing a required view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // This helps keep a quick double tap on save from sending two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    iv_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These views have no click handler, so a typed lookup is all they need.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_companyName = Utils.findRequiredViewAsType(source, R.id.et_companyName, "field 'et_companyName'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoEditActivity target = this.target;
    // A second unbind throws here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.et_companyName = null;
    target.et_remark = null;

    iv_backView.setOnClickListener(null);
    iv_backView = null;
    iv_saveView.setOnClickListener(null);
    iv_saveView = null;
  }
}
