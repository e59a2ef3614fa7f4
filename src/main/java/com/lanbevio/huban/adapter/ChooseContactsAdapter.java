/*
 * Shows members as rows with name, position and a round avatar that Picasso loads and crops
 * square. Rows are inflated once and reused through a holder, and setData rebinds text, image and
 * the avatar click on each call. Tapping an avatar that has an image opens PhotoViewActivity with
 * that image's path. A member without an image shows the launcher icon, and that avatar is not
 * clickable.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.LinkedList;
import java.util.List;

public class ChooseContactsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<MemberBean> memberBeans;
    private Typeface tf;

    /**
     * The list is a LinkedList, and getItem and setData call get(position), which walks the list,
     * so each bind costs time in proportion to the position.
     */
    public ChooseContactsAdapter(Context context, LinkedList<MemberBean> memberBeans) {
        this.context = context;
        this.memberBeans = memberBeans;

        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return memberBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return memberBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_choose_contacts, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_position = (TextView) view.findViewById(R.id.tv_position);
            holder.tv_position.setTypeface(tf);
            holder.xcr_avatar = (XCRoundImageView) view.findViewById(R.id.xcr_avatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        final MemberBean model = memberBeans.get(position);
        holder.tv_name.setText(model.UserName);
        holder.tv_position.setText(model.Position);

        // HeadImage must be non-null. A non-empty path is appended to the image host prefix before
        // loading.
        if (!model.HeadImage.isEmpty()) {
            Picasso.with(context).load("http://images.example" + model.HeadImage).transform(new CropSquareTransform()).into(holder.xcr_avatar);

            holder.xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // Passes the relative path, not the prefixed address used for loading just
                    // above.
                    intent.putExtra("PhotoViewImgUrl", model.HeadImage);
                    context.startActivity(intent);
                }
            });
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(holder.xcr_avatar);
            // Both calls matter on a recycled row: the null listener drops the previous member's
            // click, and setClickable(false) clears the clickable flag that setting a listener had
            // turned on.
            holder.xcr_avatar.setOnClickListener(null);
            holder.xcr_avatar.setClickable(false);
        }
    }

    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_position;
        private XCRoundImageView xcr_avatar;
    }
}
