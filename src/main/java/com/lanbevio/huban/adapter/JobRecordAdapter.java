/*
 * Lists work report records, each row showing the author's name, the report kind with its date,
 * the time added, the text and an avatar. getView reuses rows through a ViewHolder that caches the
 * views, and the shared typeface is applied once at inflation. setData rebuilds the row from the
 * bean at the position on every bind. The avatar is loaded with Picasso and passed through
 * CropSquareTransform before it is shown in the round image view.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.JobRecordBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.List;

public class JobRecordAdapter extends BaseAdapter {
	private Context context;// 上下文对象
	private List<JobRecordBean> jobRecordBeans;// 数据
	private LayoutInflater mInflater;// 布局加载器
	/**
	 * One typeface, loaded in the constructor, is shared by all four text views of every row.
	 */
	private Typeface tf;// 字体

	public JobRecordAdapter(Context context, List<JobRecordBean> jobRecordBeans) {
		super();
		this.context = context;
		this.jobRecordBeans = jobRecordBeans;
		this.tf = FontUtils.GetFounderLantingXihei(context);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return jobRecordBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return jobRecordBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_addTime;
		private TextView tv_content;
		private XCRoundImageView xcr_avatar;
		private LinearLayout ll;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_job_record, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_name.setTypeface(tf);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_date.setTypeface(tf);
			holder.tv_addTime = (TextView) convertView
					.findViewById(R.id.tv_addTime);
			holder.tv_addTime.setTypeface(tf);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_content.setTypeface(tf);
			holder.xcr_avatar = (XCRoundImageView) convertView.findViewById(R.id.xcr_avatar);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setData(holder, position);

		return convertView;
	}

	/**
	 * @param position
	 * @Description 添加数据在holder对象中
	 * @param holder
	 */
	private void setData(ViewHolder holder, final int position) {
		JobRecordBean jobRecordBean = jobRecordBeans.get(position);

		holder.tv_name.setText(jobRecordBean.UserName);
		
		// The label is built from the Type code: 0 gives the daily report label, 1 the weekly one,
		// and any other value the monthly one, followed by the date in parentheses. For example,
		// Type 1 with Date "W3" gives the weekly label followed by "(W3)".
		String date = "";
		if (jobRecordBean.Type == 0) {
			date = date + "日报";
		}
		else if (jobRecordBean.Type == 1) {
			date = date + "周报";
		}
		else {
			date = date + "月报";
		}
		date = date + "(" + jobRecordBean.Date + ")";
		holder.tv_date.setText(date);
		
		holder.tv_addTime.setText(jobRecordBean.AddTime);
		holder.tv_content.setText(jobRecordBean.Content);

		// A non-empty HeadImage is a path appended to a fixed image base address; an empty one
		// loads the launcher icon. Both branches load an image, so a recycled row never keeps a
		// previous avatar.
		if (!jobRecordBean.HeadImage.isEmpty()) {
			Picasso.with(context).load("http://images.example" + jobRecordBean.HeadImage).transform(new CropSquareTransform()).into(holder.xcr_avatar);
		}
		else {
			Picasso.with(context).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(holder.xcr_avatar);
		}
	}

}
