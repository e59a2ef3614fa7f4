/*
 * Attendance screen where a member signs in and signs out for work. On every resume and every
 * pull-to-refresh it starts a one-shot location fix and fetches the member's attendance rules and
 * today's record, and that data decides which panels, times and buttons are shown. A sign-in or
 * sign-out tap needs both the fetched rules and a location fix. It then checks distance to the
 * allowed addresses and, if required, the connected Wi-Fi name, before asking the server whether
 * the punch is late or early. A late or early punch first opens a reason screen for a result, the
 * returned reason and picture are sent with the record, and the rules are fetched again to redraw
 * the screen.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.AttendanceAddressBean;
import com.lanbevio.huban.entity.AttendanceBean;
import com.lanbevio.huban.entity.AttendanceEarlyBean;
import com.lanbevio.huban.entity.AttendanceLateBean;
import com.lanbevio.huban.entity.AttendanceRecordBean;
import com.lanbevio.huban.entity.AttendanceTimeBean;
import com.lanbevio.huban.entity.AttendanceWifiBean;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AttendanceActivity extends BaseActivity {

    /**
     * Created lazily in onResume; startLocation calls start() on it without a null check, so
     * onResume must have run before any pull-to-refresh.
     */
    public LocationClient locationClient = null;
    public BDLocationListener myListener = new AttendanceActivity.MyLocationListener();
    @BindView(R.id.ll_leaveWork)
    LinearLayout ll_leaveWork;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_onWork)
    LinearLayout ll_onWork;
    @BindView(R.id.ll_attendance)
    LinearLayout ll_attendance;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_statistics)
    TextView tv_statistics;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_signIn)
    ImageView iv_signIn;
    @BindView(R.id.iv_signBack)
    ImageView iv_signBack;
    @BindView(R.id.iv_signInRecord)
    ImageView iv_signInRecord;
    @BindView(R.id.iv_signBackRecord)
    ImageView iv_signBackRecord;
    @BindView(R.id.tv_signIn)
    TextView tv_signIn;
    @BindView(R.id.tv_signBack)
    TextView tv_signBack;
    @BindView(R.id.tv_signInTime)
    TextView tv_signInTime;
    @BindView(R.id.tv_signBackTime)
    TextView tv_signBackTime;
    @BindView(R.id.ll_hasSignIn)
    LinearLayout ll_hasSignIn;
    @BindView(R.id.tv_hasSignIn)
    TextView tv_hasSignIn;
    @BindView(R.id.ll_hasSignBack)
    LinearLayout ll_hasSignBack;
    @BindView(R.id.tv_hasSignBack)
    TextView tv_hasSignBack;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_onWork)
    TextView tv_onWork;
    @BindView(R.id.tv_leaveWork)
    TextView tv_leaveWork;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * Null until the first successful fetch; signIn, signBack and the statistics button all test
     * for null before reading it.
     */
    private AttendanceBean attendanceBean;
    /**
     * Set by checkAttendanceLate; addAttendanceRecord reads its TimeId, so a record can only be
     * added after a successful late check.
     */
    private AttendanceLateBean attendanceLateBean;
    private AttendanceEarlyBean attendanceEarlyBean;
    private MemberInfo memberInfo;
    /**
     * Both stay null until the listener gets a fix with a non-empty location description; signIn
     * and signBack refuse to punch while either is null.
     */
    private Double latitude;
    private Double longitude;
    private String pickedWiFi = ""; //选中的wifi的名字
    /**
     * Late and early reason and picture stay empty unless a reason screen returns data, and are
     * sent as-is when the punch is on time.
     */
    private String lateReason = "";
    private String latePic = "";
    private String earlyReason = "";
    private String earlyPic = "";
    /**
     * Request code passed with every runtime permission request made by getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The dialog is dismissed only in the callbacks of getInitAttendanceByMemberId, on both
        // success and error.
        showLoadingDialog();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is hidden for members whose VipStatus is 1, or when the app-wide showAd
        // flag is off.
        if (memberInfo.VipStatus == 1 || !MyApplication.showAd) {
            flContainer.setVisibility(View.GONE);
        } else {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }
        // Permissions are requested before the GPS check, and the GPS check only warns and never
        // blocks the screen.
        getPersimmions();
        isGpsOpen();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_statistics.setTypeface(tf);
        tv_setting.setTypeface(tf);
        tv_week.setTypeface(tf);
        tv_date.setTypeface(tf);
        tv_hasSignBack.setTypeface(tf);
        tv_hasSignIn.setTypeface(tf);
        tv_location.setTypeface(tf);
        tv_signInTime.setTypeface(tf);
        tv_startTime.setTypeface(tf);
        tv_signIn.setTypeface(tf);
        tv_onWork.setTypeface(heiti);
        tv_endTime.setTypeface(tf);
        tv_signBack.setTypeface(tf);
        tv_signBackTime.setTypeface(tf);
        tv_leaveWork.setTypeface(heiti);
        tv_tips.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_week.setText(TimeUtils.getWeekDay());
        tv_date.setText(TimeUtils.getCurrentDate());
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                tv_location.setText("定位中...");
                tv_week.setText(TimeUtils.getWeekDay());
                tv_date.setText(TimeUtils.getCurrentDate());
                startLocation();
                getInitAttendanceByMemberId();
                // Ends the refresh at once; the location fix and the attendance fetch finish later
                // through their own callbacks, so the header closes before the new data arrives.
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_statistics, R.id.tv_signIn, R.id.tv_signBack, R.id.tv_setting})
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_statistics:
                // Members allowed to view everyone (IsAllowView 1) and managers get the overview
                // screen; everyone else gets only their own detail.
                if ((attendanceBean != null && attendanceBean.IsAllowView == 1) || memberInfo.IsManager == 1) {
                    intent = new Intent(mContext, AttendanceStatisticsActivity.class);
                } else {
                    intent = new Intent(mContext, AttendanceStatisticsDetailActivity.class);
                    intent.putExtra("MemberId",memberInfo.Id);
                    intent.putExtra("Title",memberInfo.UserName+"考勤明细");
                    intent.putExtra("StartTime",TimeUtils.getCurrMonthFirstDay());
                    // The detail range runs from the first day of the current month to today, so
                    // on the 15th it covers days 1 to 15.
                    intent.putExtra("EndTime",TimeUtils.getStringDate(new Date(),"yyyy-MM-dd"));
                }
                startActivity(intent);
                break;
            case R.id.tv_signIn:
                signIn();
                break;
            case R.id.tv_signBack:
                signBack();
                break;
            case R.id.tv_setting:
                intent = new Intent(mContext, AttendanceSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // The client is built once per activity instance and reused on later resumes. The location
        // description option is required because the listener ignores fixes without a description.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            option.setCoorType("bd09ll");
            option.setOpenGps(true);//可选，设置是否使用gps，默认false,
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            locationClient.setLocOption(option);
        }
        // Each resume, including the return from a reason screen, takes a new fix and refetches
        // the rules.
        startLocation();
        getInitAttendanceByMemberId();
        super.onResume();
    }

    private void startLocation() {
        // The listener stops the client after each callback, so each call here yields one reading.
        locationClient.start();

    }

    private void isGpsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only shows a warning; location still runs through other providers.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            String msg = "";
            msg += "GPS未开启,有可能影响定位精度";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permission checks apply only on Android 6.0 and later; earlier versions grant
        // these permissions at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Each failed check sends its own request, which also lists the permissions
                // checked after it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},SDK_PERMISSION_REQUEST);
            }
//添加照相 权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},SDK_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes match the startActivityForResult calls in checkAttendanceLate (107) and
        // checkAttendanceEarly (108).
        switch (requestCode) {
            case 107:
                // Null data means the reason screen was closed without a result, so no record is
                // sent.
                if (data != null) {
                    lateReason = data.getStringExtra("AttendanceLateReason");
                    // The picture path is read from shared preferences under this key, not from
                    // the returned intent.
                    latePic = (String) SPUtils.get(mContext, "AttendanceLatePic", "");
                    addAttendanceRecord();
                    // Removed after addAttendanceRecord has copied latePic into its params, so the
                    // next punch starts without it.
                    SPUtils.remove(mContext, "AttendanceLatePic");
                }
                break;
            case 108:
                if (data != null) {
                    earlyReason = data.getStringExtra("AttendanceEarlyReason");
                    earlyPic = (String) SPUtils.get(mContext, "AttendanceEarlyPic", "");
                    updateAttendanceRecord();
                    SPUtils.remove(mContext, "AttendanceEarlyPic");
                }
                break;
        }

    }

    private void getInitAttendanceByMemberId() {
        Map params = new HashMap();
        params.put("memberId", "" + memberInfo.Id);
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/GetInitAttendanceByMemberId", params, new MyResultCallback<AttendanceBean>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceBean response) {
                dismissLoadingDialog();
                Log.i("AttendanceBean", response.toString());
                // Code 0 means success; any other code keeps the previous attendanceBean and
                // leaves the screen as it was.
                if (response.Code == 0) {
                    attendanceBean = response;
                    setAttendanceInfo();
                } else {
                    showToast("获取考勤信息失败,请重试");
                }
            }
        });
    }

    private void setAttendanceInfo() {
        // IsException 1 means the member needs no attendance, 2 means no rules are set yet, and
        // any other value shows the punch panels.
        if (attendanceBean.IsException == 1) {
            ll_attendance.setVisibility(View.GONE);
            ll_tips.setVisibility(View.VISIBLE);
            tv_tips.setText("您无需考勤");
        } else if (attendanceBean.IsException == 2) {
            ll_attendance.setVisibility(View.GONE);
            ll_tips.setVisibility(View.VISIBLE);
            tv_tips.setText("尚未设置考勤规则");
        } else {
            ll_attendance.setVisibility(View.VISIBLE);
            ll_tips.setVisibility(View.GONE);
            setAttendanceTime();
            // Only the first record is used; an empty list leaves the panels as they were laid
            // out.
            if (attendanceBean.AttendanceRecord.size() > 0) {
                final AttendanceRecordBean recordBean = attendanceBean.AttendanceRecord.get(0);
                if (!recordBean.StartTime.isEmpty()) {
                    hasSignIn(recordBean);
                }
                if (!recordBean.EndTime.isEmpty()) {
                    hasSignBack(recordBean);
                }
                // Tapping the signed-in panel opens the late-reason details only when a late
                // reason exists; type 1 selects late and type 2 selects early.
                if (!recordBean.LateReason.isEmpty()) {
                    ll_hasSignIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AttendanceAbnormalReasonActivity.class);
                            intent.putExtra("AttendanceRecordBean", recordBean);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    });
                }
                if (!recordBean.LeaveEarlyReason.isEmpty()) {
                    ll_hasSignBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AttendanceAbnormalReasonActivity.class);
                            intent.putExtra("AttendanceRecordBean", recordBean);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        // Settings visibility is evaluated on every fetch, including both exception modes.
        if (memberInfo.IsManager == 1 || AuthorityUtils.hasAuth(mContext, Authority.AttendanceSetting)) {
            tv_setting.setVisibility(View.VISIBLE);

        } else {
            tv_setting.setVisibility(View.GONE);
        }
    }

    private void setAttendanceTime() {
        StringBuilder startTimeBuilder = new StringBuilder();
        StringBuilder endTimeBuilder = new StringBuilder();
        // Joins the periods with "|". For example, periods 09:00–12:00 and 14:00–18:00 give
        // "09:00|14:00" and "12:00|18:00".
        for (AttendanceTimeBean time : attendanceBean.AttendanceTime) {
            startTimeBuilder.append(time.StartTime);
            startTimeBuilder.append("|");
            endTimeBuilder.append(time.EndTime);
            endTimeBuilder.append("|");
        }
        // 去掉末尾的分隔符
        if (startTimeBuilder.length() > 0) {
            // Removes the trailing separator; the length guard makes an empty period list give ""
            // instead of a substring error.
            startTimeBuilder = new StringBuilder(startTimeBuilder.substring(0, startTimeBuilder.length() - 1));
        }
        if (endTimeBuilder.length() > 0) {
            endTimeBuilder = new StringBuilder(endTimeBuilder.substring(0, endTimeBuilder.length() - 1));
        }
        tv_startTime.setText(startTimeBuilder.toString());
        tv_endTime.setText(endTimeBuilder.toString());
    }

    /**
     * Marks sign-in as done, reveals the leave-work section, and switches the sign-out icon to its
     * active image.
     */
    private void hasSignIn(AttendanceRecordBean recordBean) {
        ll_hasSignIn.setVisibility(View.VISIBLE);
        tv_signIn.setVisibility(View.GONE);
        tv_signInTime.setText(recordBean.StartTime);
        iv_signIn.setImageResource(R.mipmap.icon_workcheck);
        ll_leaveWork.setVisibility(View.VISIBLE);
        iv_signBack.setImageResource(R.mipmap.icon_offdutycheck_on);
        // The panel is enabled only when a late reason exists, so the click listener set in
        // setAttendanceInfo responds only in that case.
        if (!recordBean.LateReason.isEmpty()) {
            iv_signInRecord.setVisibility(View.VISIBLE);
            ll_hasSignIn.setEnabled(true);
        } else {
            iv_signInRecord.setVisibility(View.GONE);
            ll_hasSignIn.setEnabled(false);
        }
    }

    private void hasSignBack(AttendanceRecordBean recordBean) {
        tv_signBack.setVisibility(View.GONE);
        tv_hasSignBack.setText("已签退 " + recordBean.EndTime);
        ll_hasSignBack.setVisibility(View.VISIBLE);
        iv_signBack.setImageResource(R.mipmap.icon_offdutycheck);
        // Same rule as sign-in: the sign-out panel is clickable only when an early-leave reason
        // exists.
        if (!recordBean.LeaveEarlyReason.isEmpty()) {
            iv_signBackRecord.setVisibility(View.VISIBLE);
            ll_hasSignBack.setEnabled(true);
        } else {
            iv_signBackRecord.setVisibility(View.GONE);
            ll_hasSignBack.setEnabled(false);
        }
    }

    private void signIn() {
        if (attendanceBean != null && latitude != null && longitude != null) {
            // Order matters: location range first, then Wi-Fi, and only then the server late
            // check, so a failed local check makes no request.
            if (!checkRange()) {
                showToast("不在打卡范围内");
                return;
            }

            if (!checkAttendanceWifi()) {
                showToast("请连接正确的wifi");
                return;
            }

            checkAttendanceLate();

        } else {
            showToast("获取考勤信息失败,请刷新重试");
        }
    }

    private void signBack() {
        if (attendanceBean != null && latitude != null && longitude != null) {
            if (!checkRange()) {
                showToast("不在打卡范围内");
                return;
            }

            if (!checkAttendanceWifi()) {
                showToast("请连接正确的wifi");
                return;
            }

            checkAttendanceEarly();
        } else {
            showToast("获取考勤信息失败,请刷新重试");
        }
    }

    //计算范围
    private boolean checkRange() {
        boolean isInRange = false;
        LatLng newLatLng = new LatLng(latitude, longitude);
        // Stops at the first address closer than Distance, compared strictly as less-than. An
        // empty address list gives false, so punching is then always refused.
        for (AttendanceAddressBean addressBean : attendanceBean.AttendanceAddress) {
            // Address coordinates come as strings; a non-numeric value makes Double.valueOf throw.
            double distance = getDistance(newLatLng, new LatLng(Double.valueOf(addressBean.Latitude), Double.valueOf(addressBean.Longitude)));
            // getDistance returns metres, so Distance is compared as metres.
            if (distance < attendanceBean.Distance) {
                isInRange = true;
                break;
            }
        }
        return isInRange;
    }

    //判断当前连接wifi
    private boolean checkAttendanceWifi() {
        // When Wi-Fi is not required the check passes; when it is required the result starts false
        // and only a matching network name sets it true.
        boolean isInWifi = true;
        if (attendanceBean.IsConnectWifi == 1) {
            isInWifi = false;
            // 判断wifi是否开启
            WifiManager wifiManager = (WifiManager)
                    getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                showToast("Wi-Fi未开启,请打开Wi-Fi连接");
                // The caller also shows its own wrong-Wi-Fi toast after this one.
                return false;
            }

            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // If Wi-Fi is on but not connected, the result stays false without a specific message.
            if (wifiNetInfo.isConnected()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    // getSSID returns the name inside double quotes when it can be read; an
                    // unquoted or too-short value leaves the result false. For example,
                    // "\"Office\"" becomes Office.
                    if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                        pickedWiFi = ssid.substring(1, ssid.length() - 1);
                        if (pickedWiFi.isEmpty()) {
                            showToast("未获取到已连接Wi-Fi,请重试");
                            return false;
                        }
                        for (AttendanceWifiBean wifiBean : attendanceBean.AttendanceWifi) {
                            // Exact, case-sensitive match against the configured network names.
                            if (pickedWiFi.equals(wifiBean.WifiName)) {
                                isInWifi = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isInWifi;
    }

    /**
     * Great-circle distance in metres by the spherical law of cosines. For example, two points
     * 0.001° of latitude apart on one meridian give 0.001·π/180 ≈ 1.745e-5 rad, and 1.745e-5 ×
     * 6371000 ≈ 111 m.
     */
    public double getDistance(LatLng p1, LatLng p2) {
        //地球平均半径(米)
        double EARTH_RADIUS = 6371000;
        double radLat1 = p1.latitude * (Math.PI / 180);
        double radLng1 = p1.longitude * (Math.PI / 180);
        double radLat2 = p2.latitude * (Math.PI / 180);
        double radLng2 = p2.longitude * (Math.PI / 180);

        // The cosine sum is clamped to [-1, 1] because rounding for identical or near-antipodal
        // points can push it just outside, and then acos would return NaN.
        double s = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1)))) * EARTH_RADIUS;
        return s;
    }

    private void checkAttendanceLate() {
        Map params = new HashMap();
        params.put("memberId", "" + memberInfo.Id);
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/CheckAttendanceLate", params, new MyResultCallback<AttendanceLateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceLateBean response) {
                Log.i("AttendanceLateBean", response.toString());
                if (response.Code == 0) {
                    attendanceLateBean = response;
                    // A late punch (IsLate 1) first collects a reason through
                    // AttendanceRecordActivity; onActivityResult then adds the record. An on-time
                    // punch adds it at once with the current, normally empty, reason.
                    if (attendanceLateBean.IsLate == 1) {
                        Intent intent = new Intent(mContext, AttendanceRecordActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 107);
                    } else {
                        addAttendanceRecord();
                    }
                } else {
                    showToast("获取考勤信息失败,请重试");
                }

            }
        });
    }

    private void addAttendanceRecord() {
        Map params = new HashMap();
        params.put("memberId", "" + memberInfo.Id);
        // TimeId comes from the preceding late check, not from attendanceBean.
        params.put("timeId", "" + attendanceLateBean.TimeId);
        params.put("lateReason", lateReason);
        params.put("latePic", latePic);
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/AddAttendanceRecord", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("AddAttendanceRecord", response.toString());
                if (response.Code == 0) {
                    showToast("签到成功");
                    // Refetches the rules so the signed-in panel and times redraw from server
                    // data.
                    getInitAttendanceByMemberId();
                } else {
                    showToast("签到失败,请重试");
                }

            }
        });
    }

    private void checkAttendanceEarly() {
        Map params = new HashMap();
        params.put("memberId", "" + memberInfo.Id);
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/CheckAttendanceEarly", params, new MyResultCallback<AttendanceEarlyBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceEarlyBean response) {
                Log.i("AttendanceEarlyBean", response.toString());
                if (response.Code == 0) {
                    attendanceEarlyBean = response;
                    // An early sign-out (IsEarly 1) collects a reason under request code 108;
                    // otherwise the record is updated at once.
                    if (attendanceEarlyBean.IsEarly == 1) {
                        Intent intent = new Intent(mContext, AttendanceRecordActivity.class);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 108);
                    } else {
                        updateAttendanceRecord();
                    }
                } else {
                    showToast("获取考勤信息失败,请重试");
                }

            }
        });
    }

    private void updateAttendanceRecord() {
        Map params = new HashMap();
        params.put("memberId", "" + memberInfo.Id);
        params.put("leaveEarlyReason", earlyReason);
        params.put("leaveEarlyPic", earlyPic);
        // Cleared after being copied into params, so a later on-time sign-out does not resend an
        // old reason or picture.
        earlyReason = "";
        earlyPic = "";
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/UpdateAttendanceRecord", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateAttendanceRecord", response.toString());
                if (response.Code == 0) {
                    showToast("签退成功");
                    getInitAttendanceByMemberId();
                } else {
                    showToast("签退失败,请重试");
                }

            }
        });
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Without a description the coordinates are not updated, so a previous fix, or null,
            // stays in place.
            if (!location.getLocationDescribe().isEmpty()) {
                // Strips the words "在" and "附近" from the description before showing it.
                String locationStr = location.getLocationDescribe().replace("在", "").replace("附近", "");
                tv_location.setText(locationStr);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Log.i("123456", "aaaaaaaaaaaa");
            } else {
                tv_location.setText("定位失败");
            }
            // Stops after every callback, so each start gives exactly one reading.
            locationClient.stop();
        }
    }

}
