/*
 * Renders a list of sub-tasks, one card per TaskBean, with title, creator, times, person in
 * charge, content, an optional project name and an optional picture grid. getView inflates or
 * recycles a row, and setData binds it. Status decides the label text and colour. The viewer's
 * rights decide whether the active or the gray status label shows, and whether the edit and delete
 * icons appear. Taps on status, edit and delete go to a ChildTaskDelegate set through setDelegate,
 * and nothing happens when none is set. The current member is read once in the constructor and
 * compared with each task's ChargeMemberId.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTaskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read at bind time, so changes to the list appear after notifyDataSetChanged.
     */
    private List<TaskBean> childTasks;
    /**
     * Taken once at construction; every later bind compares tasks against this member.
     */
    private MemberInfo memberInfo;
    private LayoutInflater mInflater;
    private Typeface tf;
    private Typeface heiti;
    /**
     * Optional receiver of row actions; when it is null, taps are ignored.
     */
    private ChildTaskDelegate delegate;
    /**
     * When true, the active status label and the edit and delete icons show on every task, whoever
     * is in charge of it.
     */
    private boolean isChargeMember = false;

    public ChildTaskAdapter(Context context, List<TaskBean> childTasks, boolean isChargeMember) {
        this.context = context;
        this.childTasks = childTasks;
        this.isChargeMember = isChargeMember;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
        memberInfo = MemberManager.getInstance(context).getMemberInfo();
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return childTasks.size();
    }

    @Override
    public Object getItem(int i) {
        return childTasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Carries the same API-level annotation as setData, which it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the root layout_* attributes of item_child_task are not applied
            // from a parent; the list supplies default layout params.
            view = mInflater.inflate(R.layout.item_child_task, null);
            holder.tv_taskTitle = (TextView) view.findViewById(R.id.tv_taskTitle);
            holder.tv_taskTitle.setTypeface(heiti);
            holder.tv_addMember = (TextView) view.findViewById(R.id.tv_addMember);
            holder.tv_addMember.setTypeface(tf);
            holder.tv_at = (TextView) view.findViewById(R.id.tv_at);
            holder.tv_at.setTypeface(tf);
            holder.tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            holder.tv_addTime.setTypeface(tf);
            holder.tv_create = (TextView) view.findViewById(R.id.tv_create);
            holder.tv_create.setTypeface(tf);
            holder.tv_charge = (TextView) view.findViewById(R.id.tv_charge);
            holder.tv_charge.setTypeface(tf);
            holder.item_charge = (TextView) view.findViewById(R.id.item_charge);
            holder.item_charge.setTypeface(tf);
            holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            holder.tv_start.setTypeface(tf);
            holder.item_start = (TextView) view.findViewById(R.id.item_start);
            holder.item_start.setTypeface(tf);
            holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
            holder.tv_end.setTypeface(tf);
            holder.item_end = (TextView) view.findViewById(R.id.item_end);
            holder.item_end.setTypeface(tf);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_content.setTypeface(tf);
            holder.item_content = (TextView) view.findViewById(R.id.item_content);
            holder.item_content.setTypeface(tf);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_status.setTypeface(tf);
            holder.tv_status_gray = (TextView) view.findViewById(R.id.tv_status_gray);
            holder.tv_status_gray.setTypeface(tf);
            holder.tv_project = (TextView) view.findViewById(R.id.tv_project);
            holder.tv_project.setTypeface(tf);
            holder.item_project = (TextView) view.findViewById(R.id.item_project);
            holder.item_project.setTypeface(tf);
            holder.ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
            holder.ll_project = (LinearLayout) view.findViewById(R.id.ll_project);
            holder.mgv = (GridView) view.findViewById(R.id.mgv);
            holder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

            // The holder stored in the tag lets recycled rows skip the lookups and typeface setup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, position);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData(ViewHolder holder, int position) {

        // taskBean is final so each listener below captures this row's task. Listeners are
        // attached again on every bind, so a recycled row acts on its new task.
        final TaskBean taskBean = childTasks.get(position);
        holder.tv_taskTitle.setText(taskBean.Title);
        holder.tv_addMember.setText(taskBean.AddUserName);
        holder.tv_addTime.setText(taskBean.AddTime);

        // Status 0 means in progress, with an orange label and the operation bar shown. Any other
        // value is treated as completed, with a green label and the bar hidden.
        if (taskBean.Status == 0) {
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_status.setText("进行中");
            holder.tv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_task_status_orange));
            holder.ll_operation.setVisibility(View.VISIBLE);
        } else {
            holder.iv_edit.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_status.setText("已完成");
            holder.tv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_task_status_green));
            holder.ll_operation.setVisibility(View.GONE);
        }

        holder.item_charge.setText(taskBean.ChargeUserName);
        holder.item_start.setText(taskBean.StartTime);
        holder.item_end.setText(taskBean.EndTime);
        holder.item_content.setText(taskBean.Content);

        // ProjectName must be non-null. An empty name hides the whole project row so no blank
        // label shows.
        if(taskBean.ProjectName.isEmpty()){
            holder.ll_project.setVisibility(View.GONE);
        }
        else{
            holder.ll_project.setVisibility(View.VISIBLE);
            holder.item_project.setText(taskBean.ProjectName);
        }

        // PicList must be non-null. Each path becomes a Picture with Source 1, so two paths give a
        // two-cell grid. A new PictureAdapter is set on every bind, so a recycled row does not
        // keep the previous task's pictures.
        if (taskBean.PicList.size() > 0) {
            List<Picture> list = new ArrayList<>();

            for (String str : taskBean.PicList) {
                Picture picture = new Picture();
                picture.Url = str;
                picture.Source = 1;
                list.add(picture);
            }

            final PictureAdapter adapter = new PictureAdapter(context, list, false);
            holder.mgv.setAdapter(adapter);
            holder.mgv.setVisibility(View.VISIBLE);

            final List<String> originalPicList = new ArrayList<>();
            for (String url : taskBean.PicList) {
                originalPicList.add("http://images.example" + url);
            }
        } else {
            // Hiding the grid also covers a recycled row that showed pictures for an earlier task.
            holder.mgv.setVisibility(View.GONE);
        }

        // This block runs after the status block and sets iv_edit and iv_delete again, so its
        // choice is the one that stands. For example, when isChargeMember is false, a viewer whose
        // Id differs from the task's ChargeMemberId gets the gray status and no icons. The member
        // in charge of that task gets the active status and both icons.
        if (!isChargeMember) {
            if (memberInfo.Id != taskBean.ChargeMemberId) {
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_status_gray.setVisibility(View.VISIBLE);
                holder.iv_edit.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status_gray.setVisibility(View.GONE);
                holder.iv_edit.setVisibility(View.VISIBLE);
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status_gray.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
        }

        // The setComplete callback is wired only to tv_status; tv_status_gray gets no listener
        // here.
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null){
                    delegate.setComplete(taskBean);
                }
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null){
                    delegate.edit(taskBean);
                }
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate != null){
                    delegate.delete(taskBean);
                }
            }
        });
    }

    /**
     * Caches every view of a task row so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView tv_taskTitle;
        private TextView tv_addMember;
        private TextView tv_at;
        private TextView tv_addTime;
        private TextView tv_create;
        private TextView tv_charge;
        private TextView item_charge;
        private TextView tv_start;
        private TextView item_start;
        private TextView tv_end;
        private TextView item_end;
        private TextView tv_content;
        private TextView item_content;
        private TextView tv_status;
        private TextView tv_status_gray;
        private TextView tv_project;
        private TextView item_project;
        private GridView mgv;
        private LinearLayout ll_operation;
        private LinearLayout ll_project;
        private ImageView iv_edit;
        private ImageView iv_delete;
    }

    /**
     * Listeners read the field at tap time, so setting the delegate after rows are shown still
     * takes effect on them.
     */
    public void setDelegate(ChildTaskDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * The three row actions; each receives the TaskBean bound to the tapped row.
     */
    public interface ChildTaskDelegate{
        void delete(TaskBean taskBean);
        void edit(TaskBean taskBean);
        void setComplete(TaskBean taskBean);
    }
}
