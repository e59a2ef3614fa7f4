/*
 * Lets the user edit an existing general approval request that arrives as a VoucherBean intent
 * extra, then resubmit it. On start the approval rule for the member's department is fetched; its
 * success callback fills the form with the copy list, the default step, the stored reason and the
 * stored pictures. The user can change the reason, up to three pictures (gallery or camera), the
 * approvers (contacts screen) and, when allowed, the step; each chooser returns through
 * onActivityResult under its own request code. Saving turns every picture into Base64, possibly on
 * download threads, and posts everything to UpdateOtherProcess. The pictures list is shared with
 * the grid adapter and carries an "add" placeholder tile that most picture operations remove and
 * then restore.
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

/**
 * 修改通用流程申请
 */
public class OtherProcessApplyEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    /**
     * Current member from MemberManager; its DepartmentId selects the approval rule and its Id is
     * sent as memberId on save.
     */
    private MemberInfo memberInfo;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.mgv)
    GridView mgv;
    /**
     * Grid entries in display order: Source 0 holds a local file path, Source 1 a server path
     * relative to the picture host, and an entry whose Url is "add" is the placeholder tile, kept
     * last.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    /**
     * Created only in setPictures, so afterPicturesChange can only refresh the grid after the rule
     * has loaded.
     */
    private PictureAdapter pictureAdapter;
    /**
     * Stays null until the rule request returns Code 0; chooseProcessStep and toBase64 stop with a
     * toast while it is null.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Set to the first step by initData and replaced by the step chosen under request code 119;
     * its Id becomes stepId on save.
     */
    private ProcessStepBean processStepBean;
    /**
     * The request being edited; supplies the initial reason and pictures and its Id is sent as id
     * on save.
     */
    private VoucherBean voucherBean;
    /**
     * MediaStore row created before launching the camera; read or deleted when request code 303
     * returns.
     */
    private Uri photoUri;
    /**
     * Approvers chosen on the contacts screen; sent back there as the preselection and must be
     * non-empty before saving.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_other_process_apply_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The ad container is shown only for members whose VipStatus is not 1 while the
        // application-wide showAd flag is set.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // Read here, before views exist, because initData later fills the form from it.
        voucherBean = (VoucherBean) intent.getSerializableExtra("VoucherBean");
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
        // The request is asynchronous, so the form is filled later from its callback, not here.
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Every check hides the header or footer and completes at once, so pulling only gives an
        // elastic scroll and never loads anything.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // The pull-up test is made against the ScrollView sv rather than the passed
                // content view.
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
                // Pull-down is allowed only when sv is scrolled to its top.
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
        // Runs on the first resume only, so a denial does not bring the dialog back on every resume.
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_submit, R.id.ll_check})
    public void onClickEvent(View view) {
        // Save starts the Base64 conversion, which ends in the update request.
        switch (view.getId()) {
            case R.id.iv_save:
                toBase64();
                break;
            case R.id.iv_back:
                finish();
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
        // Request 119 is the step chooser; a null data intent (back pressed) keeps the current
        // step.
        if (requestCode == 119) {
            if (data != null) {
                processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                item_submit.setText(processStepBean.Name);
            }
        } else if (requestCode == 302) {
            // Request 302 is the Matisse gallery picker; each selected content URI is resolved to
            // a file path and appended as a local picture.
            if (data != null) {
                List<Uri> mSelected;
                mSelected = Matisse.obtainResult(data);
                Log.d("Matisse", "mSelected: " + mSelected);
                for (Uri uri : mSelected) {
                    String filePath = getFilePathFromContentUri(uri, this);
                    Picture picture = new Picture();
                    picture.Url = filePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
            }
            // Runs even when nothing was picked, restoring the placeholder that choosePhoto
            // removed before opening the picker.
            afterPicturesChange();
        } else if (requestCode == 303) {
            // Request 303 is the camera; on cancel the empty MediaStore row inserted by takePhoto
            // is deleted so no blank image is left behind.
            if (resultCode != RESULT_OK) {
                getContentResolver().delete(photoUri, null, null);
                afterPicturesChange();
                return;
            }
            // The file path of the captured image is read from the DATA column of the inserted
            // row.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
            if (cursor != null) {
                int actual_image_column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String img_path = cursor.getString(actual_image_column_index);
                cursor.close();
                // The encoded string is used only as a check here; the picture itself stores the
                // path and is encoded again when saving.
                String photo = ImageUtils.imgToBase64(img_path);
                // A null encoding is taken as a cancelled capture. It restores the add tile and
                // returns.
                if (photo == null) {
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
        } else if (requestCode == 121) {
            if (data != null) {
                // Request 121 is the contacts screen; the returned list replaces the approvers and
                // the label shows their count, e.g. 2 members give "2人".
                checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                item_check.setText(checkMemberList.size() + "人");
            }
        }
    }

    private void chooseProcessStep() {
        // Steps come from the rule, so nothing can be chosen before it has loaded.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Returns null when the resolver gives no cursor; otherwise reads the DATA column of the first
     * row, which is the path of the selected file.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    private void getPersimmions() {
        // Android6.0申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, a missing camera permission asks for camera and storage
            // together, then a missing storage permission is asked again alone.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures() {
        // The adapter wraps the same pictures list, so changes made here show after
        // notifyDataSetChanged; this activity receives its add and remove callbacks.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Makes onResume call checkPermission only once per activity instance.
     */
    private boolean permissionAsked = false;

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    public void replaceImage(int position) {
    }

    @Override
    public void removeImage(int position) {
        // The position is an index into pictures as the adapter shows them; the placeholder is
        // removed and re-added so it stays last after the deletion.
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // The placeholder is removed so it is not counted as a picture while the chooser is open.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        // The dialog does not block, so afterPicturesChange puts the placeholder back at once; the
        // chosen picker removes it again through beforePicturesChange.
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    public void beforePicturesChange() {
        // Removes only the first "add" entry; afterPicturesChange adds at most one, so at most one
        // exists.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange() {
        // Adds the placeholder only while there are fewer than three entries, e.g. two pictures
        // get a third "add" tile but three pictures get none.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChooseAvatarDialog() {
        // Both choices are cancelable; each leads to a picker whose result returns through
        // onActivityResult.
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
        // Capture needs mounted external storage because the image is written to a new external
        // MediaStore row.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty row is inserted first so that the camera writes into it and the path can be
            // read back from this URI.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        //使用Matisse选择图片
        int theme = R.style.Matisse_Zhihu;
        // The Zhihu theme is used when TimeUtils reports day and Dracula otherwise.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }

        Matisse.from(OtherProcessApplyEditActivity.this)
                .choose(MimeType.ofImage())//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(3 - pictures.size())//可选的最大数
                .gridExpectedSize(300)//图片显示最大尺寸
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像方向
                .thumbnailScale(0.85f)//调整缩略图尺寸-- - -- 预览的时候使用
                .theme(theme)//主题--> 有默认的主题
                .imageEngine(new PicassoEngine())
                .forResult(302);//请求码
    }


    /**
     * 选择审批人
     */
    private void chooseCheckMembers() {
        // The current approvers are passed so the contacts screen starts with them selected.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void getProcessRuleByDepartmentId() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", memberInfo.DepartmentId + "");
        // The type parameter is the id of the OtherProcess process type.
        params.put("type", ProcessType.OtherProcess.getId() + "");
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean processRule) {
                Log.i("GetProcessRuleByDepId", processRule.toString());
                // Code 0 fills the form, Code 13 means the department has no approval flow and
                // closes the screen, and any other code only shows a retry toast.
                if (processRule.Code == 0) {
                    processRuleBean = processRule;
                    initData();
                } else if (processRule.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed();
    }

    /**
     * 同步获取网络图片
     */
    private void fetchBySync(String url, IBitmapCallback target) {
        // Picasso's get() blocks, so the load runs on a new thread and skips memory and disk
        // caches to fetch a fresh copy.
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
                // The callback runs on this worker thread, so callers must switch to the UI thread
                // before touching views.
                if (bitmap == null) {
                    target.onBitmapFailed();
                } else {
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    private void toBase64() {
        // A loaded rule is required because updateOtherProcess reads its copy members.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        final List<String> base64List = new ArrayList<>();
        // The expected number of encoded images; the upload starts only when this many have been
        // collected.
        final int total = pictures.size();
        Iterator<Picture> iterator = pictures.iterator();
        // With no pictures the update is sent at once with an empty list, since no callback would
        // ever reach total.
        if (pictures.size() > 0) {
            while (iterator.hasNext()) {
                Picture picture = iterator.next();
                final String url = picture.Url;
                if (url.equals("add")) {
                    iterator.remove();
                    continue;
                }
                // Local pictures are encoded on the calling thread; server pictures are downloaded
                // first and encoded in their callback.
                if (picture.Source == 0) {
                    addBase64(base64List, ImageUtils.imgToBase64(url), total);
                } else {
                    // Stored server paths are relative, so the picture host is prefixed before
                    // downloading.
                    fetchBySync("http://pictures.example" + url, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            addBase64(base64List, ImageUtils.bitmapToBase64(bitmap), total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // A failed download shows a toast and restores the placeholder on the
                            // UI thread; no upload follows, because fewer than total entries
                            // arrive.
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
        } else {
            updateOtherProcess(new ArrayList<String>());
        }
    }

    private void addBase64(List<String> base64List, String base64, int total) {
        boolean complete;
        // Several download threads may add at once; the lock keeps the add and the size check
        // together, e.g. with three pictures exactly one caller sees size 3.
        synchronized (base64List) {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        // Entries are appended in completion order, so downloaded images may come after local ones
        // regardless of their grid position.
        if (complete) {
            updateOtherProcess(base64List);
        }
    }

    private void updateOtherProcess(List<String> base64List) {
        String reason = et_reason.getText().toString().trim();
        // Every early return here restores the placeholder that toBase64 removed, so the grid is
        // editable again.
        if (reason.isEmpty()) {
            // 可能在图片下载线程中调用
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请输入申请理由");
                    afterPicturesChange();
                }
            });
            return;
        }
        if (checkMemberList.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请选择审核人");
                    afterPicturesChange();
                }
            });
            return;
        }
        //图片base64
        StringBuilder picsSB = new StringBuilder();
        for (String base64 : base64List) {
            picsSB.append(base64);
            picsSB.append(",");
        }
        StringBuilder pics = picsSB;
        // Drops the trailing comma, e.g. "a,b," becomes "a,b"; an empty list leaves an empty
        // string.
        if (picsSB.length() > 0) {
            pics = new StringBuilder(picsSB.substring(0, picsSB.length() - 1));
        }
        //checkMemberIds
        StringBuilder checkMemberIdsSB = new StringBuilder();
        for (MemberBean member : checkMemberList) {
            checkMemberIdsSB.append(member.Id);
            checkMemberIdsSB.append(",");
        }
        // The approver list is known to be non-empty here, so removing the last character always
        // removes a comma.
        StringBuilder checkMemberIds = new StringBuilder(checkMemberIdsSB.substring(0, checkMemberIdsSB.length() - 1));
        //抄送人
        StringBuilder copyMemberIdsSB = new StringBuilder();
        for (ProcessMemberBean processMember : processRuleBean.ListCopyMember) {
            copyMemberIdsSB.append(processMember.MemberId);
            copyMemberIdsSB.append(",");
        }
        StringBuilder copyMemberIds = copyMemberIdsSB;
        if (copyMemberIdsSB.length() > 0) {
            copyMemberIds = new StringBuilder(copyMemberIdsSB.substring(0, copyMemberIdsSB.length() - 1));
        }

        Map<String, String> params = new HashMap<>();
        // All values are sent as strings, with numbers turned into text by concatenation.
        params.put("id", voucherBean.Id + "");
        params.put("memberId", memberInfo.Id + "");
        params.put("stepId", processStepBean.Id + "");
        params.put("reason", reason);
        params.put("pics", pics.toString());
        params.put("checkMemberIds", checkMemberIds.toString());
        params.put("copyMemberIds", copyMemberIds.toString());
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/UpdateOtherProcess", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code submit) {
                Log.i("UpdateOtherProcess", submit.toString());
                if (submit.Code == 0) {
                    // A flag in MyApplication is set so that other screens can reload after this
                    // change.
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                } else {
                    showToast("修改失败,请重试");
                    // Failure keeps the screen open and restores the placeholder so the user can
                    // edit and save again.
                    afterPicturesChange();
                }
            }
        });
    }

    private void initData() {
        // Copy members are joined with two spaces and the trailing separator is removed.
        StringBuilder copyNames = new StringBuilder();
        for (ProcessMemberBean processMember : processRuleBean.ListCopyMember) {
            copyNames.append(processMember.UserName);
            copyNames.append("  ");
        }
        if (copyNames.length() > 0) {
            copyNames = new StringBuilder(copyNames.substring(0, copyNames.length() - 2));
        }
        // Long text is cut to its first 19 characters plus "...", e.g. 25 characters become 22.
        if (copyNames.length() > 20) {
            copyNames = new StringBuilder(copyNames.substring(0, 19) + "...");
        }
        item_copy.setText(copyNames.toString());
        List<ProcessStepBean> processSteps = processRuleBean.Steps;
        // The step can be changed only when the rule has more than one step and IsOverStep is 1;
        // otherwise the row is disabled and its arrow hidden.
        if (processSteps.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step is the default submission step.
        processStepBean = processSteps.get(0);
        item_submit.setText(processStepBean.Name);

        et_reason.setText(voucherBean.Reason);
        // Stored pictures are server paths, marked Source 1 so that saving downloads them before
        // encoding.
        for (String url : voucherBean.ListPic) {
            Picture picture = new Picture();
            picture.Source = 1;
            picture.Url = url;
            pictures.add(picture);
        }
        // The placeholder is appended only when fewer than three pictures exist.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.add(picture);
        }
        // The adapter is created last, after pictures holds its initial entries.
        setPictures();
    }

}
