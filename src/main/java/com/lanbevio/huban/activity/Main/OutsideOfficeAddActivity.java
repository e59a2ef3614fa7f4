/*
 * Collects one field-work record and posts it as form fields to the AddOutsideOffice service. The
 * record holds the address and coordinates from a single Baidu location fix, the typed content, up
 * to three photos from the gallery or camera, and an optional customer, project and revisit time.
 * The pictures list is shared by the grid adapter and the picture methods. While it holds fewer
 * than three real photos it ends with a placeholder whose Url is "add", which beforePicturesChange
 * removes before a change and afterPicturesChange puts back. Pickers and child screens report back
 * through onActivityResult by request code.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * setPictures registers this activity as the PictureAdapter delegate, so the adapter calls
 * removeImage, addImage and replaceImage here.
 */
public class OutsideOfficeAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    /**
     * Request code used by checkPermission; getPersimmions uses 127 instead.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Stays null until the first onResume and is rebuilt on each resume, which is why onPause
     * checks it for null.
     */
    public LocationClient locationClient = null;
    /**
     * One listener object is registered on every client built in onResume, so onPause can
     * unregister that same object.
     */
    public BDLocationListener myListener = new MyLocationListener();
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.item_location)
    TextView item_location;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.item_customer)
    TextView item_customer;
    @BindView(R.id.item_remind)
    TextView item_remind;
    @BindView(R.id.item_project)
    TextView item_project;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_customer)
    LinearLayout ll_customer;
    @BindView(R.id.ll_remind)
    LinearLayout ll_remind;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    private MemberInfo memberInfo;
    private PictureAdapter pictureAdapter;
    /**
     * Real photos first, then at most one "add" placeholder at the end while fewer than three real
     * photos are held; for example two photos give three entries and three photos give three with
     * no placeholder.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Both stay 0.0 until the listener receives a fix with a non-empty description.
     */
    private double latitude;
    private double longitude;
    /**
     * Set from the result of request 109; while null, customerId 0 is sent.
     */
    private CustomerBean customerBean;
    private ProjectBean projectBean;
    /**
     * Empty until a time is picked, so an unpicked time is posted as an empty returnVisitTime.
     */
    private String returnVisitTime = "";
    /**
     * MediaStore row created by takePhoto; onActivityResult reads it back or deletes it under
     * request code 303.
     */
    private Uri photoUri;
    /**
     * Set before checkPermission runs, so later resumes skip it, including the one after the
     * permission dialog closes.
     */
    private boolean permissionAsked;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_outside_office_add);
        // Binding right after setContentView fills the @BindView fields that every later lifecycle
        // method reads.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only to members whose VipStatus is not 1, and only while the
        // app-wide showAd flag is on; otherwise it takes no space.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        item_location.setTypeface(tf);
        tv_title.setTypeface(heiti);
        item_customer.setTypeface(tf);
        item_remind.setTypeface(tf);
        et_content.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Every pull is accepted, its header or footer hidden, and the pull finished at once, so
        // the layout never stays in a refresh or load state.
        ptr.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
        // Asks for location, camera and storage here; the location client itself is built and
        // started only in onResume.
        getPersimmions();
        isGpsOpen();

        // Seeds the grid with only the placeholder, so a new record starts with a single add tile.
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);

    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh adapter is built over the same pictures list on each resume, and
        // afterPicturesChange depends on it being set.
        setPictures();
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }

        // A new client is built on each resume because onPause stops the previous one; the options
        // ask for high accuracy with GPS, bd09ll coordinates, an address and a location
        // description, which the listener turns into the address text.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(myListener);

        LocationClientOption locationoption = new LocationClientOption();
        locationoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationoption.setCoorType("bd09ll");
        locationoption.setOpenGps(true);
        locationoption.setIsNeedAddress(true);
        locationoption.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(locationoption);

        startLocation();
    }

    @Override
    public void onPause() {
        // Stops location updates while the screen is not in front.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_customer, R.id.ll_remind, R.id.ll_project})
    @Override
    public void onClickEvent(View view) {
        // Request codes: 109 returns a customer, 129 a project, 302 gallery photos and 303 a
        // camera photo, all handled in onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addOutsideOffice();
                break;
            case R.id.ll_customer:
                Intent intent = new Intent(mContext, CustomerActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 109);
                break;
            case R.id.ll_project:
                Intent intent2 = new Intent(mContext, ProjectManagerActivity.class);
                intent2.putExtra("isChoose", true);
                startActivityForResult(intent2, 129);
                break;
            case R.id.ll_remind:
                chooseDateTime();
                break;
        }
    }

    private void chooseDateTime() {
        // The six flags show year, month, day, hour and minute but hide seconds, and the picked
        // date is stored with pattern yyyy-MM-dd HH:mm, so seconds are dropped.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                returnVisitTime = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                item_remind.setText(returnVisitTime);
            }

        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches only on requestCode; resultCode is checked only for the camera.
        switch (requestCode) {
            case 109:
                // A null intent leaves any earlier customer choice and its text in place.
                if (data != null) {
                    customerBean = (CustomerBean) data.getSerializableExtra("CustomerBean");
                    item_customer.setText(customerBean.CustomerName);
                }
                break;
            case 129:
                if (data != null) {
                    projectBean = (ProjectBean) data.getSerializableExtra("ProjectBean");
                    item_project.setText(projectBean.Name);
                }
                break;
            case 302:
                // choosePhoto removed the placeholder before opening the picker, so a cancel must
                // still call afterPicturesChange to put it back.
                if (null == data) {
                    afterPicturesChange();
                    break;
                }
                List<Uri> mSelected = Matisse.obtainResult(data);
                Log.d("Matisse", "mSelected: " + mSelected);
                // Each picked Uri is resolved to a file path and Uris without one are skipped; for
                // example, with one photo held the picker allowed two, and picking both gives
                // three photos, so afterPicturesChange adds no placeholder.
                for (Uri uri : mSelected) {
                    String path = getFilePathFromContentUri(uri, this);
                    if (path == null) {
                        continue;
                    }
                    Picture picture = new Picture();
                    picture.Url = path;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            case 303:
                // takePhoto removed the placeholder; with no MediaStore row created, this branch
                // only restores it.
                if (photoUri == null) {
                    beforePicturesChange();
                    afterPicturesChange();
                    break;
                }
                // A cancelled capture leaves the row inserted by takePhoto empty, so it is deleted
                // before the placeholder returns.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The DATA column gives the file path the camera wrote to.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    actualimagecursor.close();
                    String endPath = img_path;
                    // Here the Base64 result only decides whether the photo is kept: the path is
                    // stored, and addOutsideOffice encodes the file again on save.
                    String base64Avatar = ImageUtils.imgToBase64(endPath);
                    if (base64Avatar == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        // Returns instead of breaking, after afterPicturesChange has already
                        // restored the placeholder.
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url = endPath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Reads the DATA column from the first row the resolver returns for the Uri, and returns null
     * only when the query yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Shares the pictures list with the adapter, so changes to the list show after
     * notifyDataSetChanged.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Only on API 23 and up. All missing permissions are requested together, under code 127.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 127);
            }
        }
    }

    private void startLocation() {
        locationClient.start();
    }

    /**
     * Only shows a long toast when the GPS provider is off; location setup goes on either way.
     */
    private void isGpsOpen() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            Toast.makeText(this, "" + "GPS未开启,有可能影响定位精度", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the tapped entry, then drops the placeholder wherever it sits and lets
     * afterPicturesChange append a new one, so the add tile stays last; for example, A, B and the
     * placeholder become B and the placeholder after removing A.
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = (Picture) it.next();
            if (picture.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        Iterator it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = (Picture) it.next();
            if (picture.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * Removes at most one placeholder, so pictures.size() then counts only real photos.
     */
    public void beforePicturesChange() {
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = (Picture) it.next();
            if (picture.Url.equals("add")) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Three is the photo limit: a list of zero to two entries gets a placeholder appended, a list
     * of three gets none; callers strip any placeholder first so only one ever exists.
     */
    public void afterPicturesChange() {
        if (pictures.size() < 3) {
            Picture avatarDefault = new Picture();
            avatarDefault.Url = "add";
            avatarDefault.Source = 0;
            pictures.addLast(avatarDefault);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                choosePhoto();
                            }
                        }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                }).show();
    }

    private void takePhoto() {
        // Runs only with external storage mounted; the empty MediaStore row gives the camera an
        // output Uri that request 303 later reads or deletes.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        // Picks the picker theme from TimeUtils.isDayOrNight.
        int themeIndex = TimeUtils.isDayOrNight() ? R.style.Matisse_Zhihu : R.style.Matisse_Dracula;
        // maxSelectable is three minus the real photos, since the placeholder was just removed;
        // with one photo held the picker allows two.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(themeIndex)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }

    /**
     * Runs on the first resume only and requests camera and storage under code 1 if they are
     * still missing.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void addOutsideOffice() {
        // 0 is sent when no customer was picked.
        int customerId = customerBean != null ? customerBean.Id : 0;

        String address = item_location.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        // Only the location listener fills this text, so an empty address means no fix has been
        // reported yet.
        if (address.isEmpty()) {
            showToast("获取地址信息失败");
            return;
        }

        if (content.isEmpty()) {
            showToast("请输入外勤内容");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Strips the placeholder while encoding each photo file, appending a comma after each
        // Base64 string; the trailing comma is cut below, so photos a and b give "a,b" and no
        // photos give an empty string.
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = it.next();
            if (picture.Url.equals("add")) {
                it.remove();
            } else {
                stringBuilder.append(ImageUtils.imgToBase64(picture.Url));
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        // Puts back the placeholder removed in the loop, so the grid looks the same whether or not
        // the post succeeds.
        afterPicturesChange();

        // Every value goes as a string; coordinates print as 0.0 when no fix has arrived.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberInfo.Id + "");
        map.put("customerId", "" + customerId);
        map.put("address", address);
        map.put("latitude", "" + latitude);
        map.put("longitude", "" + longitude);
        map.put("returnVisitTime", returnVisitTime);
        map.put("content", content);
        map.put("outsideOfficePic", stringBuilder.toString());
        // projectId is always sent, with 0 when no project was picked.
        if (projectBean != null) {
            map.put("projectId", "" + projectBean.Id);
        } else {
            map.put("projectId", "" + 0);
        }

        // The progress dialog is dismissed in both callbacks before any result dialog shows.
        showProgressDialog();
        OkHttpClientManager.postAsyn("https://appservice.example/AppService.svc/AddOutsideOffice", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i("addOutsideOffice", response.toString());
                // A Code of 0 counts as success and sets the shared MyApplication.isRefresh flag;
                // any other value shows a retry message.
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("添加成功");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });
    }

    /**
     * 百度定位监听
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Handles one callback, then stops the client, so each resume yields at most one address
         * update unless the client is started again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // An empty description counts as a failure and leaves latitude and longitude
            // unchanged.
            if (!location.getLocationDescribe().isEmpty()) {
                String address = location.getLocationDescribe();
                // Removes every occurrence of the two fixed substrings before showing the
                // description as the address.
                address = address.replace("在", "");
                address = address.replace("附近", "");
                item_location.setText(address);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else {
                item_location.setText("定位失败");
            }
            locationClient.stop();
        }
    }
}
