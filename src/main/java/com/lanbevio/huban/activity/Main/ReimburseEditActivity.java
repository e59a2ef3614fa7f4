/*
 * Lets the user edit an existing reimbursement voucher and submit it again. On start it fetches
 * the department's approval rule and then the voucher detail, and only then fills in the reason,
 * the amount, the copy recipients, the first step and the stored pictures. Pictures sit in one
 * shared list behind the grid adapter, and a trailing entry whose Url is "add" serves as an add
 * tile while the list holds fewer than three entries. Methods that add or count pictures strip
 * that tile first, and afterPicturesChange puts it back. Saving turns each picture into Base64,
 * checks the form and posts the update once every picture is encoded. Step choice, reviewer
 * choice, the camera and the gallery all return through onActivityResult under request codes 119,
 * 121, 303 and 302.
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
 * 报销单编辑
 */
public class ReimburseEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    /**
     * Request code for the requests made by checkPermission. getPersimmions uses
     * SDK_PERMISSION_REQUEST instead.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Starts as the voucher passed in the launching intent, of which only Id is read. GetReimburse
     * then replaces it with the server's copy, which initData and updateReimburse read.
     */
    private VoucherBean voucherBean;
    /**
     * Set only when the rule request returns Code 0. chooseProcessStep and toBase64 stop with a
     * toast while it is null.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Step the voucher is submitted to. initData presets the rule's first step, and a result under
     * code 119 replaces it.
     */
    private ProcessStepBean processStepBean;
    private MemberInfo memberInfo;
    private PictureAdapter pictureAdapter;
    /**
     * Shared with the grid adapter and may end with the "add" placeholder entry, so callers strip
     * that entry before counting real pictures.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Reviewers returned by ContactsActivity. The list is sent back to that screen so the earlier
     * picks stay selected, and updateReimburse refuses an empty list.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    /**
     * MediaStore row created by takePhoto before the camera starts. Result 303 reads its file
     * path, or deletes the row if the capture was cancelled.
     */
    private Uri photoUri;
    /**
     * Lets onResume run checkPermission only on the first resume of this screen.
     */
    private boolean permissionAsked;
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_reimburse_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Member info supplies the Id and DepartmentId used by every request, so it is read before
        // any network call.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when VipStatus is not 1 and the app-wide ad flag is on;
        // otherwise it is removed from the layout.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_EXPRESS_AD_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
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
        // Starts a chain of calls: rule request, then voucher request, then initData. The form
        // stays empty until both requests succeed.
        getProcessRuleByDepartmentId();
        getPersimmions();

        // Each callback ends the refresh at once and hides its header or footer, so a pull only
        // bounces the content and never loads anything.
        ptr.setPtrHandler(new PtrHandler2() {  // 设置下拉刷新，上拉加载
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();  // 立刻结束刷新
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();  // 立即结束刷新
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();  // 立刻结束刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();  // 立即结束刷新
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

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_check, R.id.ll_submit})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_save:
                // Save begins with picture encoding; the update request is sent from there once
                // all pictures are ready.
                toBase64();
                break;
            case R.id.iv_back:
                this.finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result from ProcessStepChooseActivity. When data is null the current step is kept.
            case 119:
                if (data != null) {
                    this.processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 303:  // 调用相机后返回
                // Cancelled capture: the empty MediaStore row made by takePhoto is removed, and
                // the placeholder that takePhoto stripped is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] pojo = {MediaStore.Images.Media.DATA};
                // The file path is read from the DATA column of the capture's row. The Base64
                // result only checks that the file can be read; the picture keeps the path.
                Cursor cursor = getContentResolver().query(photoUri, pojo, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    String base64 = ImageUtils.imgToBase64(picturePath);

                    // Unreadable file: return without adding a picture, but still restore the
                    // placeholder.
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }

                    Picture picture = new Picture();
                    picture.Url = picturePath;
                    // Source 0 marks a local file path, which toBase64 reads from disk.
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            case 302:  // 从相册选择后返回
                // Each Matisse Uri is resolved to a file path. The gallery was capped in
                // choosePhoto so that the total stays at three or fewer.
                if (data != null) {
                    List<Uri> selected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + selected);
                    for (Uri uri : selected) {
                        String imagePath = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Url = imagePath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                // Runs even when data is null, so the placeholder removed by choosePhoto always
                // comes back.
                afterPicturesChange();
                break;
            case 121:
                if (data != null) {
                    // Replaces the whole reviewer list with the returned selection, and the label
                    // shows its size, e.g. "2人" for two reviewers.
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
        }
    }

    /**
     * Loads the full voucher for this member and department. It is only called after the rule has
     * arrived, because initData reads both.
     */
    private void GetReimburse() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("departmentId", "" + memberInfo.DepartmentId);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/GetReimburse", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean voucherBean) {
                Log.i("GetReimburse", voucherBean.toString());
                // On Code 0 the server copy replaces the intent copy before initData fills the
                // form; any other code leaves the form empty.
                if (voucherBean.Code == 0) {
                    ReimburseEditActivity.this.voucherBean = voucherBean;
                    initData();
                } else {
                    showToast("获取报销单详情失败,请重试");
                }
            }
        });
    }

    /**
     * 根据部门ID获取该部门下报销审批流程
     */
    private void getProcessRuleByDepartmentId() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", "" + memberInfo.DepartmentId);
        params.put("type", "" + ProcessType.Reimburse.getId());
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean processRuleBean) {
                Log.i("GetProcessRuleByDepId", processRuleBean.toString());
                // Code 13 closes the screen with a toast saying the department has no approval
                // flow. Any other non-zero code only shows a retry toast.
                if (processRuleBean.Code == 0) {
                    ReimburseEditActivity.this.processRuleBean = processRuleBean;
                    GetReimburse();
                } else if (processRuleBean.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    private void chooseProcessStep() {
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }

        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        // The rule's step list travels as a Serializable extra, and the chosen step comes back
        // under request code 119.
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    /**
     * Returns the DATA path from the first row of the resolver query, or null when the resolver
     * returns no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri,
                filePathColumn, null, null, null);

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
     * On API 23 and up, a missing camera permission triggers a request for both camera and
     * storage. A missing storage permission triggers a second request for storage alone. Both use
     * code 127.
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // 相机与存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        SDK_PERMISSION_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Same two checks as getPersimmions, but camera and storage are requested separately under
     * code 1. onResume runs it once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Passes the current reviewers so the contacts screen starts with them selected; the new list
     * returns under code 121.
     */
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    /**
     * Needs both processRuleBean and voucherBean, which is why it runs only from the voucher
     * response.
     */
    private void initData() {
        et_reason.setText(voucherBean.Reason);
        // The amount field is filled from the voucher's DaysCount value.
        et_amount.setText(voucherBean.DaysCount + "");

        //设置抄送人
        String copyNames = "";
        // Copy recipients come from the rule, not the voucher, and are joined by two spaces.
        for (ProcessMemberBean processMemberBean : processRuleBean.ListCopyMember) {
            copyNames += processMemberBean.UserName + "  ";
        }
        // Trailing separator removed: for names A and B, "A  B  " becomes "A  B".
        if (!copyNames.isEmpty()) {
            copyNames = copyNames.substring(0, copyNames.length() - 2);
        }
        // Text over 20 characters keeps its first 19 plus "...", so 22 characters are shown.
        if (copyNames.length() > 20) {
            copyNames = copyNames.substring(0, 19) + "...";
        }
        item_copy.setText(copyNames);

        List<ProcessStepBean> psbList = processRuleBean.Steps;
        // The step row can be tapped only when the rule has more than one step and IsOverStep is
        // 1. Otherwise the row is disabled and the arrow hidden.
        if (psbList.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step is the default, so the rule must hold at least one step.
        processStepBean = psbList.get(0);
        item_submit.setText(processStepBean.Name);

        // Server pictures keep their relative path with Source 1, and afterPicturesChange then
        // appends the placeholder if fewer than three were stored. With no pictures the grid holds
        // only the placeholder.
        if (voucherBean.ListPic.size() > 0) {

            for (String path : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = path;
                pictures.addLast(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);

            List<String> picList = new ArrayList<>();
            for (String s : voucherBean.ListPic) {
                picList.add("http://image.oa-service.example" + s);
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
        // The delegate is set in both branches so that the adapter's remove and add taps reach
        // removeImage and addImage.
        pictureAdapter.setDelegate(this);
    }

    /**
     * Picasso's get blocks, so it runs on a new thread, and both caches are bypassed so the image
     * is downloaded fresh. The callback runs on that worker thread, not on the UI thread.
     */
    private void fetchBySync(final String url, final IBitmapCallback bitmapCallback) {
        new Thread(new Runnable() {
            Bitmap bitmap = null;
            @Override
            public void run() {
                try {
                    bitmap = Picasso.with(mContext).load(url).priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // An IOException leaves bitmap null, which is reported as a failure.
                if (bitmap == null) {
                    bitmapCallback.onBitmapFailed();
                } else {
                    bitmapCallback.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed();
    }

    /**
     * Stops without a rule or step. Otherwise it encodes every real picture, and the last encoded
     * picture triggers updateReimburse through addBase64.
     */
    private void toBase64() {
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }

        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        if (pictures.size() > 0) {
            final List<String> base64List = new ArrayList<>();
            // Counts real pictures after the placeholder is removed. Example: one local and one
            // server picture give total 2. The local one is added at once on the UI thread, the
            // download adds the second later, and that second add sends the update.
            final int total = pictures.size();
            final Iterator<Picture> iterator = pictures.iterator();
            while (iterator.hasNext()) {
                Picture p = iterator.next();
                final String url = p.Url;
                // Removes any "add" entry still left in the list, so it is neither encoded nor
                // counted.
                if (url.equals("add")) {
                    iterator.remove();
                } else if (p.Source == 0) {
                    addBase64(base64List, ImageUtils.imgToBase64(url), total);
                } else {
                    fetchBySync("http://image.oa-service.example" + url, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            addBase64(base64List, ImageUtils.bitmapToBase64(bitmap), total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // The failure callback runs on the worker thread, so the toast and the
                            // placeholder restore are posted to the UI thread. No update is sent.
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
            // With no pictures the update is sent at once with an empty list, so pics becomes "".
            updateReimburse(new ArrayList<String>());
        }
    }

    /**
     * Local encodes on the UI thread and downloads on worker threads can add at the same time, so
     * the add and the size check share one lock. Only the caller whose add makes the size equal
     * total sees complete. The list order follows completion, not grid order.
     */
    private void addBase64(List<String> base64List, String base64, int total) {
        boolean complete;
        synchronized (base64List) {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        // The update is called outside the lock, on whichever thread made the last add.
        if (complete) {
            updateReimburse(base64List);
        }
    }

    private void updateReimburse(List<String> base64List) {

        String reason = et_reason.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();

        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // Every validation failure puts back the placeholder that toBase64 removed. This is posted
        // to the UI thread because the adapter is notified there.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };

        // On a worker thread with no Looper, one is prepared before the toast and started after
        // it. On the main thread both steps are skipped.
        if (reason.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        if (amount.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入报销金额");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        // Only the literal "0" is rejected here, so an input such as "0.00" passes this check.
        if (amount.equals("0")) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入正确的报销金额");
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

        // Base64 strings are joined with commas and the last comma is cut: ["a","b"] gives "a,b",
        // and an empty list gives "".
        String pics = "";
        for (String path : base64List) {
            pics += path + ",";
        }
        if (!pics.isEmpty()) {
            pics = pics.substring(0, pics.length() - 1);
        }

        StringBuilder sb = new StringBuilder();
        for (MemberBean mb : checkMemberList) {
            sb.append(mb.Id)
                    .append(",");
        }
        // checkMemberList is non-empty at this point, so the builder always ends with a comma to
        // cut.
        String checkMemberIds = sb.substring(0, sb.length() - 1);

        sb = new StringBuilder();
        for (ProcessMemberBean pmb : processRuleBean.ListCopyMember) {
            sb.append(pmb.MemberId)
                    .append(",");
        }
        // With no copy members in the rule, copyMemberIds stays "".
        String copyMemberIds = "";
        if (!sb.toString().isEmpty()) {
            copyMemberIds = sb.substring(0, sb.length() - 1);
        } else {
            copyMemberIds = sb.toString();
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + voucherBean.Id);
        params.put("stepId", "" + processStepBean.Id);
        params.put("reason", reason);
        params.put("amount", amount);
        params.put("pics", pics);
        params.put("checkMemberIds", checkMemberIds);
        params.put("copyMemberIds", copyMemberIds);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/UpdateReimburse", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateReimburse", code.toString());
                // Success sets the app-wide refresh flag and closes the screen. A failure or error
                // restores the placeholder so the user can save again.
                if (code.Code == 0) {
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
     * Removes the tapped entry, then the placeholder, and afterPicturesChange adds one back below
     * three entries. Example: three real pictures minus one leaves two plus the placeholder.
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);

        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            String url = picture.Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * The placeholder is removed and restored around opening the dialog. choosePhoto and takePhoto
     * remove it again before counting.
     */
    @Override
    public void addImage() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            String url = picture.Url;
            if (url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes only the first "add" entry; the list is expected to hold at most one.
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
     * Appends the placeholder when fewer than three entries remain, so the grid never shows more
     * than three real pictures. Callers must strip it first or two placeholders appear. Relies on
     * pictureAdapter having been created in initData.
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
     * Two sheet items: the first opens the gallery picker, the second opens the camera.
     */
    private void showChooseAvatarDialog() {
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

    /**
     * Needs mounted external storage. An empty MediaStore row is inserted and passed as
     * EXTRA_OUTPUT, so the camera writes the full image there, and the result returns under code
     * 303.
     */
    private void takePhoto() {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);// 直接存放在指定Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * The placeholder is stripped first so that size counts only real pictures. For example, one
     * existing picture allows two more to be selected.
     */
    private void choosePhoto() {
        beforePicturesChange();

        int style = R.style.Matisse_Zhihu;
        // 昼夜主题切换
        if (!TimeUtils.isDayOrNight()) {
            style = R.style.Matisse_Dracula;
        }

        Matisse.from(ReimburseEditActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(style)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }
}
