/*
 * Edits an existing official seal application and sends the changes back to the app service. On
 * start it loads the department's approval rule for the seal process type and, only if that
 * succeeds, the application's details, then fills the form from both. The user picks the seal
 * type, approval step and reviewers in child activities, whose results come back through
 * onActivityResult by request code, and attaches up to three pictures from the camera or the
 * Matisse picker. The shared pictures list feeds the grid adapter and holds an "add" placeholder
 * tile: every flow removes the tile before it changes the list and puts it back afterwards. Saving
 * turns each picture into Base64, gathers the results, checks the form and posts the update.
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
import android.net.Uri;
import android.os.Build;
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
import com.lanbevio.huban.entity.OfficialSealType;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OfficialSealEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.iv_arrowRight)ImageView iv_arrowRight;
    @BindView(R.id.iv_save)ImageView iv_save;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_reason)EditText et_reason;
    @BindView(R.id.tv_type)TextView tv_type;
    @BindView(R.id.item_type)TextView item_type;
    @BindView(R.id.tv_copy)TextView tv_copy;
    @BindView(R.id.item_copy)TextView item_copy;
    @BindView(R.id.tv_submit)TextView tv_submit;
    @BindView(R.id.item_submit)TextView item_submit;
    @BindView(R.id.tv_check)TextView tv_check;
    @BindView(R.id.item_check)TextView item_check;

    @BindView(R.id.mgv)GridView mgv;

    @BindView(R.id.ll_type)LinearLayout ll_type;
    @BindView(R.id.ll_submit)LinearLayout ll_submit;

    @BindView(R.id.ptr)PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)ScrollView sv;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Ordered list behind the picture grid. A Source of 0 means a local file path and 1 means a
     * server-relative path. The "add" tile is appended by afterPicturesChange whenever there are
     * fewer than three entries.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Set by takePhoto before the camera starts, because the camera result Intent does not carry
     * the location; onActivityResult reads or deletes this row.
     */
    private Uri photoUri; //拍照后的照片URL
    /**
     * Makes onResume run checkPermission only the first time this instance resumes.
     */
    private boolean permissionAsked;

    /**
     * Starts as the extra passed in, whose Id is used to request the details, and is then replaced
     * by the server's copy in getOfficialSeal.
     */
    private VoucherBean voucherBean;
    private OfficialSealType officialSealType;
    /**
     * Defaults to the rule's first step in initData and can be replaced through the step picker
     * (request 119); toBase64 refuses to save while it is null.
     */
    private ProcessStepBean processStepBean;
    /**
     * Starts empty, is replaced by the contacts picker's result (request 121), and is passed back
     * into that picker so earlier choices stay selected. updateOfficialSeal needs it to be
     * non-empty.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    /**
     * Null until the rule request returns Code 0. chooseProcessStep and toBase64 stop with a toast
     * while it is null, and initData reads its steps and copy members.
     */
    private ProcessRuleBean processRuleBean;
    private PictureAdapter pictureAdapter;
    private MemberInfo memberInfo;

    @TargetApi(23)//解决安卓6.0安全问题
    private  final  int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_official_seal_edit);
        // Binds the @BindView fields and @OnClick handler, so every view field is null until this
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Cached member info; its DepartmentId and Id are sent with every request in this screen.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        // The ad container is shown and an ad requested at 600 by 150 only for members whose
        // VipStatus is not 1 while the app-wide showAd flag is set; otherwise the container is
        // collapsed.
        if(memberInfo.VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150); //请求广告，并展示
        }else{
            flContainer.setVisibility(View.GONE);
        }

        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);

        et_reason.setTypeface(tf);
        tv_type.setTypeface(tf);
        item_type.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Starts the load chain: rule first, then details, then initData, since initData reads the
        // rule's steps and copy members.
        getProcessRuleByDepartmentId();

        getPersimmions(); //6.0以上权限问题

        // Both pull gestures finish at once with refreshComplete and their header and footer are
        // hidden, so pulling loads nothing; the check methods pass the ScrollView sv so a pull
        // only starts at its top or bottom edge.
        ptr.setPtrHandler(new PtrHandler2() {

            //上拉加载
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Hiding the footer and completing at once means the load-more gesture never shows
                // a loading state.
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }

            //该方法需要判断，当scrollview的滑动距离为0的情况，否则会破坏scrollview原有的滑动效果
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_type, R.id.ll_submit,R.id.ll_check, R.id.iv_save})
    public void onClickEvent(View v) {
        // Each row click opens a child activity for a result; iv_save starts the save path through
        // toBase64.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                toBase64();
                break;

            case R.id.ll_type:
                //选择申请类型
                chooseOfficialSealType();
                break;
            case R.id.ll_submit:
                //申请步骤
                chooseProcessStep();
                break;
            case R.id.ll_check:
                //选择审核人
                chooseCheckMembers();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 119, 121 and 125 match the startActivityForResult calls in chooseProcessStep,
        // chooseCheckMembers and chooseOfficialSealType; a null data Intent (for example, on back)
        // leaves the previous selection unchanged.
        switch (requestCode){
            case 119:
                if(data != null){
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;

            case 121:
                if(data != null){
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // Shows the reviewer count followed by 人, for example "2人" for two selected
                    // members.
                    item_check.setText(checkMemberList.size()+"人");
                }
                break;

            case 125:
                if(data != null){
                    officialSealType = (OfficialSealType) data.getSerializableExtra("OfficialSealType");
                    item_type.setText(officialSealType.getName());
                }
                break;

            case REQUEST_CAPTURE: //拍照
                // takePhoto had already inserted an empty MediaStore row, so a cancelled capture
                // deletes it before the add tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Reads the DATA column of the captured image's row to get its file path, which
                // ImageUtils and the Picture entry need.
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(photoUri, projection, null, null,
                        null);

                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    String filePath = cursor.getString(column_index);
                    cursor.close();

                    // Encodes once here only to test that the file can be read; the stored Picture
                    // keeps the path, and toBase64 encodes it again when saving.
                    String imgBase64 = ImageUtils.imgToBase64(filePath);

                    // Returning here skips the afterPicturesChange call below, so it is made first
                    // to bring back the add tile that takePhoto removed.
                    if(imgBase64 == null){
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }

                    Picture picture = new Picture();
                    picture.Url = filePath;
                    picture.Source = 0; //本地
                    pictures.addLast(picture);
                }
                //设置图片
                afterPicturesChange();
                break;

            case REQUEST_IMAGE: //相册
                if(data != null){
                    // Matisse returns content URIs; each is resolved to a file path so the picture
                    // can later be encoded like a camera shot.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);

                    for(Uri uri : mSelected){
                        String filePath = getFilePathFromContentUri(uri, this);

                        Picture picture = new Picture();
                        picture.Url = filePath;
                        picture.Source = 0; //本地相册
                        pictures.addLast(picture);
                    }
                }
                //设置图片
                afterPicturesChange();

                break;

            default:
                break;
        }
    }

    //获取详情
    private void getOfficialSeal(){
        // Sends the application id with the member's own id and department to fetch the stored
        // application.
        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id+"");
        params.put("memberId", memberInfo.Id+"");
        params.put("departmentId", memberInfo.DepartmentId+"");

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetOfficialSeal", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean vectorBean) {
                Log.i("GetOfficialSeal", vectorBean.toString());

                // Only Code 0 replaces voucherBean and fills the form; any other code leaves the
                // form empty and shows a retry toast.
                if(vectorBean.Code == 0){
                    voucherBean = vectorBean;
                    initData(); //初始化数据
                }else{
                    showToast("获取公章申请详情失败,请重试");
                }
            }
        });
    }

    private void getProcessRuleByDepartmentId(){
        Map<String, String> params = new HashMap<>();
        // Asks for the department's rule for the official seal process type.
        params.put("departmentId", memberInfo.DepartmentId+"");
        params.put("type", ProcessType.OfficialSeal.getId()+"");

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean processRule) {
                Log.i("GetProcessRuleByDepId", processRule.toString());

                // Code 0 stores the rule and goes on to load the details; Code 13 means the
                // department has no approval flow, so the screen closes; other codes only show a
                // retry toast.
                if(processRule.Code == 0){
                    processRuleBean = processRule;
                    getOfficialSeal();
                }  else if(processRule.Code == 13){
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else{
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    private void chooseProcessStep(){
        // The step list comes from the loaded rule, so nothing opens until the rule request has
        // succeeded.
        if(processRuleBean == null){
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList" , (Serializable)processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /** 根据相册uri获取得到地址信息 **/
    public static String getFilePathFromContentUri(Uri uri, Context act) {
        // Resolves a content URI to a file path by querying its DATA column. It returns null when
        // the query returns no cursor; the first row is read without checking that one exists.
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = act.getContentResolver().query(uri, filePathColumn, null, null, null);

        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    private void getPersimmions() {
        // Called from dealLogicAfterInitView. If the camera permission is missing it asks for
        // camera and storage together, then checks storage on its own; both requests use
        // SDK_PERMISSION_REQUEST.
        if (Build.VERSION.SDK_INT >= 23) {
            // 相机和读写权限
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures(){
        // Binds a new adapter over the shared pictures list and registers this activity as its
        // delegate for add and remove callbacks.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Request code used by checkPermission's permission requests.
     */
    private final static int MY_PERMISSIONS_REQUEST = 1;

    //检测权限
    private void checkPermission(){
        //相机权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(!permissionAsked){
            permissionAsked = true;
            checkPermission();
        }
    }

    /**
     * The picked type comes back in onActivityResult under request 125 as an OfficialSealType
     * extra.
     */
    private void chooseOfficialSealType(){
        Intent intent = new Intent(mContext, OfficialSealTypeActivity.class);
        startActivityForResult(intent, 125);
    }

    /**
     * The selection comes back under request 121 as SelectedMemberList.
     */
    private void chooseCheckMembers(){
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList" , (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void initData(){
        //类型
        officialSealType = OfficialSealType.values()[voucherBean.Type - 1];
        item_type.setText(officialSealType.getName());
        et_reason.setText(voucherBean.Reason);

        //抄送人
        String copyNames = "";
        for(ProcessMemberBean copyMember : processRuleBean.ListCopyMember){
            copyNames += copyMember.UserName+"  ";
        }

        //去掉最后两个空格
        if(!copyNames.isEmpty()){
            copyNames = copyNames.substring(0, copyNames.length() - 2);
        }

        if(copyNames.length() > 20){
            copyNames = copyNames.substring(0,19)+"...";
        }

        item_copy.setText(copyNames);

        List<ProcessStepBean> steps = processRuleBean.Steps;

        // The step row is clickable, with its arrow shown, only when the rule has more than one
        // step and IsOverStep is 1; otherwise the first step is fixed.
        if(steps.size()>1 && processRuleBean.IsOverStep == 1){
            iv_arrowRight.setVisibility(View.VISIBLE); //可切换步骤
            ll_submit.setEnabled(true);
        }else{
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }

        //申请步骤
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);

        //图片
        if(voucherBean.ListPic.size()>0){
            for(String url : voucherBean.ListPic){
                Picture picture = new Picture();
                picture.Source = 1; //来自网络
                picture.Url = url;
                pictures.addLast(picture);
            }

            pictureAdapter = new PictureAdapter(mContext, pictures, true); //初始添加图片
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE); //显示图片

            List<String> picUrls = new ArrayList<>();
            for(String pic : voucherBean.ListPic){
                picUrls.add("http://image.example"+pic);
            }
            afterPicturesChange();

        }else{
            // With no stored pictures, the grid starts with only the add tile, since
            // afterPicturesChange is not called on this branch.
            Picture picture = new Picture();
            picture.Source = 0; //本地
            picture.Url = "add";

            pictures.addLast(picture);

            pictureAdapter = new PictureAdapter(mContext, pictures, true); //初始添加图片
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE); //显示图片
        }

        pictureAdapter.setDelegate(this);
    }

    /**
     * Picasso's get() blocks, so the download runs on a new thread; memory and network caches are
     * both skipped, so a fresh copy is fetched each time. The callback runs on that worker thread.
     */
    private void fetchBySync(final String url, IBitmapCallback target) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext).load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(bitmap == null){
                    target.onBitmapFailed();
                }else{
                    target.onBitmapLoaded(bitmap);
                }
            }
        });
        thread.start();
    }

    private void toBase64(){
        // Both the rule and a chosen step are needed to build the request.
        if(processRuleBean == null || processStepBean == null){
            showToast("获取流程失败,请重试");
            return;
        }
        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        //图片转码
        if(pictures.size() > 0){
            // Shared across the main thread and download threads; addBase64 appends under its lock
            // and starts the upload once the count reaches total.
            final List<String> base64List = new ArrayList<>();
            // total is taken after the add tile is removed, so it counts only real pictures; for
            // example two local files and one stored picture give 3.
            final int total = pictures.size();
            Iterator<Picture> iterator = pictures.iterator();

            while(iterator.hasNext()){
                Picture picture = iterator.next();
                String url = picture.Url;

                if(url.equals("add")){
                    iterator.remove(); //去掉加号
                    continue;
                }

                int source = picture.Source;

                // Local files are encoded at once on the main thread, while stored pictures are
                // downloaded first and encoded on their worker thread, so entries go into
                // base64List in completion order, not in grid order.
                if(source == 0){
                    addBase64(base64List, ImageUtils.imgToBase64(url), total);
                }else{
                    fetchBySync("http://image.example"+url, new IBitmapCallback() {
                        @Override
                        public void onBitmapFailed() {
                            // The failure arrives on the worker thread, so the toast and the list
                            // change are posted to the main thread; no upload happens, because the
                            // count never reaches total.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("获取网络图片失败");
                                    afterPicturesChange();
                                }
                            });
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            addBase64(base64List, ImageUtils.bitmapToBase64(bitmap), total); //bitmap转Base64
                        }
                    });
                }
            }
        }else{
            // With no pictures, the update is sent straight away with an empty list.
            updateOfficialSeal(new ArrayList<String>()); //没有图片就创建一个空数组
        }
    }

    private void addBase64(List<String> base64List, String base64, int total){
        // The check is made inside the lock so that exactly one caller sees the list reach total;
        // updateOfficialSeal is then called outside it, on whichever thread added the last entry.
        boolean complete;
        synchronized (base64List){
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if(complete){
            updateOfficialSeal(base64List);
        }
    }

    private void updateOfficialSeal(List<String> base64ImgList){
        String reason = et_reason.getText().toString().trim();
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // toBase64 removed the add tile, so every early exit posts its return on the main thread,
        // where the list and adapter are touched.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };

        //校验
        if(officialSealType == null){
            if (!hasLooper) Looper.prepare();
            showToast("请选择公章类型");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if(reason.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if(checkMemberList.size() == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        String pics = "";
        // Joins the Base64 strings with commas and drops the trailing comma; an empty list gives
        // an empty string.
        for(String picture : base64ImgList){
            pics += picture+",";
        }

        if(!pics.isEmpty()){
            pics = pics.substring(0, pics.length() - 1);
        }

        String checkIds = "";
        for(MemberBean member : checkMemberList){
            checkIds += member.Id+",";
        }
        // Trimmed without an empty check, since the reviewer check above ensures at least one id;
        // for example ids 5 and 8 give "5,8".
        checkIds = checkIds.substring(0, checkIds.length() - 1);

        String copyIds = "";
        // Copy-member ids come from the department rule, not from the user, and are sent as a
        // comma list that may be empty.
        for(ProcessMemberBean copyMember : processRuleBean.ListCopyMember){
            copyIds += copyMember.MemberId+",";
        }

        if(!copyIds.isEmpty()){
            copyIds = copyIds.substring(0, copyIds.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id+"");
        params.put("type", officialSealType.getId()+"");
        params.put("stepId", processStepBean.Id+"");
        params.put("reason", reason);
        params.put("pics", pics);
        params.put("checkMemberIds", checkIds);
        params.put("copyMemberIds", copyIds);

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateOfficialSeal", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateOfficialSeal", code.toString());

                // On success, MyApplication.isRefresh is set and the screen closes; on an error or
                // failure the add tile is restored so the user can edit and save again.
                if(code.Code == 0){
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                }else{
                    showToast("修改失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }

    @Override
    public void removeImage(int position) {
        // Removes the picture, then the add tile, then adds the tile back at the end: [a, b, add]
        // with position 0 becomes [b, add].
        pictures.remove(position);

        Iterator<Picture> iterator = pictures.iterator();

        while(iterator.hasNext()){
            Picture picture = (Picture)iterator.next();

            if(picture.Url.equals("add")){
                iterator.remove(); //去掉加号
                break;
            }
        }

        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void addImage() {
        // The tile is removed before the chooser opens and put back right away by
        // afterPicturesChange; takePhoto and choosePhoto remove it again, so the free slots are
        // counted without it.
        Iterator<Picture> iterator = pictures.iterator();

        while(iterator.hasNext()){
            Picture picture = (Picture)iterator.next();

            if(picture.Url.equals("add")){
                iterator.remove(); //去掉加号
                break;
            }
        }

        //添加图片
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Both methods are called on fetchBySync's worker thread, not the main thread.
     */
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onBitmapFailed();
    }

    /**
     * Request codes for the camera and Matisse results handled in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 303;
    private static final int REQUEST_IMAGE = 302;

    /**
     * Removes the first add tile found. Callers run this before counting or changing pictures, so
     * that only real pictures are counted.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iterator = pictures.iterator();

        while(iterator.hasNext()){
            Picture picture = (Picture)iterator.next();

            if(picture.Url.equals("add")){
                iterator.remove(); //去掉加号
                break;
            }
        }
    }

    public void afterPicturesChange(){
        // Adds the add tile while there are fewer than three entries: with 2 pictures it makes 3
        // entries, and with 3 pictures it adds nothing. It does not check for an existing tile, so
        // callers remove it beforehand, and it needs pictureAdapter to be set.
        if(pictures.size() < 3){
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        // Both choices lead to onActivityResult; dismissing the sheet leaves the add tile that
        // addImage has already restored.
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
                        }).show();
    }

    //调用相机
    private void takePhoto(){
        String state = Environment.getExternalStorageState();
        // Needs mounted external storage, because the photo is written to a new row in the
        // external images table.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            // Inserting empty values creates the row whose URI the camera writes into; photoUri
            // keeps it for onActivityResult.
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            showToast("内存卡不存在");
        }
    }

    //调用相册
    private void choosePhoto(){
        beforePicturesChange();
        int style;
        // Uses the Zhihu theme when TimeUtils.isDayOrNight returns true and the Dracula theme
        // otherwise.
        if(TimeUtils.isDayOrNight()){
            style = R.style.Matisse_Zhihu;
        }else{
            style = R.style.Matisse_Dracula;
        }

        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size()) //选择图片数量是有剩余的！
                .gridExpectedSize(300) //图片大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //竖屏选择
                .thumbnailScale(0.85f)
                .theme(style)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_IMAGE);
    }
}
