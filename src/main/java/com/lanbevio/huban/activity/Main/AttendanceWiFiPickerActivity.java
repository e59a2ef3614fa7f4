/*
 * Scans nearby Wi-Fi networks, lists them, and lets the user pick one or more to send back as
 * attendance networks. searchWifi runs on every onResume and on each pull-to-refresh. It reads the
 * latest scan results, keeps the strongest entry per SSID, sorts them by signal and shows at most
 * 15 rows, marking rows already picked and the connected network. Row taps arrive through the
 * adapter's click callback and toggle membership in selectedWifiBeanList by WifiName, so picks
 * survive rescans. Saving returns that list with result code 102 and refuses when it is empty.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.AttendanceWiFiAdapter;
import com.lanbevio.huban.entity.AttendanceWifiBean;
import com.lanbevio.huban.manager.MemberManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 选择考勤WiFi
 */
public class AttendanceWiFiPickerActivity extends BaseActivity implements AttendanceWiFiAdapter.AttendanceWiFiDelegate{

    //region UI绑定
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_save) ImageView iv_save;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_wifiPickerTips) TextView tv_wifiPickerTips;

    @BindView(R.id.ptr)
    in.srain.cube.views.ptr.PtrFrameLayout ptr;
    @BindView(R.id.lv) ListView lv;
    @BindView(R.id.flContainer) FrameLayout flContainer;
    //endregion

    private Typeface tf;
    /**
     * Holds the connected network's SSID with its quotes stripped. It stays empty until one is
     * read, and searchWifi does not reset it.
     */
    private String pickedWiFi = "";
    /**
     * Rows for the current scan; cleared at the start of each searchWifi and handed to a new
     * adapter.
     */
    private LinkedList<AttendanceWifiBean> attendanceWifiBeans = new LinkedList<>();
    /**
     * Picks the user has made, matched to scan rows by WifiName; this is the list that save
     * returns.
     */
    private List<AttendanceWifiBean> selectedWifiBeanList = new ArrayList<>();

    private AttendanceWiFiAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_wifi_picker);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 请求广告
        if(MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID",flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_wifiPickerTips.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // 初始化加载UI
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the list is scrolled to its top. The check is made
                // on lv rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // searchWifi reads its results synchronously, so the refresh is marked complete as
                // soon as it returns.
                searchWifi(); // 扫描附近wifi
                frame.refreshComplete();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save: // 保存
                // The list is cast to Serializable for putExtra. The caller reads it under
                // AttendanceWiFiList with result code 102.
                if(selectedWifiBeanList.size() > 0){ // 将已选择的Wifi集合传回前一页
                    Intent intent = new Intent();
                    intent.putExtra("AttendanceWiFiList", (Serializable)selectedWifiBeanList);
                    setResult(102, intent);
                    finish();
                } else {
                    showToast("请先选择WiFi");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume also picks up Wi-Fi that was switched on in settings while
        // this screen was in the background.
        searchWifi();
    }

    // 扫描附近wifi
    private void searchWifi(){
        // Cleared first so that each scan rebuilds the rows from scratch.
        attendanceWifiBeans.clear();

        // 获取WiFi Manager
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 需要wifi为开启状态才可正常显示wifi列表
        if (!wifiManager.isWifiEnabled()) {
            // Returns early with the tip shown, so no scan is attempted.
            tv_wifiPickerTips.setText("Wi-Fi未开启,请打开Wi-Fi连接");
            tv_wifiPickerTips.setVisibility(View.VISIBLE);
            showToast("Wi-Fi未开启,请打开Wi-Fi连接");
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SSID is read only while Wi-Fi is connected, so that the matching row can be flagged
        // as connecting.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            getSSID();
        }

        // startScan only requests a scan. getScanResults returns whatever results the system
        // currently holds, which may come from an earlier scan.
        wifiManager.startScan();

        List<ScanResult> scanWifi = wifiManager.getScanResults();
        // Deduplicated in place; the returned list is the same object.
        scanWifi = filterScanResult(scanWifi);

        // Subtracting lhs.level from rhs.level puts the strongest first. With levels -40 and -70,
        // comparing the -40 row to the -70 row gives -30, so the -40 row comes first.
        Collections.sort(scanWifi, new Comparator<ScanResult>() {
            // 重写compare
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                // 按信号强度降序
                return rhs.level - lhs.level;
            }
        });

        if(scanWifi.size() > 15){
            // subList is a view of the first 15 entries of the sorted list; only those become
            // rows.
            scanWifi = scanWifi.subList(0,15);
        }

        if(scanWifi.size() > 0){ // 扫描到WiFi
            // 展示wifi列表
            for (ScanResult scanResult : scanWifi) {
                AttendanceWifiBean wifiBean = new AttendanceWifiBean();
                wifiBean.IsSelected = false; // 设置未选中
                // Restores the checked state across rescans, since each scan builds fresh beans.
                for (AttendanceWifiBean selected : selectedWifiBeanList) {
                    if (selected.WifiName.equals(scanResult.SSID)) {
                        wifiBean.IsSelected = true;
                        break;
                    }
                }
                wifiBean.WifiName = scanResult.SSID;
                // Only a non-empty pickedWiFi can match a row here.
                if(!pickedWiFi.isEmpty() && scanResult.SSID.equals(pickedWiFi)){
                    wifiBean.IsConnecting = true; // 设置连接中
                }
                attendanceWifiBeans.add(wifiBean);
            }

            // A new adapter is built on each scan, with rows marked from selectedWifiBeanList.
            adapter  = new AttendanceWiFiAdapter(mContext, attendanceWifiBeans);
            lv.setAdapter(adapter);
            adapter.setDelegate(this);

            tv_wifiPickerTips.setVisibility(View.GONE);
        } else { // 未扫描到
            tv_wifiPickerTips.setVisibility(View.VISIBLE);
            tv_wifiPickerTips.setText("获取附近Wi-Fi信息失败,请刷新重试");
        }
    }

    /**
     * Keeps one ScanResult per SSID, the one with the highest level, in first-seen order. For
     * example, "A" at -70, "B" at -60 and "A" at -50 become "A" at -50, then "B". The input list
     * itself is cleared and refilled, and that same list is returned.
     */
    public static List<ScanResult> filterScanResult(List<ScanResult> list) {
        Map<String, ScanResult> map = new LinkedHashMap<>(list.size());
        for (ScanResult result : list) {
            if (map.containsKey(result.SSID)) {
                if (result.level > map.get(result.SSID).level) {
                    map.put(result.SSID, result);
                }
            } else {
                map.put(result.SSID, result);
            }
        }
        list.clear();
        list.addAll(map.values());
        return list;
    }

    // 获取已连接WiFi的SSID
    public void getSSID() {
        WifiManager wm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo winfo = wm.getConnectionInfo();

            if (winfo != null) {
                String s = winfo.getSSID();
                // getSSID wraps a readable name in double quotes, so a value of "Office" with its
                // quotes stores Office. A value without quotes, or one that is only the two
                // quotes, leaves pickedWiFi unchanged.
                if (s.length() > 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                    pickedWiFi = s.substring(1, s.length() - 1);
                }
            }
        }
    }


    /**
     * Toggles the tapped network: a selected entry with the same WifiName is removed, and
     * otherwise the tapped bean is added. Each removal inside the loop is followed at once by
     * break, so iteration never continues over the changed list.
     */
    @Override
    public void click(AttendanceWifiBean attendanceWifiBean) {
        // 检测已选择列表中是否已经存在
        boolean res = false;
        if(selectedWifiBeanList.size() > 0){
            for (AttendanceWifiBean item:selectedWifiBeanList) {
                if(item.WifiName.equals(attendanceWifiBean.WifiName)){
                    res = true;
                    selectedWifiBeanList.remove(item); // 取消选择
                    break;
                }
            }
        }

        if(!res){ // 如果已选择的列表中没有该选项,则将点击的wifi添加到已选择列表中
            selectedWifiBeanList.add(attendanceWifiBean);
        }
    }
}
