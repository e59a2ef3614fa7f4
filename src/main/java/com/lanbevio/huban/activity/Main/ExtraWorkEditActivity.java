/*
 * Edits an existing extra-work voucher by filling a form from the server and posting the changed
 * reason, times, approvers, step and up to three pictures back. Loading is a chain: the
 * department's approval rule is fetched first, on success the voucher is fetched, and initData
 * then fills the form, because it reads both. The shared pictures list feeds the grid adapter and
 * ends with an "add" tile whenever it holds fewer than three entries. beforePicturesChange and
 * afterPicturesChange take that tile off and put it back around each step that counts or adds
 * pictures. Saving encodes every picture to base64, some on background threads, and the last
 * string to arrive starts the upload.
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
import com.squareup.picasso.RequestCreator;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.ApprovalInfoBean;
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
 * Acts as the PictureAdapter's delegate, so taps on the picture grid come back through
 * removeImage, replaceImage and addImage, each of which edits the shared pictures list.
 */
public class ExtraWorkEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_start)
    TextView item_start; //开始时间
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    /**
     * Grid entries in display order: Source 0 holds a local file path and Source 1 a
     * server-relative path. An entry whose Url is "add" is the add tile, appended last only while
     * fewer than three entries exist.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Approvers sent as checkMemberIds; seeded from the voucher's existing approvers in initData
     * and replaced wholesale by the contacts result (request 121).
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    /**
     * Starts as the voucher passed in the intent; replaced by the fetched record only when the
     * server answers with Code 0.
     */
    private VoucherBean voucherBean;
    /**
     * Step chosen for submission; initData defaults it to the rule's first step, and toBase64
     * refuses to upload while it is null.
     */
    private ProcessStepBean processStepBean;
    private MemberInfo memberInfo;
    /**
     * The department's approval rule; its Steps, copy members and IsOverStep drive the submit and
     * copy rows, so initData and updateExtraWork need it loaded first.
     */
    private ProcessRuleBean processRuleBean;

    private TimePickerView pvTime;
    private PictureAdapter pictureAdapter;
    /**
     * MediaStore row created just before the camera is launched; request 303 either reads the
     * photo's path from it or deletes it on cancel.
     */
    private Uri photoUri;

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Set on the first onResume, so checkPermission runs once per activity instance rather than on
     * every return from a picker screen.
     */
    private boolean permissionAsked;
    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_extra_work_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The logged-in member; its Id and DepartmentId are dereferenced by every fetch, so the
        // later requests depend on it being present.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // An express ad is loaded into the container only when the member's VipStatus is not 1 and
        // the app-wide ad switch is on; otherwise the container is hidden.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
        // getExtraWork sends this voucher's Id, and initData renders this same object if the
        // server returns a non-zero Code.
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
    }

    @Override
    public void initView() {
        // heiti and tf are inherited typefaces: the title uses heiti, every label and value uses
        // tf.
        tv_title.setTypeface(heiti);
        et_reason.setTypeface(tf);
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
    }

    @Override
    public void dealLogicAfterInitView() {
        // Starts the load chain: a successful rule response triggers getExtraWork, which calls
        // initData, so the form stays empty until both answers arrive.
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Both pull gestures are neutralised: header and footer are hidden, refreshComplete is
        // called at once, and the checks only report whether the ScrollView can scroll, so a pull
        // never loads anything.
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

        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();
        }
    }

    /**
     * iv_save starts the encode-then-upload path in toBase64; the other ids open the time, step
     * and approver pickers.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_start, R.id.ll_end, R.id.ll_submit, R.id.ll_check})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                toBase64();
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

        // Request codes used by this class: 121 contacts picker, 119 step chooser, 302 gallery
        // picker, 303 camera.
        switch (requestCode) {
            case 121:
                if (data != null) {
                    // The picker's list replaces the current approvers, and the row then shows
                    // only their count followed by 人 instead of the names initData wrote.
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
            case 119:
                if (data != null) {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 302:
                if (data != null) {
                    // Each chosen content Uri is resolved to a file path and appended as a local
                    // picture; choosePhoto capped the selection so the total stays at three or
                    // fewer.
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

                // Runs even when data is null, so the add tile removed by choosePhoto is restored
                // after a cancelled pick.
                afterPicturesChange();
                break;
            case 303:
                // On cancel, the empty row that takePhoto inserted is deleted and the add tile is
                // put back.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null,
                        null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    // The encoding serves only as a readability check here; a null result shows a
                    // toast and keeps the photo out of the list.
                    String base64 = ImageUtils.imgToBase64(picturePath);
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url = picturePath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;

        }
    }

    /**
     * initData runs on any successful response, using the server copy only when Code is 0; on a
     * network error the form is never filled.
     */
    private void getExtraWork() {
        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id + "");
        params.put("memberId", memberInfo.Id + "");
        params.put("departmentId", memberInfo.DepartmentId + "");

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetExtraWork", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean response) {
                Log.i("GetExtraWork", response.toString());
                if (response.Code == 0) {
                    voucherBean = response;
                }
                initData();
            }
        });
    }

    /**
     * Code 0 stores the rule and continues to getExtraWork, and Code 13 means the department has
     * no approval process, so the screen closes. Any other code leaves processRuleBean null, which
     * chooseProcessStep and toBase64 then reject with a toast.
     */
    private void getProcessRuleByDepartmentId() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", memberInfo.DepartmentId + "");
        params.put("type", ProcessType.ExtraWork.getId() + "");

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
                    getExtraWork();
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
     * Hands the rule's steps to the step chooser, whose pick returns as request 119; initData
     * disables ll_submit unless the rule has more than one step and IsOverStep is 1.
     */
    private void chooseProcessStep() {
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Builds a fresh picker on each call with year through minute shown and seconds hidden, then
     * writes the chosen moment into the given row as yyyy-MM-dd HH:mm.
     */
    private void chooseDateTime(final TextView tv) {
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String timeStr = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                tv.setText(timeStr);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    /**
     * Looks up the DATA column of the MediaStore row behind a content Uri; returns null when the
     * query yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null)
            return null;

        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * On API 23 and above, asks for camera and storage together when camera is not granted, then
     * separately for storage when that is not granted.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Binds a new adapter over the shared pictures list and registers this activity as its
     * delegate.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Same checks as getPersimmions but with MY_PERMISSIONS_REQUEST, asking for camera and storage
     * in separate requests.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    private void chooseLeaveType() {
        Intent intent = new Intent(mContext, LeaveTypeActivity.class);
        startActivityForResult(intent, 118);
    }

    /**
     * Sends the current approvers as HasSelectedMemberList; the new selection returns as request
     * 121.
     */
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void initData() {
        et_reason.setText(voucherBean.Reason);
        item_start.setText(voucherBean.StartTime);
        item_end.setText(voucherBean.EndTime);

        // Copy members are joined with two spaces and the trailing pair is cut off. A result over
        // 20 characters keeps 19 plus "...": three 8-character names make 8+2+8+2+8 = 28
        // characters, shown as 19 characters and "...".
        String copy_name = "";
        for (ProcessMemberBean copyMember : processRuleBean.ListCopyMember) {
            copy_name += copyMember.UserName + "  ";
        }
        if (!copy_name.isEmpty()) {
            copy_name = copy_name.substring(0, copy_name.length() - 2);
        }
        if (copy_name.length() > 20) {
            copy_name = copy_name.substring(0, 19) + "...";  //elliptic
        }
        item_copy.setText(copy_name);

        String approval_name = "";
        // Besides the display text, each existing approver seeds checkMemberList with a MemberBean
        // that carries only its Id, which is the only field updateExtraWork reads.
        for (ApprovalInfoBean approvalInfoBean : voucherBean.ListCheck) {
            approval_name = approval_name + approvalInfoBean.UserName + "  ";
            MemberBean memberBean = new MemberBean();
            memberBean.Id = approvalInfoBean.MemberId;
            checkMemberList.add(memberBean);
        }
        if (!approval_name.isEmpty()) {
            approval_name = approval_name.substring(0, approval_name.length() - 2);
        }
        if (approval_name.length() > 20) {
            approval_name = approval_name.substring(0, 19) + "...";
        }
        item_check.setText(approval_name);

        List<ProcessStepBean> processStepBeanList = processRuleBean.Steps;
        if (processStepBeanList.size() > 1 && processRuleBean.IsOverStep == 1) { //多级审批,可改变流程
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step is the default, so Steps must hold at least one entry or get(0) throws.
        processStepBean = processStepBeanList.get(0);
        item_submit.setText(processStepBean.Name);

        // Server pictures enter with Source 1 and their relative path, and afterPicturesChange
        // adds the add tile if fewer than three arrived. With no pictures, the add tile alone is
        // placed.
        if (voucherBean.ListPic.size() > 0) {
            for (String url : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = url;
                pictures.addLast(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);

            List<String> list = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                list.add("http://image.example" + url);
            }
            afterPicturesChange();
        } else {
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.addLast(picture);
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }
        pictureAdapter.setDelegate(this);
    }

    /**
     * Checks that the rule and step are loaded, then turns each picture into base64: local files
     * synchronously, server pictures on background threads. The call that brings the list up to
     * total starts updateExtraWork.
     */
    private void toBase64() {
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        // For example two local and one server picture give total 3, and the upload starts only
        // when the third string, the downloaded one, is added.
        final int total = pictures.size();
        if (pictures.size() > 0) {
            final List<String> base64List = new ArrayList<>();
            final Iterator<Picture> iterator = pictures.iterator();
            while (iterator.hasNext()) {
                Picture picture = iterator.next();
                final String url = picture.Url;
                if (url.equals("add")) {
                    iterator.remove();
                } else if (picture.Source == 0) {
                    String base64 = ImageUtils.imgToBase64(url);
                    addBase64(base64List, base64, total);
                } else {
                    // Server paths get the image host prefix. If a download fails, a toast shows
                    // and the add tile returns, and because the list then never reaches total, no
                    // upload starts.
                    fetchBySync("http://image.example" + url, new IBitmapCallback() {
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
                            // Runs on the download thread, so addBase64 and possibly
                            // updateExtraWork execute off the main thread.
                            String base64 = ImageUtils.bitmapToBase64(bitmap);
                            addBase64(base64List, base64, total);
                        }
                    });
                }
            }
        } else {
            // With no pictures the upload goes out at once with an empty pics value.
            updateExtraWork(new ArrayList<String>());
        }
    }

    /**
     * Download threads and the main thread may both add, so the append and the size check share
     * one lock. Each add raises the size by one, so exactly one caller sees size equal to total
     * and starts the upload outside the lock.
     */
    private void addBase64(List<String> base64List, String base64, int total) {
        boolean complete;
        synchronized (base64List) {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if (complete) {
            updateExtraWork(base64List);
        }
    }

    private void updateExtraWork(List<String> base64List) {
        String reason = et_reason.getText().toString().trim();
        String strStartTime = item_start.getText().toString().trim();
        String strEndTime = item_end.getText().toString().trim();
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // Puts the add tile back on the main thread after any early return, since toBase64 removed
        // it.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };

        // Checks run in the order reason, start time, end time, approvers; the first failure shows
        // its toast and stops the upload.
        if (reason.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if (strStartTime.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择开始时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if (strEndTime.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择结束时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if (checkMemberList.size() == 0) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        // Strings are comma-joined in the order they were added. Local pictures follow grid order,
        // but server pictures land in download-completion order.
        String base64 = "";
        for (String s : base64List) {
            base64 = base64 + s + ",";
        }
        if (!base64.isEmpty()) {
            base64 = base64.substring(0, base64.length() - 1);
        }

        String checkIds = "";
        for (MemberBean memberBean : checkMemberList) {
            checkIds = checkIds + memberBean.Id + ",";
        }
        // No empty check is needed here: the approver check above guarantees at least one id and
        // so a trailing comma to cut.
        checkIds = checkIds.substring(0, checkIds.length() - 1);

        // Copy members come from the rule, not the form; the list may be empty, leaving
        // copyMemberIds blank.
        String copyIds = "";
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember) {
            copyIds = copyIds + processMemberBean.MemberId + ",";
        }
        if (!copyIds.isEmpty()) {
            copyIds = copyIds.substring(0, copyIds.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id + "");
        // type is sent as the literal 1.
        params.put("type", "1");
        params.put("stepId", processStepBean.Id + "");
        params.put("reason", reason);
        params.put("startTime", strStartTime);
        params.put("endTime", strEndTime);
        params.put("pics", base64);
        params.put("checkMemberIds", checkIds);
        params.put("copyMemberIds", copyIds);

        // Success sets the app-wide refresh flag and closes the screen; an error or non-zero Code
        // restores the add tile so saving can be retried.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateExtraWork", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateExtraWork", response.toString());
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                } else {
                    showToast("修改失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }

    /**
     * location is the grid position; the add tile is always last, so every earlier position
     * indexes pictures directly.
     */
    @Override
    public void removeImage(int location) {
        pictures.remove(location);
        // drop the "add" placeholder before it is re-appended
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void replaceImage(int location) {

    }

    /**
     * The sheet is shown without waiting, so the add tile is restored at once; choosePhoto or
     * takePhoto remove it again when an option is picked.
     */
    @Override
    public void addImage() {
        // drop the "add" placeholder before choosing new pictures
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next().Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Does a blocking Picasso get on a new thread with memory and network caches bypassed, and
     * calls the callback on that same thread. An IOException leaves bitmap null and is reported as
     * a failure.
     */
    private void fetchBySync(final String url, final IBitmapCallback target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    RequestCreator requestCreator = com.squareup.picasso.Picasso.with(mContext).load(url);
                    bitmap = requestCreator.priority(com.squareup.picasso.Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    target.onBitmapFailed();
                } else {
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    /**
     * Removes the first add tile found, if any, so that counts and appends see only real pictures.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            String url = picture.Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Appends an add tile when fewer than three entries remain: two pictures become three tiles,
     * three pictures get none. Callers must first remove any existing add tile, and pictureAdapter
     * must already exist.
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

    //自定义控件
    private void showChooseAvatarDialog() {
        // Gallery leads to choosePhoto and camera to takePhoto; cancelling leaves the add tile
        // that addImage restored.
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
                        }).show();
    }

    private void takePhoto() {
        // Requires mounted external storage; an empty MediaStore image row is inserted and passed
        // as EXTRA_OUTPUT so the camera writes there, and the result arrives as 303.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        // The picker theme follows TimeUtils.isDayOrNight.
        int color = TimeUtils.isDayOrNight() ? R.style.Matisse_Zhihu : R.style.Matisse_Dracula;

        // With the add tile already removed, maxSelectable is three minus the real pictures: one
        // existing picture allows two more.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(color)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }

    /**
     * Callback for fetchBySync; both methods run on the download thread, so UI work must be posted
     * to the main thread.
     */
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onBitmapFailed();
    }

}
