/*
 * Lets the user edit an existing expense voucher and resubmit it. The screen first fetches the
 * approval rule for the member's department, then the voucher details, and only then fills the
 * form, because initData reads both results. The user may change the reason and amount, pick an
 * approval step and reviewers, and keep up to three pictures in a grid. Saving turns every picture
 * into Base64: local files are read directly and server images are downloaded on worker threads.
 * The update is posted once all pictures are converted. The shared pictures list holds the real
 * pictures plus a trailing "add" tile, which beforePicturesChange and afterPicturesChange remove
 * and restore around each change.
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
 * Implements PictureAdapter.PictureDelegate so that taps on grid tiles come back here as addImage
 * and removeImage, and both act on the same pictures list the adapter shows.
 */
public class ExpenseEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.et_amount)
    EditText et_amount;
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
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    /**
     * Loaded once before the views are set up; its Id and DepartmentId go into every request this
     * screen sends.
     */
    private MemberInfo memberInfo;

    /**
     * Stays null until the rule request succeeds; chooseProcessStep and toBase64 check for null
     * and stop with a toast.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Step sent as stepId on save; initData defaults it to the first step of the rule, and request
     * 119 replaces it.
     */
    private ProcessStepBean processStepBean;

    /**
     * Backing list of the grid adapter. Source 0 entries hold a local file path, Source 1 entries
     * a server-relative path, and Url "add" marks the add tile.
     */
    private LinkedList<Picture>pictures = new LinkedList<>();
    /**
     * MediaStore row created in takePhoto for the camera to write into; request 303 either reads
     * it or deletes it.
     */
    private Uri photoUri;
    private PictureAdapter pictureAdapter;
    /**
     * Reviewers chosen through request 121; updateExpense refuses to send while this list is
     * empty.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_expense_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only to members whose VipStatus is not 1 and only while the
        // app-wide showAd flag is on; otherwise it is hidden.
        if (memberInfo.VipStatus!=1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
        // Only the Id of this intent voucher is used; getExpense later replaces it with the full
        // server copy.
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
        // Starts the chain rule request, then getExpense, then initData; the order matters because
        // initData dereferences processRuleBean.
        getProcessRuleByDepartmentId();
        getPersimmions();

        // Each check hides the header or footer view and completes at once, so a pull only bounces
        // the scroll view sv; whether it may move is decided by sv's scroll position.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                view2.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, sv, view2);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                view2.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, sv, view2);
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
        // permissionAsked makes the permission check run on the first resume only, not on every
        // return from the camera or a picker.
        if (!permissionAsked) {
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
                // The save button runs the whole submit pipeline, which starts with converting
                // pictures and ends in updateExpense.
                toBase64();
                break;
            case R.id.ll_check:
                chooseCheckMembers();
                break;
            case R.id.ll_submit:
                chooseProcessStep();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of ProcessStepChooseActivity; a null intent (back pressed) keeps the current
            // step.
            case 119:
                if (null!=data){
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            // Result of ContactsActivity; the label shows the count, e.g. three reviewers give
            // "3人".
            case 121:
                if (null!=data){
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_check.setText(checkMemberList.size()+"人");
                }
                break;
            // Gallery result from Matisse: each Uri is resolved to a file path and stored as a
            // local picture. The add tile is restored even when the picker was cancelled and data
            // is null.
            case 302:
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected
                    ) {
                        String path = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Url = path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
            case 303:
                // On cancel, the empty row that takePhoto inserted is deleted, so no blank media
                // entry is left behind.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The file path of the captured photo is read from the DATA column of the row the
                // camera wrote into.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePath, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 result serves only as a check that the file can be read; toBase64
                    // converts the path again on save.
                    String base64 = ImageUtils.imgToBase64(path);
                    if (base64 != null) {
                        Picture picture = new Picture();
                        picture.Url = path;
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
            default:
                break;
        }
    }

    private VoucherBean voucherBean;
    /**
     * Fetches the full voucher; on Code 0 it replaces voucherBean and fills the form, and any
     * other code only shows a toast.
     */
    private void getExpense() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", "" + voucherBean.Id);
        paramsMap.put("memberId", "" + memberInfo.Id);
        paramsMap.put("departmentId", "" + memberInfo.DepartmentId);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetExpense", paramsMap, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean response) {
                Log.i("GetExpense",response.toString());
                if (response.Code == 0) {
                    voucherBean = response;
                    initData();
                } else {
                    showToast("获取费用申请详情失败,请重试");
                }
            }
        });
    }

    /**
     * Loads the expense approval rule for the member's department. Code 13 means no process is set
     * for the department, so the screen closes; any other failure leaves processRuleBean null.
     */
    private void getProcessRuleByDepartmentId() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("departmentId", "" + memberInfo.DepartmentId);
        paramsMap.put("type", "" + ProcessType.Expense.getId());
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetProcessRuleByDepartmentId", paramsMap, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleByDepId",response.toString());
                if (response.Code == 0) {
                    processRuleBean = response;
                    getExpense();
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
     * Opens the step chooser with the rule's steps; its answer comes back as request 119.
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
     * Resolves a content Uri to a file path through the DATA column of MediaStore, and returns
     * null when the query gives no cursor.
     */
    public static String getFilePathFromContentUri(Uri uri,
                                                   Context mActivity) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            filePath = null;
        } else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }//从Uri中获取图片的真实路径

    /**
     * On API 23 and above, asks for camera plus storage if camera is missing, and then storage
     * alone if it is still missing, both with request code 127.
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
    }//摄像头、SD拍照权限申请

    /**
     * Builds a grid adapter over the shared pictures list and registers this activity as its
     * delegate.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Request code for checkPermission, kept apart from SDK_PERMISSION_REQUEST (127) used by
     * getPersimmions.
     */
    private final static int MY_PERMISSIONS_REQUEST = 1;
    private boolean permissionAsked;

    /**
     * Same checks as getPersimmions, but asks for each permission alone under code 1; onResume
     * calls it.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }


    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Passes the current selection so the contacts screen can start from it; the result arrives as
     * request 121.
     */
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    /**
     * Fills the form from voucherBean and processRuleBean, which must both be loaded. It also
     * builds the picture grid from the voucher's server images.
     */
    private void initData() {
        et_reason.setText(voucherBean.Reason);
        et_amount.setText(""+voucherBean.Fee);
        String copyNames = "";
        // Copy members are joined with two spaces and the trailing pair is cut off, e.g. "Li" and
        // "Wang" give "Li  Wang".
        for (ProcessMemberBean processMemberBean:processRuleBean.ListCopyMember){
            copyNames = copyNames + processMemberBean.UserName+"  ";
        }
        if (!copyNames.isEmpty()){
            copyNames = copyNames.substring(0,copyNames.length()-2);
        }
        // Labels longer than 20 characters keep their first 19 characters plus "...".
        if (copyNames.length()>20){
            copyNames = copyNames.substring(0,19)+"...";
        }
        item_copy.setText(copyNames);
        List<ProcessStepBean> steps = processRuleBean.Steps;
        // A step can be chosen only when the rule has more than one step and IsOverStep is 1;
        // otherwise the submit row is disabled and the arrow hidden.
        if (steps.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // Defaults to the first step, which assumes the rule holds at least one step.
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);

        // Server images enter the list as Source 1 with their relative path; toBase64 later
        // prefixes the image host to download them.
        if (voucherBean.ListPic.size()>0){
            for (String url:voucherBean.ListPic
                 ) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = url;
                pictures.addLast(picture);
            }

            pictureAdapter = new PictureAdapter(mContext,pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);

            List<String> path = new ArrayList<>();
            for (String url:voucherBean.ListPic
                 ) {
                url = "http://images.example"+url;
                path.add(url);
            }

            // Appends the add tile only if fewer than three pictures are loaded.
            afterPicturesChange();

        }else {
            // With no server images, the grid starts with just the add tile.
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.addLast(picture);
            pictureAdapter = new PictureAdapter(mContext,pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }
        // The delegate is set on whichever adapter was built in the two branches above.
        pictureAdapter.setDelegate(this);
    }

    /**
     * Downloads one image on a new thread and reports back through target. Both callbacks run on
     * that worker thread, not on the UI thread.
     */
    private void fetchBySync(final String url, final IBitmapCallback target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Memory and network caches are bypassed, so each save downloads the bytes
                    // afresh.
                    bitmap = Picasso.with(mContext).load(url).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException leaves bitmap null, so failures and empty results both end in
                // onBitmapFailed.
                if (bitmap == null) {
                    target.onBitmapFailed();
                } else {
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    /**
     * Callback used by fetchBySync, invoked exactly once per download: with the bitmap, or as a
     * failure.
     */
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed();
    }

    /**
     * Converts every picture to Base64 and hands the list to updateExpense once all are done. The
     * step and rule must be set, or it stops with a toast.
     */
    private void toBase64() {
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        // drop the "add" placeholder first so that only real pictures are counted
        beforePicturesChange();
        // total is taken after the add tile is removed, so it counts the pictures addBase64 has to
        // wait for.
        final int total = pictures.size();
        if (pictures.size() > 0) {
            final List<String> base64List = new ArrayList<>();
            for (Iterator iter = pictures.iterator(); iter.hasNext(); ) {
                Picture picture = (Picture) iter.next();
                String path = picture.Url;
                if (path.equals("add")) {
                    iter.remove();
                } else {
                    // Local pictures are read at once on the UI thread, while server pictures
                    // finish later on their own threads, so base64List is in finish order rather
                    // than grid order.
                    if (picture.Source == 0) {
                        addBase64(base64List, ImageUtils.imgToBase64(path), total);
                    } else {
                        String url = "http://images.example" + path;
                        fetchBySync(url, new IBitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                addBase64(base64List, ImageUtils.bitmapToBase64(bitmap), total);
                            }

                            @Override
                            public void onBitmapFailed() {
                                // Runs on the worker thread, so the toast and list change are
                                // posted to the UI thread. The failed image never reaches
                                // addBase64, the count never reaches total, and no update is sent.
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
            }
        } else {
            // With no pictures at all, the update is sent with an empty list, which becomes an
            // empty pics value.
            List<String> base64List = new ArrayList<>();
            updateExpense(base64List);
        }
    }

    /**
     * Collects one Base64 string and triggers the update when the count reaches total. The lock is
     * needed because download threads and the UI thread add to the same list. Since the size grows
     * by one per call under the lock, only the call that makes it equal total, e.g. the third of
     * three, sends the update.
     */
    private void addBase64(List<String> base64List, String base64, int total) {
        boolean complete;
        synchronized (base64List) {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if (complete) {
            updateExpense(base64List);
        }
    }

    /**
     * Validates the form, builds comma-joined id and picture lists, and posts the update. It runs
     * on the UI thread when no server images are involved, and otherwise on the thread of the last
     * download.
     */
    private void updateExpense(List<String> base64List) {
        String reason = et_reason.getText().toString().trim();
        String fee = et_amount.getText().toString().trim();
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        // The adapter change in afterPicturesChange is always posted to the UI thread, whichever
        // thread failed the check.
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };
        // Each failed check shows a toast, restores the add tile and returns before any request is
        // built.
        if (reason.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (fee.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入费用金额");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // The fee must parse as a whole number, and a value of 0 is rejected here.
        int amount = Integer.valueOf(fee);
        if (amount == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请输入正确的费用金额");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (checkMemberList.size() == 0){
            if (!hasLooper) Looper.prepare();
            showToast("请选择审核人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // Base64 strings are joined with commas and the trailing comma dropped, e.g. ["A","B"]
        // gives "A,B".
        String pics = "";
        for (String base64 : base64List
                ) {
            pics = pics + base64+",";
        }
        if (!pics.isEmpty()){
            pics = pics.substring(0,pics.length()-1);
        }
        String checkIds = "";
        for (MemberBean memberBean:checkMemberList
             ) {
            checkIds = checkIds+memberBean.Id+",";
        }
        // checkMemberList was checked non-empty above, so checkIds always ends with one comma for
        // substring to cut.
        String checkMemberIds = checkIds.substring(0,checkIds.length()-1);
        // Copy members come from the rule, not from user choice, and are sent by MemberId.
        String copyIds = "";
        for (ProcessMemberBean memberBean:processRuleBean.ListCopyMember){
            copyIds = copyIds+memberBean.MemberId+",";
        }
        if (!copyIds.isEmpty()){
            copyIds = copyIds.substring(0,copyIds.length()-1);
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", "" + voucherBean.Id);
        // type is always 1, and fee is sent as the trimmed text typed by the user.
        paramsMap.put("type", "" + 1);
        paramsMap.put("stepId", "" + processStepBean.Id);
        paramsMap.put("reason",reason);
        paramsMap.put("fee",""+fee);
        paramsMap.put("pics", pics);
        paramsMap.put("checkMemberIds", checkMemberIds);
        paramsMap.put("copyMemberIds", copyIds);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/UpdateExpense", paramsMap, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                // After a failure the add tile comes back so the user can change pictures and save
                // again.
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code code) {
                if (code.Code == 0) {
                    // Sets the app-wide isRefresh flag before closing this screen.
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

    @Override
    public void replaceImage(int index) {

    }

    /**
     * Removes the tapped picture and the add tile, then lets afterPicturesChange put the tile back
     * at the end if fewer than three pictures remain.
     */
    @Override
    public void removeImage(int index) {
        pictures.remove(index);
        for (Iterator iter = pictures.iterator(); iter.hasNext(); ) {
            Picture picture = (Picture) iter.next();
            String path = picture.Url;
            if (path.equals("add")) {
                iter.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        for (Iterator iter = pictures.iterator(); iter.hasNext(); ) {
            Picture picture = (Picture) iter.next();
            String path = picture.Url;
            if (path.equals("add")) {
                iter.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes the first add tile so that pictures.size() counts real pictures only; callers pair
     * it with afterPicturesChange.
     */
    public void beforePicturesChange() {
        for (Iterator iter = pictures.iterator(); iter.hasNext(); ) {
            Picture picture = (Picture) iter.next();
            String path = picture.Url;
            if (path.equals("add")) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Appends the add tile when fewer than three entries remain, e.g. two pictures become three
     * tiles, and refreshes the grid. It expects the tile to have been removed first, and
     * pictureAdapter must already exist.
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
     * Lets the user pick a source: the first item opens the gallery picker, the second the camera.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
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
     * Needs mounted external storage. It inserts an empty MediaStore row for the camera to write
     * into and waits for request 303.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * Removes the add tile first so that the picker limit counts real pictures only.
     */
    private void choosePhoto() {
        beforePicturesChange();
        int theme = 0;
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }
        // Allows up to 3 minus the existing pictures, e.g. one picture leaves two to select; the
        // theme follows TimeUtils.isDayOrNight, and the result comes back as request 302.
        Matisse.from(ExpenseEditActivity.this).choose(MimeType.ofImage()).countable(true).maxSelectable(3 - pictures.size()).gridExpectedSize(300).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).theme(theme).imageEngine(new PicassoEngine()).forResult(302);
    }
}
