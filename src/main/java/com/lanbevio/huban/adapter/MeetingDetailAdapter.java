/*
 * Feeds a list view with one row per MeetingRelationBean, showing the user's name and a
 * square-cropped avatar, and opens MemberCardActivity for that member when the row's detail area
 * is tapped. getView inflates item_meeting_detail only when no recycled row is passed in and
 * caches its child views in a ViewHolder tag. setData then rebinds every field for the given
 * position. The list given to the constructor is kept by reference, so getCount and getItem
 * reflect whatever it holds when the list view asks.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Contact.MemberCardActivity;
import com.lanbevio.huban.entity.MeetingRelationBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.List;

public class MeetingDetailAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<MeetingRelationBean> meetingRelationBeans;
    // 字体
    private Typeface tf;
    // 布局
    private LayoutInflater mInflater;

    // 构造器
    public MeetingDetailAdapter(Context context, List<MeetingRelationBean> meetingRelationBeans) {
        this.context = context;
        this.meetingRelationBeans = meetingRelationBeans;
        // The typeface is loaded once per adapter and applied only to newly inflated name views;
        // recycled rows keep it without reloading.
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row positions map one to one onto list indexes, so getItem and setData read the same
        // entry for a position.
        return meetingRelationBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return meetingRelationBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position; no field of the bean is used.
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_name;
        private XCRoundImageView xcr_avatar;
        private LinearLayout ll_detail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once; otherwise the holder stored in the tag is reused.
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_meeting_detail, null);
            // 通过Item布局获得各个控件
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.xcr_avatar = (XCRoundImageView) convertView.findViewById(R.id.xcr_avatar);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            // 标记类
            convertView.setTag (holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, new or recycled, so every field a row shows must be set in
        // setData or it would keep the previous item's value.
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
        final MeetingRelationBean model = meetingRelationBeans.get(position);
        holder.tv_name.setText(model.UserName);
        // HeadImage holds a relative path: a non-empty value is appended to the image host prefix,
        // an empty one falls back to the launcher icon. Both branches load into the view, so a
        // recycled row never keeps the old avatar.
        if(!model.HeadImage.isEmpty()) {
            Picasso.with(context)
                    .load("http://image.office.example" + model.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
        }else {
            Picasso.with(context)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
        }

        // The listener is replaced on each bind and captures this row's model, so a tap opens the
        // card for the member now shown, passing MemberId as the extra.
        holder.ll_detail.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberCardActivity.class);
                intent.putExtra("MemberId", model.MemberId);
                context.startActivity(intent);
            }
        });
    }


}
