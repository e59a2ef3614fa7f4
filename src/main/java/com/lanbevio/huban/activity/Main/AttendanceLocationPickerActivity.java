/*
 * Lets the user pick an attendance location from points of interest near the device's current
 * position. Each resume starts a location service. The first usable fix stops the service, centres
 * the map on that point at zoom 15, and requests a reverse geocode whose POI list fills the list
 * view. Every finished pan re-geocodes the new centre and replaces the list. Tapping an entry
 * returns its name, latitude and longitude as string extras with result code 101 and closes the
 * screen.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.PoiAdapter;
import com.lanbevio.huban.service.LocationService;

import java.util.ArrayList;
import java.util.List;

public class AttendanceLocationPickerActivity extends BaseActivity implements
        OnGetGeoCoderResultListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * lng and lat hold the last fix as strings and address holds its address text; pt is the same
     * fix as a LatLng, used as the first map centre and POI query point.
     */
    private String address = "";
    private String lng = "";
    private String lat = "";
    private LatLng pt;
    /**
     * Backs both the list adapter and the item click handler, so a clicked index maps straight to
     * the entry shown.
     */
    private List<PoiInfo> poiList = new ArrayList<>();

    private BaiduMap bm;
    private LocationService locationService;
    private GeoCoder mSearch = null;

    private Typeface tf;

    /**
     * Called for each location update while registered; a fix is accepted only if it is non-null,
     * is not a server error, prints without exponent notation, and carries a non-empty address.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                showToast("获取定位失败");
            } else {
                lng = location.getLongitude()+"";
                lat = location.getLatitude()+"";
                pt = new LatLng(location.getLatitude(), location.getLongitude());

                // Double's string form uses exponent notation for magnitudes below 0.001 or from
                // ten million up, so 0.0001 becomes "1.0E-4" and is rejected while 116.4 passes.
                if (lng.contains("E") || lat.contains("E")) {
                    showToast("获取定位失败");
                } else {
                    // Strips the country name; if nothing else remains, the empty address keeps
                    // the service running to wait for another fix.
                    address = location.getAddrStr().replace("中国", "");
                    if (!address.isEmpty() && !lat.isEmpty() && !lng.isEmpty()){
                        // Stopping first unregisters this listener, so only this fix sets up the
                        // map during this run.
                        stopLocation();

                        initMapStatus();
                    }
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_location_picker);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // A fresh location run starts on every resume, so returning to the screen re-centres the
        // map once a new fix arrives.
        startLocation();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        // The service is already null once a fix was accepted, so this check prevents a second
        // stopLocation.
        if (locationService != null) {
            stopLocation();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //地图缩放
    private void initMapStatus() {
        // Runs once per accepted fix and sets the item click and map status listeners each time.
        bm = mMapView.getMap();

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(pt).zoom(15.0f);

        // getPoi must run before the map status listener below is set, because that listener calls
        // mSearch directly and getPoi creates it.
        getPoi();

        bm.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PoiInfo info = poiList.get(i);
                Intent intent = new Intent();
                intent.putExtra("AttendanceLocation", info.name);
                intent.putExtra("AttendanceLatitude", String.valueOf(info.location.latitude));
                intent.putExtra("AttendanceLongitude", String.valueOf(info.location.longitude));
                // The caller receives the coordinates as strings converted from the POI's doubles.
                setResult(101, intent);
                finish();
            }
        });

        bm.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finished pan or zoom reverse-geocodes the new map centre; the result
                // arrives in onGetReverseGeoCodeResult and replaces the list.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        });
    }

    //获取POI
    private void getPoi() {
        // The GeoCoder is created once and reused, with this activity as its listener; onDestroy
        // releases it.
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();

            mSearch.setOnGetGeoCodeResultListener(this);
        }

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(pt));
    }

    //开始定位
    private void startLocation() {
        // A new service is built whenever the previous one was stopped, because stopLocation drops
        // the reference.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            //注册监听
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        }

        locationService.start();
    }

    //停止定位
    private void stopLocation() {
        // Needs a non-null service; it leaves locationService null, which startLocation and
        // onPause read as not running.
        locationService.unregisterListener(mListener);
        locationService.stop();
        locationService = null;
    }

    //获取反地理编码结果
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        try {
            // A failed search leaves the current list unchanged.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取POI列表
                List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();

                // The field list is refilled in place rather than replaced, because the click
                // handler reads this.poiList; a new adapter is then set over it.
                this.poiList.clear();
                this.poiList.addAll(poiList);

                PoiAdapter adapter = new PoiAdapter(mContext, this.poiList, false);

                lv.setAdapter(adapter);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }
}
