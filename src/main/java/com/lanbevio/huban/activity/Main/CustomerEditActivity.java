/*
 * Lets the user edit one customer record: the customer passed in the starting intent is refreshed
 * from the server, shown in the form, edited and posted back. Views must be bound in
 * setContentLayout before dealLogicBeforeInitView touches flContainer, and customerBean must be
 * set there before dealLogicAfterInitView reads its Id. A new avatar comes from a gallery pick
 * (request 301) or a camera shot (request 303). For either source, onActivityResult resolves the
 * file path, and setPic stores the image's Base64 text in baseStr. updateCustomer then sends
 * baseStr with the trimmed form fields and the features choice.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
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
import com.lanbevio.huban.entity.CustomerBean;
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

import java.util.HashMap;
import java.util.Map;

/*
   客户编辑界面
 */
public class CustomerEditActivity extends BaseActivity {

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
     * Typeface applied to every label and input in initView. The title uses the separate heiti
     * face instead.
     */
    private Typeface tf;
    /**
     * Logged-in member. VipStatus 1 hides the ad container, and Id is sent as addMemberId on save.
     */
    private MemberInfo memberInfo;
    /**
     * Starts as the serialized intent extra CustomerBean. It is replaced by the server copy when
     * GetCustomerById returns Code 0, and its Id keys both requests.
     */
    private CustomerBean customerBean;
    /**
     * Base64 of the newly chosen avatar. It stays empty unless setPic succeeds, so a save without
     * a new picture sends an empty headImage.
     */
    private String baseStr = "";
    /**
     * Selected customer type: 0, 1 or 2 for the male, female and institution toggles. Only
     * chooseFeatures changes it.
     */
    private int features = 0;
    /**
     * Request code shared by every permission request in this activity.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * Holds the query for the camera result in onActivityResult; it is closed right after the path
     * is read.
     */
    private Cursor cursor;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_customer_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad is hidden for VIP members (VipStatus 1) or when ads are off app-wide. Otherwise
        // an express ad is loaded into flContainer at 600 by 150.
        if (memberInfo.VipStatus == 1 || !MyApplication.showAd){
            flContainer.setVisibility(View.GONE);
        }else{
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer, 600, 150);
        }
        // Must be present, because getCustomerById reads its Id as soon as the view is set up.
        customerBean = (CustomerBean) getIntent().getSerializableExtra("CustomerBean");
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

    /**
     * Starts the server fetch, then installs a pull handler. Every callback hides the header or
     * footer and calls refreshComplete at once, so a pull never shows a loading state. The return
     * values still come from the library checks, which decide whether the content can be pulled at
     * all.
     */
    @Override
    public void dealLogicAfterInitView() {
        getCustomerById();
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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

    @Override
    public void onResume() {
        super.onResume();
        // permissionAsked limits the permission prompt to the first resume of this instance, so
        // returning from the camera or gallery does not ask again.
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    /**
     * Routes the bound clicks. Back closes without saving, save validates and posts, the avatar
     * row opens the picture menu, and the three toggles select features 0, 1 or 2.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_avatar, R.id.tv_male, R.id.tv_female, R.id.tv_institution})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateCustomer();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 301: 从相册选择, 303: 拍照
        if (requestCode == 301) {
            // Gallery result: a null intent means nothing was chosen. The content Uri is turned
            // into a file path through the MediaStore DATA column before setPic reads the file.
            if (data == null) {
                showToast("取消选择");
                return;
            }
            Uri selectedImage = data.getData();
            String img_path = getFilePathFromContentUri(selectedImage, this);
            setPic(img_path, data);
        } else if (requestCode == 303) {
            // Camera cancelled or failed: the empty MediaStore row inserted by takePhoto is
            // deleted, so no blank image entry is left behind.
            if (resultCode != RESULT_OK) {
                getContentResolver().delete(photoUri, null, null);
                return;
            }
            String imgpath = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            // The camera wrote into photoUri, so its DATA column gives the file path. If the query
            // returns null, nothing happens and the avatar stays unchanged.
            cursor = getContentResolver().query(photoUri, proj, null, null, null);

            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);

                cursor.moveToFirst();
                imgpath = cursor.getString(column_index);
                cursor.close();
                setPic(imgpath, data);
            }
        }
    }

    /**
     * Sets features and restyles the three segmented toggles so only the chosen one uses its
     * selected drawable and white text. Example: index 1 sets features to 1, selects the centre
     * toggle and resets the left and right ones. An index outside 0 to 2 matches no case and
     * leaves both features and the toggles unchanged.
     */
    private void chooseFeatures(int index) {
        switch (index) {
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
     * Copies customerBean into the form and selects its Features toggle. The avatar is fetched by
     * appending HeadImage to the image host prefix, but only when HeadImage is non-empty;
     * otherwise iv_avatar keeps its layout image.
     */
    private void initData() {
        et_name.setText(customerBean.CustomerName);
        et_mobile.setText(customerBean.Mobile);
        chooseFeatures(customerBean.Features);
        et_phone.setText(customerBean.Phone);
        et_address.setText(customerBean.Address);
        et_contact.setText(customerBean.LinkMan);
        et_weixin.setText(customerBean.WeiXin);
        et_remark.setText(customerBean.Remark);
        if(!customerBean.HeadImage.isEmpty()){
            Picasso.with(mContext)
                    .load("http://image.example" + customerBean.HeadImage)
                    .into(iv_avatar);
        }
    }

    /**
    * 根据ID获取客户信息
    * */
    private void getCustomerById() {
        // Posts the customer Id. A Code of 0 replaces customerBean with the server copy. A network
        // error or any other code fills the form from the intent's copy instead, so the form is
        // filled in every case.
        String url = "http://appservice.example/AppService.svc/GetCustomerById";
        Map<String, String> param = new HashMap<>();
        param.put("id",""+customerBean.Id);
        OkHttpClientManager.postAsyn(url, param, new MyResultCallback<CustomerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                initData();
            }

            @Override
            public void onResponse(CustomerBean response) {
                Log.i("getCustomerById",response.toString());
                if(response.Code == 0){
                    customerBean = response;
                    initData();
                }else{
                    initData();
                }
            }
        });
    }

    /**
    * 修改客户信息
    * */
    private void updateCustomer() {
        // Fields are trimmed, so input of only spaces counts as empty. Name and mobile are
        // required; the other fields may be sent empty.
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String weixin = et_weixin.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        if(name.isEmpty()){
            showToast("请输入客户名称");
            return;
        }
        if(mobile.isEmpty()){
            showToast("请输入客户手机");
            return;
        }
        // Every field is sent on each save: id selects the record, and headImage carries baseStr.
        String url = "http://appservice.example/AppService.svc/UpdateCustomer";
        Map<String, String> param = new HashMap<>();
        param.put("id",""+customerBean.Id);
        param.put("customerName",name);
        param.put("mobile",mobile);
        param.put("address",address);
        param.put("weiXin",weixin);
        param.put("remark",remark);
        param.put("headImage",baseStr);
        param.put("addMemberId",""+memberInfo.Id);
        param.put("features",""+features);
        param.put("phone",phone);
        param.put("linkMan",contact);
        OkHttpClientManager.postAsyn(url, param, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("updateCustomer",response.toString());
                if(response.Code == 0){
                    // On success, MyApplication.isRefresh is set to true before the activity
                    // closes. On failure the activity stays open with the edits intact.
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                }else{
                    showToast("修改失败,请重试");
                }
            }
        });
    }

    /*
    权限申请
     */
    private void checkPermission() {
        // Runtime checks apply only from API 23. Camera and storage are checked one after the
        // other, so when both are missing, two requests with the same code are issued and the
        // first asks for both.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Shows an action sheet with two choices. Gallery goes straight to choosePhoto. Camera first
     * runs checkPermission and opens the camera only if CAMERA is already granted at that moment;
     * since the permission answer arrives asynchronously, a first-time grant needs a second tap.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                choosePhoto();
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                checkPermission();
                                if (ContextCompat.checkSelfPermission(CustomerEditActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    takePhoto();
                                }
                            }
                        }).show();
    }

    /**
     * MediaStore row the camera writes into. takePhoto sets it, and onActivityResult reads or
     * deletes it for request 303.
     */
    private Uri photoUri;
    /**
     * Set on the first onResume, so checkPermission runs once per activity instance.
     */
    private boolean permissionAsked;

    /**
     * Needs mounted external storage. An empty MediaStore image row is inserted first and its Uri
     * is passed as EXTRA_OUTPUT, so the photo is written there and onActivityResult can look up
     * its path.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(openCameraIntent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * Requests read access if it is missing. The request does not block, so the image picker is
     * launched in the same call. The toast shows when no app handles ACTION_PICK for images.
     */
    private void choosePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 301);
        } else {
            showToast("未找到图片查看器");
        }
    }

    /***
     * 通过返回的Uri构造一个图片路径
     *
     * @param contentUri
     * @param context
     * @return
     */
    public static String getFilePathFromContentUri(Uri contentUri,
                                                   Context context) {
        // Returns null when the query yields no cursor, no rows or no DATA column; otherwise it
        // returns the path from the first row. Once a cursor is opened, it is closed on every
        // path.
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(contentUri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();

        return filePath;
    }

    /**
     * Converts the file to Base64 through ImageUtils. A null result is treated as a cancelled pick
     * and an empty string as a failure. Only a non-empty result is kept in baseStr and previewed
     * from the local file, with the launcher icon as placeholder.
     */
    private void setPic(String imgpath, Intent data) {
        String str = ImageUtils.imgToBase64(imgpath);
        if(str == null){
            showToast("取消选择");
            return;
        }
        if (!str.isEmpty()) {
            baseStr = str;
            Picasso.with(mContext)
                    .load("file://" + imgpath)
                    .placeholder(R.mipmap.ic_launcher).into(iv_avatar);
        } else {
            showToast("选择图片失败");
        }
    }

}
