/*
 * Builds and submits an official-seal application form: the user picks a seal type, an approval
 * step, reviewers and up to three images, and enters a reason. After the views are bound, the
 * approval rule for the member's department is fetched; its first step and copy-recipient names
 * are shown. Pickers started with startActivityForResult return their choices through
 * onActivityResult, keyed by request code. The shared pictures list keeps an "add" placeholder at
 * its end whenever fewer than three entries exist. Submission sends the choices as comma-joined
 * strings, with each image as Base64.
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
import com.lanbevio.huban.entity.OfficialSealType;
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
 * Also serves as the adapter's delegate, so add and remove taps on the grid come back here and
 * edit the same pictures list the adapter displays.
 */
public class OfficialSealAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.item_type)
    TextView item_type;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    private PictureAdapter pictureAdapter;
    /**
     * Image entries shown in the grid. Real images hold a file path in Url, and the placeholder
     * holds the literal "add". beforePicturesChange and afterPicturesChange take the placeholder
     * out and put it back around every edit.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    private MemberInfo memberInfo;
    /**
     * Reviewers returned by the contacts picker under request code 121. It is sent back to that
     * picker so the earlier selection is preserved, and submission refuses an empty list.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    /**
     * Set only when the rule request returns Code 0, so the step picker and submission treat null
     * as "rule not loaded yet".
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Defaults to the rule's first step in initData and can be replaced by the step picker's
     * result (request code 119).
     */
    private ProcessStepBean processStepBean;

    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Stays null until the type picker returns (request code 125), and addOfficialSeal rejects
     * submission while it is null.
     */
    private OfficialSealType officialSealType;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_offcial_seal_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Loaded here because dealLogicAfterInitView reads memberInfo.DepartmentId when it
        // requests the process rule. The ad container is shown only when VipStatus is not 1 and
        // the application flag allows ads.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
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
        // The rule request is asynchronous, so processRuleBean can still be null when the user
        // taps the step row or save. Both paths check for that.
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Seeds the grid with the single "add" placeholder, so an empty form offers one add tile.
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);

        // Each callback calls refreshComplete at once and hides the header and footer. A pull
        // therefore bounces back without loading anything; the layout gives elastic scrolling
        // only.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View content, View footer) {
                footer.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                header.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built over the same pictures list on every resume, and the delegate is
        // set again each time.
        setPictures();
        // Runs on every resume, but the permissionAsked flag limits the request to one prompt per
        // activity instance.
        checkPermission();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_type, R.id.ll_submit, R.id.ll_check})
    public void onClickEvent(View view) {
        // Save submits the form. The type, step and reviewer rows each open a picker whose result
        // comes back through onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addOfficialSeal();
                break;
            case R.id.ll_type:
                chooseOfficialSealType();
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
        // Gallery result. Each Uri is resolved to a file path and appended, and Uris without a
        // path are skipped. afterPicturesChange runs even when data is null, so the placeholder
        // that choosePhoto removed is restored after a cancel.
        if (requestCode == 302) {
            if (data!=null){
                List<Uri> mSelected = Matisse.obtainResult(data);
                Log.d("Matisse", "mSelected: " + mSelected);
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
        } else if (requestCode == 303) {
            if (resultCode != RESULT_OK) {
                getContentResolver().delete(photoUri, null, null);
                afterPicturesChange();
                return;
            }
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = getContentResolver().query(photoUri, proj, null, null, null);
            if (actualimagecursor != null) {
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
                // A path that can't be Base64-encoded is not added; the placeholder is restored
                // and a toast is shown instead.
                if(ImageUtils.imgToBase64(img_path)==null){
                    showToast("取消选择");
                    afterPicturesChange();
                    return;
                }
                Picture picture = new Picture();
                picture.Url = img_path;
                picture.Source = 0;
                pictures.addLast(picture);
            }
            afterPicturesChange();
        } else if (requestCode == 119) {
            if (data==null){
                return;
            }
            // Step picker result. It replaces the default first step chosen in initData.
            processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
            item_submit.setText(processStepBean.Name);
        } else if (requestCode == 121) {
            if (data==null){
                return;
            }
            // Reviewer picker result. It replaces the whole selection, and the label shows the
            // count followed by a unit character, for example "2人" for two reviewers.
            checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
            item_check.setText(checkMemberList.size() + "人");
        } else if (requestCode == 125) {
            if (data==null){
                return;
            }
            // Seal-type picker result. The chosen type's id later becomes the "type" request
            // parameter.
            officialSealType = (OfficialSealType) data.getSerializableExtra("OfficialSealType");
            item_type.setText(officialSealType.getName());
        }
    }

    private void chooseProcessStep() {
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        // Passes every step of the loaded rule, and the picker returns one as "ProcessStepBean"
        // under request code 119.
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column. Returns null
     * only when the query yields no cursor, and callers skip null results.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) return null;
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    private void getPersimmions() {
        // On API 23 and above, asks for camera and storage permissions at setup time under
        // SDK_PERMISSION_REQUEST. A missing camera permission triggers one request for both, and a
        // missing storage permission triggers a second request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private boolean permissionAsked;

    private void checkPermission() {
        // Collects only the permissions still missing, so if camera is granted and storage is not,
        // only storage is requested. The flag is set before the request, so later resumes don't
        // ask again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionAsked) {
            List<String> missing = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty()) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void chooseOfficialSealType(){
        startActivityForResult(new Intent(mContext,OfficialSealTypeActivity.class),125);
    }

    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void getProcessRuleByDepartmentId() {
        Map<String, String> p = new HashMap<>();
        // The department id and the official-seal process type id select which rule the server
        // returns.
        p.put("departmentId", memberInfo.DepartmentId + "");
        p.put("type", ProcessType.OfficialSeal.getId() + "");
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/GetProcessRuleByDepartmentId", p, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleByDepId", response.toString());
                // Code 0 stores the rule and fills the form. Code 13 means the department has no
                // approval process, so the screen closes. Any other code leaves processRuleBean
                // null and shows a retry toast.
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

    private void addOfficialSeal() {
        // Disabling save first blocks a second submit while this one is in flight. Every early
        // return below, and both network callbacks, enable it again.
        iv_save.setEnabled(false);
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            iv_save.setEnabled(true);
            return;
        }
        String reason = et_reason.getText().toString().trim();
        if (officialSealType==null){
            showToast("请选择公章类型");
            iv_save.setEnabled(true);
            return;
        }
        if (reason.isEmpty()) {
            showToast("请输入申请理由");
            iv_save.setEnabled(true);
            return;
        }
        if (checkMemberList.size() == 0) {
            showToast("请选择审核人");
            iv_save.setEnabled(true);
            return;
        }
        String pics = "";
        Iterator<Picture> it = pictures.iterator();
        // The placeholder is removed during the loop, so only real image paths are encoded. The
        // error and failure callbacks call afterPicturesChange to put it back. For example, two
        // images give "b64a,b64b" after the trailing comma is cut.
        while (it.hasNext()) {
            String url = it.next().Url;
            if (url.equals("add")) {
                it.remove();
                continue;
            }
            String base = ImageUtils.imgToBase64(url);
            pics += base + ",";
        }
        if (!pics.isEmpty()) {
            pics = pics.substring(0, pics.length() - 1);
        }
        String checkMemberIds = "";
        for (MemberBean memberBean : checkMemberList) {
            checkMemberIds += memberBean.Id + ",";
        }
        // The trailing comma can be cut without a length check because the empty-reviewer check
        // above guarantees at least one id, for example ids 5 and 9 give "5,9".
        checkMemberIds = checkMemberIds.substring(0, checkMemberIds.length() - 1);

        String copyMemberIds = "";
        // Copy recipients come from the loaded rule, not from user input. An empty list sends an
        // empty string.
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember) {
            copyMemberIds += processMemberBean.MemberId + ",";
        }
        if (!copyMemberIds.isEmpty()) {
            copyMemberIds = copyMemberIds.substring(0, copyMemberIds.length() - 1);
        }

        Map<String, String> p = new HashMap<>();
        p.put("memberId", memberInfo.Id + "");
        p.put("type", officialSealType.getId() + "");
        p.put("stepId", processStepBean.Id + "");
        p.put("reason", reason);
        p.put("pics", pics);
        p.put("checkMemberIds", checkMemberIds);
        p.put("copyMemberIds", copyMemberIds);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/AddOfficialSeal", p, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddOfficialSeal", response.toString());
                // On success, the shared refresh flag is set and result code 120 is returned with
                // "toPreviousScreen" so the caller can react.
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("toPreviousScreen", true);
                    setResult(120, resultIntent);
                    finish();
                } else {
                    afterPicturesChange();
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    private void initData() {
        // Joins copy-recipient names with two spaces and then drops the final two. A result longer
        // than 20 characters is cut to its first 19 plus "...", so a 25-character string is shown
        // as 22 characters.
        StringBuilder strMember = new StringBuilder();
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember) {
            strMember.append(processMemberBean.UserName).append("  ");
        }
        if (strMember.length() > 0) {
            strMember = new StringBuilder(strMember.substring(0, strMember.length() - 2));
        }
        if (strMember.length() > 20) {
            strMember = new StringBuilder(strMember.substring(0, 19) + "...");
        }
        item_copy.setText(strMember.toString());

        List<ProcessStepBean> steps = processRuleBean.Steps;
        // The step row is clickable, with its arrow, only when the rule has more than one step and
        // IsOverStep is 1. Otherwise the first step is fixed.
        if (steps.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step is preselected, so submission can proceed without opening the step
        // picker.
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);
    }

    @Override
    public void removeImage(int position) {
        // After the chosen entry is removed, the placeholder is taken out and appended again at
        // the end. For example, deleting one of three images leaves two images followed by the add
        // tile.
        pictures.remove(position);
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            String url = it.next().Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // The placeholder is removed and then, through afterPicturesChange, added back right away,
        // so the grid still shows it if the dialog is dismissed. choosePhoto and takePhoto remove
        // it again before starting their pickers.
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            String url = it.next().Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes at most one placeholder, which is enough because afterPicturesChange adds one only
     * when none is present after a prior removal.
     */
    public void beforePicturesChange() {
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            String url = it.next().Url;
            if (url.equals("add")) {
                it.remove();
                break;
            }
        }
    }

    public void afterPicturesChange() {
        // With fewer than three entries the add tile is appended. Three real images therefore
        // leave no tile, which caps the grid at three images.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * Dialog items route to the gallery picker (request code 302) or the camera (request code
     * 303).
     */
    private void showChooseAvatarDialog() {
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

    private Uri photoUri;

    private void takePhoto() {
        // Requires mounted external storage because the photo is written to a new row in the
        // external MediaStore images table.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent shotIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // The inserted row's Uri is kept in a field because the camera writes to it and
            // onActivityResult reads it back or deletes it.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            shotIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(shotIntent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        int theme;
        // Uses the Zhihu theme when TimeUtils.isDayOrNight returns true and the Dracula theme
        // otherwise.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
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
