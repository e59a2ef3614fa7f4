/*
 * Shows a list of plain strings, one row per string, with each row's text drawn in a font loaded
 * once from an asset file name in the constructor. getView inflates a row only when no recycled
 * view is passed in. It caches the row's TextView in a ViewHolder stored as the view's tag, and
 * setData then writes the string at that position.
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

public class DataPickerAdapter extends BaseAdapter {
	private Context context;//上下文对象
	private List<String> list;//数据
	private LayoutInflater mInflater;//布局加载器
	private Typeface tf;//字体
	
	public DataPickerAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The typeface is loaded here once and reused for every inflated row, so no row loads its
		// own.
		this.tf = FontUtils.GetFontType(context, "founder_lantingxihei.ttf");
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
		private TextView tv_data;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its holder attached as the tag; a recycled view already carries the holder from that
		// earlier pass.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_data_picker, null);

			holder.tv_data = (TextView)convertView.findViewById(R.id.tv_data);
			holder.tv_data.setTypeface(tf);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}

	/**
	 * @Description 添加数据在holder对象中
	 * @param holder
	 * @param position
	 */
	private void setData(ViewHolder holder, int position) {
		// The text is set on every bind, so a recycled row always shows the string for its new
		// position.
		String str = list.get(position);
		
		holder.tv_data.setText(str);
	}

}
