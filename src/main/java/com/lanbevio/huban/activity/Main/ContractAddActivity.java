/*
 * Collects a new contract from a form and posts it to the server: a title, code, amount and
 * remark, start and end dates from a year-month-day picker, and a customer and a project chosen in
 * other activities that return their result here. The `pictures` list is shared with the grid's
 * adapter, and an entry whose Url is "add" marks the add tile. beforePicturesChange, addImage and
 * removeImage strip that marker, and afterPicturesChange puts it back at the end while fewer than
 * three entries remain. On save, addContract turns each picture path into Base64, joins them with
 * commas and posts all fields asynchronously. Success sets MyApplication.isRefresh and closes the
 * screen; an error or a non-zero code restores the add tile.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest.permission;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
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
 * <b>功能描述：</b>新建合同<br>
 */
public class ContractAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_contractTitle)
    TextView tv_contractTitle;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.item_customer)
    TextView item_customer;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project)
    TextView item_project;

    @BindView(R.id.et_contractTitle)
    EditText et_contractTitle;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.ll_customer)
    LinearLayout ll_customer;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Read once from MemberManager; VipStatus decides whether the ad shows, and Id is sent as
     * addMemberId.
     */
    private MemberInfo memberInfo;
    /**
     * Real pictures in grid order, plus at most one "add" marker at the end; its size with the
     * marker stripped is what choosePhoto uses to limit the selection.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    /**
     * Recreated by setPictures on every onResume; afterPicturesChange calls notifyDataSetChanged
     * on it, so it must exist before any picture change.
     */
    private PictureAdapter pictureAdapter;
    /**
     * Stays null until CustomerActivity returns one; addContract then sends customerId 0.
     */
    private CustomerBean customerBean;
    /**
     * Stays null until ProjectManagerActivity returns one; addContract then sends projectId "0".
     */
    private ProjectBean projectBean;
    /**
     * MediaStore row inserted by takePhoto for the camera to write into; it is read back in the
     * 303 result or deleted if the capture is cancelled.
     */
    private Uri photoUri;


    @Override
    public void setContentLayout() {
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        setContentView(R.layout.activity_contract_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        //广告
        if (memberInfo.VipStatus == 1 || !MyApplication.showAd){
            flContainer.setVisibility(View.GONE);
        }else {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID",flContainer,600,150);
        }

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_contractTitle.setTypeface(tf);
        tv_code.setTypeface(tf);
        tv_customer.setTypeface(tf);
        item_customer.setTypeface(tf);
        tv_amount.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        et_contractTitle.setTypeface(tf);
        et_code.setTypeface(tf);
        et_amount.setTypeface(tf);
        et_remark.setTypeface(tf);
        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Camera and storage access are asked for up front, before the user can tap the add tile.
        checkPermission();

        // Seeds the grid with only the add tile, so a fresh form shows a single "add" cell.
        Picture picture = new Picture();
        picture.Url = "add";
        picture.Source = 0;
        pictures.add(picture);
        // Each callback hides the header or footer and calls refreshComplete at once, so pulling
        // the ScrollView only bounces and never loads. Whether a pull may start is decided from
        // sv's scroll position.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);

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
        // Rebinding here also runs after returning from the camera, gallery or pickers, so the
        // grid reflects the current list.
        setPictures();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save,R.id.ll_start, R.id.ll_end, R.id.ll_customer,R.id.ll_project})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addContract();
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
            case R.id.ll_customer:
                Intent intent1 = new Intent(mContext, CustomerActivity.class);
                intent1.putExtra("isChoose", true);
                startActivityForResult(intent1, 109);
                break;
            case R.id.ll_project:
                Intent intent2 = new Intent(mContext, ProjectManagerActivity.class);
                intent2.putExtra("isChoose", true);
                startActivityForResult(intent2, 129);
                break;
            default:
                break;
        }
    }

    private void setPictures() {
        // The adapter receives this same list object, so changes made here show up after
        // notifyDataSetChanged. With the delegate set to this, the grid's remove and add taps
        // reach removeImage and addImage.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Rebuilt on every chooseDateTime call; only the latest picker is kept.
     */
    private TimePickerView pvTime;

    /**
     * Only the year, month and day wheels are enabled. The chosen date is written as yyyy-MM-dd
     * into the given TextView, and addContract reads it back from there as startTime or endTime.
     */
    private void chooseDateTime(final TextView tv) {
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date startDate, View v) {//选中事件回调
                String time = TimeUtils.getStringDate(startDate, "yyyy-MM-dd");
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .build();
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Camera result: the captured file is found by querying the DATA column of photoUri.
            // The placeholder is absent here because takePhoto removed it.
            case 303:
                // On cancel, the empty MediaStore row that takePhoto inserted is deleted, and
                // afterPicturesChange restores the add tile that takePhoto removed.
                if (resultCode != RESULT_OK) {
                    if (photoUri != null) {
                        getContentResolver().delete(photoUri, null, null);
                    }
                    afterPicturesChange();
                    break;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);//photoUri存放着照片路径
                if (cursor != null) {
                    // Only the first row is read; its DATA column holds the file path the camera
                    // wrote to.
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    String filePath = cursor.getString(column_index);
                    cursor.close();
                    // The encoded string is used only as a check here: a null result is treated as
                    // a cancel and no picture is added.
                    String imgStr = ImageUtils.imgToBase64(filePath);
                    if (imgStr == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        break;
                    }
                    Picture picture = new Picture();
                    picture.Url = filePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;

            case 109:
                // Without a returned Intent, the previous customer selection and label are kept.
                if(data!=null){
                    customerBean = (CustomerBean) data.getSerializableExtra("CustomerBean");
                    item_customer.setText(customerBean.CustomerName);
                }
                break;
            case 129:
                if(data!=null){
                    // Same pattern as the customer case: without data the earlier project stays
                    // selected.
                    projectBean = (ProjectBean) data.getSerializableExtra("ProjectBean");
                    item_project.setText(projectBean.Name);
                }
                break;


            case 302:
                if (data != null) {
                    // Each selected Uri is resolved to a file path, and any Uri that doesn't
                    // resolve is skipped. The add tile is then restored once for the whole batch.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String filePath = getFilePathFromContentUri(uri, this);
                        if (filePath == null) {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Source = 0;
                        picture.Url = filePath;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
        }

    }

    /**
     * Looks up the DATA column for the Uri and returns its value from the first row. It returns
     * null when the resolver gives no cursor, and callers treat that as "skip this item".
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Url.equals("add")) {
                iterator.remove();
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
     * Only the first "add" entry is removed, so afterwards the list size equals the number of real
     * pictures.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * The marker is appended only below three entries, so it is always last. Example: two pictures
     * give size 2, so the marker is added and three tiles show; three pictures give no add tile.
     */
    public void afterPicturesChange() {
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Cancelable sheet with two actions: gallery leads to choosePhoto, camera to takePhoto.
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
                                takePhoto();
                            }
                        })
                .show();
    }

    /**
     * The camera runs only when external storage is mounted; otherwise the marker is left in place
     * and a toast is shown. The empty row inserted into external images gives the camera a target
     * Uri through EXTRA_OUTPUT, and the result returns under 303.
     */
    private void takePhoto() {
        String state = Environment.getExternalStorageState(); // 获取SD卡状态
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        // The marker must be gone before the count below is taken; otherwise it would use up one
        // selection slot.
        beforePicturesChange();
        int style;
        // The light picker theme is used when TimeUtils.isDayOrNight returns true, and the dark
        // one otherwise.
        if (TimeUtils.isDayOrNight()) {
            style = R.style.Matisse_Zhihu;
        } else {
            style = R.style.Matisse_Dracula;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .countable(true) // true:选中后显示数字;false:选中后显示对号
                .maxSelectable(3 - pictures.size()) // 可选的最大数
                .gridExpectedSize(300)//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  // 图像选择和预览活动所需的方向
                .thumbnailScale(0.85f) // 缩放比例
                .theme(style) // 主题  暗色主题 R.style.Matisse_Dracula
                .imageEngine(new PicassoEngine()) // 加载方式
                .forResult(302); // 设置作为标记的请求代码

    }

    private void checkPermission() {
        // Runtime requests apply only from API 23. The missing permissions are requested together
        // under MY_PERMISSIONS_REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted, so already-granted ones are not asked
            // for again.
            List<String> needed = new ArrayList<>();
            //检查权限
            int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                    permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission.CAMERA);
            }
            int hasWriteExternalPermission = ContextCompat.checkSelfPermission(this,
                    permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!needed.isEmpty()) {
                //没有权限，申请权限。
                ActivityCompat.requestPermissions(this,
                        needed.toArray(new String[0]),
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Request code passed with the batched permission request in checkPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;


    /**
     * The title is the only field that is checked; an empty title stops here with a toast and
     * nothing is sent.
     */
    private void addContract() {
        int customerId;
        if (customerBean != null) {
            customerId = customerBean.Id;
        }else {
            customerId =0;
        }

        String title = et_contractTitle.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();

        if (title.isEmpty()) {
            showToast("请输入合同标题");
            return;
        }

        // Removes the add marker from the list while encoding each real picture path to Base64,
        // each followed by a comma.
        Iterator<Picture> iterator = pictures.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String str = iterator.next().Url;
            if (str.equals("add")) {
                iterator.remove();
            } else {
                stringBuilder.append(ImageUtils.imgToBase64(str));
                stringBuilder.append(",");
            }
        }
        StringBuilder pictureStr;
        // Drops the trailing comma: "b1,b2," becomes "b1,b2". With no pictures, pic is sent as an
        // empty string.
        if (stringBuilder.length() > 0) {
            pictureStr = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        } else {
            pictureStr = stringBuilder;
        }

        Map<String, String> params = new HashMap<>();
        params.put("title",title);
        params.put("code",code);
        params.put("startTime",start);
        params.put("endTime",""+end);
        params.put("customerId",""+customerId);
        params.put("addMemberId",""+memberInfo.Id);
        params.put("price",amount);
        params.put("remark",remark);
        params.put("pic",pictureStr.toString());
        if (projectBean ==null){
            params.put("projectId","0");
        }else {
            params.put("projectId",""+projectBean.Id);
        }

        // Both the error and the failure branch call afterPicturesChange, because the encoding
        // loop above removed the marker. Only Code 0 counts as success; it sets
        // MyApplication.isRefresh, then finishes.
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/AddContract", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code codeResult) {
                Log.i("AddContract",codeResult.toString());
                if (codeResult.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    finish();
                } else {
                    showToast("添加失败,请重试");
                    afterPicturesChange();
                }

            }
        });
    }

}
