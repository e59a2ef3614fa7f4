/*
 * A screen for adding a customer: it collects text details, an optional avatar image and a
 * three-way category, then posts them as form fields to an AddCustomer service. The member loaded
 * before the views are set up supplies the company and member ids for that request, and also
 * decides whether the ad container is shown. The avatar comes either from the gallery (request
 * code 301) or from the camera (request code 303, which writes into a MediaStore row that
 * takePhoto creates). onActivityResult turns either result into a file path, and setPic converts
 * that file to Base64 and keeps it in baseStr until the user saves. A successful save sets
 * MyApplication.isRefresh and closes the screen.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.ActionSheetDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加客户
 */
public class CustomerAddActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_avatar)
    LinearLayout ll_avatar;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_feature)
    TextView tv_feature;
    @BindView(R.id.tv_male)
    TextView tv_male;
    @BindView(R.id.tv_female)
    TextView tv_female;
    @BindView(R.id.tv_institution)
    TextView tv_institution;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_avatar)
    TextView tv_avatar;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_weixin)
    EditText et_weixin;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * The logged-in member, read in dealLogicBeforeInitView; addCustomer depends on its CompanyId
     * and Id, so it must be loaded before a save can happen.
     */
    private MemberInfo memberInfo;

    /**
     * MediaStore row that takePhoto inserts as the camera's output target; onActivityResult reads
     * its file path on success and deletes the row on cancel.
     */
    private Uri photoUri;
    /**
     * Set to true on the first onResume so later resumes do not ask for permissions again.
     */
    private boolean permissionAsked;
    /**
     * Holds the cursor from the camera-result query; it is closed right after the path is read.
     */
    private Cursor cursor;
    /**
     * Base64 of the chosen avatar, sent as headImage. Stays empty until setPic stores a result,
     * and each later successful pick replaces it.
     */
    private String baseStr = "";

    /**
     * Request code shared by every permission request here; no result handler in this class reads
     * it.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * Category sent as "features": 0, 1 or 2 for the tv_male, tv_female and tv_institution
     * options, set by chooseFeatures. It starts at 0 even though no option has been tapped.
     */
    private int features = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_customer_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The ad container is shown only when VipStatus is not 1 and MyApplication.showAd is true;
        // in every other case it is hidden.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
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

        tv_name.setTypeface(tf);
        tv_mobile.setTypeface(tf);
        tv_feature.setTypeface(tf);
        tv_male.setTypeface(tf);
        tv_female.setTypeface(tf);
        tv_institution.setTypeface(tf);
        tv_phone.setTypeface(tf);
        tv_address.setTypeface(tf);
        tv_contact.setTypeface(tf);
        tv_avatar.setTypeface(tf);
        tv_weixin.setTypeface(tf);
        tv_remark.setTypeface(tf);

        et_name.setTypeface(tf);
        et_mobile.setTypeface(tf);
        et_phone.setTypeface(tf);
        et_address.setTypeface(tf);
        et_contact.setTypeface(tf);
        et_weixin.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        //下拉和上拉时隐藏头尾并立即结束刷新
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Both begin callbacks end the pull at once, so a refresh or load-more never stays
                // pending on this form.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    /**
     * Permissions are checked on the first resume only.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before checkPermission runs. The system permission dialog pauses and
        // then resumes the activity, and this order keeps that resume from starting a second
        // request.
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.tv_male, R.id.tv_female, R.id.tv_institution, R.id.ll_avatar})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addCustomer();
                break;
            case R.id.ll_avatar:
                showChooseAvatarDialog();
                break;
            case R.id.tv_male:
                chooseFeatures(0);
                break;
            case R.id.tv_female:
                chooseFeatures(1);
                break;
            case R.id.tv_institution:
                chooseFeatures(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        String filePath;
        //处理相册选择返回
        if (requestCode == 301) {
            // A null result is treated as a cancelled pick. The result code is not checked on this
            // path.
            if (data == null) {
                showToast("取消选择");
                return;
            }
            // The path can be null, for example when the provider has no DATA column; setPic then
            // reports the pick as cancelled.
            filePath = getFilePathFromContentUri(data.getData(), CustomerAddActivity.this);
            setPic(filePath, data);
        }
        //处理拍照返回
        if (requestCode == 303) {
            // On cancel or failure, the empty MediaStore row made in takePhoto is deleted so no
            // blank image entry is left behind.
            if (resultCode != RESULT_OK) {
                if (photoUri != null) {
                    getContentResolver().delete(photoUri, null, null);
                }
                return;
            }
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // The image path is read from the MediaStore row at photoUri rather than from the
            // returned Intent. If the query gives no cursor, the result is ignored without any
            // message.
            cursor = getContentResolver().query(photoUri, filePathColumns, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);
                cursor.close();
                setPic(filePath, data);
            }
        }
    }

    /**
     * Sets features and restyles all three options, so exactly one of them shows the selected
     * drawable with white text; any type other than 0 to 2 changes nothing.
     */
    private void chooseFeatures(int type) {
        switch (type) {
            case 0:
                features = 0;
                tv_male.setBackground(getResources().getDrawable(R.drawable.choose_box_left_selected));
                tv_male.setTextColor(getResources().getColor(R.color.white));
                tv_female.setBackground(getResources().getDrawable(R.drawable.choose_box_center));
                tv_female.setTextColor(getResources().getColor(R.color.tab_text));
                tv_institution.setBackground(getResources().getDrawable(R.drawable.choose_box_right));
                tv_institution.setTextColor(getResources().getColor(R.color.tab_text));
                break;
            case 1:
                features = 1;
                tv_male.setBackground(getResources().getDrawable(R.drawable.choose_box_left));
                tv_male.setTextColor(getResources().getColor(R.color.tab_text));
                tv_female.setBackground(getResources().getDrawable(R.drawable.choose_box_center_selected));
                tv_female.setTextColor(getResources().getColor(R.color.white));
                tv_institution.setBackground(getResources().getDrawable(R.drawable.choose_box_right));
                tv_institution.setTextColor(getResources().getColor(R.color.tab_text));
                break;
            case 2:
                features = 2;
                tv_male.setBackground(getResources().getDrawable(R.drawable.choose_box_left));
                tv_male.setTextColor(getResources().getColor(R.color.tab_text));
                tv_female.setBackground(getResources().getDrawable(R.drawable.choose_box_center));
                tv_female.setTextColor(getResources().getColor(R.color.tab_text));
                tv_institution.setBackground(getResources().getDrawable(R.drawable.choose_box_right_selected));
                tv_institution.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Only the name and mobile are required. The other fields are sent as trimmed text and may be
     * empty, and headImage is empty when no avatar was chosen.
     */
    private void addCustomer() {
        String customerName = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String weiXin = et_weixin.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String linkMan = et_contact.getText().toString().trim();

        if (customerName.isEmpty()) {
            showToast("请输入客户名称");
            return;
        }
        if (mobile.isEmpty()) {
            showToast("请输入客户手机");
            return;
        }

        // Every value is sent as a string; the numeric ids and features are turned into text by
        // concatenation with "".
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("customerName", customerName);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("weiXin", weiXin);
        params.put("remark", remark);
        params.put("headImage", baseStr);
        params.put("addMemberId", "" + memberInfo.Id);
        params.put("features", "" + features);
        params.put("phone", phone);
        params.put("linkMan", linkMan);


        OkHttpClientManager.postAsyn("http://appservice.sample-office.example/AppService.svc/AddCustomer", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("addCustomer", response.toString());
                // A Code of 0 means success. Any other value shows a retry toast and leaves the
                // form filled so the user can save again.
                if (response.Code == 0) {
                    // Set before finish(); no other code shown here reads this flag.
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    finish();
                } else {
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from API 23 onward, so nothing is requested on older
        // versions. The missing permissions are collected so a single dialog asks for all of them.
        if (Build.VERSION.SDK_INT >= 23) {
            //1,请求相机权限
            List<String> needed = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.CAMERA);
            }
            //2,请求写入内存权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!needed.isEmpty()) {
                ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // requestPermissions returns at once, without waiting for the user. So
                        // takePhoto runs only if the camera was already granted when the item was
                        // tapped; if a request is triggered by this tap, the user has to tap
                        // again.
                        checkPermission();
                        if (ContextCompat.checkSelfPermission(CustomerAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            takePhoto();
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        //1,检查内存卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            //2,路径以uri的形式，传递给拍照所用的intent
            ContentValues values = new ContentValues();
            // An empty row is inserted to get a content Uri for the camera to write into. photoUri
            // must be set before the capture starts, because onActivityResult reads it for request
            // 303.
            photoUri = CustomerAddActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        // The picker is opened even when the read permission is still pending, since the request
        // here does not block.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
        }
        //跳转到相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // The gallery is launched only if some app can handle ACTION_PICK for images; otherwise a
        // toast is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 301);
        } else {
            showToast("未找到图片查看器");
        }
    }

    /**
     * 根据uri获取路径
     */
    public static String getFilePathFromContentUri(Uri contentUri, Context context) {
        // Returns the DATA column of the first row for the given Uri. It returns null when the
        // query gives no cursor, the column is absent, or the result has no rows.
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
        cursor.close();
        return filePath;
    }

    private void setPic(String filePath, Intent data) {
        //1,将获取到的图片路径，转换为base64字符串
        String str = filePath == null ? null : ImageUtils.imgToBase64(filePath);
        if (str == null) {
            showToast("取消选择");
            return;
        }
        if (!str.isEmpty()) {
            baseStr = str;
            Picasso.with(mContext).load("file://" + filePath).placeholder(R.mipmap.ic_launcher).into(iv_avatar);
        } else {
            showToast("选择图片失败");
        }
    }
}
