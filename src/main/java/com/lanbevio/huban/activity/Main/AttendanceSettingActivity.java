/*
 * Lists the company's attendance rules. The list is fetched by companyId from the attendance
 * service on every resume and on each pull-to-refresh. Each successful answer replaces
 * attendanceSettingBeans and builds a new adapter over it, switching between the list and the
 * empty picture. A row tap sends the rule at that position to the edit screen, and the add button
 * opens the add screen; returning from either reloads the list through onResume. The loading
 * dialog shown before the views are set up is closed by the first answer, success or error.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.AttendanceSettingAdapter;
import com.lanbevio.huban.entity.AttendanceSetting;
import com.lanbevio.huban.entity.AttendanceSettingBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the company's attendance rules (one answer, no paging) with pull-to-refresh. The add
 * button opens AttendanceAddActivity; a tap on a rule opens AttendanceEditActivity with it.
 */
public class AttendanceSettingActivity extends BaseActivity {

    ImageView iv_back;
    ImageView iv_add;
    ImageView iv_nodata;
    TextView tv_title;
    PtrFrameLayout ptr;
    ListView lv;
    FrameLayout flContainer;

    private MemberInfo memberInfo;
    /**
     * Only set by a successful answer; row taps index into it, and the adapter is built over the
     * same list, so positions line up.
     */
    private List<AttendanceSettingBean> attendanceSettingBeans;
    private AttendanceSettingAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_setting);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ptr = (PtrFrameLayout) findViewById(R.id.ptr);
        lv = (ListView) findViewById(R.id.lv);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The dialog stays up until the first request, started from onResume, answers.
        showLoadingDialog();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when the user's VipStatus is not 1 and the app-wide
        // showAd flag is on; otherwise it is hidden.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAttendanceRuleList();
                // The header is closed right after the request starts, not when the answer
                // arrives.
                frame.refreshComplete();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AttendanceEditActivity.class);
                // The rule object itself goes to the edit screen as an extra.
                intent.putExtra("AttendanceSettingBean", attendanceSettingBeans.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start too, so it is this request that closes the loading dialog shown
        // before the views were set up.
        getAttendanceRuleList();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(mContext, AttendanceAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getAttendanceRuleList() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        OkHttpClientManager.postAsyn("http://appservice.attendance.example/AppService.svc/GetAttendanceRuleList", params, new MyResultCallback<AttendanceSetting>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is closed on both paths, so a failed first load does not leave it
                // showing.
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceSetting response) {
                dismissLoadingDialog();
                Log.i("GetAttendanceRuleList", response.toString());
                if (response.Code == 0) {
                    attendanceSettingBeans = response.List;
                    // An empty list hides the ListView and shows the no-data picture instead.
                    if (attendanceSettingBeans.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                    } else {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every successful load, rather than the old one
                    // being updated.
                    adapter = new AttendanceSettingAdapter(mContext, attendanceSettingBeans);
                    lv.setAdapter(adapter);
                } else {
                    // On a non-zero Code the previous list and adapter stay in place.
                    showToast("获取考勤规则失败,请重试");
                }
            }
        });
    }
}
