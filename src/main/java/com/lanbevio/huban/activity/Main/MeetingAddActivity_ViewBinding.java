/*
 * Connects MeetingAddActivity's annotated fields and click handler to the views in its layout, and
 * undoes that connection in unbind. The constructor looks up each required view under source,
 * checks its type and stores it on the target. Each of the six clickable views also gets a
 * debouncing listener that forwards to target.onClickEvent. That view is kept in a field of this
 * class so unbind can detach its listener. unbind clears target first, so it works once and a
 * second call throws IllegalStateException.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeetingAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. It becomes null in unbind, and that null is how a repeated unbind
     * is detected.
     */
    private MeetingAddActivity target;

    /**
     * Clickable views, kept only so unbind can remove their listeners. Which view each field holds
     * is set in the constructor, not by declaration order.
     */
    private View view2131231160;
    private View view2131231181;
    private View view2131231301;
    private View view2131231281;
    private View view2131231316;
    private View view2131231355;

    @UiThread
    public MeetingAddActivity_ViewBinding(MeetingAddActivity activity) {
        // Uses the window's decor view as the lookup root, so every view in the activity's content
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MeetingAddActivity_ViewBinding(final MeetingAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method if the id is absent.
        // castView then fails if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131231160 = view;
        // Repeated clicks that arrive before the previous click has been handled are dropped. The
        // rest pass the clicked view to onClickEvent, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        view2131231181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Views without click handling need only one typed lookup and keep no extra reference.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_initiator = Utils.findRequiredViewAsType(source, R.id.tv_initiator, "field 'tv_initiator'", TextView.class);
        target.item_initiator = Utils.findRequiredViewAsType(source, R.id.item_initiator, "field 'item_initiator'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
        target.tv_meetingRoom = Utils.findRequiredViewAsType(source, R.id.tv_meetingRoom, "field 'tv_meetingRoom'", TextView.class);
        target.item_meetingRoom = Utils.findRequiredViewAsType(source, R.id.item_meetingRoom, "field 'item_meetingRoom'", TextView.class);
        target.tv_participants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tv_participants'", TextView.class);
        target.item_participants = Utils.findRequiredViewAsType(source, R.id.item_participants, "field 'item_participants'", TextView.class);
        target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
        target.et_theme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'et_theme'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
        target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
        // ll_start is stored in the last listener field, not the next one in declaration order.
        // unbind clears all six, so order does not matter there.
        view2131231355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
        target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
        view2131231301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_meetingRoom, "field 'll_meetingRoom' and method 'onClickEvent'");
        target.ll_meetingRoom = Utils.castView(view, R.id.ll_meetingRoom, "field 'll_meetingRoom'", LinearLayout.class);
        view2131231316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chooseParticipants, "field 'll_chooseParticipants' and method 'onClickEvent'");
        target.ll_chooseParticipants = Utils.castView(view, R.id.ll_chooseParticipants, "field 'll_chooseParticipants'", LinearLayout.class);
        view2131231281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The pull layout and the ad container are looked up last. The activity only uses them
        // from its later lifecycle hooks.
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingAddActivity target = this.target;
        // Clearing target before the fields makes a second call fail at once instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds references to its views after
        // unbind.
        target.iv_back = null;
        target.iv_save = null;
        target.tv_title = null;
        target.tv_initiator = null;
        target.item_initiator = null;
        target.tv_start = null;
        target.item_start = null;
        target.tv_end = null;
        target.item_end = null;
        target.tv_meetingRoom = null;
        target.item_meetingRoom = null;
        target.tv_participants = null;
        target.item_participants = null;
        target.tv_theme = null;
        target.et_theme = null;
        target.et_content = null;
        target.ll_start = null;
        target.ll_end = null;
        target.ll_meetingRoom = null;
        target.ll_chooseParticipants = null;
        target.ptr = null;
        target.flContainer = null;

        // Each forwarding listener captures target, so it is detached here. Otherwise a view would
        // keep the activity reachable after unbind.
        view2131231160.setOnClickListener(null);
        view2131231160 = null;
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131231301.setOnClickListener(null);
        view2131231301 = null;
        view2131231281.setOnClickListener(null);
        view2131231281 = null;
        view2131231316.setOnClickListener(null);
        view2131231316 = null;
        view2131231355.setOnClickListener(null);
        view2131231355 = null;
    }
}
