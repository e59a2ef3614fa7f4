/*
 * Screen that gathers one attendance rule and posts it as form parameters to a remote service. The
 * rule holds departments, check-in/check-out time pairs, locations with coordinates, an allowed
 * location deviation, optional Wi-Fi networks, a daily work-record flag and two member lists. Each
 * row click opens a picker activity with its own request code from 100 to 106, and
 * onActivityResult stores the returned data in the matching field and refreshes that row's label.
 * The time and address lists are shown through adapters that call back deleteTime and
 * deleteAddress, and both the add and delete paths end in dealAttendanceTime or
 * dealAttendanceAddress to redraw. addAttendanceRule checks the required fields, flattens each
 * list into a delimited string and sends the request.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Mine.DepartmentManagerActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.AttendanceAddressAdapter;
import com.lanbevio.huban.adapter.AttendanceTimeAdapter;
import com.lanbevio.huban.entity.AttendanceAddressBean;
import com.lanbevio.huban.entity.AttendanceDepartmentBean;
import com.lanbevio.huban.entity.AttendanceTimeBean;
import com.lanbevio.huban.entity.AttendanceWifiBean;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.MyListView;
import com.lanbevio.huban.widgets.SwitchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加考勤规则
 */
public class AttendanceAddActivity extends BaseActivity implements AttendanceTimeAdapter.AttendanceTimeDelegate, AttendanceAddressAdapter.AttendanceAddressDelegate {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_addPlace)
    TextView tv_addPlace;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_allowSeeStatistics)
    TextView tv_allowSeeStatistics;
    @BindView(R.id.tv_allowSeeStatisticsAmount)
    TextView tv_allowSeeStatisticsAmount;
    @BindView(R.id.tv_noNeedAttendance)
    TextView tv_noNeedAttendance;
    @BindView(R.id.tv_noNeedAttendanceAmount)
    TextView tv_noNeedAttendanceAmount;
    @BindView(R.id.tv_allowDeviation)
    TextView tv_allowDeviation;
    @BindView(R.id.tv_allowDeviationMetres)
    TextView tv_allowDeviationMetres;
    @BindView(R.id.tv_dailyRecord)
    TextView tv_dailyRecord;
    @BindView(R.id.sv_dailyRecord)
    SwitchView sv_dailyRecord;
    @BindView(R.id.tv_dailyRecordTips)
    TextView tv_dailyRecordTips;
    @BindView(R.id.tv_useWiFi)
    TextView tv_useWiFi;
    @BindView(R.id.sv_useWiFi)
    SwitchView sv_useWiFi;
    @BindView(R.id.tv_useWiFiTips)
    TextView tv_useWiFiTips;
    @BindView(R.id.tv_chooseWiFi)
    TextView tv_chooseWiFi;
    @BindView(R.id.tv_choosedDepartment)
    TextView tv_choosedDepartment;

    @BindView(R.id.mlv_attendanceTime)
    MyListView mlv_attendanceTime;
    @BindView(R.id.mlv_attendanceAddress)
    MyListView mlv_attendanceAddress;

    @BindView(R.id.iv_addTime)
    ImageView iv_addTime;
    @BindView(R.id.iv_addPlace)
    ImageView iv_addPlace;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.ll_department)
    LinearLayout ll_department;
    @BindView(R.id.ll_attendanceTime)
    LinearLayout ll_attendanceTime;
    @BindView(R.id.ll_attendanceLocation)
    LinearLayout ll_attendanceLocation;
    @BindView(R.id.ll_noNeedAttendance)
    LinearLayout ll_noNeedAttendance;
    @BindView(R.id.ll_allowSeeStatistics)
    LinearLayout ll_allowSeeStatistics;
    @BindView(R.id.ll_allowDeviation)
    LinearLayout ll_allowDeviation;
    @BindView(R.id.ll_chooseWiFi)
    LinearLayout ll_chooseWiFi;

    @BindView(R.id.item_wifi)
    TextView item_wifi;

    @BindView(R.id.line)
    View line;

    /**
     * Font applied to every body label in initView; it is loaded in dealLogicBeforeInitView, so it
     * stays null until that hook has run.
     */
    private Typeface tf;

    /**
     * Mirrors of the two switches, set only from onClickEvent and read only when the rule is
     * submitted; both start false, matching a rule without daily record or Wi-Fi.
     */
    private boolean useDailyRecord = false;
    private boolean useWiFi = false;

    private AttendanceTimeAdapter timeAdapter;
    /**
     * Time pairs are added from request 100 and removed via deleteTime; this same list instance is
     * passed to timeAdapter, so it is changed in place and never reassigned.
     */
    private List<AttendanceTimeBean> attendanceTimeBeanList = new ArrayList<>();
    private AttendanceAddressAdapter addressAdapter;
    /**
     * Follows the same pattern for locations: filled from request 101, shrunk via deleteAddress
     * and handed to addressAdapter.
     */
    private List<AttendanceAddressBean> attendanceAddressBeanList = new ArrayList<>();
    //WiFi
    private List<AttendanceWifiBean> attendanceWifiBeanList = new ArrayList<>();
    //定位误差
    private String locationDeviation = "100米";
    //可查看统计的人员列表
    private List<MemberBean> canSeeStatisticsMembers = new ArrayList<>();
    //无需考勤的人员列表
    private List<MemberBean> noNeedAttendanceMembers = new ArrayList<>();
    //考勤部门
    private List<AttendanceDepartmentBean> departmentBeanList = new ArrayList<>();

    /**
     * Current member, which supplies memberId and companyId for the request and VipStatus for the
     * ad decision.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_add);
        //给当前类绑定布局中的控件
        ButterKnife.bind(this);

    }

    @Override
    public void dealLogicBeforeInitView() {

        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when the member's VipStatus is not 1 and the app-wide
        // showAd flag is on; otherwise it is set to GONE so it takes no space.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {

        // heiti is inherited from BaseActivity; only the title uses it, and every other label gets
        // tf.
        tv_title.setTypeface(heiti);
        tv_department.setTypeface(tf);
        tv_addPlace.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_allowSeeStatistics.setTypeface(tf);
        tv_allowSeeStatisticsAmount.setTypeface(tf);
        tv_noNeedAttendance.setTypeface(tf);
        tv_noNeedAttendanceAmount.setTypeface(tf);
        tv_allowDeviation.setTypeface(tf);
        tv_allowDeviationMetres.setTypeface(tf);
        tv_dailyRecord.setTypeface(tf);
        tv_dailyRecordTips.setTypeface(tf);
        tv_useWiFi.setTypeface(tf);
        tv_useWiFiTips.setTypeface(tf);
        tv_chooseWiFi.setTypeface(tf);
        tv_choosedDepartment.setTypeface(tf);
        item_wifi.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {

        // The adapters are built here from the list fields, so a call to dealAttendanceTime or
        // dealAttendanceAddress before this point would hit a null adapter.
        timeAdapter = new AttendanceTimeAdapter(mContext, attendanceTimeBeanList);
        mlv_attendanceTime.setAdapter(timeAdapter) ;
        timeAdapter.setDelegate(this);

        addressAdapter = new AttendanceAddressAdapter(mContext, attendanceAddressBeanList);
        mlv_attendanceAddress.setAdapter(addressAdapter) ;
        addressAdapter.setDelegate(this);

        // Both lists are empty at this point, so these calls start with the time and location
        // sections hidden.
        dealAttendanceTime();
        dealAttendanceAddress();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.ll_department, R.id.ll_allowDeviation, R.id.ll_allowSeeStatistics, R.id.ll_noNeedAttendance,
            R.id.iv_add, R.id.iv_addTime, R.id.iv_addPlace, R.id.iv_back,
            R.id.sv_useWiFi, R.id.ll_chooseWiFi, R.id.sv_dailyRecord})

    public void onClickEvent(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.sv_dailyRecord:
                // Only records the switch state; nothing else reacts until addAttendanceRule sends
                // isRecordJob.
                useDailyRecord = sv_dailyRecord.isOpened();
                break;

            case R.id.sv_useWiFi:
                useWiFi = sv_useWiFi.isOpened();
                // Turning Wi-Fi on reveals the chooser row and its divider. Turning it off hides
                // them but keeps attendanceWifiBeanList, which is then ignored at submit because
                // useWiFi is false.
                if (useWiFi)
                    showChooseWiFi();
                else
                    hideChooseWiFi();
                break;

            case R.id.ll_chooseWiFi:
                // Request codes here must match the cases in onActivityResult: 100 time, 101
                // place, 102 Wi-Fi, 103 deviation, 104 members who may see statistics, 105 members
                // exempt from attendance, 106 departments.
                startActivityForResult(new Intent(mContext, AttendanceWiFiPickerActivity.class), 102);
                break;

            case R.id.iv_addTime:
                startActivityForResult(new Intent(mContext, AttendanceTimePickerActivity.class), 100);
                break;

            case R.id.iv_addPlace:
                startActivityForResult(new Intent(mContext, AttendanceLocationPickerActivity.class), 101);
                break;

            case R.id.iv_add:
                addAttendanceRule();
                break;

            case R.id.ll_noNeedAttendance:
                Intent intent = new Intent(mContext, ContactsActivity.class);
                // The current selection is sent so the contacts screen receives the members
                // already chosen; the field's initial ArrayList implements Serializable.
                intent.putExtra("HasSelectedMemberList", (Serializable) noNeedAttendanceMembers);
                startActivityForResult(intent, 105);
                break;

            case R.id.ll_allowSeeStatistics:
                Intent intent1 = new Intent(mContext, ContactsActivity.class);
                intent1.putExtra("HasSelectedMemberList", (Serializable) canSeeStatisticsMembers);
                startActivityForResult(intent1, 104);
                break;

            case R.id.ll_allowDeviation:
                startActivityForResult(new Intent(mContext, LocationDeviationActivity.class), 103);
                break;

            case R.id.ll_department:
                Intent intent2 = new Intent(mContext, DepartmentManagerActivity.class);
                intent2.putExtra("HasSelectedDepartmentList", (Serializable)departmentBeanList);
                // Sends the current department selection with isChoose set to true; the result
                // comes back under request 106.
                intent2.putExtra("isChoose", true);
                startActivityForResult(intent2, 106);
                break;

        }

    }

    private void showChooseWiFi() {
        ll_chooseWiFi.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    private void hideChooseWiFi() {
        ll_chooseWiFi.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries an Intent is applied, and a null
        // Intent leaves the field unchanged.
        switch (requestCode) {
            // Each returned pair is appended, so repeated picks add more entries rather than
            // replacing an existing one.
            case 100://考勤时间，勤次
                if (data != null) {
                    String startTime = data.getStringExtra("SignInTime");
                    String endTime = data.getStringExtra("SignBackTime");
                    AttendanceTimeBean attendanceTimeBean = new AttendanceTimeBean();
                    attendanceTimeBean.StartTime = startTime;
                    attendanceTimeBean.EndTime = endTime;
                    attendanceTimeBeanList.add(attendanceTimeBean);
                    dealAttendanceTime();
                }
                break;
            case 101://考勤地址
                if (data != null) {
                    String AttendanceLocation = data.getStringExtra("AttendanceLocation");
                    String AttendanceLatitude = data.getStringExtra("AttendanceLatitude");
                    String AttendanceLongitude = data.getStringExtra("AttendanceLongitude");
                    AttendanceAddressBean attendanceAddressBean = new AttendanceAddressBean();
                    attendanceAddressBean.Address = AttendanceLocation;
                    attendanceAddressBean.Longitude = AttendanceLongitude;
                    attendanceAddressBean.Latitude = AttendanceLatitude;
                    attendanceAddressBeanList.add(attendanceAddressBean);
                    dealAttendanceAddress();
                }
                break;
            case 102://Wi-Fi
                if (data != null) {
                    // The picker's list replaces the previous one. Names are joined with two
                    // spaces, the trailing two spaces are cut, and long text is clipped: "Office"
                    // and "Lab" give "Office  Lab", while a 25-character result keeps its first 20
                    // characters plus "...".
                    attendanceWifiBeanList = (List<AttendanceWifiBean>) data.getSerializableExtra("AttendanceWiFiList");
                    String wifiNames = "";
                    for (AttendanceWifiBean bean:attendanceWifiBeanList) {
                        wifiNames += bean.WifiName + "  ";
                    }
                    if (attendanceWifiBeanList.size() > 0)
                        wifiNames = wifiNames.substring(0, wifiNames.length() - 2);
                    if (wifiNames.length() > 20)
                        wifiNames = wifiNames.substring(0, 20) + "...";
                    item_wifi.setText(wifiNames);
                }
                break;

            case 103://定位误差
                if (data != null) {
                    // Stored with its unit, for example "150米"; addAttendanceRule strips the unit
                    // before sending.
                    locationDeviation = data.getStringExtra("LocationDeviation");
                    tv_allowDeviationMetres.setText(locationDeviation);
                    tv_allowDeviationMetres.setVisibility(View.VISIBLE);
                }
                break;

            case 104://可查看统计人员
                if (data != null) {
                    // The whole selection replaces the old list, and the label shows the count
                    // followed by 人, so 3 members show "3人".
                    canSeeStatisticsMembers = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    tv_allowSeeStatisticsAmount.setText(canSeeStatisticsMembers.size() + "人");
                }
                break;

            case 105://无需考勤人员
                if (data != null) {
                    noNeedAttendanceMembers = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    tv_noNeedAttendanceAmount.setText(noNeedAttendanceMembers.size() + "人");
                }
                break;

            case 106://考勤部门
                if (data != null) {
                    // Departments are formatted like the Wi-Fi names: joined by two spaces, with
                    // the trailing separator removed only when the list is non-empty, then clipped
                    // to 20 characters plus "...".
                    departmentBeanList = (List<AttendanceDepartmentBean>) data.getSerializableExtra("SelectedDepartmentList");
                    String departments = "";
                    for (AttendanceDepartmentBean bean:departmentBeanList) {
                        departments += bean.DepartmentName + "  ";
                    }
                    if (departmentBeanList.size()>0)
                        departments = departments.substring(0, departments.length() - 2);

                    if (departments.length() > 20)
                        departments = departments.substring(0, 20) + "...";
                    tv_choosedDepartment.setText(departments);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Notifies the adapter of the already-changed list and hides the whole time section when it is
     * empty, so the section appears after the first pick and disappears after the last delete.
     */
    private void dealAttendanceTime() {

        timeAdapter.notifyDataSetChanged();
        if (attendanceTimeBeanList.size() == 0) {
            ll_attendanceTime.setVisibility(View.GONE);
        } else {
            ll_attendanceTime.setVisibility(View.VISIBLE);
        }

    }

    private void dealAttendanceAddress() {

        addressAdapter.notifyDataSetChanged();
        if (attendanceAddressBeanList.size() == 0) {
            ll_attendanceLocation.setVisibility(View.GONE);
        } else {
            ll_attendanceLocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks run in the order department, location, time, then Wi-Fi only when the switch is on;
     * the first missing item shows a toast and stops the submit.
     */
    private void addAttendanceRule() {

        if (departmentBeanList.size() == 0) {
            showToast("请选择考勤部门");
            return;
        }

        if (attendanceAddressBeanList.size() == 0) {
            showToast("请选择考勤地点");
            return;
        }

        if (attendanceTimeBeanList.size() == 0) {
            showToast("请选择考勤时间");
            return;
        }

        if (useWiFi && attendanceWifiBeanList.size() == 0) {
            showToast("请选择Wi-Fi");
            return;
        }

        // Trimming the final character unconditionally works here because the checks above
        // guarantee at least one department; ids 3 and 7 give "3,7".
        String departmentIds = "";
        for (AttendanceDepartmentBean bean:departmentBeanList) {
            departmentIds += bean.Id + ",";
        }
        departmentIds = departmentIds.substring(0, departmentIds.length()-1);

        String attendanceAddress = "";
        for (AttendanceAddressBean bean:attendanceAddressBeanList) {
            // Each place becomes latitude, longitude and address joined by commas, and places are
            // separated by "|": two entries give "30.1,120.2,North Gate|31.0,121.5,Depot".
            attendanceAddress += bean.Latitude + "," + bean.Longitude + "," + bean.Address + "|";
        }
        attendanceAddress = attendanceAddress.substring(0, attendanceAddress.length()-1);

        String attendanceTime = "";
        for (AttendanceTimeBean bean:attendanceTimeBeanList) {
            // Each pair becomes "start,end", and pairs are separated by "|", for example
            // "09:00,12:00|13:00,18:00".
            attendanceTime += bean.StartTime + "," + bean.EndTime + "|";
        }
        attendanceTime = attendanceTime.substring(0, attendanceTime.length()-1);

        String allowLookTotalIds = "";
        for (MemberBean memberBean : canSeeStatisticsMembers) {
            allowLookTotalIds += memberBean.Id + ",";
        }
        // Both member lists are optional, so the trailing comma is trimmed only when a list is
        // non-empty; an empty list is sent as an empty string.
        if (canSeeStatisticsMembers.size() > 0)
            allowLookTotalIds = allowLookTotalIds.substring(0, allowLookTotalIds.length() - 1);

        String exceptionIds = "";
        for (MemberBean memberBean : noNeedAttendanceMembers) {
            exceptionIds += memberBean.Id + ",";
        }
        if (noNeedAttendanceMembers.size() > 0)
            exceptionIds = exceptionIds.substring(0, exceptionIds.length() - 1);

        String wifis = "";
        if (useWiFi) {
            for (AttendanceWifiBean wifiBean : attendanceWifiBeanList) {
                wifis += wifiBean.WifiName + ",";
            }
            // Reached only with useWiFi true, where the earlier check guarantees at least one
            // network, so cutting the last comma never runs on an empty string.
            wifis = wifis.substring(0, wifis.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberInfo.Id + "");
        params.put("companyId", memberInfo.CompanyId + "");
        params.put("departmentId", departmentIds + "");
        params.put("attendanceAddress", attendanceAddress);
        params.put("attendanceTime", attendanceTime);
        // The service receives only the number, so the default "100米" is sent as "100".
        params.put("distance", locationDeviation.replace("米", ""));

        if (useDailyRecord)
            params.put("isRecordJob", "1");
        else params.put("isRecordJob", "0");

        // When Wi-Fi is off, the flag is "0" and the wifi parameter is still sent, as an empty
        // string.
        if (useWiFi){
            params.put("isConnectWifi", "1");
            params.put("wifi", wifis);
        } else {
            params.put("isConnectWifi", "0");
            params.put("wifi", "");
        }

        params.put("exception", exceptionIds);
        params.put("allowLookTotal", allowLookTotalIds);
        // The post is asynchronous. onError covers transport or server failures, and onResponse
        // treats only Code 0 as success and any other code as a failed add.
        OkHttpClientManager.postAsyn("http://appservice.attendance.example/AppService.svc/AddAttendanceRule", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {

                Log.i("attendanceAdd", response.toString());
                if (response.Code == 0) {
                    showSuccessDialog("添加成功");
                } else
                    showFailedDialog("添加失败,请重试");

            }

        });

    }

    /**
     * Removes the first element equal to the bean the adapter reports, then redraws, which hides
     * the section once the last place is gone.
     */
    @Override
    public void deleteAddress(AttendanceAddressBean attendanceAddressBean) {
        attendanceAddressBeanList.remove(attendanceAddressBean);
        dealAttendanceAddress();
    }

    /**
     * Mirrors deleteAddress for time pairs, hiding the time section after the last pair is
     * removed.
     */
    @Override
    public void deleteTime(AttendanceTimeBean attendanceTimeBean) {
        attendanceTimeBeanList.remove(attendanceTimeBean);
        dealAttendanceTime();
    }


}
