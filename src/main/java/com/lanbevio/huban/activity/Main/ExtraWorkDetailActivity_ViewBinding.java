/*
 * Connects an ExtraWorkDetailActivity to the views in its layout. The constructor looks up each
 * required view under a root view, stores it in the activity's matching field, and sends clicks on
 * the back, edit, delete, agree and disagree views to the activity's onClickEvent. The five
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after it has nulled the activity's fields. Construct the binding first; unbind works once, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExtraWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is set in the constructor, and unbind clears it
   * first, which is how a repeated unbind is detected.
   */
  private ExtraWorkDetailActivity target;

  /**
   * Keeps the back view with its listener, because unbind nulls the activity's iv_back before it
   * removes listeners.
   */
  private View view2131231160;

  /**
   * Keeps the edit view so unbind can remove its listener.
   */
  private View view2131231169;

  /**
   * Keeps the delete view so unbind can remove its listener.
   */
  private View view2131231167;

  /**
   * Keeps the agree button so unbind can remove its listener.
   */
  private View view2131230851;

  /**
   * Keeps the disagree button so unbind can remove its listener.
   */
  private View view2131230855;

  @UiThread
  public ExtraWorkDetailActivity_ViewBinding(ExtraWorkDetailActivity target) {
    // Searches the window's decor view. Every bound view must already be in the activity's
    // content, so call this only after the layout is set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraWorkDetailActivity_ViewBinding(final ExtraWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView throws if the found view is not an ImageView, so changing the widget type in the
    // layout fails here at bind time rather than later.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener ignores further debounced clicks until the main thread re-enables
    // them after the current one, so a rapid double tap reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same onClickEvent with the clicked view, so the
        // activity must tell them apart by that view.
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Views that only display data get no listener, so they need no kept field and no listener
    // removal in unbind.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_workTime = Utils.findRequiredViewAsType(source, R.id.tv_workTime, "field 'tv_workTime'", TextView.class);
    target.item_workTime = Utils.findRequiredViewAsType(source, R.id.item_workTime, "field 'item_workTime'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
    target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
    target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
    target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
    target.item_orderNo = Utils.findRequiredViewAsType(source, R.id.item_orderNo, "field 'item_orderNo'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ll_copyMembers = Utils.findRequiredViewAsType(source, R.id.ll_copyMembers, "field 'll_copyMembers'", LinearLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClickEvent'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btn_disagree' and method 'onClickEvent'");
    target.btn_disagree = Utils.castView(view, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // These two are stored as plain View without a cast, so any widget type in the layout is
    // accepted for them.
    target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
    target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
    // ptr must be a PtrFrameLayout or a subclass of it, and mlv must be a MyListView, or the typed
    // lookup throws.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraWorkDetailActivity target = this.target;
    // After a first unbind target is null, so a second call stops here instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling each bound field stops the activity from holding its views after it is unbound.
    target.iv_back = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.xcr_avatar = null;
    target.tv_userName = null;
    target.tv_title = null;
    target.tv_addTime = null;
    target.tv_department = null;
    target.tv_position = null;
    target.tv_workTime = null;
    target.item_workTime = null;
    target.tv_reason = null;
    target.item_reason = null;
    target.tv_copyMember = null;
    target.item_copyMember = null;
    target.tv_approval = null;
    target.tv_orderNo = null;
    target.item_orderNo = null;
    target.gv = null;
    target.ll_copyMembers = null;
    target.ll_button = null;
    target.btn_agree = null;
    target.btn_disagree = null;
    target.line_copyMember = null;
    target.line_approval = null;
    target.ptr = null;
    target.mlv = null;

    // Listeners are removed through the kept view fields because the activity's fields are already
    // null. Each anonymous listener holds the activity, so a listener left attached would keep the
    // activity reachable from its view.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
