/*
 * Connects a MemberCardActivity to its layout. The constructor finds fifteen views by id,
 * type-checks each one and stores it in the activity's fields. Seven of those views also get a
 * debounced click listener that forwards to the activity's onClickEvent. Each clickable view is
 * kept in its own private field here, because unbind nulls the activity's fields before it removes
 * the listeners. Binding must run on the UI thread after the layout is set, and unbind may run
 * only once.
 */
package com.lanbevio.huban.activity.Contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

public class MemberCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected and rejected.
   */
  private MemberCardActivity target;

  /**
   * This and the six fields below hold the clickable views from construction until unbind, so
   * their listeners can still be removed after the activity's fields are cleared.
   */
  private View view2131231160;

  private View view2131231169;

  private View view2131231190;

  private View view2131231179;

  private View view2131231162;

  private View view2131231269;

  private View view2131231310;

  @UiThread
  public MemberCardActivity_ViewBinding(MemberCardActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardActivity_ViewBinding(final MemberCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is not
    // in the source tree. castView then throws the same way if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // All seven clickable views share onClickEvent, which receives the clicked view so they can be
    // told apart. The debouncing listener drops a click that arrives before an earlier debounced
    // click has been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "field 'iv_tel' and method 'onClickEvent'");
    target.iv_tel = Utils.castView(view, R.id.iv_tel, "field 'iv_tel'", ImageView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // iv_gender gets no listener, so it is found and cast in one call and is not kept in a view
    // field.
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onClickEvent'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onClickEvent'");
    target.iv_chat = Utils.castView(view, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The avatar must be an XCRoundImageView in the layout, or the type check throws here.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_cardDetail = Utils.findRequiredViewAsType(source, R.id.tv_cardDetail, "field 'tv_cardDetail'", TextView.class);
    target.tv_jobInfo = Utils.findRequiredViewAsType(source, R.id.tv_jobInfo, "field 'tv_jobInfo'", TextView.class);
    target.tv_jobDetail = Utils.findRequiredViewAsType(source, R.id.tv_jobDetail, "field 'tv_jobDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cardDetail, "field 'll_cardDetail' and method 'onClickEvent'");
    target.ll_cardDetail = Utils.castView(view, R.id.ll_cardDetail, "field 'll_cardDetail'", LinearLayout.class);
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jobDetail, "field 'll_jobDetail' and method 'onClickEvent'");
    target.ll_jobDetail = Utils.castView(view, R.id.ll_jobDetail, "field 'll_jobDetail'", LinearLayout.class);
    view2131231310 = view;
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
    // Copies target to a local before clearing the field. The rest of unbind can still reach the
    // activity, while any later call sees null and throws.
    MemberCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping all fifteen references lets the views be released once the activity is done with
    // them.
    target.iv_back = null;
    target.iv_edit = null;
    target.iv_tel = null;
    target.iv_gender = null;
    target.iv_message = null;
    target.iv_chat = null;
    target.xcr_avatar = null;
    target.tv_name = null;
    target.tv_department = null;
    target.tv_position = null;
    target.tv_cardDetail = null;
    target.tv_jobInfo = null;
    target.tv_jobDetail = null;
    target.ll_cardDetail = null;
    target.ll_jobDetail = null;

    // Each anonymous listener captures the activity, so removing it breaks the path from view to
    // activity. The kept view fields are used here because the activity's own fields were nulled
    // just above.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
  }
}
