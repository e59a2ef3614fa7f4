/*
 * Edits an existing business-trip voucher: it fetches the approval rule for the member's
 * department, then the voucher, fills the form, and on save turns every attached picture into
 * Base64 before posting the update. The requests are chained, getProcessRuleByDepartmentId then
 * getBusiness then initData, so processRuleBean is set before initData reads its steps and copy
 * members. The shared pictures list feeds the grid adapter and may end with a placeholder entry
 * whose Url is "add", drawn as the add tile; beforePicturesChange removes it and
 * afterPicturesChange appends it again when fewer than three entries remain. Gallery, step,
 * reviewer and camera results come back through onActivityResult under request codes 302, 119, 121
 * and 303.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProcessMemberBean;
import com.lanbevio.huban.entity.ProcessRuleBean;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.entity.VoucherBean;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 出差申请
 */

public class BusinessEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate{

    /**
     * Its handler completes every pull at once and hides the header and footer, so pulling gives
     * no visible refresh or load-more.
     */
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    /**
     * Rebuilt on each chooseDateTime call, so it only holds the most recently opened picker.
     */
    private TimePickerView pvTime;

    @BindView(R.id.tv_submit)    TextView tv_submit;
    @BindView(R.id.item_submit)    TextView item_submit;
    @BindView(R.id.iv_arrowRight) ImageView iv_arrowRight;
    @BindView(R.id.ll_submit)    LinearLayout ll_submit;
    /**
     * Defaults to the first rule step in initData and is replaced by the request-119 result;
     * toBase64 will not save while it is null.
     */
    private ProcessStepBean processStepBean;

    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;

    @BindView(R.id.et_reason) EditText et_reason;

    @BindView(R.id.tv_businessFee) TextView tv_businessFee;
    @BindView(R.id.et_businessFee) EditText et_businessFee;

    @BindView(R.id.tv_days)    TextView tv_days;
    @BindView(R.id.et_days) EditText et_days;
    @BindView(R.id.et_remark)    EditText et_remark;
    @BindView(R.id.iv_save)    ImageView iv_save;
    private MemberInfo memberInfo;

    /**
     * Source 0 entries hold local file paths and Source 1 entries hold server-relative paths; the
     * list is handed to PictureAdapter and every edit is followed by afterPicturesChange to
     * refresh the grid.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();//选中图片的list
    private PictureAdapter pictureAdapter;
    /**
     * Set only when the rule request returns Code 0; while null, chooseProcessStep and toBase64
     * show an error instead of continuing.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Starts as the "VoucherBean" extra, whose Id drives getBusiness, and is then replaced by the
     * server's copy.
     */
    private VoucherBean voucherBean;

    //审核人列表
    private List<MemberBean> checkMemberList = new ArrayList<>();
    
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_business_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The ad container is shown only for members whose VipStatus is not 1 and only when
        // MyApplication.showAd is set, at a requested 600 by 150 size.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if(memberInfo.VipStatus!=1&& MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
        // Must be present before dealLogicAfterInitView runs, because the request chain it starts
        // ends in getBusiness reading voucherBean.Id.
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");

    }

    @Override
    public void initView() {
        // The title uses the heiti typeface and every other label and input uses tf.
        tv_title.setTypeface(heiti);
        et_reason.setTypeface(tf);
        et_businessFee.setTypeface(tf);
        tv_businessFee.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        tv_days.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        et_days.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Starts the rule-then-voucher chain; permissions are also requested here, separately from
        // the first-resume check in onResume.
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Both check methods call refreshComplete before reporting whether the scroll view can be
        // pulled, so a started pull ends immediately.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();//加载完成
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }


            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//加载完成
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();//更新完成
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//更新完成
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on the first resume only, so a denial does not bring the prompts back on every
        // resume.
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_start, R.id.ll_end,R.id.ll_submit,R.id.ll_check,R.id.iv_save})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
            case R.id.ll_submit:
                chooseProcessStep();
                break;
            case R.id.ll_check:
                chooseCheckMembers();
                break;
            case R.id.iv_save:
                toBase64();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Gallery result: each chosen Uri is resolved to a file path and added as a local
            // picture. afterPicturesChange runs even when data is null, so the add tile that
            // choosePhoto removed comes back after a cancel.
            case 302:
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for(Uri uri : mSelected){
                        // The path is null when the content resolver returns no cursor for the
                        // Uri.
                        String url = getFilePathFromContentUri(uri,BusinessEditActivity.this);
                        Picture newPic = new Picture();
                        newPic.Url = url;
                        newPic.Source = 0;
                        pictures.addLast(newPic);
                    }
                }
                afterPicturesChange();
                break;
            case 119:
                if (data != null) {
                    // The step chosen in ProcessStepChooseActivity replaces the default first step
                    // and its name is shown.
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }

                break;
            case 121:
                if (data != null) {
                    // The returned list replaces the whole selection; the label shows the count
                    // followed by 人, e.g. three reviewers show "3人".
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
            case 303:
                // Camera result: photoUri is the empty MediaStore row inserted in takePhoto, so a
                // cancelled capture deletes that row and restores the add tile.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    String url = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 string is used only to check that the file can be read; a null
                    // result is taken as an invalid file and no picture is added.
                    String imgStr =ImageUtils.imgToBase64(url);
                    if (imgStr == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;//判断是否是合法文件,是则转成字符串
                    }
                    Picture newPic = new Picture();
                    newPic.Url = url;
                    newPic.Source = 0;
                    pictures.addLast(newPic);
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Called only after the rule request succeeds, so initData, which the response triggers, can
     * read processRuleBean.
     */
    private void getBusiness(){
        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id + "");
        params.put("memberId", memberInfo.Id + "");
        params.put("departmentId", memberInfo.DepartmentId + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetBusiness", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean voucherBean) {
                Log.i("GetBusiness", voucherBean.toString());
                // Code 0 means success; the response replaces the field before the form is filled
                // from it.
                if (voucherBean.Code == 0) {
                    BusinessEditActivity.this.voucherBean = voucherBean;
                    initData();
                } else {
                    showToast("获取请假详情失败,请重试");
                }
            }
        });
    }

    /**
     * 根据部门id获取流程
     */
    private void getProcessRuleByDepartmentId(){
        // The request type is ProcessType.Business. Code 13 means the department has no approval
        // flow and closes the screen; any other nonzero code leaves processRuleBean null.
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", "" + memberInfo.DepartmentId);
        params.put("type", ProcessType.Business.getId() + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean pBean) {
                Log.i("GetProcessRuleByDepId", pBean.toString());
                if (pBean.Code == 0) {
                    processRuleBean = pBean;
                    getBusiness();
                } else if(pBean.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                }else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    /**
     * 选择审批流程
     */
    private void chooseProcessStep() {
        // Needed because the rule request may have failed, leaving no steps to offer.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        // The step list travels as a Serializable extra, and the chosen step comes back under
        // "ProcessStepBean" with request code 119.
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * 时间选择器
     */
    private void chooseDateTime(final TextView tv) {
        //选择时间
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker shows year, month, day, hour and minute but no seconds, and the text
                // is written as yyyy-MM-dd HH:mm, the form updateBusiness sends as start or end
                // time.
                String time = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "").
                setSubmitColor(Color.parseColor("#ec6d51")).setCancelColor(Color.parseColor("#666666")).build();
        pvTime.show();
    }

    //获取URI中文件路径
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        // Reads the DATA column of the first row for the Uri and returns null when the query
        // yields no cursor.
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }

    //请求摄像头权限和文件存储权限
    private void getPersimmions() {
        // When the camera is not granted it asks for camera and storage together, then asks for
        // storage alone if that is still missing, both under code 127, so two prompts can be
        // issued in one call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 设置图片GridView
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Request code used by checkPermission, distinct from the 127 used by getPersimmions.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Set on the first onResume so checkPermission runs once per activity instance.
     */
    private boolean permissionAsked;
    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * 检查权限
     */
    private void checkPermission(){
        // Asks for camera and storage in two separate requests under code 1, each only when that
        // permission is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);

                //ActivityCompat动态赋权
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * 选择审核人
     */
    private void chooseCheckMembers() {
        // The current selection is passed in so the contacts screen can show it, and the new list
        // comes back under request code 121.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    /**
     * 初始化显示数据
     */
    private void initData(){
        et_reason.setText(voucherBean.Reason);
        item_start.setText(voucherBean.StartTime);
        item_end.setText(voucherBean.EndTime);
        // Numeric voucher fields are shown via string concatenation, so a zero day count shows as
        // "0".
        et_days.setText(voucherBean.DaysCount+"");
        et_businessFee.setText(voucherBean.Fee+"");
        et_remark.setText(voucherBean.Remark);

        // Copy member names are joined by two spaces and the trailing pair removed, e.g. "A  B  "
        // becomes "A  B"; beyond 20 characters the text is cut to 19 characters plus "...".
        String copyMemberName = "";
        for(ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember){
            copyMemberName = copyMemberName + processMemberBean.UserName + "  ";
        }
        if(!copyMemberName.isEmpty()){
            copyMemberName = copyMemberName.substring(0, copyMemberName.length() - 2);
        }
        if(copyMemberName.length() > 20){
            copyMemberName = copyMemberName.substring(0, 19) + "...";
        }
        item_copy.setText(copyMemberName);

        List<ProcessStepBean> stepList = processRuleBean.Steps;
        // The step chooser is enabled only when the rule has more than one step and IsOverStep is
        // 1; otherwise the first step stays fixed.
        if(stepList.size() > 1 && processRuleBean.IsOverStep == 1){
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        }else{
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // Requires the rule to have at least one step, since the first one becomes the default.
        processStepBean = stepList.get(0);
        item_submit.setText(processStepBean.Name);

        // Saved pictures are added as Source 1 with their server paths; afterPicturesChange then
        // appends the add tile if there are fewer than three.
        if(voucherBean.ListPic.size() > 0) {
            for (String url : voucherBean.ListPic) {
                Picture newPic = new Picture();
                newPic.Source = 1;
                newPic.Url = url;
                pictures.addLast(newPic);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
            final List<String> finalList = new ArrayList<String>();
            for(String picUrl : voucherBean.ListPic){
                String fullURL = "http://image.example" + picUrl;
                finalList.add(fullURL);
            }
            afterPicturesChange();
        }else{
            // With no saved pictures the grid starts with only the add tile.
            Picture newPic = new Picture();
            newPic.Source = 0;
            newPic.Url = "add";
            pictures.addLast(newPic);
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }
        // The delegate lets the adapter call addImage, removeImage and replaceImage on this
        // activity.
        pictureAdapter.setDelegate(this);
    }

    /**
     * Both methods are called on the worker thread started by fetchBySync, not on the main thread.
     */
    public interface IBitmapCallback{
        void onBitmapLoaded(Bitmap b);
        void onBitmapFailed();
    }

    /**
     * Starts a new thread per call and loads the bitmap with Picasso's blocking get, skipping the
     * memory cache and the HTTP cache in both directions. An IOException leaves the bitmap null
     * and leads to onBitmapFailed.
     */
    public static void fetchBySync(final String url,final IBitmapCallback target){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(MyApplication.getInstance()).load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE,NetworkPolicy.NO_STORE).get();//同步获得bitmap
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(bitmap == null){//获得图片失败
                    target.onBitmapFailed();
                }else{
                    target.onBitmapLoaded(bitmap);
                }
            }
        });
        thread.start();
    }

    /**
     * Builds one Base64 string per picture: local files are encoded on the calling thread and
     * remote ones on fetchBySync worker threads, and addBase64 starts updateBusiness once all have
     * arrived.
     */
    private void toBase64(){
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        final List<String> list64 = new ArrayList<>();//图片的base64
        // drop the "add" placeholder first so that only real pictures are counted; with none, update at once
        beforePicturesChange();
        // Counted after the placeholder is removed, e.g. two local and one remote picture give
        // total 3, and the update starts when the third string arrives, possibly on the worker
        // thread.
        final int total = pictures.size();
        if (pictures.isEmpty()) {
            updateBusiness(list64);
        }
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = it.next();
            final String url = picture.Url;
            if(url.equals("add")){
                it.remove();
            }else{
                if(picture.Source == 0){//本地
                    addBase64(list64, ImageUtils.imgToBase64(url), total);
                }else{//网络
                    // Server-relative paths are prefixed with the image host before download.
                    fetchBySync("http://image.example" + url, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap b) {
                            addBase64(list64, ImageUtils.bitmapToBase64(b), total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // On failure list64 never reaches total, so no update is sent; the
                            // toast and add tile are posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("获取网络图片失败");
                                    afterPicturesChange();
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Locked on list64 because local encodes and worker threads can append at the same time; the
     * size check sits inside the lock so only the append that makes the size equal total starts
     * the update, and the upload itself runs outside the lock.
     */
    private void addBase64(List<String> list64, String base64, int total){
        boolean complete;
        synchronized (list64) {
            list64.add(base64);
            complete = list64.size() == total;
        }
        if(complete){
            updateBusiness(list64);
        }
    }

    /**
     * Can be reached from the main thread or the fetchBySync worker thread. Only on the worker, which
     * has no Looper, does each validation prepare one so the toast can be shown there.
     */
    private void updateBusiness(List<String> list64){
        String reason = et_reason.getText().toString().trim();
        String days = et_days.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();
        String fee = et_businessFee.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        boolean hasLooper = Looper.myLooper() != null;
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };

        // Checks run in a fixed order and stop at the first failure; each shows a toast, posts
        // restoreAddTile to the main thread because toBase64 removed the tile, and returns.
        if(reason.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(start.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请选择开始时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(end.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请选择结束时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(days.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入出差天数");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // A day count that parses to zero, such as "0" or "00", is rejected.
        if(Integer.valueOf(days) == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请输入正确的出差天数");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(fee.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入出差费用");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // As with days, a fee that parses to zero is rejected.
        if(Integer.valueOf(fee) == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请输入正确的出差费用");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        // Requiring at least one reviewer keeps checkMembers non-empty, which the substring below
        // relies on.
        if(checkMemberList.size() == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // Base64 strings are joined with commas and the trailing comma removed, e.g. two images
        // give "a,b"; with no pictures pics stays empty.
        String pics = "";
        for(String url : list64){
            pics+=url+",";
        }
        if(!pics.isEmpty()){
            pics = pics.substring(0,pics.length()-1);
        }
        // Reviewer ids are joined as a comma list, e.g. ids 4 and 9 give "4,9".
        String checkMembers = "";
        for(MemberBean memberBean : checkMemberList){
            checkMembers = checkMembers + memberBean.Id + ",";
        }
        checkMembers = checkMembers.substring(0, checkMembers.length() - 1);

        // Copy members come from the department rule, not from the user, and may be an empty list,
        // which yields an empty parameter.
        String copyMembers = "";
        for(ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember){
            copyMembers = copyMembers + processMemberBean.MemberId + ",";
        }
        if(!copyMembers.isEmpty()){
            copyMembers = copyMembers.substring(0, copyMembers.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id + "");
        params.put("stepId", processStepBean.Id + "");
        params.put("reason", reason);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("daysCount", days);
        params.put("pics", pics);
        params.put("checkMemberIds", checkMembers);
        params.put("copyMemberIds", copyMembers);
        params.put("fee", fee);
        params.put("remark", remark);
        // Sends the edited voucher under its existing id, with the chosen step.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateBusiness", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateBusiness", code.toString());
                if (code.Code == 0) {
                    // Sets the application-wide MyApplication.isRefresh flag before closing the
                    // screen.
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                } else {
                    showToast("修改失败,请重试");
                    // The tile removed by toBase64 is restored so the user can retry with the same
                    // pictures.
                    afterPicturesChange();
                }
            }
        });
    }

    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void removeImage(int position) {
        // After removing the picture, any add tile is taken out and afterPicturesChange appends it
        // again, keeping it last, e.g. [p1, p2, add] minus position 0 becomes [p2, add].
        pictures.remove(position);
        List<Picture> sss = pictures;
        Iterator<Picture> it = sss.iterator();
        while (it.hasNext()) {
            Picture picture = it.next();
            String url = picture.Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    /**
     * The placeholder stays while the dialog is open; choosePhoto removes it so that pictures.size()
     * counts only real pictures when it computes its limit.
     */
    @Override
    public void addImage() {
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = it.next();
            String url = picture.Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        // The dialog does not block, so the tile is appended again at once; choosePhoto and
        // takePhoto remove it again through beforePicturesChange.
        afterPicturesChange();
    }

    /**
     * Removes only the first "add" entry it finds and leaves real pictures alone.
     */
    public void beforePicturesChange(){
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture picture = it.next();
            String url = picture.Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
    }

    public void afterPicturesChange(){
        // Does not look for an existing tile, so callers remove it first; e.g. two pictures get a
        // tile and three do not.
        if(pictures.size() < 3){
            Picture newPic = new Picture();
            newPic.Url = "add";
            newPic.Source = 0;
            pictures.addLast(newPic);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Set by takePhoto before the camera starts and read when request 303 returns.
     */
    private Uri photoUri;
    private void showChooseAvatarDialog() {
        // Offers gallery picking and camera capture as two sheet items.
        new ActionSheetDialog(mContext).builder().setCancelable(true)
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

    /**
     * 拍照,数据返回到onActivityResult中
     */
    private void takePhoto() {
        // Runs only when external storage is mounted; an empty MediaStore row is inserted first so
        // the camera writes the photo to that Uri.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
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

    /**
     * Action 选择图片
     */
    private void choosePhoto() {
        // The tile is removed first so the limit counts only real pictures, e.g. one existing
        // picture allows two more; TimeUtils.isDayOrNight picks the Zhihu theme when true and
        // Dracula otherwise.
        beforePicturesChange();
        int theme;
        if(TimeUtils.isDayOrNight()){
            theme = R.style.Matisse_Zhihu;
        }else{
            theme = R.style.Matisse_Dracula;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(theme)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }

}
