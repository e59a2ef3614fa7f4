/*
 * Binds the group detail screen's views to fields of GroupDetailActivity and routes taps on eight
 * of them to its onClickEvent. The constructor looks up each id under a root view, casts it to the
 * field's type and, for clickable views, stores the view in a matching field and attaches a
 * listener. unbind reverses this: it nulls the activity's fields, then removes every listener
 * using those stored views. It works once per instance; a second call throws.
 */
package com.lanbevio.huban.activity.Message;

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

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private GroupDetailActivity target;

  /**
   * These eight fields keep each view that received a listener apart from the activity's own
   * fields, so unbind can still remove the listener after it has nulled those fields.
   */
  private View ivBackClickable;
  private View tvAllMemberClickable;
  private View llAvatarClickable;
  private View llNameClickable;
  private View llDescClickable;
  private View llClearDataClickable;
  private View llChatRecordClickable;
  private View btnDeleteClickable;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so each id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes this description when the id is
    // absent from source, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView checks that the found view really is an ImageView before it is assigned, so a
    // layout/field type mismatch fails here rather than later.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickable = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener; DebouncingOnClickListener drops taps that follow another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same onClickEvent, so the activity has to tell them
        // apart by the view's id.
        target.onClickEvent(p0);
      }
    });
    // Display-only views are found and cast in one step; they get no listener and so need no
    // stored Clickable field.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_avatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tv_avatar'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.item_desc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'item_desc'", TextView.class);
    target.tv_clearData = Utils.findRequiredViewAsType(source, R.id.tv_clearData, "field 'tv_clearData'", TextView.class);
    target.tv_chatRecord = Utils.findRequiredViewAsType(source, R.id.tv_chatRecord, "field 'tv_chatRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_allMember, "field 'tv_allMember' and method 'onClickEvent'");
    target.tv_allMember = Utils.castView(view, R.id.tv_allMember, "field 'tv_allMember'", TextView.class);
    tvAllMemberClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The grid is bound like the text views, with no listener here; anything it shows or handles
    // is set up by the activity.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'll_avatar' and method 'onClickEvent'");
    target.ll_avatar = Utils.castView(view, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
    llAvatarClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onClickEvent'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "field 'll_desc' and method 'onClickEvent'");
    target.ll_desc = Utils.castView(view, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    llDescClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearData, "field 'll_clearData' and method 'onClickEvent'");
    target.ll_clearData = Utils.castView(view, R.id.ll_clearData, "field 'll_clearData'", LinearLayout.class);
    llClearDataClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chatRecord, "field 'll_chatRecord' and method 'onClickEvent'");
    target.ll_chatRecord = Utils.castView(view, R.id.ll_chatRecord, "field 'll_chatRecord'", LinearLayout.class);
    llChatRecordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClickEvent'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    btnDeleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // The first unbind nulls target, so calling it again throws instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that reads them after
    // unbinding sees null rather than stale views.
    target.iv_back = null;
    target.iv_avatar = null;
    target.tv_title = null;
    target.tv_avatar = null;
    target.tv_name = null;
    target.item_name = null;
    target.tv_desc = null;
    target.item_desc = null;
    target.tv_clearData = null;
    target.tv_chatRecord = null;
    target.tv_allMember = null;
    target.gv = null;
    target.ll_avatar = null;
    target.ll_name = null;
    target.ll_desc = null;
    target.ll_clearData = null;
    target.ll_chatRecord = null;
    target.btn_delete = null;

    // Removing each listener drops its captured reference to the activity; the Clickable fields
    // are needed here because the activity fields were already nulled above.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    tvAllMemberClickable.setOnClickListener(null);
    tvAllMemberClickable = null;
    llAvatarClickable.setOnClickListener(null);
    llAvatarClickable = null;
    llNameClickable.setOnClickListener(null);
    llNameClickable = null;
    llDescClickable.setOnClickListener(null);
    llDescClickable = null;
    llClearDataClickable.setOnClickListener(null);
    llClearDataClickable = null;
    llChatRecordClickable.setOnClickListener(null);
    llChatRecordClickable = null;
    btnDeleteClickable.setOnClickListener(null);
    btnDeleteClickable = null;
  }
}
