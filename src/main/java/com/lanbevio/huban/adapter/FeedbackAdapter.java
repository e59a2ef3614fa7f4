/*
 * Adapts a list of SuggestionBean to rows of item_feedback and reuses row views through a
 * ViewHolder kept in each view's tag. getView inflates a row and sets its fonts only when no
 * recycled view is given. setData then fills every row, new or recycled, and shows the reply block
 * only when reply text exists.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.SuggestionBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 意见反馈的适配器: each row shows a suggestion, its time and, once given, the reply.
 */
public class FeedbackAdapter extends BaseAdapter {

    // 模型
    private List<SuggestionBean> suggestionBeans;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;

    /**
     * The list is kept by reference, not copied, so changes to it show after notifyDataSetChanged.
     */
    public FeedbackAdapter(Context context, List<SuggestionBean> suggestionBeans) {
        this.suggestionBeans = suggestionBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return suggestionBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    private class ViewHolder {
        private TextView tv_content;
        private TextView tv_time;
        private LinearLayout ll_reply;
        private TextView tv_reply;
        private TextView tv_replyTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout width and height attributes are not applied to
            // the row.
            convertView = mInflater.inflate(R.layout.item_feedback, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_content.setTypeface(tf);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_time.setTypeface(tf);
            holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.tv_reply.setTypeface(tf);
            holder.tv_replyTime = (TextView) convertView.findViewById(R.id.tv_replyTime);
            holder.tv_replyTime.setTypeface(tf);
            // Storing the holder on the row lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for new and recycled rows alike, so setData must set every view whose state
        // differs between items.
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        SuggestionBean bean = suggestionBeans.get(position);
        holder.tv_content.setText(bean.Content);
        holder.tv_time.setText(bean.AddTime);
        // No reply yet comes as an empty Reply (with ReplyTime 1900-01-01), so the reply part is hidden
        if (bean.Reply == null || bean.Reply.isEmpty()) {
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's reply. The reply texts are left stale while hidden.
            holder.ll_reply.setVisibility(View.GONE);
        } else {
            holder.ll_reply.setVisibility(View.VISIBLE);
            // For example, Reply "ok" shows as "回复：ok".
            holder.tv_reply.setText("回复：" + bean.Reply);
            holder.tv_replyTime.setText(bean.ReplyTime);
        }
    }
}
