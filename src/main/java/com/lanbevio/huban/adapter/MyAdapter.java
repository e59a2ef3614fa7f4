/*
 * Shows a list of plain strings, one per row, in the single text view of item_test drawn with the
 * custom typeface. getView inflates a row only when none is recycled and keeps the text view in a
 * ViewHolder tag. setData writes the string at the requested position, and the list passed in is
 * read directly for count, items and binding.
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
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<String> list;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;

    // 构造器
    public MyAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // The font is looked up through FontUtils by file name once per adapter and then applied
        // to each newly inflated text view.
        tf = FontUtils.GetFontType(context, "founder_lantingxihei.ttf");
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

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView item_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only freshly inflated rows look up and style the text view; recycled rows reuse the
        // holder stored in the tag.
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_test, null);
            // 通过Item布局获得各个控件
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_name.setTypeface(tf);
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
        // Each bind overwrites the text, so a recycled row never shows a stale entry.
        String string = list.get(position);
        holder.item_name.setText(string);
    }
}
