/*
 * Shows the approval steps of a request as rows with an avatar, a user name, a status line, a time
 * and a remark. getView inflates or recycles a row through a ViewHolder tag, and setData fills it
 * from the ApprovalInfoBean at that position. The status text and colour depend on StepId and
 * Status together, and the time and remark views are shown or hidden according to the data.
 * Picasso loads each avatar asynchronously into the row's XCRoundImageView.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.ApprovalInfoBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.List;

public class ApprovalInfoAdapter extends BaseAdapter {


    private Context context;
    private List<ApprovalInfoBean> approvalInfoBeans;
    private LayoutInflater mInflater;
    private Typeface tf;


    /**
     * The shared typeface is loaded once here and applied to every text view of each newly
     * inflated row.
     */
    public ApprovalInfoAdapter(Context context,List<ApprovalInfoBean> approvalInfoBeans){

        this.context=context;
        tf = FontUtils.GetFounderLantingXihei(context);
        this.approvalInfoBeans=approvalInfoBeans;
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Caches the row's avatar view and its four text views; the tag links the holder to the
     * recycled row.
     */
    static  class ViewHolder{

        private XCRoundImageView xcr_avatar;
        private TextView tv_userName;
        private TextView tv_status;
        private TextView tv_time;
        private TextView tv_remark;
    }

    @Override
    public int getCount() {
        return approvalInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return approvalInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a new row is inflated and has its typeface set; a recycled row keeps both from the
        // first time it was created.
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_approval_info,null);


            viewHolder.tv_userName=convertView.findViewById(R.id.tv_userName);
            viewHolder.tv_userName.setTypeface(tf);
            viewHolder.tv_status=convertView.findViewById(R.id.tv_status);
            viewHolder.tv_status.setTypeface(tf);
            viewHolder.tv_time=convertView.findViewById(R.id.tv_time);
            viewHolder.tv_time.setTypeface(tf);
            viewHolder.tv_remark=convertView.findViewById(R.id.tv_remark);
            viewHolder.tv_remark.setTypeface(tf);
            viewHolder.xcr_avatar=convertView.findViewById(R.id.xcr_avatar);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        setData(viewHolder,position);
        return  convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {

        ApprovalInfoBean approvalInfoBean=approvalInfoBeans.get(position);


        // A non-empty HeadImage is added to the end of a fixed image host prefix. Otherwise the
        // launcher icon is loaded, so a recycled row never keeps the previous user's avatar.
        if(!approvalInfoBean.HeadImage.isEmpty())
        {
            Picasso.with(context)
                    .load("http://image.sample-oa.example"+approvalInfoBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(viewHolder.xcr_avatar);
        }
        else
        {
            Picasso.with(context)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(viewHolder.xcr_avatar);
        }

        viewHolder.tv_userName.setText(approvalInfoBean.UserName);

        // StepId 0 is the requester's own step; only Status 0 is handled there, and it shows the
        // pending-edit label in gray with the time hidden.
        if (approvalInfoBean.StepId==0)//发起人修改申请
        {

            // For StepId 0 with any other Status, the status and time views keep whatever the
            // recycled row last showed.
            if(approvalInfoBean.Status==0)
            {
                viewHolder.tv_status.setText("待修改(" + approvalInfoBean.StepName + ")");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.font_gray));
                viewHolder.tv_time.setVisibility(View.GONE);
            }
        }else
        {
            // For approver steps, Status 0 is pending (gray, no time), 1 is approved (green) and 2
            // is rejected (red). Statuses 1 and 2 also show UpdateTime. For example, Status 2 with
            // StepName "X" shows the rejected label with "(X)" after it in red.
            if(approvalInfoBean.Status==0)
            {
                viewHolder.tv_status.setText("待审批(" + approvalInfoBean.StepName + ")");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.font_gray));
                viewHolder.tv_time.setVisibility(View.GONE);
            }
            else if(approvalInfoBean.Status==1)
            {
                viewHolder.tv_status.setText("同意(" + approvalInfoBean.StepName + ")");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText( approvalInfoBean.UpdateTime);
            }else if(approvalInfoBean.Status==2)
            {
                viewHolder.tv_status.setText("驳回(" + approvalInfoBean.StepName + ")");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText( approvalInfoBean.UpdateTime);
            }
        }
        // The remark view is hidden when Remark is empty, so rows without a remark take up no
        // space for it.
        if(!approvalInfoBean.Remark.isEmpty())
        {
            viewHolder.tv_remark.setText(approvalInfoBean.Remark);
            viewHolder.tv_remark.setVisibility(View.VISIBLE);
        }else
        {
            viewHolder.tv_remark.setVisibility(View.GONE);
        }
    }
}
