/*
 * Drives a picture grid in two modes set by the constructor's canDelete flag. In edit mode a
 * Picture whose Url is "add" becomes an add tile that calls the delegate's addImage, and every
 * other picture shows a delete badge that calls removeImage with its position. Those pictures load
 * from a local file path when Source is 0 and from the image host otherwise. In view mode the
 * badge is hidden and only pictures with Source 1 are loaded, each opening PhotoViewActivity on
 * tap; the delegate is optional, and taps that need it do nothing while it is null.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.Picture;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<Picture> pictures;
    // 布局
    private LayoutInflater mInflater;
    // 标记
    private boolean canDelete;
    /**
     * Receives add and remove requests from edit-mode rows; may stay null.
     */
    private PictureDelegate delegate;

    // 构造器
    public PictureAdapter(Context context, List<Picture> pictures, boolean canDelete) {
        this.canDelete = false;
        this.context = context;
        this.pictures = pictures;
        this.canDelete = canDelete;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The click listeners read this field when tapped, not when bound, so a delegate set after
     * rows are bound is still used.
     */
    public void setDelegate(PictureDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private ImageView iv_image;
        private ImageView iv_delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate(R.layout.item_picture, null);
            // 通过Item布局获得各个控件
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            // 标记类
            convertView.setTag(holder);
        } else {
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
        final Picture model = pictures.get(position);
        if (canDelete) {
            // The add tile is recognised only by the exact Url "add" and is enabled so its click
            // listener fires.
            if (model.Url.equals("add")) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_image.setEnabled(true);
                Picasso.with(context)
                        .load(R.mipmap.icon_pic_add)
                        .into(holder.iv_image);
                holder.iv_image.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.addImage();
                        }
                    }
                });
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
                // A recycled row may still carry the add tile's listener; disabling the image
                // keeps it from firing, so only the delete badge reacts.
                holder.iv_image.setEnabled(false);
                if(model.Source == 0) {
                    Picasso.with(context)
                            .load("file://" + model.Url)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder.iv_image);
                }else {
                    Picasso.with(context)
                            .load("http://image.office.example" + model.Url)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder.iv_image);
                }
                // position is captured at bind time, so removeImage receives the index this row
                // showed when it was last bound.
                holder.iv_delete.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.removeImage(position);
                        }
                    }
                });
            }
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            // In view mode only Source 1 pictures are loaded and made tappable; other sources get
            // no load and no listener here.
            if(model.Source == 1) {
                Picasso.with(context)
                        .load("http://image.office.example" + model.Url)
                        .into(holder.iv_image);
                holder.iv_image.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        // The extra carries the Url exactly as stored on the model, without the
                        // host prefix used for loading.
                        intent.putExtra("PhotoViewImgUrl", model.Url);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Callback contract for the hosting screen; this adapter's click listeners call addImage and
     * removeImage.
     */
    public interface PictureDelegate {
        void addImage();

        void replaceImage(int position);

        void removeImage(int position);
    }
}
