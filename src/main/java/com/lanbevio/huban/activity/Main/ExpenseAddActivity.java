/*
 * Screen for filing an expense request. On start it reads the member's info and posts the member's
 * department id to fetch the expense approval rule, and a successful reply fills in the copy-to
 * names and the default step. The user enters a reason and amount, picks approvers through
 * ContactsActivity (request 121), may change the step through ProcessStepChooseActivity (request
 * 119), and attaches pictures from the gallery (302) or camera (303). Every part of the screen
 * shares the pictures list, which keeps a trailing "add" placeholder tile while it holds fewer
 * than three entries. Each change to the list removes the placeholder first and then restores it
 * with afterPicturesChange. On save the fields are checked, the images are Base64-encoded, and
 * everything is posted as comma-joined strings.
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

import com.squareup.okhttp.Request;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the PictureAdapter delegate, so taps on the picture grid come back here as removeImage,
 * addImage or replaceImage.
 */
public class ExpenseAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate
{
    /**
     * Request code passed by checkPermission when it asks for camera and storage access.
     */
    private final static int MY_PERMISSIONS_REQUEST = 1;

    /**
     * Real pictures in display order, plus at most one trailing placeholder whose Url is "add".
     * The adapter is built on this list, and addExpense encodes every entry except the
     * placeholder.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Stays null until the rule request returns Code 0. While it is null, chooseProcessStep does
     * nothing and addExpense refuses to submit.
     */
    private ProcessRuleBean processRuleBean;
    private MemberInfo memberInfo;
    /**
     * Set to the first step by initData, then replaced by a step returned for request 119. Its Id
     * is sent as stepId.
     */
    private ProcessStepBean processStepBean;

    /**
     * MediaStore row made by takePhoto for the camera to write into. The 303 handler reads the
     * file path from it, or deletes the row when the capture is cancelled.
     */
    private Uri photoUri;
    private PictureAdapter pictureAdapter;
    /**
     * Approvers chosen in ContactsActivity. The list is sent back there so earlier choices appear
     * preselected, and saving is refused while it is empty.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    /**
     * onResume runs again after every picker or camera screen closes, so this flag limits
     * checkPermission to the first resume.
     */
    private boolean permissionAsked = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_expense_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        // memberInfo must be loaded here, before dealLogicAfterInitView reads its DepartmentId for
        // the rule request.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is hidden for members with VipStatus 1 or when MyApplication.showAd is
        // off. Otherwise an express ad of 600 by 150 is loaded into it.
        if(memberInfo.VipStatus == 1 || !MyApplication.showAd)
        {
            flContainer.setVisibility(View.GONE);
        }else{
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("AD_SLOT_ID", flContainer, 600, 150);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_reason.setTypeface(tf);
        tv_amount.setTypeface(tf);
        et_amount.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The placeholder is added below, before onResume first calls setPictures, so the grid
        // starts with just the add tile.
        getProcessRuleByDepartmentId();
        getPersimmions();
        Picture picture = new Picture();//添加空项
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);

        // Both pull checks test the ScrollView rather than the content view. Every callback calls
        // refreshComplete at once, so pulling up or down only bounces and never loads anything.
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
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, footer);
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
        // A new adapter is built on each resume, so the grid shows the current pictures list after
        // returning from the gallery or camera.
        setPictures();
        if(!permissionAsked)
        {
            permissionAsked = true;
            checkPermission();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_check, R.id.ll_submit})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addExpense();
                break;
            case R.id.ll_check:
                chooseCheckMembers();
                break;
            case R.id.ll_submit:
                chooseProcessStep();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super .onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // Gallery result. Each chosen Uri is turned into a file path, and Uris whose path
            // lookup fails are skipped. afterPicturesChange runs even when the intent is null
            // (picker cancelled), because choosePhoto removed the placeholder before launching.
            case 302:
                if(intent != null)
                {
                    List<Uri> mSelected = Matisse.obtainResult(intent);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri: mSelected)
                    {
                        String path = getFilePathFromContentUri(uri,ExpenseAddActivity.this);
                        if(path == null)
                        {
                            continue;
                        }

                        Picture picture = new Picture();
                        picture.Url = path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }

                afterPicturesChange();
                break;
            case 303://拍照
                // On cancel, the empty MediaStore row made by takePhoto is deleted so no blank
                // image entry is left behind.
                if (resultCode != RESULT_OK)
                {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = { MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri,filePathColumn, null, null, null);
                if(cursor != null)
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 string is not kept here. It only checks that the captured file
                    // can be read, and a null result is handled like a cancel.
                    String avatarBase64 = ImageUtils.imgToBase64(path);

                    if(avatarBase64 != null)
                    {
                        Picture picture = new Picture();
                        picture.Url = path;
                        picture.Source = 0;

                        pictures.addLast(picture);
                    }else{
                        showToast("取消选择");
                        afterPicturesChange();
                        // Returning here skips nothing further, because afterPicturesChange has
                        // already put the placeholder back.
                        return;
                    }
                }

                afterPicturesChange();
                break;
            // Step chosen in ProcessStepChooseActivity. Its name replaces the default shown by
            // initData.
            case 119:
                if (intent != null) {
                    processStepBean = (ProcessStepBean)intent.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 121:
                if (intent != null) {
                    checkMemberList = (List<MemberBean>) intent.getSerializableExtra("SelectedMemberList");
                    // Shows the approver count, for example three members gives "3人".
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
        }
    }

    private void chooseProcessStep()
    {
        // Ignores the tap until the rule request has succeeded, since the step list comes from the
        // rule.
        if(processRuleBean == null)
        {
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable)processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Queries the DATA column of a content Uri to get a file path. Returns null when the resolver
     * gives no cursor, which the gallery handler treats as skip this item.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context contexts) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contexts.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if(cursor == null)
        {
            return null;
        }
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    /**
     * Request code used by getPersimmions, kept apart from MY_PERMISSIONS_REQUEST.
     */
    private@TargetApi(Build.VERSION_CODES.M)
    final int SDK_PERMISSION_REQUEST = 127;
    /**
     * On API 23 and above, asks for camera and storage together when the camera is missing, then
     * for storage alone when storage is missing.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否有拍照权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            //判断是否有访问SD卡权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures()
    {
        // The delegate is set on each new adapter, so grid callbacks keep reaching this activity
        // after every rebuild.
        pictureAdapter = new PictureAdapter(mContext,pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private void checkPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有拍照权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
            //判断是否有访问SD卡权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void chooseCheckMembers()
    {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // The current selection is passed in, and the 121 result replaces the whole list.
        intent.putExtra("HasSelectedMemberList", (Serializable)checkMemberList);
        startActivityForResult(intent,121);
    }

    /**
     * Sends departmentId and the Expense process type id. Code 0 stores the rule and fills the
     * screen through initData, and Code 13 shows that the department has no approval process and
     * closes the screen. Any other code shows a retry toast and leaves processRuleBean null.
     */
    private void getProcessRuleByDepartmentId()
    {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", memberInfo.DepartmentId + "");
        params.put("type", ProcessType.Expense.getId() + "");

        String listUrl = "http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId";

        OkHttpClientManager.postAsyn(listUrl, params, new MyResultCallback<ProcessRuleBean>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response)
            {
                Log.i("GetProcessRuleByDepId", response.toString());
                if(response.Code == 0)
                {
                    processRuleBean = response;
                    initData();
                }else if(response.Code == 13)
                {
                    showToast("该部门尚未设置审批流程");
                    finish();
                }else{
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    private void addExpense()
    {
        // The save button is disabled to block repeated submits. Every early return and both
        // network callbacks turn it back on.
        iv_save.setEnabled(false);
        String reason = et_reason.getText().toString().trim();
        String fee  = et_amount.getText().toString().trim();
        if(reason.isEmpty())
        {
            iv_save.setEnabled(true);
            showToast("请输入申请理由");
            return;
        }

        if(fee.isEmpty())
        {
            iv_save.setEnabled(true);
            showToast("请输入费用金额");
            return;
        }

        // The amount is compared as text, so only the exact entry "0" is caught here. Any other
        // text is sent as typed.
        if(fee.equals("0"))
        {
            iv_save.setEnabled(true);
            showToast("请输入正确的费用金额");
            return;
        }

        if(checkMemberList.size() == 0)
        {
            iv_save.setEnabled(true);
            showToast("请选择审核人");
            return;
        }

        // processStepBean is checked as well, because it is only set after initData or a 119
        // result.
        if(processRuleBean == null || processStepBean == null)
        {
            iv_save.setEnabled(true);
            showToast("获取流程失败,请重试");
            return;
        }

        // Builds a comma-joined list of Base64 images and removes the placeholder from pictures as
        // it goes. That is why the error and failure paths call afterPicturesChange to put the
        // tile back. Example: [A, B, add] gives "a64,b64," and leaves pictures as [A, B].
        String pics = "";
        for (Iterator<Picture> it = pictures.iterator(); it.hasNext();)
        {
            Picture picture = it.next();
            String path = picture.Url;
            if(path.equals("add"))
            {
                it.remove();
            }else{
                String avatarBase64 = ImageUtils.imgToBase64(path);
                pics += avatarBase64 + ",";
            }
        }

        // Drops the trailing comma. With no pictures, pics stays the empty string.
        if(!pics.isEmpty())
        {
            pics = pics.substring(0,pics.length()-1);
        }

        String checkMemberIds = "";
        for (MemberBean memberBean : checkMemberList)
        {
            checkMemberIds += memberBean.Id + ",";
        }

        // The check above ensures at least one approver, so there is a trailing comma to cut.
        // Example: ids 5 and 9 give "5,9," and then "5,9".
        checkMemberIds = checkMemberIds.substring(0,checkMemberIds.length()-1);

        String copyMemberIds = "";
        for(ProcessMemberBean processMemberBean:processRuleBean.ListCopyMember)
        {
            copyMemberIds += processMemberBean.MemberId + ",";
        }

        // The copy list can be empty, so the trim is guarded here, unlike checkMemberIds.
        if(!copyMemberIds.isEmpty())
        {
            copyMemberIds = copyMemberIds.substring(0,copyMemberIds.length()-1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberInfo.Id + "");
        params.put("stepId", processStepBean.Id + "");
        params.put("reason", reason);
        params.put("fee", fee);
        params.put("pics", pics);
        params.put("checkMemberIds", checkMemberIds);
        params.put("copyMemberIds", copyMemberIds);

        String listUrl = "http://appservice.example/AppService.svc/AddExpense";

        OkHttpClientManager.postAsyn(listUrl, params, new MyResultCallback<Code>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code response)
            {
                iv_save.setEnabled(true);
                Log.i("AddExpense", response.toString());
                if(response.Code == 0)
                {
                    // Success sets the app-wide refresh flag and returns result code 120 with
                    // toPreviousScreen set to true before closing.
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("toPreviousScreen", true);
                    setResult(120, intent);

                    finish();
                }else{
                    afterPicturesChange();
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    /**
     * Joins copy-member names with two spaces and removes the final two. A result longer than 20
     * characters is cut to its first 19 plus "...", so a 25-character string becomes 22
     * characters.
     */
    private void initData()
    {
        String copyNames = "";
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember)
        {
            copyNames += processMemberBean.UserName + "  ";
        }

        if(!copyNames.isEmpty())
        {
            copyNames = copyNames.substring(0, copyNames.length()-2);
        }

        if(copyNames.length() > 20)
        {
            copyNames = copyNames.substring(0,19) + "...";
        }

        item_copy.setText(copyNames);

        List<ProcessStepBean> list = processRuleBean.Steps;
        // The step row works only when the rule has more than one step and IsOverStep is 1.
        // Otherwise the arrow is hidden and the first step stays fixed.
        if(list.size() > 1 && processRuleBean.IsOverStep == 1)
        {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        }else{
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        processStepBean = list.get(0);
        item_submit.setText(processStepBean.Name);
    }

    @Override
    public void removeImage(int position) {
        // Removes the tapped entry, then the first placeholder, then lets afterPicturesChange put
        // a placeholder back at the end. Example: [A, B, C] with C removed gives [A, B, add], and
        // [A, B, add] with A removed gives [B, add].
        pictures.remove(position);

        for (Iterator<Picture> it = pictures.iterator(); it.hasNext();)
        {
            if(it.next().Url.equals("add"))
            {
                it.remove();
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
        // The placeholder is removed and at once re-added by afterPicturesChange. takePhoto and
        // choosePhoto then remove it again before launching, so the count they see holds only real
        // pictures.
        for (Iterator<Picture> it = pictures.iterator(); it.hasNext();)
        {
            if(it.next().Url.equals("add"))
            {
                it.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes only the first placeholder, leaving real pictures untouched.
     */
    public void beforePicturesChange()
    {
        for (Iterator<Picture> it = pictures.iterator(); it.hasNext();)
        {
            if(it.next().Url.equals("add"))
            {
                it.remove();
                break;
            }
        }
    }

    /**
     * Adds a placeholder whenever fewer than three entries remain, without checking for one
     * already there, so callers must remove it first. With three real pictures no add tile is
     * shown.
     */
    public void afterPicturesChange()
    {
        if(pictures.size() < 3)
        {
            Picture picture = new Picture();//添加空项
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog()
    {
        // A cancelable sheet with two choices, gallery or camera. Neither choice runs until one is
        // picked.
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
     * 相机拍照
     */
    private void takePhoto() {
        // 判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The placeholder is removed before the camera opens, and the 303 handler restores it
            // on every path.
            beforePicturesChange();
            Intent takePictureFromCameraIntent  = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            ContentValues values = new ContentValues();
            // An empty image row is inserted to get a Uri for EXTRA_OUTPUT, so the camera saves
            // the full photo there instead of returning a thumbnail.
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);

            startActivityForResult(takePictureFromCameraIntent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * 从相册中选取图片
     */
    private void choosePhoto()
    {
        // With the placeholder gone, pictures.size() counts real pictures only.
        beforePicturesChange();
        int theme = TimeUtils.isDayOrNight()?R.style.Matisse_Zhihu:R.style.Matisse_Dracula;
        // maxSelectable lets the user fill the remaining slots up to three, for example one
        // picture already attached allows two more. The Matisse theme follows
        // TimeUtils.isDayOrNight.
        Matisse.from(ExpenseAddActivity.this)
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
