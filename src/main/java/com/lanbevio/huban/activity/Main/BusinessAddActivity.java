/*
 * Collects a business-trip request (reason, start and end time, day count, fee, remark, up to
 * three photos and reviewers) and posts it to a remote service. On start it fetches the
 * department's approval rule; the response fills the copy-recipient line and preselects the first
 * step. The user picks a step, reviewers, gallery photos or a camera shot through separate screens
 * whose results return to onActivityResult under distinct request codes. The shared pictures list
 * mixes real image paths with an "add" placeholder tile: pick flows remove the tile first, and
 * afterPicturesChange appends it again while fewer than three entries remain. Saving validates the
 * form, encodes the images as Base64 and posts everything asynchronously.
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
import android.graphics.Color;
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
 * Implements PictureAdapter.PictureDelegate so the photo grid's adapter can call back into
 * removeImage, addImage and replaceImage.
 */
public class BusinessAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.sv)
    ScrollView sv;


    @BindView(R.id.ll_start)
    LinearLayout ll_start;

    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;

    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_businessFee)
    TextView tv_businessFee;

    @BindView(R.id.et_businessFee)
    EditText et_businessFee;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.item_start)
    TextView item_start;

    @BindView(R.id.tv_end)
    TextView tv_end;

    @BindView(R.id.item_end)
    TextView item_end;

    @BindView(R.id.tv_days)
    TextView tv_days;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.item_copy)
    TextView item_copy;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.item_submit)
    TextView item_submit;

    @BindView(R.id.et_days)
    EditText et_days;

    @BindView(R.id.tv_check)
    TextView tv_check;

    @BindView(R.id.item_check)
    TextView item_check;

    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.et_reason)
    EditText et_reason;


    /**
     * Shared by the grid adapter and every pick flow: entries are local file paths, plus a
     * placeholder whose Url is "add" that the grid shows as the add tile.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private PictureAdapter pictureAdapter;
    /**
     * MediaStore row inserted by takePhoto for the camera to write into; onActivityResult either
     * reads its file path or deletes it when the shot is cancelled.
     */
    private Uri photoUri;
    private MemberInfo memberInfo;
    /**
     * Stays null until the rule request returns Code 0; chooseProcessStep does nothing and
     * addBusiness refuses to submit while it is null.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Preset to the rule's first step by initData and replaced by the step chooser's result; its
     * Id is sent as stepId.
     */
    private ProcessStepBean processStepBean;
    /**
     * Reviewers; passed to the contacts screen so it can show the current selection, and replaced
     * by that screen's returned list.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_business_add);
        ButterKnife.bind(this);
    }


    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo is read here, before dealLogicAfterInitView, because the rule request needs
        // its DepartmentId and addBusiness needs its Id. The ad container shows only when
        // VipStatus is not 1 and MyApplication.showAd is set.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if (memberInfo.VipStatus != 1&&MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_reason.setTypeface(tf);
        tv_businessFee.setTypeface(tf);
        et_businessFee.setTypeface(tf);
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
        // The rule request runs asynchronously, so the form stays usable before a rule arrives,
        // and save and step choosing depend on the null checks. The list is seeded with the add
        // tile so the grid starts with it.
        getProcessRuleByDepartmentId();
        getPersimmions();
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);
        // The pull layout wraps the scroll view but reloads nothing: every callback hides the
        // header or footer and completes the refresh at once, so a pull only lets the content
        // bounce.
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
        // The adapter is rebuilt on each resume so the grid reflects the list after returning from
        // any picker; permissionAsked limits checkPermission to the first resume.
        setPictures();
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    private boolean permissionAsked;

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_start, R.id.ll_end, R.id.ll_submit, R.id.ll_check})
    public void onClickEvent(View v) {
        // Routes each bound view: back closes, the save icon submits, the two date rows open the
        // time picker for their own label, and the step and reviewer rows open choosers.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addBusiness();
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


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches below: 119 step chooser, 121 contacts, 302 gallery, 303
        // camera. For 119 and 121 a null data Intent keeps the previous selection; resultCode is
        // not checked.
        switch (requestCode) {
            case 119:
                if (data != null) {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 121:
                if (data != null) {
                    //选中的审核人
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // The label shows the count followed by 人, e.g. three reviewers give "3人".
                    item_check.setText(checkMemberList.size() + "人");
                }

                break;
            case 302:
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // URIs with no resolvable file path are skipped. afterPicturesChange runs even
                    // when data is null, restoring the add tile that choosePhoto removed before
                    // launching.
                    for (Uri uri : mSelected) {
                        String path = getFilePathFromContentUri(uri, this);
                        if (path == null) {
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
            case 303:
                // On a cancelled shot the empty MediaStore row inserted by takePhoto is deleted,
                // and the add tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 conversion serves only as a readability check here; when it
                    // returns null, nothing is added, the tile is restored and the method returns.
                    // If the cursor is null, no picture is added but the tile is still restored.
                    if (ImageUtils.imgToBase64(picturePath) != null) {
                        Picture picture = new Picture();
                        picture.Url = picturePath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    } else {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Passes the whole step list; the row is clickable only when initData enabled it, i.e. more
     * than one step and IsOverStep equal to 1.
     */
    private void chooseProcessStep() {
        if (processRuleBean == null) {
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Shows a year-to-minute picker with seconds off and writes the choice into the given label as
     * "yyyy-MM-dd HH:mm". That text is sent unchanged as startTime or endTime; no ordering between
     * the two is checked.
     */
    private void chooseDateTime(final TextView tv) {
        //初始化时间选择器
        TimePickerView timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                tv.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        timePickerView.show();
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row; returns
     * null only when the query yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver()
                .query(selectedVideoUri, filePathColumn, null, null, null);

        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * From API 23 on: a missing camera permission requests camera and storage together, and a
     * missing storage permission requests storage alone, both under SDK_PERMISSION_REQUEST.
     * checkPermission repeats the same checks under MY_PERMISSIONS_REQUEST.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否有相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);

            }
            //判断是否有写存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }


        }
    }

    /**
     * Creates a fresh adapter over the same list on every call, so the list, not the adapter,
     * holds the state between resumes.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }


    private static final int MY_PERMISSIONS_REQUEST = 1;

    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * 检查权限
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否有相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);

            }
            //判断是否有写存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }

        }

    }

    /**
     * Drops the tapped entry, then the first add tile, then lets afterPicturesChange append one
     * tile. Example: three photos and no tile; removing one leaves two, so a tile is appended at
     * the end.
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture temp = iterator.next();
            if (temp.Url.equals("add")) {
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
            Picture temp = iterator.next();
            if (temp.Url.equals("add")) {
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
     * Removes only the first add tile so that the list size counts real photos when a pick flow
     * computes its limit.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture temp = iterator.next();
            if (temp.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Caps the grid at three entries: a tile is appended only below three, so three photos leave
     * no add tile. The adapter must already exist, which setPictures ensures from onResume.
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
     * 显示选择图片对话框
     */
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
                        takePhoto();
                    }
                })
                .show();
    }

    /**
     * Requires mounted external storage. An empty image row is inserted first so the camera has a
     * URI to write to, and the tile is removed so the result handler can append the new photo and
     * then restore the tile.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }


    /**
     * The tile is removed before computing the limit, so maxSelectable counts only real photos.
     * Example: two photos give 3 - 2 = 1 selectable image. The picker theme follows
     * TimeUtils.isDayOrNight.
     */
    private void choosePhoto() {
        beforePicturesChange();
        // 用户当前白天夜间模式状态
        boolean isDayMode = TimeUtils.isDayOrNight();
        // 构建主题
        int theme;
        if (isDayMode) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }
        Matisse.from(this)
                // 数据类型
                .choose(MimeType.ofImage())
                // 是否显示数量
                .countable(true)
                // 最大选择张数
                .maxSelectable(3 - pictures.size())
                //缩略图大小
                .gridExpectedSize(300)
                // 竖屏
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                // 缩略图缩放比例
                .thumbnailScale(0.85f)
                // 主题
                .theme(theme)
                // 图片加载引擎
                .imageEngine(new PicassoEngine())
                // 返回结果
                .forResult(302);
    }


    /**
     * Results come back under request 121 and replace the reviewer list and count label.
     */
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }


    /**
     * Code 0 stores the rule and fills the form through initData. Code 13 (no approval flow set
     * for the department) shows a toast and closes the screen. Any other code keeps the rule null,
     * so saving is refused until the screen is reopened.
     */
    private void getProcessRuleByDepartmentId() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", "" + memberInfo.DepartmentId);
        params.put("type", "" + ProcessType.Business.getId());
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleByDepId", response.toString());
                if (response.Code == 0) {
                    processRuleBean = response;
                    initData();
                } else if (response.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }

        });
    }

    /**
     * Checks run in order and stop at the first failure: rule and step present, reason, start,
     * end, day count non-empty and not numerically zero, fee non-empty and not zero, at least one
     * reviewer.
     */
    private void addBusiness() {
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }

        String reason = et_reason.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String daysCount = et_days.getText().toString().trim();
        String startTime = item_start.getText().toString().trim();
        String endTime = item_end.getText().toString().trim();
        String fee = et_businessFee.getText().toString().trim();

        if (reason.isEmpty()) {
            showToast("请输入申请理由");
            return;
        }

        if (startTime.isEmpty()) {
            showToast("请选择开始时间");
            return;
        }

        if (endTime.isEmpty()) {
            showToast("请选择结束时间");
            return;
        }

        if (daysCount.isEmpty()) {
            showToast("请输入出差天数");
            return;
        }

        if (Integer.valueOf(daysCount) == 0) {
            showToast("请输入正确的出差天数");
            return;
        }
        if (fee.isEmpty()) {
            showToast("请输入出差费用");
            return;
        }
        if (Integer.valueOf(fee) == 0) {
            showToast("请输入正确的出差费用");
            return;
        }

        if (checkMemberList.size() == 0) {
            showToast("请选择审核人");
            return;
        }

        // Save is disabled until either callback re-enables it, so repeated taps cannot post the
        // request twice.
        iv_save.setEnabled(false);

        //图片
        String img = "";
        // Removes the add tile from the list in place and joins each image's Base64 text with
        // commas, e.g. two photos give "A,B"; the trailing comma is cut only when something was
        // added. The failure callbacks call afterPicturesChange to restore the tile.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture temp = iterator.next();
            String url = temp.Url;
            if (url.equals("add")) {
                iterator.remove();
                continue;
            }
            img += ImageUtils.imgToBase64(url) + ",";

        }

        if (!img.isEmpty()) {
            img = img.substring(0, img.length() - 1);
        }

        //审核人
        String checkMemberIds = "";
        for (MemberBean temp : checkMemberList) {
            checkMemberIds += temp.Id + ",";
        }
        // The reviewer check above guarantees at least one id here, so a trailing comma is always
        // present to cut, e.g. ids 5 and 8 give "5,8".
        checkMemberIds = checkMemberIds.substring(0, checkMemberIds.length() - 1);

        //抄送人
        String copyMemberIds = "";
        List<ProcessMemberBean> copyList = processRuleBean.ListCopyMember;
        for (ProcessMemberBean temp : copyList) {
            copyMemberIds += temp.MemberId + ",";
        }

        // The copy list from the rule may be empty, so the trim is guarded, leaving copyMemberIds
        // as an empty string.
        if (!copyMemberIds.isEmpty()) {
            copyMemberIds = copyMemberIds.substring(0, copyMemberIds.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", "" + memberInfo.Id);
        params.put("reason", reason);
        params.put("pics", img);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("daysCount", daysCount);
        params.put("stepId", "" + processStepBean.Id);
        params.put("checkMemberIds", checkMemberIds);
        params.put("copyMemberIds", copyMemberIds);
        params.put("fee", fee);
        params.put("remark", remark);

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddBusiness", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddBusiness", response.toString());
                // On success, MyApplication.isRefresh is set, result code 120 with
                // toPreviousScreen=true is returned, and the screen finishes; any other code
                // restores the add tile and keeps the form for a retry.
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("toPreviousScreen", true);
                    setResult(120, intent);
                    finish();
                } else {
                    afterPicturesChange();
                    showToast("添加失败,请重试");
                }
            }
        });
    }


    /**
     * Joins copy-recipient names with two spaces and drops the final pair; text longer than 20
     * characters keeps its first 19 plus "...". Example: 25 characters become 22. Step choosing is
     * enabled only when there is more than one step and IsOverStep is 1.
     */
    private void initData() {
        String copy = "";
        for (ProcessMemberBean temp : processRuleBean.ListCopyMember) {
            copy = copy + temp.UserName + "  ";
        }
        if (!copy.isEmpty()) {
            copy = copy.substring(0, copy.length() - 2);
        }
        if (copy.length() > 20) {
            copy = copy.substring(0, 19) + "...";
        }
        item_copy.setText(copy);
        List<ProcessStepBean> stepList = processRuleBean.Steps;
        if (stepList.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step is preselected, so a submit can proceed without opening the chooser; this
        // reads index 0, so the rule must carry at least one step.
        processStepBean = stepList.get(0);
        item_submit.setText(processStepBean.Name);

    }
}
