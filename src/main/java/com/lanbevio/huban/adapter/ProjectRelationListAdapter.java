/*
 * Backs one of a project's related lists with ProjectRelationBean rows. The constructor turns the
 * list name into a single tag that every row shows. getView inflates item_project_relation only
 * when no row is recycled, caches the four text views with the shared font, and setData writes the
 * tag, title, member name and add time.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.ProjectRelationBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * Rows of one of a project's related lists: its field work ("ListOut"), tasks ("ListTask") or
 * contracts ("ListContract"). listName is the ProjectBean field the rows come from and picks the
 * tag shown before each title; each row also shows the member's name and the add time. Clicks are
 * handled by the list's owner.
 */
public class ProjectRelationListAdapter extends BaseAdapter {
    private List<ProjectRelationBean> relationBeans;
    private LayoutInflater mInflater;
    private Typeface tf;
    /**
     * One tag for the whole list, set once in the constructor and written into every row.
     */
    private String type;

    public ProjectRelationListAdapter(Context context, List<ProjectRelationBean> relationBeans, String listName) {
        this.relationBeans = relationBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A switch on a String throws NullPointerException when listName is null; any name other
        // than the three cases leaves type null.
        switch (listName) {
            case "ListOut":
                type = "外勤";
                break;
            case "ListTask":
                type = "任务";
                break;
            case "ListContract":
                type = "合同";
                break;
        }
    }

    @Override
    public int getCount() {
        return relationBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return relationBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position stands in as the id, so it does not identify the related record.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the tag's
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_project_relation, null);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_type.setTypeface(tf);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_title.setTypeface(tf);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.tv_userName.setTypeface(tf);
            holder.tv_addTime = (TextView) convertView.findViewById(R.id.tv_addTime);
            holder.tv_addTime.setTypeface(tf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, i);
        return convertView;
    }

    private void setData(ViewHolder holder, int i) {
        ProjectRelationBean relationBean = relationBeans.get(i);
        // The tag is rewritten on each bind, so a recycled row always shows this list's tag.
        holder.tv_type.setText(type);
        holder.tv_title.setText(relationBean.Title);
        holder.tv_userName.setText(relationBean.UserName);
        holder.tv_addTime.setText(relationBean.AddTime);
    }

    private class ViewHolder {
        private TextView tv_type, tv_title, tv_userName, tv_addTime;
    }
}
