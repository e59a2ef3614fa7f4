/*
 * Lists the receive records of one asset, each with a status dot, a member name and a receive
 * time. getView recycles rows through a ViewHolder tag, and setData fills them in and attaches two
 * click paths. Tapping a row opens AssetReceiveDetailActivity for that record, and tapping the
 * load-more text calls back to the AssetReceiveDelegate. The assetBean passed to the constructor
 * is shared by every row and is sent with each detail request.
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

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Mine.AssetReceiveDetailActivity;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetReceiveBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AssetReceiveAdapter extends BaseAdapter {



    private Context context;
    private LayoutInflater mInflater;
    private AssetReceiveDelegate delegate;
    private Typeface tf;
    private Typeface heiti;
    private List<AssetReceiveBean>assetReceiveBeans;
    /**
     * Set once in the constructor; when true, the last row shows a load-more link.
     */
    private boolean isMore;
    /**
     * The asset that all these records belong to; it is passed unchanged to the detail screen.
     */
    private AssetBean assetBean;

    public AssetReceiveAdapter(Context context,List<AssetReceiveBean>assetReceiveBeans,boolean isMore,AssetBean assetBean)
    {
        this.context=context;
        this.assetReceiveBeans=assetReceiveBeans;
        this.isMore=isMore;
        this.assetBean=assetBean;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class  ViewHolder
    {
        private TextView tv_circle;
        private TextView tv_member;
        private TextView tv_date;
        private TextView tv_loadMore;
        private LinearLayout ll_item;
    }

    @Override
    public int getCount() {
        return assetReceiveBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return assetReceiveBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            // The circle uses HeiTi, and the other text views use Lanting Xihei; both are applied
            // only when a row is inflated.
            convertView=mInflater.inflate(R.layout.item_asset_receive,null);
            viewHolder.tv_circle= convertView.findViewById(R.id.tv_circle);
            viewHolder.tv_circle.setTypeface(heiti);
            viewHolder.tv_member=convertView.findViewById(R.id.tv_member);
            viewHolder.tv_member.setTypeface(tf);
            viewHolder.tv_date=convertView.findViewById(R.id.tv_date);
            viewHolder.tv_date.setTypeface(tf);
            viewHolder.tv_loadMore=convertView.findViewById(R.id.tv_loadMore);
            viewHolder.tv_loadMore.setTypeface(tf);
            viewHolder.ll_item=convertView.findViewById(R.id.ll_item);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        setData(viewHolder,position);
        return  convertView;
    }


    private void setData(ViewHolder viewHolder, final int position) {

        final AssetReceiveBean model=assetReceiveBeans.get(position);

        viewHolder.tv_member.setText(model.MemberName);
        viewHolder.tv_date.setText(model.ReceiveTime);
        // Status 0 gives an orange dot, and any other value, including unknown ones, gives a green
        // dot.
        if(model.Status==0)
        {
            viewHolder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_orange));
        }
        else
        {
            viewHolder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_green));
        }
        // Only the last position shows the link, and only when isMore is true. For example, with
        // 10 records and isMore true, only position 9 shows it. Every other row hides it, in case
        // a recycled view had it showing.
        if(position==assetReceiveBeans.size()-1&&isMore)
        {
            viewHolder.tv_loadMore.setVisibility(View.VISIBLE);
        }else
        {
            viewHolder.tv_loadMore.setVisibility(View.GONE);
        }
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is read again by position when the tap happens, not when the row was
                // bound.
                Intent intent=new Intent(context, AssetReceiveDetailActivity.class);
                intent.putExtra("AssetBean",assetBean);
                intent.putExtra("AssetReceiveId",assetReceiveBeans.get(position).Id);
                context.startActivity(intent);
            }
        });
        viewHolder.tv_loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens if setDelete was never called.
                if(delegate!=null)
                {
                    delegate.loadMore();
                }
            }
        });

    }

    /**
     * Despite its name, this method stores the AssetReceiveDelegate used for load-more taps.
     */
    public void setDelete(AssetReceiveDelegate delegate) {
        this.delegate = delegate;
    }

    public interface  AssetReceiveDelegate
    {
        void  loadMore();

    }
}
