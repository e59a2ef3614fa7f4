/*
 * Edits an existing leave request. It loads the department's leave approval rule and then the
 * saved request from the app service, fills the form, and posts the changes back. The rule must
 * arrive first because filling the form reads its copy members and steps, so the two requests run
 * in a chain. Type, approval step and reviewers are picked in other activities whose results
 * return through onActivityResult by request code, while dates come from an in-place time picker.
 * Pictures live in one list shared with the grid adapter, with an "add" placeholder tile kept last
 * while fewer than three entries exist. On save every picture becomes Base64, remote ones on
 * worker threads, and the update is sent once all strings are collected.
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
import android.graphics.Typeface;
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
import com.lanbevio.huban.entity.LeaveType;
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
 * Implements the picture grid delegate so the adapter's add and remove taps come back here and
 * edit the shared pictures list.
 */
public class LeaveEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate{

    /**
     * Request code used by checkPermission; getPersimmions uses SDK_PERMISSION_REQUEST instead, so
     * the two kinds of result can be told apart by code.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.item_type)
    TextView item_type;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.et_days)
    EditText et_days;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    private PictureAdapter pictureAdapter;//GridView适配器
    /**
     * Backing list of the grid adapter, holding real pictures plus at most one "add" placeholder.
     * The adapter is given this same instance, so each change here must be followed by
     * notifyDataSetChanged, which afterPicturesChange does.
     */
    private LinkedList<Picture> pictures = new LinkedList<Picture>();

    private Typeface tf;

    private TimePickerView pvTime;
    /**
     * Content URI of the empty MediaStore row made by takePhoto; the camera writes into it and
     * case 303 reads or deletes it, so it must stay set until that result arrives.
     */
    private Uri photoUri;
    /**
     * Limits checkPermission to the first onResume of this instance, so returning from pickers or
     * the camera does not prompt again.
     */
    private boolean permissionAsked;

    private MemberInfo memberInfo;//当前登录用户
    /**
     * Starts as the intent extra, used only for its Id in getLeave, then replaced by the full
     * record from the server before initData reads it.
     */
    private VoucherBean voucherBean;//getExtra
    private ProcessRuleBean processRuleBean;//流程规则，选择审批流程由其得到
    /**
     * Set to the rule's first step in initData and replaced by the choice returned for request
     * code 119; toBase64 refuses to save while it is null.
     */
    private ProcessStepBean processStepBean;//提交的审批步骤，默认是第一步
    private LeaveType leaveType;//请假类型
    /**
     * Starts empty and is replaced wholesale by the list returned for request 121; the same list
     * is passed to the contacts screen as the current selection.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();//选中的核定人


    @Override
    public void setContentLayout() {
        // Binding must follow setContentView so the annotated views exist when ButterKnife looks
        // them up.
        setContentView(R.layout.activity_leave_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        //修改默认字体
        tf = getLantingXihei();

        //获取当前登录用户
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        //显示广告
        if (memberInfo.VipStatus != 1 && MyApplication.showAd)//非VIP会员 并且 广告开关得打开
        {
            // The ad container is shown only for non-VIP members while the app-wide ad flag is on;
            // otherwise it is removed from layout.
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }
        else
        {
            flContainer.setVisibility(View.GONE);
        }

        //get extra
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");

    }

    @Override
    public void initView() {
        //修改默认字体
        tv_title.setTypeface(heiti);
        // The title uses heiti from the base class while each other label and input uses tf, so tf
        // must be loaded in dealLogicBeforeInitView before this runs.
        et_reason.setTypeface(tf);
        tv_type.setTypeface(tf);
        item_type.setTypeface(tf);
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
    }

    @Override
    public void dealLogicAfterInitView() {
        //上下拉刷新====================================================================================
        ptr.setPtrHandler(new PtrHandler2() {
            //上拉刷新
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both check callbacks hide the header or footer and reset the refresh state at
                // once, and both begin callbacks only reset it again, so pulling just lets the
                // content bounce and nothing is reloaded.
                footer.setVisibility(View.GONE);
                frame.refreshComplete();//把刷新的状态复原
                // Pull-up is allowed only when the ScrollView sv, not the passed content view, is
                // at its bottom.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//把刷新的状态复原
            }

            //下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();//把刷新的状态复原
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();//把刷新的状态复原
            }
        });

        //1.获取相应部门的审批规则
        getProcessRuleByDepartmentId();
        //2.获取权限
        getPersimmions();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!permissionAsked)
        {
            permissionAsked = true;
            checkPermission();
        }
    }

    /**
     * Each clickable row maps to one picker or action; the save icon starts toBase64, which
     * converts pictures before any form validation and upload.
     */
    @OnClick({R.id.iv_back,R.id.ll_type,R.id.ll_start,R.id.ll_end,R.id.ll_submit,R.id.ll_check,R.id.iv_save})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_type:
                chooseLeaveType();
                break;
            case R.id.ll_check:
                chooseCheckMembers();
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
            case R.id.iv_save:
                toBase64();
                break;
            case R.id.ll_submit:
                chooseProcessStep();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive by request code: 118 leave type, 119 approval step, 121 reviewers, 302
        // gallery pictures, 303 camera photo. The first three ignore a null intent, so a cancelled
        // picker keeps the previous value.
        switch (requestCode)
        {
            case 119://审批步骤
                if (data!=null)
                {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;

            case 118://请假类型
                if (data!=null)
                {
                    leaveType = (LeaveType) data.getSerializableExtra("LeaveType");
                    item_type.setText(leaveType.getName());
                }
                break;

            case 121://核定人
                if (data!=null)
                {
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // The list is replaced, not merged, and only its size is shown, e.g. three
                    // chosen reviewers show "3人".
                    item_check.setText(checkMemberList.size()+"人");
                }
                break;

            case 302://相册选择图片
                if(data != null)
                {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for(Uri uri:mSelected)
                    {
                        // Each gallery URI is resolved to a file path and stored with Source 0,
                        // which toBase64 treats as a local file to encode directly.
                        String imgPath = getFilePathFromContentUri(uri,LeaveEditActivity.this);

                        Picture picture = new Picture();
                        picture.Url = imgPath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                // Runs even when the gallery was cancelled, because choosePhoto removed the
                // placeholder before opening it and this puts it back.
                afterPicturesChange();
                break;

            case 303://拍照
                // A cancelled capture leaves the empty row inserted by takePhoto, so it is deleted
                // before the placeholder is restored.
                if (resultCode != RESULT_OK)
                {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The DATA column gives the file path the camera wrote to through photoUri.
                String[] pojo = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, pojo, null, null,null);
                if(cursor != null)
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                    cursor.moveToFirst();
                    String imgPath  = cursor.getString(columnIndex);
                    cursor.close();

                    // A null Base64 result is treated as no usable photo; afterPicturesChange runs
                    // before the early return so the placeholder still comes back.
                    if(ImageUtils.imgToBase64(imgPath) == null)
                    {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }

                    Picture  picture = new Picture();
                    picture.Url = imgPath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
        }
    }


    private void getLeave()
    {
        // Fetches the saved request by its id with the member and department ids; only Code 0
        // replaces the field and fills the form, any other code leaves the form empty with a
        // toast.
        Map<String, String> params = new HashMap<>();
        params.put("id",""+voucherBean.Id);
        params.put("memberId",""+memberInfo.Id);
        params.put("departmentId",""+memberInfo.DepartmentId);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetLeave", params,new MyResultCallback<VoucherBean>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean voucherBean) {
                Log.i("GetLeave",voucherBean.toString());
                if (voucherBean.Code == 0)
                {
                    LeaveEditActivity.this.voucherBean = voucherBean;
                    initData();
                }
                else
                {
                    showToast("获取请假详情失败,请重试");
                }
            }

        });
    }

    private void getProcessRuleByDepartmentId()
    {
        // First network call of the screen. On Code 0 it stores the rule and only then calls
        // getLeave, because initData reads the rule's copy members and steps. Code 13 means the
        // department has no approval flow, so the screen closes; other codes only show a toast.
        Map<String, String> params = new HashMap<>();
        params.put("departmentId",""+memberInfo.DepartmentId);
        params.put("type",""+ ProcessType.Leave.getId());//请假的类型
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId", params,new MyResultCallback<ProcessRuleBean>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean processRuleBean) {
                Log.i("GetProcessRuleByDepId",processRuleBean.toString());
                if (processRuleBean.Code == 0)
                {
                    LeaveEditActivity.this.processRuleBean = processRuleBean;
                    getLeave();
                }
                else if (processRuleBean.Code == 13)
                {
                    showToast("该部门尚未设置审批流程");
                    finish();
                }
                else
                {
                    showToast("获取流程失败,请重试");
                }
            }

        });
    }

    private void chooseProcessStep()
    {
        // The step list comes from the rule, so the chooser cannot open before the rule has
        // loaded.
        if (processRuleBean == null)
        {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext,ProcessStepChooseActivity.class);
        // The rule's steps are passed whole; the chosen one returns under "ProcessStepBean" with
        // request code 119.
        intent.putExtra("ProcessStepBeanList",(Serializable)processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    private void chooseDateTime(TextView tv)
    {
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateString = TimeUtils.getStringDate(date,"yyyy-MM-dd HH:mm");
                tv.setText(dateString);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//分别为 年 月 日 时 分 秒(是否显示)
                .setLabel("年","月","日","时","分","")//设置后面的年月日时分秒的文字
                .setSubmitColor(Color.parseColor("#ec6d51"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .build();

        pvTime.show();
    }

    public static String getFilePathFromContentUri(Uri contentUri, Context context)
    {
        // Reads the DATA column of the URI's first row; returns null only when the query gives no
        // cursor.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri,filePathColumn, null, null, null);
        if(cursor == null)
        {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Request code for the camera and storage prompts made from dealLogicAfterInitView.
     */
    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * On API level M and later, asks for camera together with storage if camera is missing, then
     * separately for storage if that is missing; below M nothing is requested.
     */
    private void getPersimmions() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 检测是否有相机的权限，没有就申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        SDK_PERMISSION_REQUEST);
            }

            //检测是否有读写内存的权限,没有就申请
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Same checks as getPersimmions, but each permission is asked alone under
     * MY_PERMISSIONS_REQUEST; reached once, from the first onResume.
     */
    private void checkPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测是否有相机的权限，没有就申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);
            }

            //检测是否有读写内存的权限,没有就申请
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    //***************************************************图片处理**********************************************************************//

    //设置图片
    private void setPictures()
    {
        // Binds a fresh adapter over the shared pictures list with editing enabled and makes this
        // activity its delegate.
        pictureAdapter = new PictureAdapter(mContext,pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }
    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void removeImage(int position) {
        // After the tapped entry is removed, the placeholder is pulled out and re-added by
        // afterPicturesChange, so it always ends up last; e.g. with three pictures and no tile,
        // removing one leaves two and the tile comes back.
        pictures.remove(position);
        //移除add占位项
        Iterator<Picture> iPictures = pictures.iterator();
        while (iPictures.hasNext()) {
            Picture picture = iPictures.next();
            if(picture.Url.equals("add")){
                iPictures.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        //移除add占位项
        Iterator<Picture> iPictures = pictures.iterator();
        // The placeholder is removed and, once the dialog is shown, restored at once, so the grid
        // keeps its add tile while the sheet is open; choosePhoto and takePhoto remove it again
        // before counting.
        while (iPictures.hasNext()) {
            Picture picture = iPictures.next();
            if(picture.Url.equals("add")){
                iPictures.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    public void beforePicturesChange()
    {
        // Removes the first "add" placeholder, if any, so pictures holds only real entries;
        // callers do this before counting pictures or opening a picker.
        Iterator<Picture> iPictures = pictures.iterator();
        while (iPictures.hasNext()) {
            Picture picture = iPictures.next();
            if(picture.Url.equals("add")){
                iPictures.remove();
                break;
            }
        }
    }
    public void afterPicturesChange()
    {
        // The placeholder is added only while fewer than three entries exist, so three pictures
        // fill the grid; any earlier placeholder must already be gone, or two would show.
        if(pictures.size() <3 )
        {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }


        // pictureAdapter must already exist; initData creates it, so this depends on the form
        // having loaded.
        pictureAdapter.notifyDataSetChanged();//刷新GV
    }


    private void showChooseAvatarDialog()
    {
        // Two-item action sheet: the first opens the Matisse gallery, the second the camera; both
        // results return through onActivityResult.
        new ActionSheetDialog(mContext).builder().
                setCancelable(true).
                setCanceledOnTouchOutside(true).
                addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                takePhoto();
            }
        }).show();
    }

    /**
     * Result of fetchBySync; both methods are called on its worker thread, not the main thread.
     */
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onBitmapFailed();
    }
    /**
     * Loads a remote image synchronously on a new thread, bypassing Picasso's memory and disk
     * caches so the server copy is read; an IOException is logged and reported through
     * onBitmapFailed.
     */
    private void fetchBySync(final String url, final IBitmapCallback target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Picasso picasso = Picasso.with(mContext);
                Bitmap bitmapImage = null;
                try {
                    bitmapImage = picasso.load(url).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmapImage == null) {
                    target.onBitmapFailed();
                } else {
                    target.onBitmapLoaded(bitmapImage);
                }
            }
        }).start();
    }

    private void toBase64()//转换图片为base64
    {
        // Saving needs the rule and a step because updateLeave sends the step id and the rule's
        // copy members.
        if (processRuleBean == null || processStepBean == null)
        {
            showToast("获取流程失败,请重试");
            return;
        }
        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        // With no real pictures the update is sent at once with an empty picture list.
        if (pictures.size()>0)
        {
            //1.转base64
            final List<String> base64List = new ArrayList<>();
            // Count of real pictures after the placeholder was dropped; addBase64 sends the update
            // once this many strings are gathered.
            final int total = pictures.size();

            Iterator<Picture> iPictures = pictures.iterator();
            while (iPictures.hasNext()) {
                Picture picture = iPictures.next();
                String imgPath = picture.Url;
                if(imgPath.equals("add"))
                {
                    iPictures.remove();
                    continue;
                }

                // Source 0 is a local file path encoded on this thread; any other source is a
                // server-relative path downloaded from the image host first.
                if (picture.Source == 0)//本地图片
                {
                    String image64 = ImageUtils.imgToBase64(imgPath);
                    addBase64(base64List, image64, total);
                }
                else
                {
                    final String finalImgPath = imgPath;
                    // Remote pictures finish later on worker threads: with two local and one
                    // remote picture, the two local strings are added here and the remote one
                    // completes the list and starts the save from its worker thread.
                    fetchBySync("http://image.example"+finalImgPath, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            String base64 = ImageUtils.bitmapToBase64(bitmap);
                            addBase64(base64List, base64, total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // A failed download never adds its string, so the count never reaches
                            // total and no save happens; the placeholder is restored on the main
                            // thread instead.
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
        else
        {
            updateLeave(new ArrayList<String>());//更新请假单
        }

    }

    /**
     * Appends under a lock on the shared list, since local and downloaded pictures may add from
     * different threads; only the call that brings the size up to total sends the update.
     */
    private void addBase64(List<String> base64List, String base64, int total)
    {
        boolean complete;
        synchronized (base64List)
        {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if (complete)
        {
            // Called outside the lock, so validation and the network call do not hold it; this may
            // run on the main thread or a download thread.
            updateLeave(base64List);//更新请假单
        }
    }

    //修改 请假单
    private void updateLeave(List<String> image64)
    {
        // Form values are read as trimmed text; the dates are whatever the time picker wrote.
        String reason = et_reason.getText().toString().trim();
        String days = et_days.getText().toString().trim();
        String startTime = item_start.getText().toString().trim();
        String endTime = item_end.getText().toString().trim();
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // Puts the placeholder back, which toBase64 removed; posted to the main thread because it
        // touches the adapter.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };


        // Checks run in a fixed order and stop at the first failure with a toast: type, reason,
        // start, end, days, reviewers. On a download thread without a Looper, one is prepared so
        // the toast can be shown and then its message loop is run.
        if (leaveType == null)
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请选择请假类型");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        if (reason.isEmpty())
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        if (startTime.isEmpty())
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请选择开始时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        if (endTime.isEmpty())
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请选择结束时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        if (days.isEmpty())
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请输入请假天数");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        // Rejects exactly the text "0"; other values pass as typed.
        if (days.equals("0"))
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请输入正确的请假天数");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        // This check also means checkIds below is never empty, so the trailing-comma cut always
        // has a comma to remove.
        if (checkMemberList.size() == 0)
        {
            if (!hasLooper) Looper.prepare();// 要执行的操作
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();// 进入loop中的循环，查看消息队列
            return;
        }

        String picsStr = "";
        // Joins the Base64 strings with commas and drops the trailing one, e.g. ["a","b"] gives
        // "a,b," and then "a,b"; an empty list stays "".
        for (String pic : image64)
        {
            picsStr += (pic+",");
        }
        if (!picsStr.isEmpty())
        {
            picsStr = picsStr.substring(0,picsStr.length()-1);
        }


        String checkIds = "";
        for (MemberBean memberBean:checkMemberList)
        {
            checkIds += (memberBean.Id+",") ;//逗号拼接核定人
        }
        checkIds = checkIds.substring(0,checkIds.length()-1) ;//去除最后一个逗号

        String copyIds = "";
        // Copy members come from the rule, not the form; an empty list leaves copyIds as "".
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember)
        {
            copyIds += (processMemberBean.MemberId+",") ;//逗号拼接抄送人
        }

        if (!copyIds.isEmpty())
        {
            copyIds = copyIds.substring(0,copyIds.length()-1) ;//去除最后一个逗号
        }


        //提交修改
        Map<String, String> params = new HashMap<>();
        // All values go as strings; leaveType sends the enum's id and stepId the chosen or default
        // first step.
        params.put("id",""+voucherBean.Id);
        params.put("leaveType",""+leaveType.getId());
        params.put("type",""+1);
        params.put("stepId",""+processStepBean.Id);
        params.put("reason",reason);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("daysCount",days);
        params.put("pics",picsStr);
        params.put("checkMemberIds",checkIds);
        params.put("copyMemberIds",copyIds);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateLeave", params,new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateLeave",response.toString());
                if (response.Code == 0)
                {
                    // Sets the app-wide refresh flag so other screens reload their lists, then
                    // closes this screen.
                    MyApplication.isRefresh = true;//刷新假单
                    showToast("修改成功");
                    LeaveEditActivity.this.finish();
                }
                else
                {
                    showToast("修改失败,请重试");
                    // On failure the form stays open with the placeholder restored so the user can
                    // retry.
                    afterPicturesChange();
                }
            }

        });
    }

    private void chooseLeaveType()
    {
        // The choice returns under "LeaveType" with request code 118.
        Intent intent = new Intent(mContext, LeaveTypeActivity.class);
        startActivityForResult(intent, 118);
    }

    private void chooseCheckMembers()
    {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // The current selection is sent so the contacts screen can show it; the reply under
        // "SelectedMemberList" replaces it.
        intent.putExtra("HasSelectedMemberList",(Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void takePhoto()
    {
        // The placeholder is removed only when storage is mounted, because the capture result path
        // is what restores it.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//判断内存卡是否存在
        {
            beforePicturesChange();
            Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            ContentValues values = new ContentValues();
            // An empty image row is inserted first so the camera writes into a known URI that
            // onActivityResult can query or delete.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        }
        else
        {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto()
    {
        // The placeholder is removed first so the limit counts only real pictures: with one
        // picture, 3 - 1 = 2 more can be chosen.
        beforePicturesChange();
        int theme = R.style.Matisse_Zhihu;
        // The light theme is used when TimeUtils reports day, the dark one otherwise.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        }
        else
        {
            theme = R.style.Matisse_Dracula;
        }
        Matisse.from(LeaveEditActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3-pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(theme)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }


    private void initData()
    {
        //类型
        leaveType = LeaveType.values()[voucherBean.Type-1];
        // The stored Type is 1-based, so Type 1 maps to the first LeaveType constant; a Type
        // outside the enum range throws.
        item_type.setText(leaveType.getName());
        //理由
        et_reason.setText(voucherBean.Reason);

        //开始时间
        item_start.setText(voucherBean.StartTime);
        //结束时间
        item_end.setText(voucherBean.EndTime);
        //请假天数
        et_days.setText(""+voucherBean.DaysCount);

        //抄送
        String copyMembers = "";
        // Names are joined with two spaces, the trailing two removed, and text longer than 20
        // characters is cut to its first 19 plus "...".
        for (ProcessMemberBean memberBean: processRuleBean.ListCopyMember)
        {
            copyMembers += (memberBean.UserName+"  ");//姓名
        }
        if (!copyMembers.isEmpty())
        {
            copyMembers = copyMembers.substring(0,copyMembers.length()-2);
        }

        if (copyMembers.length()>20)
        {
            copyMembers = copyMembers.substring(0,19)+"...";
        }

        item_copy.setText(copyMembers);


        //步骤
        List<ProcessStepBean> stepBeans = processRuleBean.Steps;
        // The step row is clickable, with its arrow, only when the rule has several steps and
        // IsOverStep is 1; otherwise the first step stays fixed.
        if (stepBeans.size()>1 && processRuleBean.IsOverStep == 1)//有多个步骤  可以自主选择步骤
        {
            //显示小箭头，按钮可以点击
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        }
        else
        {
            //隐藏小箭头
            iv_arrowRight.setVisibility(View.GONE);
            //按钮不可以点击
            ll_submit.setEnabled(false);
        }

        // The rule's step list must be non-empty, since its first entry is taken as the default.
        processStepBean = stepBeans.get(0);//第一步
        item_submit.setText(processStepBean.Name);


        // Saved pictures are server-relative paths marked Source 1, so toBase64 downloads them
        // before encoding; afterPicturesChange then adds the placeholder if fewer than three
        // exist.
        if (voucherBean.ListPic.size()>0)//之前有图片
        {
            for (String pic : voucherBean.ListPic)
            {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = pic;
                pictures.addLast(picture);
            }

            pictureAdapter = new PictureAdapter(mContext,pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);

            List<String> datas = new ArrayList<>();
            for (String pic : voucherBean.ListPic)
            {
                datas.add("http://image.example"+pic);//添加绝对路径
            }

            afterPicturesChange();
        }
        else//之前没有图片
        {
            //处理图片
            Picture picture = new Picture();
            // With no saved pictures only the placeholder is added, directly, because the adapter
            // does not exist yet for afterPicturesChange to notify.
            picture.Source = 0;
            picture.Url = "add";
            pictures.addLast(picture);

            pictureAdapter = new PictureAdapter(mContext,pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }

        // Set after either branch so add and remove taps in the grid reach this activity.
        pictureAdapter.setDelegate(this);




    }



}
