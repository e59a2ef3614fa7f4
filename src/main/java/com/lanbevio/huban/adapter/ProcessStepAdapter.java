/*
 * Shows the steps of a process rule in a ListView, reusing row views through a ViewHolder kept in
 * each row's tag. When built as editable, each row shows a delete icon that passes that row's bean
 * to a ProcessStepDelegate set with setDelegate. The adapter never removes anything itself: the
 * delegate must take the bean out of the shared list and call notifyDataSetChanged so the
 * numbering is redrawn. Without a delegate, taps on delete do nothing.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * The approval steps of a process rule. Each row shows the step number and name; when editable, a
 * delete icon hands the row's bean to the delegate.
 */
public class ProcessStepAdapter extends BaseAdapter {

    /**
     * Shared with the caller, so getCount and row binding always read its current contents.
     */
    private List<ProcessStepBean> list;
    private LayoutInflater mInflater;
    /**
     * May stay null; the delete click checks it before each call.
     */
    private ProcessStepDelegate delegate;
    private Typeface tf;
    /**
     * Fixed at construction: it decides for every row whether the delete icon is shown.
     */
    private boolean editable;

    public ProcessStepAdapter(Context context, List<ProcessStepBean> list, boolean editable) {
        // The list is kept by reference: the add and edit screens change it in place and then
        // call notifyDataSetChanged.
        this.list = list;
        this.editable = editable;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private TextView tv_stepNo;
        private TextView tv_name;
        private ImageView iv_delete;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // convertView is null only for a fresh row; a recycled row carries its holder in its tag
        // from the first pass.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_process_step, null);
            viewHolder.tv_stepNo = convertView.findViewById(R.id.tv_stepNo);
            viewHolder.tv_stepNo.setTypeface(tf);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_name.setTypeface(tf);
            viewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }


    /**
     * Runs on every bind, fresh or recycled, so each field set here must be set on both branches.
     */
    private void setData(ViewHolder viewHolder, final int position) {

        final ProcessStepBean model = list.get(position);

        // Steps are numbered by position from 1, as the screens number them when saving
        // ("1^Name|2^Name").
        viewHolder.tv_stepNo.setText("第" + (position + 1) + "步");
        viewHolder.tv_name.setText(model.Name);

        // Visibility and listener are set on both branches, so a recycled row never keeps the
        // previous state.
        if (editable) {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and captures this row's bean, so a recycled row
            // deletes its current step, not the one it showed before.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.delete(model);
                    }
                }
            });
        } else {
            // Only visibility changes; any older listener is left, but the hidden icon cannot be
            // tapped.
            viewHolder.iv_delete.setVisibility(View.GONE);
        }

    }

    public void setDelegate(ProcessStepDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Implemented by the screen that owns the list; it gets the bean itself rather than its
     * position.
     */
    public interface ProcessStepDelegate {
        void delete(ProcessStepBean bean);
    }
}
