/*
 * Binds ChatActivity's chat list, emoticon keyboard and chat view fields from its layout and sends
 * clicks on the return and at-me buttons to onClickEvent. The two buttons have no fields on the
 * activity. Their views are kept here only so unbind can remove the listeners. unbind nulls the
 * three fields and may run only once.
 */
package com.lanbevio.huban.activity.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.JMessage.ChatView;
import com.lanbevio.huban.JMessage.keyboard.XhsEmoticonsKeyBoard;
import com.lanbevio.huban.JMessage.listview.DropDownListView;
import com.lanbevio.huban.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131231215;

  private View view2131231194;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Looks up views in the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", DropDownListView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", XhsEmoticonsKeyBoard.class);
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.chat_view, "field 'mChatView'", ChatView.class);
    // The error text names only the method because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.jmui_return_btn, "method 'onClickEvent'");
    view2131231215 = view;
    // Debouncing stops a rapid double tap from calling onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jmui_at_me_btn, "method 'onClickEvent'");
    view2131231194 = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind finds target null and throws.
    this.target = null;

    target.lvChat = null;
    target.ekBar = null;
    target.mChatView = null;

    // Removing the listeners drops their references back to the activity.
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
  }
}
