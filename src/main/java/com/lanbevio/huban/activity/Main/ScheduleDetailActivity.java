/*
 * Shows one schedule item fetched from the server and lets the user delete it or open it for
 * editing. The item first arrives as a serializable intent extra. Each onResume posts its Id to
 * the server and, on a zero result code, replaces the held bean and fills the views through
 * initData, so returning from the edit screen shows fresh data. Deletion asks for confirmation in
 * an AlertDialog, posts the same Id and finishes the screen on success.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ScheduleBean;
import com.lanbevio.huban.entity.SchedulePriority;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleDetailActivity extends BaseActivity {

    /**
     * These fields are filled when setContentLayout calls ButterKnife.bind and are null before
     * that call.
     */
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_scheduleTitle)
    TextView tv_scheduleTitle;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.item_schedulePriority)
    TextView item_schedulePriority;
    @BindView(R.id.item_date)
    TextView item_date;
    @BindView(R.id.item_spec)
    TextView item_spec;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;


    /**
     * Starts as the bean passed in the intent and is replaced by the server's copy after each
     * successful fetch. initData, deleteToDo and the edit intent all read it.
     */
    private ScheduleBean scheduleBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_schedule_detail);
        // Binding must come right after setContentView because the binding searches the window's
        // decor view for the layout's ids.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

        // The ad container is shown only when VipStatus is not 1 and MyApplication.showAd is set.
        // For example, VipStatus 1 hides it whatever showAd holds.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus!=1&&MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600, 150);
        }else {
            flContainer.setVisibility(View.GONE);
        }

        // Until the first fetch returns, only this bean's Id is used; the views are filled from
        // the server's copy, not from the extra.
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("ScheduleBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_scheduleTitle.setTypeface(heiti);
        tv_status.setTypeface(tf);
        item_schedulePriority.setTypeface(tf);
        item_date.setTypeface(tf);
        item_spec.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {

        // Both check methods hide the header or footer and end the refresh at once, then report
        // whether the content can be pulled. The content can still be dragged, but no indicator or
        // loading state stays visible, and the begin callbacks also end immediately.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of once at creation reloads the item after ScheduleEditActivity
        // returns. It relies on scheduleBean already holding at least the extra's Id.
        getToDoById();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_edit, R.id.ll_date})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:

                // The current bean goes out under the same key this activity reads its own extra
                // from. The edit screen therefore gets the latest fetched copy if one has arrived.
                Intent intent = new Intent(mContext, ScheduleEditActivity.class);
                intent.putExtra("ScheduleBean", scheduleBean);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    private void initData() {
        tv_scheduleTitle.setText(scheduleBean.Title);
        item_date.setText(scheduleBean.Date);
        // Status 0 gets the first label in gray; any other value, for example 2, gets the second
        // label in bg_color.
        if (scheduleBean.Status == 0) {
            tv_status.setText("未完成");
            tv_status.setTextColor(getResources().getColor(R.color.gray));
        } else {
            tv_status.setText("已完成");
            tv_status.setTextColor(getResources().getColor(R.color.bg_color));
        }
        // Category indexes SchedulePriority by ordinal, so it must lie within the enum's range or
        // the array access throws. The switch below colours 0 to 3 and leaves any other value's
        // colour as it was.
        item_schedulePriority.setText(SchedulePriority.values()[scheduleBean.Category].getName());
        switch (scheduleBean.Category) {
            case 0:
                item_schedulePriority.setTextColor(getResources().getColor(R.color.red));
                break;
            case 1:
                item_schedulePriority.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 2:
                item_schedulePriority.setTextColor(getResources().getColor(R.color.blue1));
                break;
            case 3:
                item_schedulePriority.setTextColor(getResources().getColor(R.color.gray));
                break;
        }
        item_spec.setText(scheduleBean.Content);
        // PicList must be non-null because size() is called on it. Each URL becomes a Picture with
        // Source 1, and an empty list hides the grid without setting an adapter.
        if (scheduleBean.PicList.size() > 0) {
            mgv.setVisibility(View.VISIBLE);
            List<Picture> pictures = new ArrayList<>();
            for (String url : scheduleBean.PicList) {
                Picture picture = new Picture();
                picture.Url = url;
                picture.Source = 1;
                pictures.add(picture);
            }
            PictureAdapter adapter = new PictureAdapter(mContext, pictures, false);
            mgv.setAdapter(adapter);

        } else {
            mgv.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(true).setMsg("确认删除？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends the delete request; the negative button's handler
                // does nothing, so the item is untouched.
                deleteToDo();
            }
        }).show();
    }

    private void deleteToDo() {
        Map map = new HashMap<>();
        // The Id is sent as a string under the key id; concatenating with the empty string
        // converts the number.
        map.put("id", "" + scheduleBean.Id);
        OkHttpClientManager.postAsyn("http://appservice.schedule-service.example/AppService.svc/DeleteToDo", map, new BaseActivity.MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code mCode) {
                // A Code of 0 means success: the shared MyApplication.isRefresh flag is set before
                // the screen finishes. Any other code keeps the screen open with a retry toast,
                // while network or parse failures go to onError instead.
                if (mCode.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }

    private void getToDoById() {
        Map map = new HashMap<>();
        map.put("id", "" + scheduleBean.Id);
        OkHttpClientManager.postAsyn("http://appservice.schedule-service.example/AppService.svc/GetToDoById", map, new BaseActivity.MyResultCallback<ScheduleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ScheduleBean mScheduleBean) {
                Log.i("GetToDoById", mScheduleBean.toString());
                // Only Code 0 replaces the held bean and refreshes the views. A failed response
                // leaves the previous data and display as they were.
                if (mScheduleBean.Code == 0) {
                    scheduleBean = mScheduleBean;
                    initData();
                } else {
                    showToast("获取待办事项详情失败,请重试");
                }
            }
        });
    }

}
