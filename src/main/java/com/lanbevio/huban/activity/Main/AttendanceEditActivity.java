/*
 * Edits one existing attendance rule received in the launching Intent, then either saves it back
 * to the attendance service or deletes it. dealLogicAfterInitView fills the fields and views from
 * that rule. Each row then opens a picker screen for result, and onActivityResult appends to or
 * replaces the matching list held in fields. The two list adapters report removals back through
 * deleteAddress and deleteTime. updateAttendanceRule reads the same lists and flags, joins them
 * into comma- and pipe-separated strings and posts them, so whatever the pickers leave in the
 * fields is exactly what is submitted.
 */
package com.lanbevio.huban.activity.Main;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.lanbevio.huban.entity.AttendanceMemberBean;
import com.lanbevio.huban.entity.AttendanceSettingBean;
import com.lanbevio.huban.entity.AttendanceTimeBean;
import com.lanbevio.huban.entity.AttendanceWifiBean;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CustomDialog;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.MyListView;
import com.lanbevio.huban.widgets.SwitchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter delegates so that a row removed in either list comes back here, where
 * the backing list is changed and the list view rebuilt.
 */
public class AttendanceEditActivity extends BaseActivity implements
        AttendanceAddressAdapter.AttendanceAddressDelegate,AttendanceTimeAdapter.AttendanceTimeDelegate
{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_dailyRecord)
    TextView tv_dailyRecord;
    @BindView(R.id.tv_useWiFi)
    TextView tv_useWiFi;
    @BindView(R.id.iv_addTime)
    ImageView iv_addTime;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    @BindView(R.id.tv_addPlace)
    TextView tv_addPlace;
    @BindView(R.id.iv_addPlace)
    ImageView iv_addPlace;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.mlv_attendanceTime)
    MyListView mlv_attendanceTime;
    @BindView(R.id.mlv_attendanceAddress)
    MyListView mlv_attendanceAddress;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_choosedDepartment)
    TextView tv_choosedDepartment;
    @BindView(R.id.ll_department)
    LinearLayout ll_department;
    @BindView(R.id.ll_attendanceTime)
    LinearLayout ll_attendanceTime;
    @BindView(R.id.ll_attendanceLocation)
    LinearLayout ll_attendanceLocation;
    @BindView(R.id.ll_allowSeeStatistics)
    LinearLayout ll_allowSeeStatistics;
    @BindView(R.id.ll_noNeedAttendance)
    LinearLayout ll_noNeedAttendance;
    @BindView(R.id.ll_allowDeviation)
    LinearLayout ll_allowDeviation;

    @BindView(R.id.sv_useWiFi)
    SwitchView sv_useWiFi;
    @BindView(R.id.sv_dailyRecord)
    SwitchView sv_dailyRecord;
    @BindView(R.id.tv_dailyRecordTips)
    TextView tv_dailyRecordTips;
    @BindView(R.id.tv_useWiFiTips)
    TextView tv_useWiFiTips;
    @BindView(R.id.tv_chooseWiFi)
    TextView tv_chooseWiFi;
    @BindView(R.id.item_wifi)
    TextView item_wifi;
    @BindView(R.id.ll_chooseWiFi)
    LinearLayout ll_chooseWiFi;
    /**
     * Mirrors the daily-record switch; the submit step reads this flag, not the switch itself.
     */
    private boolean useDailyRecord = false;
    /**
     * Mirrors the Wi-Fi switch and also decides whether the Wi-Fi chooser row is visible and
     * whether isConnectWifi is sent as 1.
     */
    private boolean useWiFi = false;
    /**
     * These three lists are the working copy of the rule. Loading the rule replaces them with the
     * rule's own lists, so later adds and removes act on those lists directly.
     */
    private List<AttendanceTimeBean> attendanceTimeBeanList = new ArrayList<>();
    private List<AttendanceAddressBean> attendanceAddressBeanList = new ArrayList<>();
    private List<AttendanceWifiBean> attendanceWifiBeanList = new ArrayList<>();
    private AttendanceTimeAdapter attendanceTimeAdapter;
    private AttendanceAddressAdapter attendanceAddressAdapter;
    /**
     * Kept with the unit suffix for display and stripped on submit, for example "100米" becomes
     * "100".
     */
    private String locationDeviation = "100米";
    private MemberInfo memberInfo;
    private AttendanceSettingBean attendanceSettingBean;
    /**
     * These selections are passed to the pickers as already chosen, so reopening a picker shows
     * the current choice.
     */
    private List<MemberBean> canSeeStatisticsMembers = new ArrayList<>();
    private List<MemberBean> noNeedAttendanceMembers = new ArrayList<>();
    private List<AttendanceDepartmentBean> departmentBeanList = new ArrayList<>();
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_attendance_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        // The current member supplies the ad decision here and the memberId and companyId fields
        // of both requests.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when VipStatus is not 1 and the application-wide showAd
        // flag is set; otherwise it is removed from layout.
        if(memberInfo.VipStatus != 1&&MyApplication.showAd)
        {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("945248381",flContainer,600,150);
        }
        else
        {
            flContainer.setVisibility(View.GONE);
        }
        // The rule being edited. Its Id is sent as ruleId, and its department list limits what the
        // department picker offers.
        attendanceSettingBean = (AttendanceSettingBean)getIntent().getSerializableExtra("AttendanceSettingBean");
    }

    @Override
    public void initView()
    {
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
    public void dealLogicAfterInitView()
    {
        // Run first with the empty lists so both sections start hidden; they are run again below
        // once the rule's data is loaded.
        dealAttendanceTime();
        dealAttendanceAddress();
        if(attendanceSettingBean != null)
        {
            // Collects the department names separated by two spaces, for display only; the submit
            // step sends ids.
            String departmentIds = "";
            for(AttendanceDepartmentBean bean : attendanceSettingBean.AttendanceDepartment)
            {
                // Copies each department into a fresh bean with Id set to DepartmentId and marked
                // selected. Submit reads Id, and the department picker receives this list as the
                // preselection.
                AttendanceDepartmentBean attendanceDepartmentBean = new AttendanceDepartmentBean();
                departmentIds += bean.DepartmentName+"  ";
                attendanceDepartmentBean.DepartmentId = bean.DepartmentId;
                attendanceDepartmentBean.Id = bean.DepartmentId;
                attendanceDepartmentBean.DepartmentName = bean.DepartmentName;
                attendanceDepartmentBean.IsSelected = true;
                attendanceDepartmentBean.IsSet = 0;
                departmentBeanList.add(attendanceDepartmentBean);
            }
            // Removes the trailing two-space separator, for example "Sales  Ops  " becomes "Sales
            // Ops".
            departmentIds = departmentIds.substring(0, departmentIds.length() - 2);
            // Labels are capped at 20 characters plus "...", so a 26-character list shows its
            // first 20 characters followed by the dots.
            if (departmentIds.length() > 20)
                departmentIds = departmentIds.substring(0,20)+"...";
            tv_choosedDepartment.setText(departmentIds);
            // Points the field at the rule's address list and rebuilds the adapter so it shows
            // this list rather than the empty one bound earlier.
            attendanceAddressBeanList = attendanceSettingBean.AttendanceAddress;
            dealAttendanceAddress();
            attendanceTimeBeanList = attendanceSettingBean.AttendanceTime;
            dealAttendanceTime();
            List<AttendanceMemberBean> attendanceMemberBeans = attendanceSettingBean.AttendanceAllowView;
            // Turns each allowed viewer into a preselected MemberBean so ContactsActivity opens
            // with these members checked.
            for(AttendanceMemberBean bean : attendanceMemberBeans)
            {
                MemberBean memberBean = new MemberBean();
                memberBean.Id =bean.MemberId;
                memberBean.isSelected = true;
                memberBean.UserName = bean.UserName;
                canSeeStatisticsMembers.add(memberBean);
            }
            // The count label is set only when there are members; with none, the layout's default
            // text stays.
            if(attendanceMemberBeans.size()>0)
                tv_allowSeeStatisticsAmount.setText(attendanceMemberBeans.size()+"人");
            List<AttendanceMemberBean> attendanceException= attendanceSettingBean.AttendanceException;
            for(AttendanceMemberBean bean : attendanceException)
            {
                MemberBean memberBean = new MemberBean();
                memberBean.Id =bean.MemberId;
                memberBean.isSelected = true;
                memberBean.UserName = bean.UserName;
                noNeedAttendanceMembers.add(memberBean);
            }
            if(attendanceException.size()>0)
                tv_noNeedAttendanceAmount.setText(attendanceException.size()+"人");
            // Builds the display form from the stored distance, for example a Distance of 200
            // gives "200米", the same form the deviation picker returns.
            locationDeviation = attendanceSettingBean.Distance+"米";
            tv_allowDeviationMetres.setText(locationDeviation);
            tv_allowDeviationMetres.setVisibility(View.VISIBLE);
            // Only the value 1 turns daily job recording on; any other value leaves it off.
            if(attendanceSettingBean.IsRecordJob==1)
            {
                useDailyRecord = true;
                sv_dailyRecord.setOpened(true);
            }
            else
            {
                useDailyRecord = false;
                sv_dailyRecord.setOpened(false);
            }
            // The Wi-Fi list is loaded only when the rule requires Wi-Fi; otherwise the field
            // keeps its empty list and the chooser row is hidden.
            if(attendanceSettingBean.IsConnectWifi==1)
            {
                attendanceWifiBeanList = attendanceSettingBean.AttendanceWifi;
                useWiFi = true;
                sv_useWiFi.setOpened(true);
                String wifi = "";
                for(AttendanceWifiBean bean : attendanceWifiBeanList)
                {
                    wifi += bean.WifiName+"  ";
                }
                // The size check keeps the trim from running on an empty string when the rule
                // lists no networks.
                if(attendanceWifiBeanList.size()>0)
                    wifi = wifi.substring(0, wifi.length() - 2);
                if (wifi.length() > 20)
                    wifi = wifi.substring(0,20)+"...";
                item_wifi.setText(wifi);
                showChooseWiFi();
            }
            else
            {
                useWiFi = false;
                sv_useWiFi.setOpened(false);
                hideChooseWiFi();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * One handler serves every bound view; the request codes used below (100 to 106) are the ones
     * onActivityResult switches on.
     */
    @OnClick({R.id.iv_back,R.id.iv_addTime,R.id.iv_addPlace,R.id.ll_allowSeeStatistics,
            R.id.ll_noNeedAttendance,R.id.ll_allowDeviation,R.id.sv_useWiFi,R.id.sv_dailyRecord,R.id.ll_chooseWiFi
        ,R.id.iv_edit,R.id.iv_delete,R.id.ll_department})
    @Override
    public void onClickEvent(View v)
    {
        switch(v.getId())
        {
            //确定
            case R.id.iv_edit:
                // Saves the edited rule. Validation inside may stop it before any request is sent.
                updateAttendanceRule();
                break;
            case R.id.iv_delete:
                delete();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_addTime:
                // The time picker returns one start and end pair, which is appended to the time
                // list.
                startActivityForResult(new Intent(mContext,AttendanceTimePickerActivity.class), 100);
                break;
            case R.id.iv_addPlace:
                startActivityForResult(new Intent(mContext,AttendanceLocationPickerActivity.class), 101);
                break;
            case R.id.ll_allowSeeStatistics:
                Intent canSeeStatisticsIntent = new Intent(mContext, ContactsActivity.class);
                // The current selection is passed so the contacts screen opens with it checked;
                // the whole list is replaced when the screen returns.
                canSeeStatisticsIntent.putExtra("HasSelectedMemberList",(Serializable) canSeeStatisticsMembers);
                startActivityForResult(canSeeStatisticsIntent, 104);
                break;
            case R.id.ll_noNeedAttendance:
                Intent noNeedAttendanceIntent = new Intent(mContext, ContactsActivity.class);
                noNeedAttendanceIntent.putExtra("HasSelectedMemberList",(Serializable) noNeedAttendanceMembers);
                startActivityForResult(noNeedAttendanceIntent, 105);
                break;
            case R.id.ll_department:
                Intent intent = new Intent(mContext, DepartmentManagerActivity.class);
                intent.putExtra("HasSelectedDepartmentList",(Serializable) departmentBeanList);
                // The departments already in this rule are passed as the choices on offer, with
                // the current selection marked.
                intent.putExtra("CanChooseDepartmentList",(Serializable) attendanceSettingBean.AttendanceDepartment);
                intent.putExtra("isChoose", true);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent,106);
                break;
            case R.id.ll_allowDeviation:
                startActivityForResult(new Intent(mContext,LocationDeviationActivity.class), 103);
                break;
            case R.id.sv_dailyRecord:
                // The flag takes the switch's state as read at the time of the click; nothing else
                // changes until the rule is saved.
                useDailyRecord = sv_dailyRecord.isOpened();
                break;
            case R.id.sv_useWiFi:
                // Turning the switch on only reveals the chooser row. Previously chosen networks
                // stay in the list and are sent only while this flag is on.
                useWiFi = sv_useWiFi.isOpened();
                if(useWiFi)
                {
                    showChooseWiFi();
                }
                else
                {
                    hideChooseWiFi();
                }
                break;
            case R.id.ll_chooseWiFi:
                startActivityForResult(new Intent(mContext,AttendanceWiFiPickerActivity.class), 102);
                break;
        }
    }

    /**
     * The divider line is shown and hidden together with the Wi-Fi chooser row so no stray
     * separator remains.
     */
    private void showChooseWiFi()
    {
        ll_chooseWiFi.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    private void hideChooseWiFi()
    {
        ll_chooseWiFi.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode is not checked. A non-null data Intent alone decides whether a picker's
        // result is applied.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case 100://时间
                if(data!=null)
                {
                    String startTime= data.getStringExtra("SignInTime");
                    String endTime = data.getStringExtra("SignBackTime");
                    // A new time entry carries only its start and end strings; it is appended, so
                    // existing entries keep their order.
                    AttendanceTimeBean bean = new AttendanceTimeBean();
                    bean.StartTime = startTime;
                    bean.EndTime = endTime;
                    attendanceTimeBeanList.add(bean);
                    dealAttendanceTime();
                }
                break;
            case 101://地址
                if(data!=null)
                {
                    String address = data.getStringExtra("AttendanceLocation");
                    String latitude = data.getStringExtra("AttendanceLatitude");
                    String longitude = data.getStringExtra("AttendanceLongitude");
                    // Coordinates are kept as the strings the location picker returned and are
                    // joined unchanged on submit.
                    AttendanceAddressBean attendanceAddressBean = new AttendanceAddressBean();
                    attendanceAddressBean.Address =address;
                    attendanceAddressBean.Longitude =longitude;
                    attendanceAddressBean.Latitude =latitude;

                    attendanceAddressBeanList.add(attendanceAddressBean);
                    dealAttendanceAddress();
                }
                break;
            case 102://WIFI
                if(data!=null)
                {
                    // Replaces the whole Wi-Fi list with the picker's selection, rather than
                    // merging it, then rebuilds the label in the same way as when the rule is
                    // loaded.
                    attendanceWifiBeanList = (List<AttendanceWifiBean>) data.getSerializableExtra("AttendanceWiFiList");
                    String wifi = "";
                    for(AttendanceWifiBean bean : attendanceWifiBeanList)
                    {
                        wifi += bean.WifiName+"  ";
                    }
                    if(attendanceWifiBeanList.size()>0)
                        wifi = wifi.substring(0, wifi.length() - 2);
                    if (wifi.length() > 20)
                        wifi = wifi.substring(0,20)+"...";
                    item_wifi.setText(wifi);
                }
                break;
            case 103://地址偏差
                if(data!=null)
                {
                    // The returned text is expected to include the 米 suffix, since submit removes
                    // exactly that character to get the number.
                    locationDeviation = data.getStringExtra("LocationDeviation");
                    tv_allowDeviationMetres.setText(locationDeviation);
                    tv_allowDeviationMetres.setVisibility(View.VISIBLE);
                }
                break;
            case 104:
                if(data!=null)
                {
                    // Replaces the viewer list. The count updates even for an empty selection,
                    // which then shows "0人".
                    canSeeStatisticsMembers = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    tv_allowSeeStatisticsAmount.setText(canSeeStatisticsMembers.size()+"人");
                }
                break;
            case 105:
                if(data!=null)
                {
                    noNeedAttendanceMembers = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    tv_noNeedAttendanceAmount.setText(noNeedAttendanceMembers.size()+"人");
                }
                break;
            case 106://部门
                if(data!=null)
                {
                    // Replaces the department selection that submit turns into ids; the label is
                    // rebuilt from names with the same trim and 20-character cap.
                    departmentBeanList = (List<AttendanceDepartmentBean>) data.getSerializableExtra("SelectedDepartmentList");
                    String departmentNames = "";
                    for(AttendanceDepartmentBean attendanceDepartmentBean : departmentBeanList)
                    {
                        departmentNames+=attendanceDepartmentBean.DepartmentName+"  ";
                    }
                    if(departmentBeanList.size()>0)
                        departmentNames = departmentNames.substring(0, departmentNames.length() - 2);
                    if (departmentNames.length() > 20)
                        departmentNames = departmentNames.substring(0,20)+"...";
                    tv_choosedDepartment.setText(departmentNames);
                }
                break;
        }
    }

    private void dealAttendanceTime()
    {
        // An empty list hides the whole time section, so deleting the last entry through the
        // adapter also hides its header.
        if (attendanceTimeBeanList.size() == 0)
        {
            ll_attendanceTime.setVisibility(View.GONE);
        } else {
            ll_attendanceTime.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call instead of notifying the old one, because the field
        // may now point to a different list object.
        attendanceTimeAdapter = new AttendanceTimeAdapter(mContext, attendanceTimeBeanList);
        mlv_attendanceTime.setAdapter(attendanceTimeAdapter);
        attendanceTimeAdapter.setDelegate(this);
    }

    private void dealAttendanceAddress() {
        if (attendanceAddressBeanList.size() == 0) {
            ll_attendanceLocation.setVisibility(View.GONE);
        } else {
            ll_attendanceLocation.setVisibility(View.VISIBLE);
        }
        // Same rebuild as for times, and the delegate is set again so deletions from the new
        // adapter still reach this activity.
        attendanceAddressAdapter = new AttendanceAddressAdapter(mContext, attendanceAddressBeanList);
        mlv_attendanceAddress.setAdapter(attendanceAddressAdapter);
        attendanceAddressAdapter.setDelegate(this);
    }

    private void updateAttendanceRule()
    {
        // Checks run in the order departments, addresses, times. The first empty list shows its
        // toast and returns without sending anything.
        if(departmentBeanList.size() == 0)
        {
            showToast("请选择考勤部门");
            return;
        }
        if(attendanceAddressBeanList.size() == 0)
        {
            showToast("请选择考勤地点");
            return;
        }
        if(attendanceTimeBeanList.size() == 0)
        {
            showToast("请选择考勤时间");
            return;
        }
        String wifiIds = "";
        // With Wi-Fi off, wifiIds stays empty but is still sent below. With it on, network names
        // are joined by commas, for example "OfficeA,OfficeB".
        if(useWiFi)
        {
            for (AttendanceWifiBean attendanceWifiBean : attendanceWifiBeanList) {
                wifiIds += attendanceWifiBean.WifiName + ",";
            }
            if(attendanceWifiBeanList.size()>0)
                wifiIds = wifiIds.substring(0, wifiIds.length() - 1);
        }
        String departmentIds = "";
        for (AttendanceDepartmentBean attendanceDepartmentBean : departmentBeanList) {
            departmentIds += attendanceDepartmentBean.Id + ",";
        }
        // The validation above guarantees at least one department, so cutting the final comma
        // always has a character to remove.
        departmentIds = departmentIds.substring(0, departmentIds.length() - 1);
        String attendanceAddress = "";
        for (AttendanceAddressBean bean : attendanceAddressBeanList) {
            // Each address becomes latitude, longitude and address joined by commas, and entries
            // are joined by "|", for example "30.1,120.2,Office A|30.3,120.4,Office B".
            attendanceAddress += bean.Latitude + "," + bean.Longitude + "," + bean.Address;
            attendanceAddress += "|";
        }
        attendanceAddress = attendanceAddress.substring(0, attendanceAddress.length() - 1);
        String attendanceTime = "";
        for (AttendanceTimeBean bean : attendanceTimeBeanList) {
            // Time ranges use the same scheme, for example "09:00,18:00|13:30,17:30" after the
            // trailing pipe is cut below.
            attendanceTime += bean.StartTime + "," + bean.EndTime;
            attendanceTime += "|";
        }
        attendanceTime = attendanceTime.substring(0, attendanceTime.length() - 1);
        String canSeeStatistics = "";
        for (MemberBean bean: canSeeStatisticsMembers)
        {
            canSeeStatistics += bean.Id + ",";
        }
        // These member lists may be empty, so the trailing comma is cut only when at least one id
        // was added; an empty selection is sent as "".
        if(canSeeStatisticsMembers.size()>0)
        {
            canSeeStatistics = canSeeStatistics.substring(0, canSeeStatistics.length() - 1);
        }
        String noNeedAttendance = "";
        for (MemberBean bean: noNeedAttendanceMembers)
        {
            noNeedAttendance += bean.Id + ",";
        }
        if(noNeedAttendanceMembers.size()>0)
        {
            noNeedAttendance = noNeedAttendance.substring(0, noNeedAttendance.length() - 1);
        }
        Map<String,String> params = new HashMap<String ,String>();
        params.put("memberId",memberInfo.Id+"");
        params.put("ruleId",attendanceSettingBean.Id+"");
        params.put("companyId",memberInfo.CompanyId+"");
        params.put("departmentId",departmentIds);
        params.put("attendanceAddress",attendanceAddress);
        params.put("attendanceTime",attendanceTime);
        // Strips the unit so the service gets only the number, for example "150米" becomes "150".
        params.put("distance",locationDeviation.replace("米", ""));
        if(useDailyRecord)
            params.put("isRecordJob","1");
        else
            params.put("isRecordJob","0");
        // Both branches send the wifi field; only isConnectWifi differs, and wifiIds is empty
        // whenever Wi-Fi is off.
        if(useWiFi)
        {
            params.put("isConnectWifi","1");
            params.put("wifi",wifiIds);
        }
        else
        {
            params.put("isConnectWifi","0");
            params.put("wifi",wifiIds);
        }
        params.put("exception",noNeedAttendance);
        params.put("allowLookTotal",canSeeStatistics);
        // Posts the form asynchronously. A response Code of 0 counts as success; any other value
        // and a transport error both show a failure dialog.
        OkHttpClientManager.postAsyn("http://appservice.attendance.example/AppService.svc/UpdateAttendanceRule",params,new MyResultCallback<Code>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code test)
            {
                Log.i("UpdateAttendanceRule",test.toString());
                if(test.Code == 0)
                {
                    showSuccessDialog("修改成功");
                }
                else
                {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

    private void delete()
    {
        // Deletion is confirmed first; only the positive button sends the delete request.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除?");
        builder.setTitle("提示");
        builder.create();
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Starts the asynchronous delete, then dismisses the dialog without waiting for
                // the response.
                deleteAttendanceRule();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void deleteAttendanceRule()
    {
        Map<String,String> params = new HashMap<String ,String>();
        // Deletion needs only the acting member and the rule id.
        params.put("memberId",memberInfo.Id+"");
        params.put("ruleId",attendanceSettingBean.Id+"");
        OkHttpClientManager.postAsyn("http://appservice.attendance.example/AppService.svc/DeleteAttendanceRule",params,new MyResultCallback<Code>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                showSystemError();
            }
            @Override
            public void onResponse(Code test)
            {
                // On success the editor closes, because the rule it shows no longer exists on the
                // service.
                if(test.Code == 0)
                {
                    showToast("删除成功");
                    finish();
                }
                else
                {
                    showToast("删除失败,请重试");
                }
            }
        });
    }


    @Override
    public void deleteAddress(AttendanceAddressBean attendanceAddressBean) {
        // Removes the exact object the adapter passed back from the backing list, then rebuilds;
        // removing the last address hides the section.
        attendanceAddressBeanList.remove(attendanceAddressBean);
        dealAttendanceAddress();
    }

    @Override
    public void deleteTime(AttendanceTimeBean attendanceTimeBean) {
        // Same as for addresses: remove the entry, then rebuild so the list and section visibility
        // match the remaining times.
        attendanceTimeBeanList.remove(attendanceTimeBean);
        dealAttendanceTime();
    }
}
