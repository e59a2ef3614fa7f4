/*
 * Feeds an ExpandableListView whose groups are departments and whose children are members with
 * their attendance counts. gData and iData run in parallel: the children of group n are
 * iData.get(n), so both lists need the same length and order. Views are inflated once and cached
 * in holder tags, and each bind rewrites every field and the click handler. Tapping a member opens
 * AttendanceStatisticsDetailActivity with the member id, a title, and the start and end of the
 * period given to the constructor.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Main.AttendanceStatisticsDetailActivity;
import com.lanbevio.huban.entity.AttendanceStatisticsGroupBean;
import com.lanbevio.huban.entity.AttendanceStatisticsItemBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 名称　：AttendanceStatisticsExpandableListAdapter
 */
public class AttendanceStatisticsExpandableListAdapter extends BaseExpandableListAdapter {


    private List<AttendanceStatisticsGroupBean> gData; // gData的类型为List
    /**
     * Indexed by group position, in step with gData.
     */
    private List<List<AttendanceStatisticsItemBean>> iData; // 每个父项下的子项列表

    private Context context;
    private Typeface tf;
    private Typeface heiti;

    /**
     * The period bounds go unchanged to the detail screen on every member tap.
     */
    private String startTime;
    private String endTime;

    public AttendanceStatisticsExpandableListAdapter(Context context,
                                                     List<AttendanceStatisticsGroupBean> gData,
                                                     List<List<AttendanceStatisticsItemBean>> iData, String startTime, String endTime) {
        this.gData = gData;
        this.iData = iData;
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
    }

    @Override
    public int getGroupCount() {// 返回父项个数
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {// 返回指定父项下子项个数
        // Reads the child list at the same index, so iData must have an entry for every group
        // index.
        return iData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {// 获取指定父项对象
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {// 获取指定父项下的子项对象
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {// 获取父项id
        return groupPosition;
    }

    /**
     * Child ids are unique only within a group; e.g. the first child of every group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // 获取指定父项下得子项id
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {// id是否稳定
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks and selection.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) { // 取得显示给定分组的视图，设置父取图的显示内容
        ViewHolderGroup holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's root
            // parameters without adding the view yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_statistics_group, parent, false);
            holder = new ViewHolderGroup();

            holder.tv_departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
            holder.tv_departmentName.setTypeface(heiti);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();

        }

        AttendanceStatisticsGroupBean g = gData.get(groupPosition);
        holder.tv_departmentName.setText(g.DepartmentName);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // 取得显示给定分组给定子位置的数据用的视图

        ViewHolderItem item;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_statistics_item, parent, false);
            item = new ViewHolderItem();

            item.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);

            item.line = convertView.findViewById(R.id.line);

            item.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            item.tv_name.setTypeface(tf);

            item.tv_normal = (TextView) convertView.findViewById(R.id.tv_normal);
            item.tv_normal.setTypeface(tf);

            item.item_normal = (TextView) convertView.findViewById(R.id.item_normal);
            item.item_normal.setTypeface(tf);

            item.tv_late = (TextView) convertView.findViewById(R.id.tv_late);
            item.tv_late.setTypeface(tf);

            item.item_late = (TextView) convertView.findViewById(R.id.item_late);
            item.item_late.setTypeface(tf);
            // The layout's own late-count text and colour are saved once per view. After a
            // recycled row was turned red, they can then be restored. E.g. a row that showed a red
            // "3" for LateCount 3 gets the defaults back when rebound to a member with 0.
            item.lateText = item.item_late.getText();
            item.lateColor = item.item_late.getCurrentTextColor();

            item.tv_early = (TextView) convertView.findViewById(R.id.tv_early);
            item.tv_early.setTypeface(tf);

            item.item_early = (TextView) convertView.findViewById(R.id.item_early);
            item.item_early.setTypeface(tf);
            // The same defaults are kept for the early-leave count.
            item.earlyText = item.item_early.getText();
            item.earlyColor = item.item_early.getCurrentTextColor();


            convertView.setTag(item);
        } else {
            item =  (ViewHolderItem) convertView.getTag();
        }



        final AttendanceStatisticsItemBean m = iData.get(groupPosition).get(childPosition);



        String user = m.UserName;
        String name;

               // IsManager 1 appends the admin suffix, e.g. UserName "A" becomes "A(管理员)"; any
               // other value shows the plain name.
               if ( iData.get(groupPosition).get(childPosition).IsManager==1){
                   name = user + "(管理员)";
               }else {
                   name = user;
               }
        item.tv_name.setText(name);

        // Appending "" turns the int into text. Passing the int alone would make setText treat it
        // as a string resource id.
        item.item_normal.setText(m.NormalCount + "");

        // A positive late count shows in red; zero or less restores the saved text and colour.
        if (m.LateCount > 0) {
            item.item_late.setText(m.LateCount + "");
            item.item_late.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            item.item_late.setText(item.lateText);
            item.item_late.setTextColor(item.lateColor);
        }

        if (m.LeaveCount > 0) {
            item.item_early.setText(m.LeaveCount + "");
            item.item_early.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            item.item_early.setText(item.earlyText);
            item.item_early.setTextColor(item.earlyColor);
        }



        String url = m.HeadImage;
        // A non-empty HeadImage is a path appended to a fixed image host, with the launcher icon
        // as the placeholder while it loads. An empty value loads the launcher icon itself. Both
        // get the square crop. HeadImage must not be null.
        if (!url.isEmpty()) {
            Picasso.with(context).load("http://image.sample-host.example" + url).placeholder(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(item.iv_avatar);


        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(item.iv_avatar);
        }

        // The divider is hidden under the last child of every group, whether or not the group is
        // the last one. It is shown under every other child.
        if (isLastChild) {
            if (groupPosition == getGroupCount() - 1) {
                item.line.setVisibility(View.GONE);
            } else {
                item.line.setVisibility(View.GONE);
            }
        } else {
            item.line.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind and captures this child's bean m, so a recycled view
        // opens the member it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AttendanceStatisticsDetailActivity.class);

                // The title is the user name followed by the detail suffix.
                intent.putExtra("MemberId", m.Id);
                intent.putExtra("Title", m.UserName+"考勤明细");

                //传进去开始时间和结束时间
                intent.putExtra("StartTime", startTime);
                intent.putExtra("EndTime", endTime);
                context.startActivity(intent);

            }
        });
        return convertView;
    }


    /**
     * Static holders hold no reference to the adapter; they only cache view lookups per inflated
     * row.
     */
    private static class ViewHolderGroup {

        private TextView tv_departmentName;


    }

    private static class ViewHolderItem {
        private ImageView iv_avatar;
        private View line;
        private TextView tv_name;

        private TextView tv_normal;
        private TextView item_normal;

        private TextView tv_late;
        private TextView item_late;

        private TextView tv_early;
        private TextView item_early;

        private CharSequence lateText;
        private int lateColor;
        private CharSequence earlyText;
        private int earlyColor;


    }


}
