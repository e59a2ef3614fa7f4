/*
 * Collects an application made of a reason, up to three photos and chosen reviewers, and posts it
 * under the process rule fetched for the member's department. Startup fetches the rule, and
 * initData fills in the copy members and the default step. Picker activities return their results
 * through onActivityResult, keyed by request codes 119, 121, 302 and 303. The photo grid shows the
 * pictures list. That list ends with one "add" tile while it holds fewer than three items, so each
 * picture edit removes the tile first and afterPicturesChange appends it again. Submission removes
 * the tile, Base64-encodes the photos and joins the IDs with commas.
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

public class OtherProcessApplyAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Non-null only after a response with Code 0. The save and step handlers refetch it while it
     * is still null.
     */
    private ProcessRuleBean processRuleBean;//代表OA审批流程类
    /**
     * Sent as stepId. initData sets it to the rule's first step, and result 119 replaces it.
     */
    private ProcessStepBean processStepBean;
    /**
     * Result 121 replaces the whole list, and it must be non-empty before a submit is sent.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();//审核人列表
    private MemberInfo memberInfo;

    /**
     * MediaStore row that takePhoto inserts before the camera opens. Result 303 reads its file
     * path, or deletes the row if the capture was cancelled.
     */
    private Uri photoUri;

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Set by getPersimmions on API 23 and above. While it stays false, onResume runs
     * checkPermission.
     */
    private boolean permissionAsked;
    /**
     * Request code that getPersimmions passes. MY_PERMISSIONS_REQUEST is the code checkPermission
     * uses.
     */
    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    private PictureAdapter pictureAdapter;

    /**
     * Holds the picked photos as file paths. The last entry is an "add" tile whenever fewer than
     * three entries are present.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_other_process_apply_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo supplies DepartmentId for the rule request and Id for the submit.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only for members whose VipStatus is not 1 and only while ads
        // are enabled app-wide.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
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
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_submit.setTypeface(tf);
        item_submit.setTypeface(tf);
        tv_check.setTypeface(tf);
        item_check.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The rule request is asynchronous, so initData runs later from its callback.
        getProcessRuleByDepartmentId();
        getPersimmions();

        // Seeds the grid with the "add" tile alone. The adapter is attached later, in onResume
        // through setPictures.
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);

        //设置下拉刷新
        ptr.setPtrHandler(new PtrHandler2() {
            // Both pull directions hide the indicator view and call refreshComplete at once, so a
            // pull only bounces the content and reloads nothing. The edge checks test the
            // activity's ScrollView sv, not the view the library passes in.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View sv, View view2) {
                view2.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, OtherProcessApplyAddActivity.this.sv, view2);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View sv, View view2) {
                //在这里去判断能否刷新
                view2.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, OtherProcessApplyAddActivity.this.sv, view2);

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                //下拉刷新时要执行的操作
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Builds a new adapter over the same pictures list on every resume, so the grid always
        // reflects the list's current state.
        setPictures();

        if (!permissionAsked) {
            checkPermission();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_submit, R.id.ll_check})
    public void onClickEvent(View view) {
        // ll_check has no field. It reaches here only through its click binding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addOtherProcessApply();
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
        switch (requestCode){
            //选择图片返回
            case 302:{
                // data is null when the picker is cancelled. In that case nothing is added, but
                // the tile that choosePhoto removed is still restored at the end.
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String filePath = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Url = filePath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
            }
            //拍照返回
            case 303: {
                // On a cancelled capture the empty row inserted by takePhoto is deleted and the
                // tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                // Resolves the file path of the captured image from the DATA column of the
                // inserted row.
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                if(cursor != null){
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    String filePath = cursor.getString(column_index);
                    cursor.close();
                    // A null result from imgToBase64 counts as no usable photo, so nothing is
                    // added. The tile is restored before the early return.
                    if (ImageUtils.imgToBase64(filePath) == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }

                    Picture picture = new Picture();
                    picture.Url = filePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            }
            //选择审核人返回
            case 121:
                // The contacts screen returns the full selection, and the label shows its size,
                // e.g. three members give "3人".
                if (data != null) {
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
            //选择审核流程返回
            case 119:
                // Replaces the default step chosen by initData and shows the new step's name.
                if (data != null) {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            default:
                break;
        }
    }

    private void chooseProcessStep() {
        // Without a rule there are no steps to offer, so the fetch is retried instead.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            getProcessRuleByDepartmentId();
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Reads the DATA column of the first row for the given content URI, and here it is used for
     * picked images. It returns null when the query gives no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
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
        // Each missing permission triggers its own request. When the camera is missing, the first
        // request also asks for storage.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionAsked = true;
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures(){
        // The adapter is created in editable mode (true), and this activity receives its add and
        // remove callbacks.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private void checkPermission() {
        // Same checks as getPersimmions but with MY_PERMISSIONS_REQUEST, run from onResume until
        // permissionAsked is set.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void chooseCheckMembers() {
        // Passes the current selection so the contacts screen can open with it preselected.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void getProcessRuleByDepartmentId() {
        Map<String, String> paraMap = new HashMap<>();
        // The department and the process type together select the rule on the server.
        paraMap.put("departmentId", memberInfo.DepartmentId + "");
        paraMap.put("type", ProcessType.OtherProcess.getId() + "");

        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetProcessRuleByDepartmentId", paraMap, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean processRuleBean) {
                Log.i("GetProcessRuleByDepId", processRuleBean.toString());
                // Code 0 stores the rule and fills the form. Code 13 means the department has no
                // rule, so the screen closes. Any other code only shows a toast.
                if (processRuleBean.Code == 0) {
                    OtherProcessApplyAddActivity.this.processRuleBean = processRuleBean;
                    initData();
                } else if (processRuleBean.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    private void addOtherProcessApply() {
        // Checks run in order (rule, reason, reviewers), and the first failure shows a toast and
        // stops the submit.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            getProcessRuleByDepartmentId();
            return;
        }
        String reason = et_reason.getText().toString().trim();
        if (reason.isEmpty()) {
            showToast("请输入申请理由");
            return;
        }

        if (checkMemberList.size() == 0) {
            showToast("请选择审核人");
            return;
        }

        StringBuilder pics = new StringBuilder();
        String url;
        // Removes the "add" tile from pictures while encoding, so the tile must be restored if the
        // submit does not finish the activity.
        for(Iterator<Picture> iterator = pictures.iterator(); iterator.hasNext();) {
            url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
            } else {
                pics.append(ImageUtils.imgToBase64(url));
                pics.append(",");
            }
        }
        // Drops the trailing comma, e.g. "A,B," becomes "A,B". With no photos the builder stays
        // empty.
        if (pics.length() > 0) {
            pics = new StringBuilder(pics.substring(0, pics.length() - 1));
        }

        StringBuilder checkMemberIds = new StringBuilder();
        for (MemberBean member : checkMemberList) {
            checkMemberIds.append(member.Id);
            checkMemberIds.append(",");
        }
        // Trimmed without a length check. This is only valid because the earlier reviewer check
        // guarantees at least one ID, since substring(0, -1) on an empty builder would throw.
        checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));

        StringBuilder copyMemberIds = new StringBuilder();
        for (ProcessMemberBean member : processRuleBean.ListCopyMember) {
            copyMemberIds.append(member.MemberId);
            copyMemberIds.append(",");
        }
        // Copy members come from the rule itself and may be none, which sends an empty string.
        if (copyMemberIds.length() > 0) {
            copyMemberIds = new StringBuilder(copyMemberIds.substring(0, copyMemberIds.length() - 1));
        }

        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("memberId", memberInfo.Id + "");
        paraMap.put("stepId", processStepBean.Id + "");
        paraMap.put("reason", reason);
        paraMap.put("pics", pics.toString());
        paraMap.put("checkMemberIds", checkMemberIds.toString());
        paraMap.put("copyMemberIds", copyMemberIds.toString());

        // Disabled while the request is in flight so repeated taps cannot send duplicates. Both
        // callbacks enable it again.
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/AddOtherProcess", paraMap, new MyResultCallback<Code>(){
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
                // Puts back the tile that the encoding loop removed, so the user can keep editing
                // photos.
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddOtherProcess", response.toString());
                if (response.Code == 0) {
                    // Flags the app for a refresh and returns result 120 with toPreviousScreen set
                    // before closing.
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("toPreviousScreen", true);
                    setResult(120, intent);
                    finish();
                } else {
                    showToast("添加失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }

    private void initData() {
        // Joins copy member names with two spaces and then cuts the two trailing spaces.
        StringBuilder memberStr = new StringBuilder();
        for (ProcessMemberBean subMemberInfo : processRuleBean.ListCopyMember) {
            memberStr.append(subMemberInfo.UserName);
            memberStr.append("  ");
        }
        if (memberStr.length() > 0) {
            memberStr = new StringBuilder(memberStr.substring(0, memberStr.length() - 2));
        }
        // Longer labels keep 19 characters plus "...", e.g. 25 characters become 22.
        if (memberStr.length() > 20) {
            memberStr = new StringBuilder(memberStr.substring(0, 19) + "...");
        }
        item_copy.setText(memberStr.toString());

        List<ProcessStepBean> processSteps = processRuleBean.Steps;
        // The step picker opens only when the rule has more than one step and IsOverStep is 1.
        // Otherwise the row is disabled and its arrow is hidden.
        if (processSteps.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }

        // The first step is the default, so Steps must be non-empty or get(0) throws.
        processStepBean = processSteps.get(0);
        item_submit.setText(processStepBean.Name);
    }

    @Override
    public void replaceImage(int position) {
    }

    @Override
    public void removeImage(int position) {
        // position indexes the adapter's list, which is this same pictures list.
        pictures.remove(position);

        // Drops any existing tile so that afterPicturesChange does not append a second one. With
        // three photos there is none, and removing one photo leaves two photos plus a new tile.
        for (Iterator<Picture> iterator = pictures.iterator(); iterator.hasNext();) {
            String url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        // Re-appends the tile at the end whenever fewer than three items remain, and refreshes the
        // grid.
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // The tile is removed and then restored, since the dialog can be dismissed without a
        // choice. choosePhoto and takePhoto remove it again before picking.
        for (Iterator<Picture> iterator = pictures.iterator(); iterator.hasNext();) {
            String url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
        showChooseAvatarDialog();
    }

    /**
     * Removes the single "add" tile before a picker opens, so pictures.size() counts real photos
     * only.
     */
    public void beforePicturesChange(){
        for (Iterator<Picture> iterator = pictures.iterator(); iterator.hasNext();) {
            String url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange(){
        //若未超出三张限制则加上选择图片的加号图标
        if(pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        // Either choice removes the tile again. If the dialog is dismissed, the tile restored by
        // addImage stays in place.
        new ActionSheetDialog(mContext).builder()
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

    private void takePhoto() {
        // The camera needs mounted external storage for the MediaStore row. Without it, only a
        // toast is shown and the list is left unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //用于保存调用相机拍照后所生成的文件
            //通过该语句就可以把拍下的照片保存在指定的路径中
            ContentValues values = new ContentValues();
            //photoUri是一个成员变量
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //将条件带入到intent中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Result 303 either reads the photo's path or deletes the row.
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        // The tile is removed first so that the limit below counts real photos only.
        beforePicturesChange();
        int themeId;
        //根据白天或夜间设置不同的themeId
        if (TimeUtils.isDayOrNight()) {
            themeId = R.style.Matisse_Zhihu;
        } else {
            themeId = R.style.Matisse_Dracula;
        }

        // The picker allows only the remaining slots, e.g. with one photo already chosen,
        // maxSelectable is 3 - 1 = 2.
        Matisse.from(OtherProcessApplyAddActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(themeId)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }
}
