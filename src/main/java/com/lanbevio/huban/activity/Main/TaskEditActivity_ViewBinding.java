/*
 * Connects TaskEditActivity to its layout. Each bound field gets the view with its id, and the six
 * clickable views send their clicks to onClickEvent. unbind clears all of this again. The
 * clickable views are also stored here, because unbind needs them to detach their listeners after
 * the activity's fields are nulled.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TaskEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private TaskEditActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View viewBack;
    private View viewSave;
    private View viewCharge;
    private View viewStart;
    private View viewEnd;
    private View viewProject;

    @UiThread
    public TaskEditActivity_ViewBinding(TaskEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskEditActivity_ViewBinding(final TaskEditActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        // The debouncing listener filters out repeated clicks in quick succession before
        // forwarding to onClickEvent, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Save goes through the same onClickEvent, and the shared id switch sends it to
        // updateTask.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Views without click handling are found and cast in one step.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
        target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
        target.item_charge = Utils.findRequiredViewAsType(source, R.id.item_charge, "field 'item_charge'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
        target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
        target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
        target.et_theme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'et_theme'", EditText.class);
        target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", EditText.class);
        // The charge, start, end and project rows are bound the same way as back and save, each
        // keeping its view for unbind.
        view = Utils.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onClickEvent'");
        target.ll_charge = Utils.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
        viewCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
        target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
        target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
        viewEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_project, "field 'll_project' and method 'onClickEvent'");
        target.ll_project = Utils.castView(view, R.id.ll_project, "field 'll_project'", LinearLayout.class);
        viewProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The grid, pull frame, scroll view and ad container are required views, so a layout
        // without them fails at bind time.
        target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.iv_back = null;
        target.iv_save = null;
        target.tv_title = null;
        target.tv_theme = null;
        target.tv_charge = null;
        target.item_charge = null;
        target.tv_start = null;
        target.item_start = null;
        target.tv_end = null;
        target.item_end = null;
        target.tv_project = null;
        target.item_project = null;
        target.et_theme = null;
        target.et_spec = null;
        target.ll_charge = null;
        target.ll_start = null;
        target.ll_end = null;
        target.ll_project = null;
        target.mgv = null;
        target.ptr = null;
        target.sv = null;
        target.flContainer = null;

        // Listeners are removed through the stored views, because the activity fields that held
        // them were nulled just above.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCharge.setOnClickListener(null);
        viewCharge = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewEnd.setOnClickListener(null);
        viewEnd = null;
        viewProject.setOnClickListener(null);
        viewProject = null;
    }
}
