/*
 * Shows one task, fetched from the server by the id passed in the intent, and lets the manager or
 * the member in charge edit it, delete it, add child tasks or change its status. getTaskById runs
 * on every onResume and after each successful child delete or status change. Its response replaces
 * taskBean, and initData redraws every view from that. Child task rows report back through the
 * ChildTaskDelegate methods, which reuse the same confirm dialogs and server calls as the main
 * task with isChildTask set. Deleting the main task closes the screen instead of reloading.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ChildTaskAdapter;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.lanbevio.huban.widgets.AlertDialog;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity implements ChildTaskAdapter.ChildTaskDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.lv_child)
    MyListView lv_child;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.tv_taskTitle)
    TextView tv_taskTitle;
    @BindView(R.id.tv_childTask)
    TextView tv_childTask;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.line_add)
    View line_add;
    @BindView(R.id.tv_addMember)
    TextView tv_addMember;
    @BindView(R.id.tv_at)
    TextView tv_at;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_gray)
    TextView tv_status_gray;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.item_charge)
    TextView item_charge;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.item_content)
    TextView item_content;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project)
    TextView item_project;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Rows shown in lv_child; replaced with a fresh copy of the task's ChildList on each redraw.
     */
    private List<TaskBean> childTasks = new ArrayList<>();

    /**
     * Id of the task to fetch; it is 0 when the intent carries no TaskId extra.
     */
    private int taskId;
    /**
     * Last task received with Code 0. It is null until the first such response and is read by the
     * click handlers and initData.
     */
    private TaskBean taskBean;
    /**
     * The current member, read once; initData compares it with the task to decide editing rights.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getIntExtra returns the default 0 when the extra is missing, so the load request is then
        // sent with id 0.
        taskId = getIntent().getIntExtra("TaskId", 0);
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_taskTitle.setTypeface(heiti);
        tv_childTask.setTypeface(heiti);
        tv_add.setTypeface(heiti);
        tv_addMember.setTypeface(tf);
        tv_at.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_create.setTypeface(tf);
        tv_status.setTypeface(tf);
        tv_charge.setTypeface(tf);
        item_charge.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_content.setTypeface(tf);
        item_content.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
        tv_status_gray.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each check hides the header or footer and calls refreshComplete, and each begin callback
        // completes again without loading anything. So a pull in either direction loads nothing.
        // The checks still test sv, so a pull is only accepted when the scroll view is at its top
        // or bottom edge.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading here refreshes the screen on first display and again after returning from the
        // edit or add screens.
        super.onResume();
        getTaskById();
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_delete, R.id.tv_add, R.id.tv_status})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // Opens TaskAddActivity with this task's Id as TaskId; this expects taskBean to have
            // been loaded by a successful getTaskById.
            case R.id.tv_add: {
                Intent intent = new Intent(mContext, TaskAddActivity.class);
                intent.putExtra("TaskId", taskBean.Id);
                startActivity(intent);
            }
            break;
            case R.id.iv_edit:
                goTaskEdit(taskBean);
                break;
            case R.id.iv_delete:
                popDeleteTask();
                break;
            // Passing false makes the check inspect the child tasks first, so a main task with an
            // unfinished child cannot be completed.
            case R.id.tv_status:
                checkUpdateTaskState(false, taskBean);
                break;
        }
    }

    private void goTaskEdit(TaskBean bean) {
        Intent intent = new Intent(mContext, TaskEditActivity.class);
        // The whole bean is sent as an extra, so TaskBean must be a type an Intent can carry
        // (Serializable or Parcelable).
        intent.putExtra("TaskBean", bean);
        startActivity(intent);
    }

    private void getTaskById() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text; for example, taskId 42 becomes "42".
        params.put("id", "" + taskId);
        OkHttpClientManager.postAsyn("http://api.taskapp.example/AppService.svc/GetTaskById", params, new MyResultCallback<TaskBean>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onError(Request request, Exception e) {
                // Nothing to show if no task has been loaded yet
                if (taskBean != null) {
                    // Redraws from the previously loaded task so the screen keeps its last content
                    // after a failed reload.
                    initData();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(TaskBean bean) {
                Log.i("GetTaskById", bean.toString());
                // Only Code 0 replaces taskBean; any other code leaves the previous task on screen
                // and shows a toast.
                if (bean.Code == 0) {
                    taskBean = bean;
                    initData();
                } else {
                    showToast("获取任务详情失败");
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initData() {
        boolean canEdit;
        // Editing rights go to a manager (IsManager 1) or to the member in charge. For example,
        // IsManager 0 with ChargeMemberId 7 and member Id 7 gives canEdit true. With member Id 8
        // it gives false, and the gray status label is shown instead.
        if (memberInfo.IsManager == 1 || taskBean.ChargeMemberId == memberInfo.Id) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status_gray.setVisibility(View.GONE);
            iv_edit.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            tv_add.setEnabled(true);
            canEdit = true;
        } else {
            tv_status.setVisibility(View.GONE);
            tv_status_gray.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            tv_add.setEnabled(false);
            canEdit = false;
        }
        tv_taskTitle.setText(taskBean.Title);
        tv_addMember.setText(taskBean.AddUserName);
        if (taskBean.ProjectName.isEmpty()) {
            ll_project.setVisibility(View.GONE);
        } else {
            ll_project.setVisibility(View.VISIBLE);
            item_project.setText(taskBean.ProjectName);
        }
        tv_addTime.setText(taskBean.AddTime);
        // The status is applied last: any Status other than 0 hides edit, delete and add even for
        // members who can edit, overriding the visibility set above.
        if (taskBean.Status == 0) {//进行中
            iv_edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            iv_delete.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            tv_add.setVisibility(View.VISIBLE);
            line_add.setVisibility(View.VISIBLE);
            tv_status.setText("进行中");
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_task_status_orange));
        } else {
            iv_edit.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            line_add.setVisibility(View.GONE);
            tv_status.setText("已完成");
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_task_status_green));
        }
        item_charge.setText(taskBean.ChargeUserName);
        item_start.setText(taskBean.StartTime);
        item_end.setText(taskBean.EndTime);
        item_content.setText(taskBean.Content);
        // A new list is built each time, so the new adapter does not share the task's own
        // ChildList object.
        childTasks.clear();
        childTasks = new ArrayList<>(taskBean.ChildList);
        if (childTasks.size() > 0) {
            iv_nodata.setVisibility(View.GONE);
            lv_child.setVisibility(View.VISIBLE);
            // The adapter receives canEdit and reports row actions back through setComplete, edit
            // and delete below.
            ChildTaskAdapter adapter = new ChildTaskAdapter(mContext, childTasks, canEdit);
            lv_child.setAdapter(adapter);
            adapter.setDelegate(this);
        } else {
            iv_nodata.setVisibility(View.VISIBLE);
            lv_child.setVisibility(View.GONE);
        }

        // Each picture path becomes a Picture with Source 1 for the grid adapter; bigImg collects
        // the same paths with the image host prefix added.
        if (taskBean.PicList.size() > 0) {
            List<Picture> pictures = new ArrayList<>();
            for (String s : taskBean.PicList) {
                Picture picture = new Picture();
                picture.Url = s;
                picture.Source = 1;
                pictures.add(picture);
            }
            PictureAdapter adapter = new PictureAdapter(mContext, pictures, false);
            mgv.setAdapter(adapter);
            mgv.setVisibility(View.VISIBLE);
            List<String> bigImg = new ArrayList<>();
            for (String s : taskBean.PicList) {
                bigImg.add("http://image.taskapp.example" + s);
            }
        } else {
            mgv.setVisibility(View.GONE);
        }
    }


    /**
     * A child task skips the unfinished-children check because isChildTask is true.
     */
    @Override
    public void setComplete(TaskBean bean) {
        checkUpdateTaskState(true, bean);
    }

    @Override
    public void edit(TaskBean bean) {
        goTaskEdit(bean);
    }

    /**
     * Deletes a child row; isChildTask true makes a successful delete reload this task instead of
     * closing the screen.
     */
    @Override
    public void delete(final TaskBean bean) {
        popDeleteChildTask(bean, true);
    }

    private void popDeleteChildTask(final TaskBean model, final boolean isChildTask) {
        // Confirming calls deleteTask; cancelling only closes the dialog.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTask(model, isChildTask);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Deletes the main task; the message warns that its child tasks go with it, and success closes
     * the screen.
     */
    private void popDeleteTask() {
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?(删除后其下的子任务将一并删除)")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTask(taskBean, false);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private void deleteTask(TaskBean bean, final boolean isChildTask) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bean.Id);
        OkHttpClientManager.postAsyn("http://api.taskapp.example/AppService.svc/DeleteTask", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code bean) {
                Log.i("DeleteTask", bean.toString());
                if (bean.Code == 0) {//删除成功
                    // Sets the application-wide isRefresh flag on every successful delete, child
                    // or main.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    if (isChildTask) {
                        getTaskById();
                    } else {
                        TaskDetailActivity.this.finish();
                    }
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }


    private void checkUpdateTaskState(boolean isChildTask, TaskBean bean) {
        // Starts as allowed, and only a main task can be blocked. For example, children with
        // statuses 1 and 0 stop the loop at the second child, and the toast is shown instead of
        // the dialog.
        boolean canUpdate = true;
        if (!isChildTask) {
            for (TaskBean m : bean.ChildList) {
                if (m.Status == 0) {
                    canUpdate = false;
                    break;
                }
            }
        }
        if (canUpdate) {
            popUpdateTaskState(bean);
        } else {
            showToast("该任务存在尚未完成的子任务");
        }
    }

    private void popUpdateTaskState(final TaskBean taskBean) {
        String itemText = "";
        final int status;
        // The single sheet item toggles the status: 0 becomes 1, and any other value becomes 0, so
        // Status 2 would also be reopened to 0.
        if (taskBean.Status == 0) {
            itemText = "置为完成";
            status = 1;
        } else {
            itemText = "重启任务";
            status = 0;
        }
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(itemText, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Uses the Id of the bean passed in, which shadows the field; for
                                // a child row it is the child task, not this screen's task.
                                updateTaskState(taskBean.Id, status);
                            }
                        })
                .show();
    }

    private void updateTaskState(int taskId, int updateStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + taskId);
        // Both values are sent as text; a successful update reloads the whole task so the status
        // label and child rows are redrawn.
        params.put("status", "" + updateStatus);
        OkHttpClientManager.postAsyn("http://api.taskapp.example/AppService.svc/UpdateTaskStateById", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code bean) {
                Log.i("UpdateTaskStateById", bean.toString());
                if (bean.Code == 0) {
                    getTaskById();
                } else {
                    showToast("更新任务状态失败,请重试");
                }
            }
        });
    }

}
