/*
 * Lists meetings, each row showing the title, the room name and a time range taken from a
 * MeetingBean. getView inflates a row only when there is no recycled view, and caches the three
 * text views in a ViewHolder tag with the shared typeface applied once. setData fills them from
 * the bean at the position each time a row is shown.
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
import com.lanbevio.huban.entity.MeetingBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class MeetingAdapter extends BaseAdapter {
	private Context context;//上下文对象
	private List<MeetingBean> meetingBeans;//数据
	private LayoutInflater mInflater;//布局加载器
	private Typeface tf;//字体

	public MeetingAdapter(Context context, List<MeetingBean> meetingBeans) {
		super();
		this.context = context;
		this.meetingBeans = meetingBeans;
		// The typeface is loaded once here and applied to each row's three text views only when
		// that row is inflated.
		this.tf = FontUtils.GetFounderLantingXihei(context);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return meetingBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return meetingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		private TextView tv_name, tv_meetingRoom, tv_meetingTime;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_metting, null);
			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_name.setTypeface(tf);
			holder.tv_meetingRoom = (TextView) convertView.findViewById(R.id.tv_meetingRoom);
			holder.tv_meetingRoom.setTypeface(tf);
			holder.tv_meetingTime = (TextView) convertView.findViewById(R.id.tv_meetingTime);
			holder.tv_meetingTime.setTypeface(tf);
			
			
			convertView.setTag(holder);

		} else {
			// A recycled view already holds its ViewHolder from first inflation, so the views are
			// not looked up again.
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
		MeetingBean meetingBean = meetingBeans.get(position);
		holder.tv_name.setText(meetingBean.MeetingTitle);
		holder.tv_meetingRoom.setText(meetingBean.RoomName);
		// The range joins StartTime and EndTime with " ~ " exactly as the bean holds them; a start
		// of "09:00" and an end of "10:30" read "09:00 ~ 10:30". Java string concatenation turns a
		// null time into the text "null".
		holder.tv_meetingTime.setText(meetingBean.StartTime + " ~ " + meetingBean.EndTime);

	}

}
