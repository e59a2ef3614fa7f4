/*
 * Lists log entries, each row showing the author name, the time added and the content from a
 * LogBean. Two typefaces are loaded once in the constructor: the name uses one, and the date and
 * content use the other. Rows are recycled through a ViewHolder kept as the view tag, which holds
 * the three text views with their fonts already applied. setData fills them from the bean at the
 * position on every bind.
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
import com.lanbevio.huban.entity.LogBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 
 * @Description:内容列表适配器
 */
public class LogAdapter extends BaseAdapter {
	private Context context;//上下文对象
	private List<LogBean> list;//文字内容
	private LayoutInflater mInflater;//布局加载器
	/**
	 * Both fonts are loaded once here and shared by all rows; heiti is applied only to the name.
	 */
	private Typeface tf,heiti;//字体

	public LogAdapter(Context context, List<LogBean> list) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf = FontUtils.GetFontType(context, "founder_lantingxihei.ttf");
		heiti = FontUtils.GetFontType(context, "lantinghei.ttf");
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

	private class ViewHolder{
		private TextView item_name,item_date,item_content;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_log, null);
			
			holder.item_name = (TextView)convertView.findViewById(R.id.item_name);
			// Fonts are set only when a row is first inflated; recycled rows keep them, so binding
			// never needs to set them again.
			holder.item_name.setTypeface(heiti);
			holder.item_date = (TextView)convertView.findViewById(R.id.item_date);
			holder.item_date.setTypeface(tf);
			holder.item_content = (TextView)convertView.findViewById(R.id.item_content);
			holder.item_content.setTypeface(tf);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}
/**
 *  @param position
 * @Description 添加数据在holder对象中
 * @param holder
 */
	private void setData(ViewHolder holder, int position) {
		// All three texts are set on each bind, so a recycled row never keeps the text of an
		// earlier entry.
		LogBean bean = list.get(position);
		holder.item_name.setText(bean.UserName);
		holder.item_date.setText(bean.AddTime);
		holder.item_content.setText(bean.Content);
	}

}
