/*
 * Lists customers with name, contact details and an avatar, using the same inflate-once holder
 * pattern as the other list adapters. setData rebinds each row: a customer whose Id is 0 shows
 * only its name, and the avatar opens PhotoViewActivity only when a head image exists. Every
 * visibility and listener is set in both branches, because rows are recycled between customers in
 * either state.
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
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
    private List<CustomerBean> customerBeans;
    private Context context;
    private LayoutInflater mInflater;
    private Typeface tf;

    /**
     * The list is kept by reference; the font and the inflater are fetched once and shared by
     * every row.
     */
    public CustomerAdapter(Context context, List<CustomerBean> customerBeans) {
        this.context = context;
        this.customerBeans = customerBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return customerBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return customerBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, not the customer's Id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Without a recycled view the layout is inflated and its views looked up and given the
        // font once; otherwise the holder comes from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_customer, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_mobile.setTypeface(tf);
            holder.item_mobile = (TextView) convertView.findViewById(R.id.item_mobile);
            holder.item_mobile.setTypeface(tf);
            holder.tv_weixin = (TextView) convertView.findViewById(R.id.tv_weixin);
            holder.tv_weixin.setTypeface(tf);
            holder.item_weixin = (TextView) convertView.findViewById(R.id.item_weixin);
            holder.item_weixin.setTypeface(tf);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_address.setTypeface(tf);
            holder.item_address = (TextView) convertView.findViewById(R.id.item_address);
            holder.item_address.setTypeface(tf);
            holder.xcr_avatar = (XCRoundImageView) convertView.findViewById(R.id.xcr_avatar);
            holder.ll_mobile = (LinearLayout) convertView.findViewById(R.id.ll_mobile);
            holder.ll_weixin = (LinearLayout) convertView.findViewById(R.id.ll_weixin);
            holder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, i);
        return convertView;
    }

    private void setData(ViewHolder holder, int i) {
        final CustomerBean model = customerBeans.get(i);
        holder.tv_name.setText(model.CustomerName);
        // A customer with Id 0 shows only its name; the mobile, WeChat and address blocks are
        // hidden and their texts left untouched.
        if (model.Id == 0) {
            holder.ll_mobile.setVisibility(View.GONE);
            holder.ll_weixin.setVisibility(View.GONE);
            holder.ll_address.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because a recycled row may come from an Id 0 customer.
            holder.ll_mobile.setVisibility(View.VISIBLE);
            holder.ll_weixin.setVisibility(View.VISIBLE);
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.item_mobile.setText(model.Mobile);
            holder.item_weixin.setText(model.WeiXin);
            holder.item_address.setText(model.Address);
        }
        // With a head image the avatar is loaded from the image host prefix plus HeadImage, and a
        // tap starts PhotoViewActivity with the bare HeadImage value, without the prefix, as the
        // PhotoViewImgUrl extra.
        if (!model.HeadImage.isEmpty()) {
            Picasso.with(context).load("http://image.example" + model.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
            holder.xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("PhotoViewImgUrl", model.HeadImage);
                    context.startActivity(intent);
                }
            });
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(holder.xcr_avatar);
            // A recycled row may still hold the listener of a customer with an image, so it is
            // cleared and clicks turned off.
            holder.xcr_avatar.setOnClickListener(null);
            holder.xcr_avatar.setClickable(false);
        }
    }

    /**
     * tv_ fields are labels and the name, item_ fields hold the values, and the ll_ layouts are
     * the blocks hidden for Id 0.
     */
    private class ViewHolder {
        private TextView tv_name, tv_mobile, tv_weixin, tv_address;
        private TextView item_mobile, item_weixin, item_address;
        private XCRoundImageView xcr_avatar;
        private LinearLayout ll_mobile, ll_weixin, ll_address;
    }
}
