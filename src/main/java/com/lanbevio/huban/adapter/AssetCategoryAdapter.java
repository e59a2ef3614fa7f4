/*
 * Lists AssetCategoryBean entries as single-line rows that show each category's Name. getView
 * inflates a row only when no recycled view is given, caches its text view in a ViewHolder tag,
 * and then calls setData to put in the text for that position. The caller's list is read directly
 * on each call.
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
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AssetCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<AssetCategoryBean> assetCategoryBeans;
    private LayoutInflater mInflater;
    private Typeface tf;


    /**
     * The inflater and typeface are obtained once from the context, and every row that getView
     * inflates later reuses them.
     */
    public AssetCategoryAdapter(Context context, List<AssetCategoryBean> assetCategoryBeans) {
        this.context = context;
        this.assetCategoryBeans = assetCategoryBeans;
        this.tf= FontUtils.GetFounderLantingXihei(context);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {

        private TextView tv_categoryName;
    }


    @Override
    public int getCount() {
        return assetCategoryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return assetCategoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // The typeface is applied only when a row is inflated; recycled rows keep it and find
        // their holder through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_asset_category, null);

            viewHolder.tv_categoryName=convertView.findViewById(R.id.tv_categoryName);
            viewHolder.tv_categoryName.setTypeface(tf);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {

        AssetCategoryBean assetCategoryBean=assetCategoryBeans.get(position);

        // The text is set again on every bind, because a recycled row still shows the previous
        // category's name.
        viewHolder.tv_categoryName.setText(assetCategoryBean.Name);
    }
}
