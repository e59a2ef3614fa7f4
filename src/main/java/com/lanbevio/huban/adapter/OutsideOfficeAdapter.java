/*
 * Shows outside-office records as rows with the user's name, time, address, content, an optional
 * customer line and a square-cropped avatar. getView inflates item_outside_office for new rows,
 * looks up all eight child views once, applies the shared typeface to the five text views and
 * stores them in a ViewHolder tag. setData copies the bean's fields into those views for the given
 * position. It hides the customer line when there is no customer name and shows the launcher icon
 * when there is no head image.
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
import com.lanbevio.huban.entity.OutsideOfficeBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.List;

public class OutsideOfficeAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<OutsideOfficeBean> outsideOfficeBeans;
    private List<String> outsideOfficePicList;
    // 字体
    private Typeface tf;
    // 布局
    private LayoutInflater mInflater;

    // 构造器
    public OutsideOfficeAdapter(Context context, List<OutsideOfficeBean> outsideOfficeBeans) {
        this.context = context;
        this.outsideOfficeBeans = outsideOfficeBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return outsideOfficeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return outsideOfficeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_address;
        private TextView tv_content;
        private TextView tv_customer;
        private XCRoundImageView xcr_avatar;
        private LinearLayout ll_customer;
        private LinearLayout ll_outside_office;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // All five text views get the typeface here, once per inflated row, instead of on every
        // bind.
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_outside_office, null);
            // 通过Item布局获得各个控件
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_time.setTypeface(tf);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_address.setTypeface(tf);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_content.setTypeface(tf);
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_customer);
            holder.tv_customer.setTypeface(tf);
            holder.xcr_avatar = (XCRoundImageView) convertView.findViewById(R.id.xcr_avatar);
            holder.ll_customer = (LinearLayout) convertView.findViewById(R.id.ll_customer);
            holder.ll_outside_office = (LinearLayout) convertView.findViewById(R.id.ll_outside_office);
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
        OutsideOfficeBean bean = outsideOfficeBeans.get(position);
        holder.tv_name.setText(bean.UserName);
        holder.tv_time.setText(bean.AddTime);
        holder.tv_address.setText(bean.Address);
        // Marking the address view selected lets it run a marquee if its layout uses marquee
        // ellipsizing, since a TextView only scrolls a marquee while selected or focused.
        holder.tv_address.setSelected(true);
        holder.tv_content.setText(bean.Content);
        // An empty customer name hides the whole customer line with GONE so it takes no space; a
        // non-empty one sets the text and makes the line visible again, which matters when a
        // recycled row had it hidden.
        if(!bean.CustomerName.isEmpty()) {
            holder.tv_customer.setText(bean.CustomerName);
            holder.ll_customer.setVisibility(View.VISIBLE);
        }else {
            holder.ll_customer.setVisibility(View.GONE);
        }

        // As in the meeting detail rows, a non-empty relative HeadImage is appended to the image
        // host prefix, otherwise the launcher icon is shown; both paths crop to a square.
        if(!bean.HeadImage.isEmpty()) {
            Picasso.with(context)
                    .load("http://image.office.example" + bean.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
        }else {
            Picasso.with(context)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
        }
    }
}
