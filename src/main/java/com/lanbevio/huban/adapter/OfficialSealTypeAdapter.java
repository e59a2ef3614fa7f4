/*
 * Lists every constant of the OfficialSealType enum in declaration order, one row each, showing
 * the constant's getName text. The constructor takes no data: it stores the enum's values in an
 * array, so the rows are fixed for the life of the adapter. getView inflates
 * item_official_seal_type for new rows and caches the single text view in a ViewHolder tag, and
 * setData writes the name for the requested position.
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
import com.lanbevio.huban.entity.OfficialSealType;
import com.lanbevio.huban.utili.FontUtils;

public class OfficialSealTypeAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private OfficialSealType[] officialSealTypes;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;

    // 构造器
    public OfficialSealTypeAdapter(Context context) {
        // values() returns a fresh array in declaration order, so position n maps to the n-th
        // declared constant; position 0 is the first one.
        this.officialSealTypes = OfficialSealType.values();
        this.context = context;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return officialSealTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return officialSealTypes[position];
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which here also equals the constant's ordinal, since
        // values() keeps declaration order.
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_official_seal_type, null);
            // 通过Item布局获得各个控件
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_type.setTypeface(tf);
            // 标记类
            convertView.setTag (holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * 根据对应的控件赋予相应的数据
     *
     * @param holder   持有对象
     * @param position 当前位置
     */
    private void setData(ViewHolder holder, final int position) {
        // Reads straight from the array, so a position at or beyond its length throws
        // ArrayIndexOutOfBoundsException.
        OfficialSealType type = officialSealTypes[position];
        holder.tv_type.setText(type.getName());
    }
}
