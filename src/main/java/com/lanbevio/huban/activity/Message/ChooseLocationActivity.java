/*
 * Lets the user pick a location on a Baidu map and return it to the caller, or shows a location
 * that was passed in. With "sendLocation" true (the default), the device is located once and the
 * map is centred on that point. Each time the map stops moving, a reverse geocode fills a list of
 * nearby places. With "sendLocation" false, the given latitude, longitude and address are shown
 * and cannot be changed. Picking a place or pressing save takes a snapshot of the map centre and
 * returns it with the coordinates under result code 25. The location listener, geocode callback,
 * list taps and setLocationInfo all write the shared lat, lng and address fields, and the last
 * write wins.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.lanbevio.huban.JMessage.BitmapLoader;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.PoiAdapter;
import com.lanbevio.huban.entity.PoiBean;
import com.lanbevio.huban.service.LocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChooseLocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.rl_location)
    RelativeLayout rl_location;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Empty strings mean nothing is chosen yet; setLocationInfo sends only when all three are
     * non-empty.
     */
    private String address = "";
    private String lng = "", lat = "";
    private List<PoiBean> poiList = new ArrayList<>();
    /**
     * Set from the first usable fix; initMapStatus centres the map on it and getPoi geocodes it.
     */
    private LatLng pt;
    private PoiAdapter adapter;
    private BaiduMap mBaiduMap;
    private Typeface tf;
    private LocationService locationService;
    /**
     * Created only in getPoi, so it stays null until a fix arrives; onDestroy checks for that
     * before destroying it.
     */
    private GeoCoder mSearch = null;
    private BaiduMap bm;
    /**
     * Stays null when the "conversationType" extra is absent, and the snapshot callback then
     * refuses to send.
     */
    private Conversation conv;
    private boolean sendLocation = true;
    /**
     * Screen size in pixels; mWidth sets the horizontal bounds of the snapshot rectangle.
     */
    private int mWidth, mHeight;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_choose_location);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The map is fetched before the mode-specific setup, because the show branch sets the map
        // status right away.
        mBaiduMap=mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        sendLocation = getIntent().getBooleanExtra("sendLocation", true);
        if (sendLocation) setChooseLocationView();
        else setShowLocationView();
        // Runs after sendLocation is read, because the height it picks depends on the mode.
        setHeight();
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;

        tf = getLantingXihei();
        // hide the map's logo and zoom controls
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            // INVISIBLE rather than GONE keeps each hidden child's place in the map's layout.
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Group and chatroom ids come as strings in "targetId" and go through Long.valueOf, which
        // throws NumberFormatException if the id is not numeric.
        ConversationType type = (ConversationType) getIntent().getSerializableExtra("conversationType");
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        if (type != null) {
            switch (type) {
                case single:
                    conv = JMessageClient.getSingleConversation(targetId, targetAppKey);
                    break;
                case group:
                    conv = JMessageClient.getGroupConversation(Long.valueOf(targetId));
                    break;
                case chatroom:
                    conv = JMessageClient.getChatRoomConversation(Long.valueOf(targetId));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // stopLocation also nulls locationService, so this is skipped once a fix has already
        // stopped location.
        if (locationService != null) stopLocation();
        if (mSearch != null) mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                setLocationInfo();
                break;
        }
    }

    private void setChooseLocationView() {
        lv.setVisibility(View.VISIBLE);
        tv_title.setText("选择地址");
        startLocation();
    }

    private void setShowLocationView() {
        // These extras must be present and numeric, or Double.valueOf below throws.
        lat = getIntent().getStringExtra("latitude");
        lng = getIntent().getStringExtra("longitude");
        address = getIntent().getStringExtra("address");
        // With save and the list hidden, only the back button does anything in this mode.
        iv_save.setVisibility(View.GONE);
        lv.setVisibility(View.GONE);
        tv_title.setText(address);

        // Only the target is set, so the map keeps its current zoom.
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(Double.valueOf(lat), Double.valueOf(lng))).build());
        mBaiduMap.setMapStatus(update);
    }

    private void setHeight() {
        int height;
        if (sendLocation) {
            // Choose mode gives the map and the rl_location overlay a fixed height of 1000 pixels;
            // show mode makes both fill the parent.
            height = 1000;
        } else {
            height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        // The casts require both views to have FrameLayout.LayoutParams, or a ClassCastException
        // is thrown.
        FrameLayout.LayoutParams lp_map = (FrameLayout.LayoutParams) mMapView.getLayoutParams();
        lp_map.height = height;
        mMapView.setLayoutParams(lp_map);

        FrameLayout.LayoutParams lp_rl = (FrameLayout.LayoutParams) rl_location.getLayoutParams();
        lp_rl.height = height;
        rl_location.setLayoutParams(lp_rl);
    }

    private void setLocationInfo() {
        // In choose mode these fields are first filled by the location listener and later by
        // geocode results and list taps.
        if (!lat.isEmpty() && !lng.isEmpty() && !address.isEmpty()) {
            // snapshot region around the map centre
            int x1 = mWidth / 4, y1 = mMapView.getHeight() / 4, x2 = mWidth - x1, y2 = mMapView.getHeight() - y1;
            // With mWidth 1080 and a map 1000 high: x1=270, y1=250, x2=810, y2=750.
            Rect rect = new Rect(x1, y1, x2, y2);
            // The snapshot arrives asynchronously; lat, lng and address are read when the callback
            // fires, not when save was pressed.
            mBaiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (bitmap != null && conv != null) {
                        // A random UUID names each saved file, so successive snapshots do not
                        // overwrite one another.
                        String path = BitmapLoader.saveBitmapToLocal(bitmap, UUID.randomUUID().toString());
                        Intent intent = new Intent();
                        intent.putExtra("latitude", lat);
                        intent.putExtra("longitude", lng);
                        // The "mapview" extra carries the zoom level from getMapLevel, not a view.
                        intent.putExtra("mapview", mMapView.getMapLevel());
                        intent.putExtra("street", address);
                        intent.putExtra("path", path);
                        // The caller reads these extras under result code 25.
                        setResult(25, intent);
                        finish();
                    } else {
                        showToast("发送位置失败");
                    }
                }
            });
        } else {
            showToast("请选择位置");
        }
    }

    private void initMapStatus() {
        bm = mMapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the first fix at zoom 15.
        builder.target(pt).zoom(15.0f);
        // getPoi creates mSearch, which onMapStatusChangeFinish uses, so it must run before the
        // listener is attached and the map status changes.
        getPoi();
        bm.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        bm.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Each finished pan or zoom geocodes the new centre, so lat, lng and the place
                // list follow the map.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
            }
        });
    }

    private void getPoi() {
        mSearch = GeoCoder.newInstance();
        // Results come back to this activity's onGetReverseGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(pt));
    }

    private void startLocation() {
        // The service is built once and reused; after stopLocation nulls it, a later call builds a
        // new one.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        }
        locationService.start();
    }

    private void stopLocation() {
        locationService.unregisterListener(mListener);
        locationService.stop();
        // Nulling the field lets onDestroy skip a second stop.
        locationService = null;
    }

    /**
     * Handles fixes until the first usable one, then stops location so the map is centred only
     * once.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only TypeServerError is treated as a failure here; all other location types go on.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // The coordinates are turned into strings by concatenation. A double printed in
                // scientific notation, such as 1.0E-5, contains "E" and is rejected below.
                lng = "" + location.getLongitude();
                lat = "" + location.getLatitude();
                pt = new LatLng(location.getLatitude(), location.getLongitude());
                if (lng.contains("E") || lat.contains("E")) showToast("获取定位失败");
                else {
                    // Every occurrence of 中国 (China) is removed from the address text.
                    address = location.getAddrStr().replace("中国", "");
                    // lat and lng are already non-empty from the concatenation above, so in
                    // practice this check turns on the address.
                    if (!address.isEmpty() && !lat.isEmpty() && !lng.isEmpty()) {
                        // Location stops before initMapStatus, so later fixes never move the map
                        // again.
                        stopLocation();
                        initMapStatus();
                    }
                }
            } else {
                showToast("获取定位失败");
            }
        }
    };

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        try{
            // A failed or null geocode leaves the list and the coordinates as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            } else {
                // The geocoded point overwrites lat and lng but not address, so saving after a pan
                // sends the new centre with the last located or picked address.
                LatLng ptOn = result.getLocation();
                lat = ptOn.latitude + "";
                lng = ptOn.longitude + "";
                final List<PoiInfo> list = result.getPoiList();
                // Each result gets a new adapter, which replaces the list contents instead of
                // adding to them.
                adapter = new PoiAdapter(mContext, list, false);
                lv.setAdapter(adapter);
                // The listener captures this result's list, so each position matches the place
                // shown at that row.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PoiInfo poi = list.get(position);
                        lat = poi.getLocation().latitude + "";
                        lng = poi.getLocation().longitude + "";
                        address = poi.getName();
                        // A tap sends the place at once, without a separate save press.
                        setLocationInfo();
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Forward geocoding is never requested here; only reverse results are handled.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }
}
