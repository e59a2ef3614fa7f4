/*
 * Shows assets grouped by category in an expandable list. Group rows show a category name, and
 * child rows show an asset's name and code. gData holds the groups, and iData holds one list of
 * assets for each group, at the same index. Both row types use a ViewHolder tag to recycle views.
 * Tapping a child row passes its AssetBean to the AssetManagerDelete set by setDelete.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AssetExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<AssetCategoryBean> gData;
    /**
     * iData.get(i) must hold the assets of gData.get(i); getChildrenCount and getChild fail if
     * iData has fewer lists than gData has groups.
     */
    private List<List<AssetBean>> iData;
    private Typeface tf;
    private Typeface heiti;
    /**
     * This listener receives child-row taps; it stays null until setDelete is called, and until
     * then taps do nothing.
     */
    private AssetManagerDelete delete;

    public interface AssetManagerDelete {

        void click(AssetBean assetBean);

    }

    public AssetExpandableListAdapter(Context context, List<AssetCategoryBean> gData, List<List<AssetBean>> iData) {

        this.gData = gData;
        this.iData = iData;
        this.context = context;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of this group's own inner list, so an empty inner list gives a group
        // with no children.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only child positions, so two groups repeat the same ids, and hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderGroup holderGroup;

        //填充组视图
        if (convertView == null) {
            // Inflating with parent and false takes the layout params from the parent without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_asset_group, parent, false);
            holderGroup = new ViewHolderGroup();

            holderGroup.ll_group = convertView.findViewById(R.id.ll_group);
            holderGroup.tv_assetCategoryName = convertView.findViewById(R.id.tv_assetCategoryName);
            // Group titles use the HeiTi typeface, and child rows use the Lanting Xihei typeface.
            holderGroup.tv_assetCategoryName.setTypeface(heiti);

            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }

        String assetCategoryName = gData.get(groupPosition).CategoryName;
        holderGroup.tv_assetCategoryName.setText(assetCategoryName);

        return convertView;
    }

    /*表格填充*/
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_asset_item, parent, false);
            item = new ViewHolderItem();

            item.line=convertView.findViewById(R.id.line);
            item.tv_name = convertView.findViewById(R.id.tv_name);
            item.tv_name.setTypeface(tf);
            item.tv_code=convertView.findViewById(R.id.tv_code);
            item.tv_code.setTypeface(tf);

            convertView.setTag(item);
        } else {
            item = (ViewHolderItem) convertView.getTag();
        }
        final AssetBean assetBean = iData.get(groupPosition).get(childPosition);
        String name = assetBean.Name;
        item.tv_name.setText(name);

        item.tv_code.setText(assetBean.AssetCode);

        // The listener is replaced on every bind, so a recycled child row reports the asset it
        // shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delete!=null)
                {
                    delete.click(assetBean);
                }
            }
        });

        // The divider is hidden on the last child of every group, and shown again on other
        // children because a recycled view may have had it hidden.
        if (isLastChild) {//最后一行
            if (groupPosition == getGroupCount() - 1) {
                item.line.setVisibility(View.GONE);
            } else {
                item.line.setVisibility(View.GONE);
            }
        } else {
            item.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    //子项选择事件
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    private static class ViewHolderItem {
        private View line;
        private TextView tv_name;
        private TextView tv_code;
    }

    private static class ViewHolderGroup {
        private LinearLayout ll_group;
        private TextView tv_assetCategoryName;
    }

    public void setDelete(AssetManagerDelete delete) {
        this.delete = delete;
    }
}
