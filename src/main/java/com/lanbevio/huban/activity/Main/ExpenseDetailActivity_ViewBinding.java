/*
 * Binds the views of an expense-detail screen, found under a root view, into fields of an
 * ExpenseDetailActivity, and routes clicks on five of them to that activity's onClickEvent. The
 * constructor does all lookups and attaches the listeners. unbind reverses this once: it clears
 * the activity's fields, then detaches the listeners through the five private view references. The
 * activity and this binder share the target's fields, so the activity may read them only between
 * construction and unbind.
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

public class ExpenseDetailActivity_ViewBinding implements Unbinder {
    private ExpenseDetailActivity target;

    /**
     * These five references exist only so unbind can still reach the clickable views after it has
     * nulled the matching target fields.
     */
    private View viewBack;
    private View viewEdit;
    private View viewDelete;
    private View viewAgree;
    private View viewDisagree;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity has set
     * its content view or every required lookup will fail.
     */
    @UiThread
    public ExpenseDetailActivity_ViewBinding(ExpenseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpenseDetailActivity_ViewBinding(final ExpenseDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used to word the exception message when iv_back is
        // absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        // The anonymous listener captures the final target parameter. The activity stays reachable
        // from this view until unbind clears the listener. Debouncing drops a repeat click that
        // arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
        // Same pattern as iv_back: keep the raw view for unbind, cast it into the target field,
        // and forward clicks.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
        target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
        // These views get no listener, so the combined find-and-cast helper is enough and no raw
        // reference is kept.
        target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.item_amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'item_amount'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
        target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
        target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
        target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
        target.tv_expenseNo = Utils.findRequiredViewAsType(source, R.id.tv_expenseNo, "field 'tv_expenseNo'", TextView.class);
        target.item_expenseNo = Utils.findRequiredViewAsType(source, R.id.item_expenseNo, "field 'item_expenseNo'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        target.ll_copyMembers = Utils.findRequiredViewAsType(source, R.id.ll_copyMembers, "field 'll_copyMembers'", LinearLayout.class);
        target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
        // All five listeners call the same onClickEvent with the clicked view, so the handler has
        // to tell agree, disagree, back, edit and delete apart from that view.
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClickEvent'");
        target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btn_disagree' and method 'onClickEvent'");
        target.btn_disagree = Utils.castView(view, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
        viewDisagree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
        // Stored as plain View, so no type check is done beyond the view existing.
        target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
        target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
        target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
    }

    /**
     * Must be called at most once per binder, and only on the UI thread like the constructors.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything else. A second
        // call then fails fast at the check above instead of clearing fields again.
        ExpenseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view tree be collected even while the activity
        // object lives on. Any later access to these fields inside the activity will see null.
        target.iv_back = null;
        target.iv_edit = null;
        target.iv_delete = null;
        target.xcr_avatar = null;
        target.tv_userName = null;
        target.tv_title = null;
        target.tv_addTime = null;
        target.tv_department = null;
        target.tv_position = null;
        target.tv_amount = null;
        target.item_amount = null;
        target.tv_reason = null;
        target.item_reason = null;
        target.tv_copyMember = null;
        target.item_copyMember = null;
        target.tv_approval = null;
        target.tv_expenseNo = null;
        target.item_expenseNo = null;
        target.gv = null;
        target.ll_copyMembers = null;
        target.ll_button = null;
        target.btn_agree = null;
        target.btn_disagree = null;
        target.line_copyMember = null;
        target.line_approval = null;
        target.ptr = null;
        target.mlv = null;

        // This must follow the field clearing only because the target fields are already null
        // here. The saved viewBack through viewDisagree references are the only remaining path to
        // the listeners that capture the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewDisagree.setOnClickListener(null);
        viewDisagree = null;
    }
}
