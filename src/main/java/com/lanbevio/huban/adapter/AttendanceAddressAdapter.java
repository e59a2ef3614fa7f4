/*
 * Lists attendance addresses, each row showing an address text and a delete icon. getView recycles
 * rows through a ViewHolder tag, and setData puts in the Address text and binds the icon. A tap on
 * the icon passes the row's AttendanceAddressBean to the AttendanceAddressDelegate. The adapter
 * never changes the list itself.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.AttendanceAddressBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AttendanceAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept exactly as it was passed, and every method reads it directly.
     */
    private List<AttendanceAddressBean> list;
    private LayoutInflater mInflater;
    private AttendanceAddressDelegate delegate;
    private Typeface tf;


    public AttendanceAddressAdapter(Context context, List<AttendanceAddressBean> list) {
        this.context = context;
        this.list = list;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_delete;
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
        // The position is used as the id, so ids move when addresses are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A view lookup and the typeface setup happen only for newly inflated rows; recycled rows
        // get their holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_attendance_address, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_name.setTypeface(tf);
            viewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }


    private void setData(ViewHolder viewHolder, final int position) {

        final AttendanceAddressBean model = list.get(position);

        viewHolder.tv_name.setText(model.Address);

        // The listener holds this row's model and is replaced on every bind, so a recycled icon
        // deletes the address it now shows.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a delegate, the delete icon does nothing.
                if (delegate != null) {
                    delegate.deleteAddress(model);
                }
            }
        });

    }

    public void setDelegate(AttendanceAddressDelegate delegate) {
        this.delegate = delegate;
    }

    public interface AttendanceAddressDelegate {
        void deleteAddress(AttendanceAddressBean model);

    }
}
