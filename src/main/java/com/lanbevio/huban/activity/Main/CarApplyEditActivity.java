/*
 * Lets the user edit an existing car application passed in as a VoucherBean, then sends the
 * changed fields back to the server. Once the views are set up, the department's approval rule is
 * fetched, and only when it arrives does initData fill the form from the voucher and build the
 * picture grid. Other screens and the system picker or camera return their choices through
 * onActivityResult, each under its own request code. The shared pictures list always ends with an
 * "add" placeholder while it holds fewer than three images. Saving strips that placeholder, turns
 * every image into base64 (remote images on worker threads), and posts once all conversions have
 * arrived.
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
import com.lanbevio.huban.activity.Mine.AssetManagerActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.AssetBean;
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
 * Acts as the PictureAdapter delegate, so taps on the grid's add and remove tiles come back here
 * and change the shared pictures list.
 */
public class CarApplyEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_car)
    TextView tv_car;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.tv_check)
    TextView tv_check;

    @BindView(R.id.item_copy)
    TextView item_copy;

    @BindView(R.id.item_check)
    TextView item_check;

    @BindView(R.id.et_reason)
    EditText et_reason;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.item_submit)
    TextView item_submit;

    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;

    @BindView(R.id.item_car)
    TextView item_car;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.ll_car)
    LinearLayout ll_car;

    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.item_start)
    TextView item_start;

    @BindView(R.id.ll_start)
    LinearLayout ll_start;

    @BindView(R.id.tv_end)
    TextView tv_end;

    @BindView(R.id.item_end)
    TextView item_end;

    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    /**
     * Read in dealLogicBeforeInitView; its DepartmentId picks the approval rule and its Id is sent
     * as memberId on update.
     */
    private MemberInfo memberInfo;

    //0表示本地图片，1表示网络图片
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Created only in setPictures, after the rule request succeeds, so afterPicturesChange must
     * not run before that or the notify call has no adapter.
     */
    private PictureAdapter pictureAdapter;

    /**
     * Starts empty and is replaced as a whole by the contact picker's result; updateCarApply
     * refuses to submit while it is empty.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    /**
     * Stays null until GetProcessRuleByDepartmentId answers with Code 0; chooseProcessStep and
     * toBase64 check for this and stop.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Defaults to the first step of the rule in initData and may be replaced by the step chooser
     * under request 119.
     */
    private ProcessStepBean processStepBean;
    /**
     * Must be present in the launching intent; initData fills the form from it and updateCarApply
     * sends its Id as the record to change.
     */
    private VoucherBean voucherBean;
    /**
     * Set only when a car comes back from the asset chooser; the submitted car name is read from
     * item_car's text instead.
     */
    private AssetBean assetBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_car_apply_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad slot stays hidden for members whose VipStatus is 1 or when ads are turned off
        // app-wide; otherwise a 600x150 express ad loads into flContainer.
        if(memberInfo.VipStatus == 1 || !MyApplication.showAd){
            flContainer.setVisibility(View.GONE);
        }
        else{
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        }
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);

        et_reason.setTypeface(tf);
        tv_car.setTypeface(tf);
        item_car.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);

        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Every pull check hides the header or footer and ends the refresh at once, so pulling
        // only moves the scroll view and nothing is reloaded; whether a pull may start depends on
        // the scroll position of sv.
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
        // The flag keeps the permission prompt to the first resume; later resumes, such as
        // returning from the camera or a chooser, skip it.
        if(!permissionAsked){
            permissionAsked = true;
            checkPermission();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_type, R.id.ll_check, R.id.ll_car, R.id.ll_start, R.id.ll_end})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                toBase64();
                break;
            case R.id.ll_car:
            case R.id.ll_type:
                chooseCar();
                break;
            case R.id.ll_check:
                chooseCheckMembers();
                break;
            case R.id.ll_submit:
                chooseProcessStep();
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Gallery result. data is null when the user backs out, and the placeholder is
            // restored in both cases because choosePhoto removed it before launching.
            case 302:
                if(data != null){
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri s : mSelected) {
                        // Each content Uri is resolved to a file path, because the save step reads
                        // local images from disk by path.
                        String path = getFilePathFromContentUri(s,this);
                        Picture picture = new Picture();
                        picture.Url = path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
            // Camera result. photoUri is the MediaStore row that takePhoto created before
            // launching the camera.
            case 303:
                if (resultCode != RESULT_OK) {
                    // On cancel the empty row inserted for the camera is deleted so that no blank
                    // image entry is left behind.
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String url = cursor.getString(columnIndex);
                    cursor.close();
                    // The base64 conversion only checks that the file can be read; the image is
                    // kept by path and converted again when saving.
                    String base64 = ImageUtils.imgToBase64(url);
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url = url;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            // Step chooser result: the chosen step replaces the default first step and its name is
            // shown on the submit row.
            case 119:
                if(data != null){
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 121:
                if(data != null){
                    // Replaces the whole list, so members who were deselected in the contact
                    // picker drop out; the row shows the count followed by a unit character.
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
            case 127:
                if(data != null){
                    // Appends the asset code in full-width brackets when it is non-empty; for
                    // example, name X and code A1 display as X（A1）.
                    assetBean = (AssetBean) data.getSerializableExtra("AssetBean");
                    String carName = assetBean.Name;
                    if(!assetBean.AssetCode.isEmpty())  carName += "（" + assetBean.AssetCode +"）";
                    item_car.setText(carName);
                }
                break;
        }
    }

    /**
     * Opens a picker with the year to minute columns enabled and seconds turned off, and writes
     * the choice into the given row as yyyy-MM-dd HH:mm, for example 2020-01-02 08:30.
     */
    private void chooseDateTime(final TextView tv){
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String text = TimeUtils.getStringDate(date,"yyyy-MM-dd HH:mm");
                tv.setText(text);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();

        pvTime.show();
    }

    /**
     * Hands all steps of the current rule to ProcessStepChooseActivity; the choice comes back
     * under request 119.
     */
    private void chooseProcessStep(){
        if(processRuleBean == null){
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext,ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList",(Serializable) processRuleBean.Steps);
        startActivityForResult(intent,119);
    }

    /**
     * Set by takePhoto just before the camera starts; read under request 303 to find the captured
     * image or delete the empty row.
     */
    private Uri photoUri;
    /**
     * Looks up the DATA column of a content Uri to get its file path, and returns null when the
     * query yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) return null;
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return path;
    }

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Starts false for each new activity instance, so the onResume check runs once per instance.
     */
    private boolean permissionAsked;
    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * On Android 6.0 and later, asks for camera and storage together if the camera is missing, and
     * separately for storage if that is missing.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        SDK_PERMISSION_REQUEST);
            }

        }
    }

    /**
     * Binds the grid to the shared pictures list, so later edits to that list appear after
     * notifyDataSetChanged in afterPicturesChange.
     */
    private void setPictures(){
        pictureAdapter = new PictureAdapter(mContext,pictures,true);
        mgv.setAdapter(pictureAdapter);

        pictureAdapter.setDelegate(this);
    }

    /**
     * Same checks as getPersimmions, asked one permission at a time under MY_PERMISSIONS_REQUEST;
     * it runs from onResume.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);

            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }

        }
    }

    /**
     * The isChoose extra opens the asset list for choosing a car, and the chosen AssetBean comes
     * back under request 127.
     */
    private void chooseCar(){
        Intent intent = new Intent(mContext,AssetManagerActivity.class);
        intent.putExtra("isChoose",true);
        startActivityForResult(intent,127);
    }

    /**
     * Passes the current selection in so the contact screen can show it already checked; the new
     * list returns under request 121.
     */
    private void chooseCheckMembers(){
        Intent intent = new Intent(mContext,ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList",(Serializable)checkMemberList);
        startActivityForResult(intent,121);
    }

    /**
     * Asks for the car-application rule of the member's department. Code 0 stores the rule and
     * fills the form, Code 13 means the department has no approval flow and closes the screen, and
     * any other code shows a retry message.
     */
    private void getProcessRuleByDepartmentId(){
        String url = "http://api.example/AppService.svc/GetProcessRuleByDepartmentId";
        Map<String, String> params = new HashMap<>();
        params.put("departmentId",memberInfo.DepartmentId +"");
        params.put("type",ProcessType.CarApply.getId() +"");
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleByDepId",response.toString());
                if(response.Code == 0){
                    processRuleBean = response;
                    initData();
                }
                else if(response.Code==13) {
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

    private void initData(){
        // Joins copy-recipient names with two spaces, drops the trailing separator, and shortens
        // anything over 20 characters. For example, three 8-letter names give 30 characters, then
        // 28, then the first 19 plus "..." for 22.
        StringBuilder sbCopyMember = new StringBuilder();
        for (ProcessMemberBean p : processRuleBean.ListCopyMember
                ) {
            sbCopyMember.append(p.UserName);
            sbCopyMember.append("  ");
        }

        if(sbCopyMember.length() > 0)  sbCopyMember = new StringBuilder(sbCopyMember.substring(0,sbCopyMember.length()-2));
        if(sbCopyMember.length()>20) sbCopyMember = new StringBuilder(sbCopyMember.substring(0,19) + "...");

        item_copy.setText(sbCopyMember.toString());

        List<ProcessStepBean> steps = processRuleBean.Steps;

        // The step row can be changed only when the rule has more than one step and IsOverStep is
        // 1; otherwise the arrow is hidden and the row is disabled.
        if(steps.size()>1 && processRuleBean.IsOverStep == 1){
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        }
        else{
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }

        // Assumes the rule has at least one step; the first one is the default until the chooser
        // returns another.
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);

        et_reason.setText(voucherBean.Reason);

        item_car.setText(voucherBean.CarName);

        item_start.setText(voucherBean.StartTime);
        item_end.setText(voucherBean.EndTime);

        // Existing images are server-relative paths marked Source 1, so saving downloads them from
        // the image host instead of reading a local file.
        for (String str : voucherBean.ListPic) {
            Picture picture = new Picture();
            picture.Source = 1;
            picture.Url = str;
            pictures.add(picture);
        }


        //假数组
        if(pictures.size() < 3){
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.add(picture);
        }

        setPictures();
    }

    /**
     * Removes the tapped image, then the single placeholder wherever it sits, so
     * afterPicturesChange can put one back at the end; this keeps exactly one placeholder, and
     * only below three images.
     */
    @Override
    public void removeImage(int pos) {
        pictures.remove(pos);
        Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()){
            Picture picture = iterator.next();
            if(picture.Url.equals("add")){
                iterator.remove();
                break;
            }
        }

        afterPicturesChange();
    }

    @Override
    public void replaceImage(int pos) {

    }

    @Override
    public void addImage() {
        beforePicturesChange();
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes at most one "add" entry, so after this call the list holds only real images; the
     * gallery limit and the upload count depend on that.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()){
            Picture picture = iterator.next();
            if(picture.Url.equals("add")){
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Adds the placeholder back only below three entries, and must follow beforePicturesChange, or
     * a second placeholder could appear.
     */
    public void afterPicturesChange(){
        if(pictures.size()<3){
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog(){
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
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
     * Inserts an empty MediaStore image row and asks the camera to write into it, so the full-size
     * photo lands in a known row under request 303.
     */
    private void takePhoto(){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            startActivityForResult(intent, 303); //采用ForResult打开
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * Limits the selection to the free slots; for example, with one real image left after the
     * placeholder is removed, at most 2 more can be picked. The day or night theme follows
     * TimeUtils.
     */
    private void choosePhoto(){
        beforePicturesChange();
        int theme;
        if(TimeUtils.isDayOrNight()==true)
            theme = R.style.Matisse_Zhihu;
        else
            theme = R.style.Matisse_Dracula;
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

    private void toBase64(){
        // Both the rule and a step are needed, because stepId and the copy-member ids come from
        // them.
        if(processRuleBean == null || processStepBean == null){
            showToast("获取流程失败,请重试");
            return;
        }
        final List<String> base64s = new ArrayList<>();
        // drop the "add" placeholder first so that only real pictures are counted; with none, update at once
        beforePicturesChange();
        // The total is taken after the placeholder is removed; addBase64 compares it with the
        // number of converted images to know when the last one has arrived.
        final int total = pictures.size();
        if (pictures.isEmpty()) {
            updateCarApply(base64s);
        }
        final Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()){
            Picture pic = iterator.next();
            final String url = pic.Url;
            if(url.equals("add")){
                iterator.remove();
            }
            else{
                // Local images convert at once on this thread, while remote ones convert on a
                // worker thread. The order of base64s therefore follows completion order, which
                // may differ from the grid order.
                if(pic.Source == 0){
                    String base64 = ImageUtils.imgToBase64(url);
                    addBase64(base64s, base64, total);
                }
                else{
                    fetchBySync("http://img.example"+ url, new BusinessEditActivity.IBitmapCallback(){
                        @Override
                        public void onBitmapFailed() {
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
                            String base64 = ImageUtils.bitmapToBase64(bitmap);
                            addBase64(base64s, base64, total);
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds and counts under one lock because worker threads and the UI thread may add at the same
     * time; only the call that makes the size equal total sends the update.
     */
    private void addBase64(List<String> base64s, String base64, int total){
        boolean complete;
        synchronized (base64s){
            base64s.add(base64);
            complete = base64s.size() == total;
        }
        if(complete){
            updateCarApply(base64s);
        }
    }

    private void updateCarApply(List<String> base64s){
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // Every validation failure puts the placeholder back on the UI thread, because toBase64
        // removed it before the upload started.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };
        // The car name is read from the row text, so a car that came from the voucher passes
        // without picking it again.
        String carName = item_car.getText().toString().trim();
        if(carName.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请选择车辆");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        String reason = et_reason.getText().toString().trim();
        if(reason.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        String start = item_start.getText().toString().trim();
        if(start.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请选择开始时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        String end = item_end.getText().toString().trim();
        if(end.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请选择结束时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(checkMemberList.size()==0){
            if (!hasLooper) Looper.prepare();
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        // Joins the base64 images with commas and drops the trailing comma; with no images the
        // pics parameter is an empty string.
        StringBuilder sbBase64 = new StringBuilder();
        for (String str : base64s) {
            sbBase64.append(str);
            sbBase64.append(",");
        }
        if(sbBase64.length()>0) sbBase64 = new StringBuilder(sbBase64.substring(0, sbBase64.length() - 1));

        StringBuilder sbCheckId = new StringBuilder();
        for(MemberBean member: checkMemberList){
            sbCheckId.append(member.Id);
            sbCheckId.append(",");
        }
        // The trailing comma is cut without a length check, which relies on the empty-list check
        // above; for example, ids 5 and 9 become "5,9".
        sbCheckId = new StringBuilder(sbCheckId.substring(0, sbCheckId.length() - 1));

        // Copy recipients come from the rule, not from user input, and can be empty, so the trim
        // here is guarded.
        StringBuilder sbCopyId = new StringBuilder();
        for (ProcessMemberBean member:processRuleBean.ListCopyMember
                ) {
            sbCopyId.append(member.MemberId);
            sbCopyId.append(",");
        }

        if(sbCopyId.length()>0) sbCopyId = new StringBuilder(sbCopyId.substring(0, sbCopyId.length() - 1));

        String url = "http://api.example/AppService.svc/UpdateCarApply";
        Map<String, String> params = new HashMap<>();
        params.put("id",voucherBean.Id+"");
        params.put("memberId",memberInfo.Id+"");
        params.put("stepId",processStepBean.Id + "");
        params.put("carName",carName);
        params.put("reason",reason);
        params.put("start",start);
        params.put("end",end);
        params.put("pics",sbBase64.toString());
        params.put("checkMemberIds",sbCheckId.toString());
        params.put("copyMemberIds",sbCopyId.toString());
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateCarApply",response.toString());
                // Code 0 sets the app-wide refresh flag so that another screen can reload, then
                // closes this one; any other code or a network error restores the placeholder so
                // the user can edit and retry.
                if(response.Code == 0){
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                }
                else{
                    showToast("修改失败,请重试");
                    afterPicturesChange();
                }

            }
        });
    }

    /**
     * Runs each download on its own new thread because Picasso's get() blocks. Both memory and
     * network caches are bypassed, so every save fetches fresh bytes, and an IOException is
     * reported as a null bitmap through onBitmapFailed.
     */
    private void fetchBySync(final String url, final BusinessEditActivity.IBitmapCallback target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext)
                            .load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(bitmap == null){
                    target.onBitmapFailed();
                }
                else{
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    /**
     * Declares the failed and loaded outcomes of an image download, the same two methods
     * fetchBySync calls on the callback it is given.
     */
    interface IBitmapCallback {
        void onBitmapFailed();
        void onBitmapLoaded(Bitmap bitmap);
    }
}
