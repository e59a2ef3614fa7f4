/*
 * Feeds an expandable list of authority categories grouped under group ids: each group row shows
 * its GroupId, and each child row shows a category's name and remark. The two lists are parallel,
 * so iData.get(i) holds the children of gData.get(i). Both lists are read on every call, so they
 * must stay the same length while the list is shown. Tapping a child row opens ContactsActivity in
 * authority-selection mode with that category's Id. Each child row also picks its divider from
 * where it sits in the whole list.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.entity.AuthorityCategoryBean;
import com.lanbevio.huban.entity.AuthorityCategoryGroup;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AuthorityCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Group headers, indexed by group position.
     */
    private List<AuthorityCategoryGroup> gData;
    /**
     * Children of each group; the outer index must match gData's index, or child lookups land in
     * the wrong group or go out of range.
     */
    private List<List<AuthorityCategoryBean>> iData;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set on each text view once, when a row is first inflated; recycled rows keep it.
     */
    private Typeface tf;

    //构造方法初始化需要的数据源
    public AuthorityCategoryAdapter(Context context, List<AuthorityCategoryGroup> gData, List<List<AuthorityCategoryBean>> iData) {
        this.context = context;
        this.gData = gData;
        this.iData = iData;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return iData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, so they shift when data is inserted or reordered; hasStableIds
        // returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group: child 0 of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup = null;
        // A recycled row already carries its ViewHolderGroup in the tag, so the lookup and the
        // typeface setup run only for fresh rows.
        if (convertView == null) {//如果为空则加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_authority_category_group, parent, false);
            holderGroup = new ViewHolderGroup();
            holderGroup.tv_groupId = (TextView) convertView.findViewById(R.id.tv_groupId);

            holderGroup.tv_groupId.setTypeface(tf);

            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }

        // Prefixing with "" hands setText a String, whatever type GroupId has.
        holderGroup.tv_groupId.setText("" + gData.get(groupPosition).GroupId);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderItem holderItem = null;

        if (convertView == null) {//如果为空则加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_authority_category_item, parent, false);
            holderItem = new ViewHolderItem();
            holderItem.line = convertView.findViewById(R.id.line);
            holderItem.line_bold = convertView.findViewById(R.id.line_bold);
            holderItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderItem.tv_name.setTypeface(tf);
            holderItem.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holderItem.tv_remark.setTypeface(tf);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }

        // model is final so the click listener below captures this row's bean. The listener is
        // replaced on every bind, so a recycled view opens the category it now shows.
        final AuthorityCategoryBean model = iData.get(groupPosition).get(childPosition);
        holderItem.tv_name.setText(model.CategoryName);
        holderItem.tv_remark.setText(model.Remark);

        // For example, with 3 groups the last child of groups 0 and 1 shows only line_bold, the
        // last child of group 2 shows no divider, and every other child shows only line. Both
        // views are set in every branch because a recycled row may carry either state.
        if (isLastChild) {
            if (groupPosition == (getGroupCount() - 1)) {
                holderItem.line_bold.setVisibility(View.GONE);
                holderItem.line.setVisibility(View.GONE);
            } else {
                holderItem.line_bold.setVisibility(View.VISIBLE);
                holderItem.line.setVisibility(View.GONE);
            }
        } else {
            holderItem.line.setVisibility(View.VISIBLE);
            holderItem.line_bold.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ContactsActivity.class);
                // These extras tell ContactsActivity it was opened to select an authority and
                // which category was tapped.
                intent.putExtra("isAuthoritySelect", true);
                intent.putExtra("AuthorityCategoryId", model.Id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //定义一个Group Holder
    private static class ViewHolderGroup {
        private TextView tv_groupId;
    }

    //定义一个Item Holder
    private static class ViewHolderItem {
        private TextView tv_name;
        private TextView tv_remark;
        private View line;
        private View line_bold;
    }

}
