/*
 * Connects MeetingDetailActivity's annotated fields to the views in its layout and wires its two
 * clickable icons to onClickEvent. The constructor looks up each view by id inside a source view
 * and casts it to the field's type. It keeps the two clickable views so that unbind can later
 * detach their listeners. unbind reverses all of this once: it clears the target's view fields and
 * listeners, and a second call throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private MeetingDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View ivBackView;
  private View ivDeleteView;

  @UiThread
  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    // Binding from the activity alone searches its whole window decor view, so every id must exist
    // somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing and uses this description in its message; the
    // description names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // quick double tap on delete opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The remaining views are only assigned, with no listeners, so unbind only has to set them to
    // null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_initiator = Utils.findRequiredViewAsType(source, R.id.tv_initiator, "field 'tv_initiator'", TextView.class);
    target.item_initiator = Utils.findRequiredViewAsType(source, R.id.item_initiator, "field 'item_initiator'", TextView.class);
    target.tv_meetingRoom = Utils.findRequiredViewAsType(source, R.id.tv_meetingRoom, "field 'tv_meetingRoom'", TextView.class);
    target.item_meetingRoom = Utils.findRequiredViewAsType(source, R.id.item_meetingRoom, "field 'item_meetingRoom'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.item_theme = Utils.findRequiredViewAsType(source, R.id.item_theme, "field 'item_theme'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_participants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tv_participants'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // Because target marks whether the binding is still active, a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_delete = null;
    target.tv_title = null;
    target.tv_initiator = null;
    target.item_initiator = null;
    target.tv_meetingRoom = null;
    target.item_meetingRoom = null;
    target.tv_time = null;
    target.item_time = null;
    target.tv_theme = null;
    target.item_theme = null;
    target.tv_content = null;
    target.tv_participants = null;
    target.gv = null;
    target.ptr = null;
    target.flContainer = null;

    // The listeners are detached from the kept views so that they no longer forward clicks to the
    // activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
