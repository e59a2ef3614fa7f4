/*
 * Builds and submits a reimbursement request. The user enters a reason and an amount, attaches up
 * to three pictures, picks reviewers and can pick a process step before the form is posted. On
 * start it fetches the department's approval rule; the response fills the copy-recipient text and
 * the default step, and decides whether the step row can be clicked. Pictures sit in one linked
 * list that the grid adapter, the gallery and camera paths and the submit path all work on. An
 * entry whose Url is "add" marks the add tile and is appended after the real pictures while fewer
 * than three remain. Child screens report back through onActivityResult, keyed by request codes
 * 119, 121, 302 and 303.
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

public class ReimburseAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Null until the rule request returns Code 0. Both chooseProcessStep and addReimburse stop
     * with a retry toast while it is null.
     */
    private ProcessRuleBean processRuleBean;
    private MemberInfo memberInfo;
    private PictureAdapter pictureAdapter;
    /**
     * Real entries hold a local file path in Url. An entry with Url "add" is the add-tile marker,
     * not a file, so every loop over this list tests for it.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Set to the rule's first step by initData and replaced by the step returned under request
     * code 119. Its Id is sent as stepId.
     */
    private ProcessStepBean processStepBean;
    /**
     * Replaced as a whole by the list the contacts screen returns. addReimburse refuses to submit
     * while it is empty.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_reimburse_add);
        // Binding has to follow setContentView, because it looks up the views in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo must be loaded before the rule request and before submit, because both read
        // its DepartmentId and Id.
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        //非会员且广告开关为打开时，显示广告
        if(memberInfo.VipStatus!=1&&MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        }else
            flContainer.setVisibility(View.GONE);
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
        // The request is asynchronous. initData runs only when the response carries Code 0, so the
        // step and copy rows stay unfilled until then.
        getProcessRuleByDepartmentId();//获取该人员所属部门的流程设定
        getPersimmions();
        // Seeds the list with the add tile so the grid shows it when setPictures first builds the
        // adapter.
        Picture picture=new Picture();
        picture.Source=0;
        picture.Url="add";
        pictures.add(picture);
        // Each callback hides the header or footer and ends the refresh or load at once. Pulling
        // gives only the overscroll movement and starts no loading.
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
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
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

    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST=127;
    /**
     * Limits checkPermission to the first onResume of this activity instance.
     */
    private boolean permissionAsked;
    @Override
    public void onResume() {
        super.onResume();
        // Builds a new adapter on every resume, so the grid reflects the picture list after the
        // pickers or the camera return.
        setPictures();
        if(!permissionAsked){
            permissionAsked=true;
            checkPermission();
        }
    }

    /**
     * Camera and storage are asked for together in one request under request code 127. Below API 23
     * nothing is asked, because those permissions are granted at install.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions=new ArrayList<>();
            //相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            //SDK存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this,permissions.toArray(new String[permissions.size()]),SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures() {
        pictureAdapter=new PictureAdapter(mContext,pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * These are the same checks as getPersimmions, but with request code 1. They run on the first
     * resume only, so a denied permission is not asked for again each time the screen returns.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            //相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            //SDK存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_check,R.id.ll_submit})
    @Override
    public void onClickEvent(View view) {
        // ll_check has no field of its own; it is bound only for clicks.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
            break;
            case R.id.iv_save:
                addReimburse();
            break;
            case R.id.ll_check:
                chooseCheckMembers();
            break;
            case R.id.ll_submit:
                chooseProcessStep();
            break;
        }
    }

    private static final int  MY_PERMISSIONS_REQUEST = 1;
    /**
     * MediaStore row that takePhoto creates for the camera to write into. It is read back, or
     * deleted, under GET_FROM_CAMERA.
     */
    private  Uri photoUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes match the startActivityForResult calls: 119 is the step chooser, 121 the
        // reviewer chooser, 302 the gallery picker and GET_FROM_CAMERA (303) the camera.
        switch (requestCode){
            case 119:
                if(data!=null){
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
            break;
            case 121:
                if(data!=null){
                    checkMemberList= (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // Shows the count of chosen reviewers; for example, three members display
                    // "3人".
                    item_check.setText(checkMemberList.size()+"人");
                }
            break;
            case 302:
                if(data!=null){
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // Each picked image is appended after the real pictures; choosePhoto has
                    // already removed the add tile.
                    for(Uri uri:mSelected){
                        String path=getFilePathFromContentUri(uri,this);
                        if(path==null){
                            continue;
                        }
                        Picture picture=new Picture();
                        picture.Url=path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                // Runs even when data is null, for example when the picker is cancelled, so the
                // add tile that choosePhoto removed comes back.
                afterPicturesChange();
                break;
            case GET_FROM_CAMERA:
                // With no Uri there is nothing to read. Removing any add tile before adding one
                // back leaves a single tile at the end.
                if(photoUri==null){
                    beforePicturesChange();
                    afterPicturesChange();
                    break;
                }
                // On a cancelled capture, the empty MediaStore row that takePhoto inserted is
                // deleted, so no blank image entry stays behind.
                if(resultCode!=RESULT_OK){
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The DATA column gives the file path the camera wrote to. That path, not the
                // content Uri, is stored as Url, because the submit path converts files by path.
                String[] proj ={MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // A null conversion result is treated as no picture: the add tile is restored
                    // and the method returns without adding anything.
                    String pic = ImageUtils.imgToBase64(picturePath);
                    if(pic==null){
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture=new Picture();
                    picture.Url=picturePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
        }
    }

    private void chooseProcessStep() {
        if(processRuleBean==null){
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent=new Intent(mContext,ProcessStepChooseActivity.class);
        // The whole step list goes to the chooser, and the chosen step comes back under request
        // code 119.
        intent.putExtra("ProcessStepBeanList",(Serializable)processRuleBean.Steps);
        startActivityForResult(intent,119);
    }

    /**
     * Turns a content Uri into a file path through the MediaStore DATA column. It returns null
     * when the query yields no cursor, and the 302 branch skips such images.
     */
    public static String getFilePathFromContentUri(Uri uri,
                                                   Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA };
        Cursor cursor =context.getContentResolver().query(uri, filePathColumn, null,
                null, null);
        if (cursor == null)
            return null;
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return path;
    }


    /**
     * 选择审核人
     */
    private void chooseCheckMembers() {
        Intent intent=new Intent(mContext,ContactsActivity.class);
        // The current selection is sent as HasSelectedMemberList, and the list returned under 121
        // replaces it.
        intent.putExtra("HasSelectedMemberList",(Serializable)checkMemberList);
        startActivityForResult(intent,121);
    }

    /*根据部门Id获取该人员所属部门的流程设定*/
    private void getProcessRuleByDepartmentId() {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings. The type id selects the reimbursement kind of rule for
        // the member's department.
        map.put("departmentId", "" + memberInfo.DepartmentId);
        map.put("type", "" + ProcessType.Reimburse.getId());

        String url = "http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId";
        OkHttpClientManager.postAsyn(url, map, new BaseActivity.MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean bean) {
                Log.i("GetProcessRuleByDepId",bean.toString());
                // Code 0 stores the rule and fills the rows. Code 13 shows that the department has
                // no approval process and closes the screen. Any other code leaves processRuleBean
                // null, so later actions show the retry toast.
                if (bean.Code == 0) {
                    processRuleBean = bean;
                    initData();
                } else if (bean.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    /*发起报销*/
    private void addReimburse(){
        // The checks run in order and stop at the first failure. The zero check compares the
        // trimmed text with "0" literally.
        final String reason=et_reason.getText().toString().trim();
        final String amount=et_amount.getText().toString().trim();
        if(reason.isEmpty()){
            showToast("请输入申请理由"); return;
        }
        if(amount.isEmpty()){
            showToast("请输入报销金额"); return;
        }
        if(amount.equals("0")){
            showToast("请输入正确的报销金额"); return;
        }
        if(checkMemberList.size()==0){
            showToast("请选择审核人");
            return;
        }
        if(processRuleBean==null){
            showToast("获取流程失败,请重试");
            return;
        }
        // Save stays disabled until the request answers. Both the error and the response callbacks
        // enable it again.
        iv_save.setEnabled(false);

        //获得图片列表
        String pics="";
        // Drops the add tile from the list while joining the rest as comma-separated base64; a
        // failed submit puts it back. For example, two pictures give "b64a,b64b".
        Iterator<Picture> iterator=pictures.iterator();
        while(iterator.hasNext()){
            Picture picture=iterator.next();
            String url=picture.Url;
            if(url.equals("add")){
                iterator.remove();
            }else {
                pics += ImageUtils.imgToBase64(url) + ",";
            }
        }
        // Strips the trailing comma. With no pictures, pics stays empty.
        if(!pics.isEmpty())
            pics=pics.substring(0,pics.length()-1);

        //获得审核人列表
        String checkMemberIds="";
        for(MemberBean memberBean:checkMemberList){
            checkMemberIds+=""+memberBean.Id+",";
        }
        // No empty check is needed because checkMemberList was checked above; for example, ids 5
        // and 8 give "5,8".
        checkMemberIds=checkMemberIds.substring(0,checkMemberIds.length()-1);

        //获得抄送人列表
        String copyMemberIds="";
        for(ProcessMemberBean processMemberBean:processRuleBean.ListCopyMember){
            copyMemberIds+=""+processMemberBean.MemberId+",";
        }
        // The rule may list no copy members, and then an empty string is sent.
        if(!copyMemberIds.isEmpty()){
            copyMemberIds=copyMemberIds.substring(0,copyMemberIds.length()-1);
        }
        Map<String,String> map=new HashMap<>();
        map.put("memberId",""+memberInfo.Id);
        // processStepBean is set by initData, which always runs when processRuleBean becomes
        // non-null, so the null check above covers it.
        map.put("stepId",""+processStepBean.Id);
        map.put("reason",reason);
        map.put("amount",amount);
        map.put("pics",pics);
        map.put("checkMemberIds",checkMemberIds);
        map.put("copyMemberIds",copyMemberIds);

        String url="http://appservice.example/AppService.svc/AddReimburse";
        OkHttpClientManager.postAsyn(url, map, new BaseActivity.MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code bean) {
                iv_save.setEnabled(true);
                Log.i("AddReimburse",bean.toString());
                if (bean.Code == 0) {
                    // Raises the shared refresh flag, then returns result code 120 with
                    // toPreviousScreen set to true before finishing.
                    MyApplication.isRefresh=true;
                    showToast("添加成功");
                    Intent intent=new Intent();
                    intent.putExtra("toPreviousScreen",true);
                    setResult(120,intent);
                    finish();
                } else {
                    // The add tile that was removed while building pics is restored so the user
                    // can retry with the same pictures.
                    afterPicturesChange();
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    private void initData() {
        //显示抄送人列表
        String copy="";
        for(ProcessMemberBean processMemberBean:processRuleBean.ListCopyMember){
            copy+=processMemberBean.UserName+"  ";
        }
        if(!copy.isEmpty())
            copy=copy.substring(0,copy.length()-2);
        if(copy.length()>20){
            copy=copy.substring(0,19)+"...";
        }
        item_copy.setText(copy);
        List<ProcessStepBean> processStepBeanList=processRuleBean.Steps;
        // The step row is clickable, and shows its arrow, only when the rule has more than one
        // step and IsOverStep is 1. Otherwise the first step is fixed.
        if(processStepBeanList.size()>1&&processRuleBean.IsOverStep==1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // Steps must hold at least one entry here, because the first step becomes the default.
        processStepBean=processStepBeanList.get(0);
        item_submit.setText(processStepBean.Name);
    }

    @Override
    public void replaceImage(int index) {

    }

    @Override
    public void removeImage(int index) {
        // index is the grid position of the removed picture. The add tile is then taken out and
        // re-added so it stays last; for example, [a, b, add] with index 0 becomes [b, add], then
        // [b], then [b, add].
        pictures.remove(index);
        Iterator<Picture> iterator=pictures.iterator();
        while (iterator.hasNext()){
            Picture picture=iterator.next();
            if(picture.Url.equals("add")){
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // choosePhoto and takePhoto remove the add tile first, so pictures.size() counts only
        // real pictures when the picker limit is computed.
        showChooseAvatarDialog();
    }

    /**
     * Removes the first add tile, if there is one, so that new pictures are appended after the
     * real ones and size() counts only real pictures.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iterator=pictures.iterator();
        while(iterator.hasNext()){
            Picture picture=iterator.next();
            if(picture.Url.equals("add")){
                iterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange(){
        // Appends the add tile only below three entries; for example, two pictures give [p1, p2,
        // add], while three pictures leave the grid full with no tile. Callers remove the tile
        // first, or size() would count it.
        if(pictures.size()<3){
            Picture picture=new Picture();
            picture.Url="add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                })
                .show();
    }

    private static final int GET_FROM_CAMERA = 303;
    private void takePhoto() {
        // Mounted external storage is required because the capture target is inserted into the
        // external images collection.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Kept in a field because the camera result carries no path. onActivityResult reads
            // this Uri instead.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(capture, GET_FROM_CAMERA);
        }else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        int theme=TimeUtils.isDayOrNight()?R.style.Matisse_Zhihu:R.style.Matisse_Dracula;
        // The limit is 3 minus the real pictures, because beforePicturesChange removed the tile
        // just before; for example, one picture allows two more. Results arrive under 302.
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
}
