/*
 * Connects ApprovalAgreeActivity's layout views to the activity's fields with ButterKnife and
 * sends clicks on the back, save, submit-to and auditor views to the activity's onClickEvent. The
 * constructor finds each required view under the source root, casts it, and stores it in the
 * matching target field. For the four clickable views it also keeps the view in a private field,
 * so that unbind can remove their listeners after the target fields are cleared. Create it once on
 * the UI thread after the layout is set, and call unbind at most once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

/**
 * Holds the target and the clickable views between binding and unbind, and implements
 * ButterKnife's Unbinder contract.
 */
public class ApprovalAgreeActivity_ViewBinding implements Unbinder {
  private ApprovalAgreeActivity target;

  /**
   * The clickable views are kept here rather than read back from target, because unbind nulls the
   * target fields before it detaches the listeners.
   */
  private View ivBackView;

  private View ivSaveView;

  private View llSubmitToView;

  private View llAuditorView;

  @UiThread
  public ApprovalAgreeActivity_ViewBinding(ApprovalAgreeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalAgreeActivity_ViewBinding(final ApprovalAgreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap triggers onClickEvent once.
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
    // Views without click handlers are found and cast in one call, and no reference to them is
    // kept in this class.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
    target.item_orderNo = Utils.findRequiredViewAsType(source, R.id.item_orderNo, "field 'item_orderNo'", TextView.class);
    target.tv_submitTo = Utils.findRequiredViewAsType(source, R.id.tv_submitTo, "field 'tv_submitTo'", TextView.class);
    target.item_submitTo = Utils.findRequiredViewAsType(source, R.id.item_submitTo, "field 'item_submitTo'", TextView.class);
    target.tv_auditor = Utils.findRequiredViewAsType(source, R.id.tv_auditor, "field 'tv_auditor'", TextView.class);
    target.item_auditor = Utils.findRequiredViewAsType(source, R.id.item_auditor, "field 'item_auditor'", TextView.class);
    target.et_auditIdea = Utils.findRequiredViewAsType(source, R.id.et_auditIdea, "field 'et_auditIdea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_submitTo, "field 'll_submitTo' and method 'onClickEvent'");
    target.ll_submitTo = Utils.castView(view, R.id.ll_submitTo, "field 'll_submitTo'", LinearLayout.class);
    llSubmitToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auditor, "field 'll_auditor' and method 'onClickEvent'");
    target.ll_auditor = Utils.castView(view, R.id.ll_auditor, "field 'll_auditor'", LinearLayout.class);
    llAuditorView = view;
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
    ApprovalAgreeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_orderNo = null;
    target.item_orderNo = null;
    target.tv_submitTo = null;
    target.item_submitTo = null;
    target.tv_auditor = null;
    target.item_auditor = null;
    target.et_auditIdea = null;
    target.ll_submitTo = null;
    target.ll_auditor = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, since each
    // listener captures target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llSubmitToView.setOnClickListener(null);
    llSubmitToView = null;
    llAuditorView.setOnClickListener(null);
    llAuditorView = null;
  }
}
