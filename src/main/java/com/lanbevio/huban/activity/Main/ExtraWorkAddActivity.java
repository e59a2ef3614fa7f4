/*
 * Builds a form for an overtime request. The form holds a reason, start and end times from a wheel
 * picker, reviewers from a contacts screen, an approval step, up to three photos from the gallery
 * or camera, and a read-only list of copy recipients. Once the view is ready it asks the workflow
 * service for the department's approval rule, and a reply with Code 0 fills processRuleBean, the
 * copy names and a default step, which addExtraWork requires. In the pictures list a Picture whose
 * Url is "add" stands for the add button, and beforePicturesChange and afterPicturesChange take it
 * out and put it back at the end around photo edits. Child screens report back through
 * onActivityResult under request codes 302, 303, 121 and 119.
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

import com.bigkoo.pickerview.TimePickerView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 加班申请
 */

public class ExtraWorkAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_extra_work_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when the member's VipStatus is not 1 and the
        // application-wide showAd flag is set; otherwise it is set to GONE so it takes no space.
        if(memberInfo.VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer, 600, 150);
        } else{
            flContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        // tv_title gets the heiti typeface, while the labels, the values and the reason field get
        // tf; neither typeface is set in this class.
        tv_title.setTypeface(heiti);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);
        et_reason.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The rule request is asynchronous, so the copy-recipient text and the default step stay
        // empty until its reply arrives; it reads memberInfo, which dealLogicBeforeInitView fills.
        getProcessRuleByDepartmentId();
        getPersimmions();

        //初始化照片增加按钮
        Picture picture = new Picture();
        // Seeds the grid with only the add placeholder, so an empty form shows one add cell; Url
        // "add" is the marker every picture method searches for.
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);
        setPictures();

        // The pull frame only wraps the scroll view: each callback hides the header or footer and
        // calls refreshComplete at once, so a pull loads nothing, and the checks only ask sv
        // whether the content can be pulled.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return  PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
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

    /**
     * Makes the permission check in onResume run once per activity instance rather than on every
     * return from the camera, gallery or child screens.
     */
    private boolean permissionAsked = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_submit, R.id.ll_start, R.id.ll_end, R.id.ll_check})
    @Override
    public void onClickEvent(View view){
        // Start and end share one picker method that writes into the TextView passed in; the step
        // row reaches this only when initData left it enabled.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addExtraWork();
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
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
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes pair with their launchers: 302 is the gallery in choosePhoto, 303 the
        // camera in takePhoto, 121 reviewers in chooseCheckMembers and 119 the approval step in
        // chooseProcessStep.
        switch (requestCode) {
            case 302:
                // A null intent means the gallery was closed with nothing picked; the placeholder
                // removed before launch is still restored below.
                if (intent != null) {
                    List<Uri> mSelected = Matisse.obtainResult(intent);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // Each selected content Uri is turned into a file path, and a Uri whose path
                    // cannot be resolved is skipped; the rest are appended in selection order, so
                    // two picks with one photo already present give three photos.
                    for( Uri uri : mSelected){
                        String fileRealPath = getFilePathFromContentUri(uri,this);
                        if (fileRealPath == null) {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Url = fileRealPath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                // Puts the add placeholder back at the end when fewer than three entries remain
                // and refreshes the grid.
                afterPicturesChange();
                break;
            case 303:
                // takePhoto inserted an empty MediaStore row before launching the camera; if the
                // capture was cancelled that row is deleted so no empty image entry is left
                // behind.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                //第三方相机应用图片处理
                String[] proj = {MediaStore.Images.Media.DATA};
                // Reads the on-disk path of the row the camera wrote into through its DATA column.
                Cursor actualImageCursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (actualImageCursor != null) {
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(proj[0]);
                    actualImageCursor.moveToFirst();
                    String picturePath = actualImageCursor.getString(actual_image_column_index);
                    actualImageCursor.close();
                    // A photo that imgToBase64 cannot encode is not added; the placeholder is
                    // restored and the method returns at once.
                    if( ImageUtils.imgToBase64(picturePath) == null ) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return ;
                    }
                    Picture picture = new Picture();
                    picture.Url = picturePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            case 121:
                if (intent != null) {
                    // The contacts screen returns the whole selected list, replacing the previous
                    // one, and the row shows only the count, e.g. three reviewers show as "3人".
                    checkMemberList = (List<MemberBean>)intent.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size()+"人");
                }
                break;
            case 119:
                if (intent != null) {
                    // The chosen step replaces the default step picked in initData, and its Name
                    // is shown in the submit row.
                    processStepBean = (ProcessStepBean)intent.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
        }
    }

    private void chooseProcessStep(){
        // Does nothing until the rule reply has arrived, since the step list comes from
        // processRuleBean.Steps.
        if (processRuleBean == null) {
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent,119);
    }

    private void chooseDateTime(TextView tv){
        // The picker shows year, month, day, hour and minute columns with no seconds, and the
        // chosen time is written as "yyyy-MM-dd HH:mm", so hour 14 and minute 5 end in "14:05";
        // these strings are sent unchanged as startTime and endTime.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateString = TimeUtils.getStringDate(date,"yyyy-MM-dd HH:mm");
                tv.setText(dateString);
            }
        })
                                .setType(new boolean[]{true, true, true, true, true, false})
                                .setLabel("年", "月", "日", "时", "分", "")
                                .build();
        pvTime.show();
    }
    /**
     * Resolves a content Uri to a file path by reading the DATA column of the cursor's first row;
     * returns null when the query gives no cursor, and closes the cursor before returning.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {

        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null){
            return null;
        }
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
    /**
     * Photos in display order, plus the add placeholder while there is room; afterPicturesChange
     * adds it only when fewer than three entries remain, and the gallery limit is computed from
     * the entries left after it is removed.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Asks for camera and storage together when the camera is not granted, then for storage alone
     * if it is still not granted, under request code 127; both checks run only on API 23 and
     * above, where runtime permissions exist.
     */
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }

            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Request code for getPersimmions; checkPermission uses MY_PERMISSIONS_REQUEST (1) instead, so
     * results of the two requests carry different codes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private  final int SDK_PERMISSION_REQUEST = 127;

    private void setPictures(){
        // The adapter wraps the same pictures list, so later edits to the list appear after
        // notifyDataSetChanged without a new adapter; setting the delegate routes grid taps to
        // removeImage, addImage and replaceImage.
        pictureAdapter = new PictureAdapter(mContext,pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private void checkPermission(){
        // Makes the same camera and storage checks as getPersimmions, but with request code 1;
        // onResume calls it once, guarded by permissionAsked.
        if (Build.VERSION.SDK_INT >=23) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表没有权限.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void chooseCheckMembers(){
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // The current reviewer list is handed over so the contacts screen can show who is already
        // selected; its reply under 121 replaces checkMemberList.
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent,121);
    }

    /**
     * 通过部门ID获取审批流程
     */
    private void getProcessRuleByDepartmentId(){
        // Sends departmentId and the numeric id of the overtime process type as strings; the reply
        // decides whether the form can be used.
        Map<String, String> params = new HashMap<String, String>();
        params.put("departmentId",""+memberInfo.DepartmentId);
        params.put("type",""+ProcessType.ExtraWork.getId());
        OkHttpClientManager.postAsyn("http://service.workflow.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleByDepId",response.toString());
                // Code 0 stores the rule and fills the form; Code 13 means the department has no
                // approval rule, so the screen closes; any other code leaves the form open with
                // processRuleBean unset, so submitting shows the retry message.
                if(response.Code == 0 ) {
                    processRuleBean = response;
                    initData();
                } else if(response.Code == 13 ){
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else{
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    /**
     * 提交申请
     */
    private void addExtraWork() {
        // Checks run in a fixed order and stop at the first failure: reason, start time, end time,
        // at least one reviewer, then a loaded rule and step.
        String reason = et_reason.getText().toString().trim();
        String startTime = item_start.getText().toString().trim();
        String endTime = item_end.getText().toString().trim();

        if(reason.isEmpty()) {
            showToast("请输入申请理由");
            return;
        }
        if(startTime.isEmpty()) {
            showToast("请选择开始时间");
            return;
        }
        if(endTime.isEmpty()) {
            showToast("请选择结束时间");
            return;
        }
        if(checkMemberList.size() == 0 ) {
            showToast("请选择审核人");
            return;
        }
        if(processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        // Disables the save icon so a second tap cannot send the request twice; both callbacks
        // enable it again.
        iv_save.setEnabled(false);

        String pics = "";
        // Removes the add placeholder from the list while encoding each real photo to Base64 and
        // joining the results with commas, e.g. two photos give "A,B" after the trailing comma is
        // cut, and no photos give an empty string; the placeholder stays out until a callback
        // calls afterPicturesChange.
        Iterator it = pictures.iterator();
        while(it.hasNext()){
            Picture picture = (Picture)it.next();
            String picString = picture.Url;
            if(picString.equals("add")){
                it.remove();
            } else{
                pics += ImageUtils.imgToBase64(picString)+",";
            }
        }
        if( !pics.isEmpty() ){
            pics = pics.substring(0,pics.length()-1);
        }

        // checkMemberList was checked to be non-empty above, so cutting the last character removes
        // a trailing comma, e.g. ids 7 and 9 give "7,9".
        String checkMemberIds = "";
        for(MemberBean memberBean : checkMemberList){
            checkMemberIds += memberBean.Id + ",";
        }
        checkMemberIds = checkMemberIds.substring(0,checkMemberIds.length()-1);

        String copyMemberIds = "";
        // Copy recipients come from the rule, not from the user; when the rule lists none, an
        // empty string is sent.
        List<ProcessMemberBean> processMemberBeans = processRuleBean.ListCopyMember;
        for(ProcessMemberBean memberBean : processMemberBeans){
            copyMemberIds += memberBean.MemberId + ",";
        }
        if( !copyMemberIds.isEmpty() ){
            copyMemberIds = copyMemberIds.substring(0,copyMemberIds.length()-1);
        }


        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", ""+memberInfo.Id);
        params.put("stepId",""+processStepBean.Id);
        params.put("reason", reason);
        params.put("startTime",  startTime);
        params.put("endTime", endTime);
        params.put("pics", pics);

        params.put("checkMemberIds",checkMemberIds);
        params.put("copyMemberIds",copyMemberIds);

        OkHttpClientManager.postAsyn("http://service.workflow.example/AppService.svc/AddExtraWork", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddExtraWork",response.toString());
                // On success the application-wide isRefresh flag is set, and the caller gets
                // result code 120 with toPreviousScreen set to true before this screen closes.
                if(response.Code == 0 ){
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("toPreviousScreen",true);
                    setResult(120, intent);
                    finish();
                } else{
                    // On failure the placeholder removed during encoding is put back so the user
                    // can edit the photos and retry.
                    afterPicturesChange();
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        //设置抄送人
        String copyMembers = "";
        // Names are joined with two spaces and the final two spaces are cut, e.g. names A and B
        // give "A  B".
        List<ProcessMemberBean> copyMemberList = processRuleBean.ListCopyMember;
        for(ProcessMemberBean copyMember : copyMemberList){
            copyMembers += copyMember.UserName+"  ";
        }
        if( !copyMembers.isEmpty() ){
            copyMembers = copyMembers.substring(0,copyMembers.length()-2);
        }
        // 设置intem_copy的显示长度
        int maxLength = 20;
        // A text longer than 20 characters keeps its first 19 and gets "...", e.g. a 25-character
        // list is shown as 22 characters.
        if (copyMembers.length() > maxLength) {
            copyMembers = copyMembers.substring(0, maxLength - 1) + "...";
        }
        item_copy.setText(copyMembers);

        //设置审批人
        List<ProcessStepBean> steps = processRuleBean.Steps;
        // The user may change the step only when the rule has more than one step and IsOverStep is
        // 1; otherwise the row is disabled and its arrow hidden, so the first step is used.
        if(steps.size()> 1 && processRuleBean.IsOverStep == 1){
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else{
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // Preselects the first step, which addExtraWork sends as stepId unless the user picks
        // another under 119.
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);
    }



    @Override
    public void removeImage(int position) {
        // Removes the tapped photo, then the placeholder, and lets afterPicturesChange re-add the
        // placeholder at the end, e.g. [a, b, add] minus position 0 gives [b, add], and [a, b, c]
        // minus position 1 gives [a, c, add].
        pictures.remove(position);
        Iterator<Picture> it = pictures.iterator();
        while(it.hasNext()){
            Picture p = it.next();
            if(p.Url.equals("add")){
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }


    @Override
    public void addImage() {
        // Removes the placeholder, then re-adds it right after the dialog is shown, so it is back
        // if no option is chosen; choosePhoto and takePhoto each remove it again before counting
        // or adding.
        Iterator<Picture> it = pictures.iterator();
        while(it.hasNext()){
            Picture picture = it.next();
            if(picture.Url.equals("add")){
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

    public void beforePicturesChange() {
        // Removes the first placeholder found, if any, so the next count or append covers real
        // photos only.
        Iterator<Picture> it = pictures.iterator();
        while(it.hasNext()){
            Picture picture = it.next();
            if(picture.Url.equals("add")){
                it.remove();
                break;
            }
        }
    }

    public void afterPicturesChange() {
        // Adds the placeholder only while there are fewer than three entries, so three real photos
        // get no add cell; one photo gives [photo, add].
        if(pictures.size()<3) {
            Picture picture= new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        // The sheet can be cancelled, also by touching outside it; its two items open the gallery
        // or the camera.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                });
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                });
        dialog.show();
    }

    private void takePhoto() {
        // Launches the camera only when external storage is mounted, since the picture goes into a
        // new row of the external MediaStore images table.
        String state = Environment.getExternalStorageState(); //拿到sdcard是否可用的状态码
        if (state.equals(Environment.MEDIA_MOUNTED)) {   //如果可用
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The inserted row's Uri is kept in photoUri so onActivityResult can read the saved
            // path under 303 or delete the row when the capture is cancelled.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        // The picker theme follows the result of TimeUtils.isDayOrNight.
        int theme = TimeUtils.isDayOrNight() ? R.style.Matisse_Zhihu : R.style.Matisse_Dracula;
        // Allows only as many picks as slots remain, e.g. one photo present gives 3 - 1 = 2; the
        // placeholder was removed first so it is not counted; picks are numbered, portrait only,
        // and returned under 302.
        Matisse.from(this)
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

    private PictureAdapter pictureAdapter;
    /**
     * Set by takePhoto and read under request code 303.
     */
    private Uri photoUri;  // 第三方相机返回的uri
    private MemberInfo memberInfo ;

    @BindView(R.id.et_reason)
    EditText et_reason;//申请理由

    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_start)
    TextView tv_start;  //开始时间

    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_end)
    TextView tv_end;    //结束时间

    @BindView(R.id.ll_copy)
    LinearLayout ll_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_copy)
    TextView tv_copy;   //抄送人

    @BindView(R.id.ll_submit)
    LinearLayout ll_submit; //提交审批流程
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.ll_check)
    LinearLayout ll_check; //选择审核人
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.tv_check)
    TextView tv_check;


    @BindView(R.id.tv_title)
    TextView tv_title;  //标题

    @BindView(R.id.iv_back)
    ImageView iv_back;  //返回图标
    @BindView(R.id.iv_save)
    ImageView iv_save;  //保存

    @BindView(R.id.item_submit)
    TextView   item_submit;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Null until a rule reply with Code 0 arrives; chooseProcessStep and addExtraWork check it
     * before use.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Set by initData or by the step screen under 119, and sent as stepId.
     */
    private ProcessStepBean processStepBean;
    /**
     * Starts empty rather than null, so the size check in addExtraWork works before any reviewer
     * is picked.
     */
    private List<MemberBean> checkMemberList =  new ArrayList<>();


}
