/*
 * Lists comments, each with the author's avatar, name, date and text. getView inflates a row once
 * and caches its views in a holder. setData then rebinds every field on each call, so recycled
 * rows never keep an earlier comment's content.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.CommentBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.widgets.RoundImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<CommentBean> commentBeans;
    private Typeface tf;
    private Typeface heiti;

    public CommentAdapter(Context context, List<CommentBean> commentBeans) {
        this.context = context;
        this.commentBeans = commentBeans;

        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);

        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return commentBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return commentBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are created without a parent, so the root layout_* attributes of item_comment are not
     * applied from one.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_comment, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_date.setTypeface(tf);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_content.setTypeface(tf);
            holder.iv = (RoundImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        CommentBean model = commentBeans.get(position);
        // HeadImage must be non-null. When it is empty, the launcher icon loads instead. Loading
        // into the view in either branch replaces the row's previous Picasso request, so a
        // recycled row does not show the earlier author's picture. Both branches crop square
        // before drawing into the round view.
        if (model.HeadImage.isEmpty()) {
            Picasso.with(context).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(holder.iv);
        } else {
            Picasso.with(context).load("http://images.example" + model.HeadImage).transform(new CropSquareTransform()).into(holder.iv);
        }
        holder.tv_name.setText(model.UserName);
        holder.tv_date.setText(model.AddTime);
        holder.tv_content.setText(model.Content);
    }

    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_content;
        private RoundImageView iv;
    }
}
