/*
 * Loads an existing leave request, lets the user edit it, and submits the change.
 * dealLogicAfterInitView fetches the department's leave approval rule; a successful reply then
 * fetches the leave, and that reply fills the form through initData, so processRuleBean is always
 * set before initData runs. Picker screens report back through onActivityResult, keyed by request
 * codes 118, 119, 121, 302 and 303. The pictures list is shared with PictureAdapter and ends with
 * an "add" placeholder tile while it holds fewer than three items. beforePicturesChange takes that
 * tile out and afterPicturesChange restores it around each change. Saving encodes every attachment
 * as Base64, local files directly and server images after a download on a worker thread, and posts
 * the update once all of them have arrived.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.LeaveType;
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

public class OfficialSealTypeEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate{
    /**
     * Arrives as the "VoucherBean" intent extra, which supplies the Id that getLeave sends; it is
     * replaced by the server's full copy when that request returns Code 0.
     */
    private VoucherBean voucherBean;
    private MemberInfo memberInfo;
    /**
     * Set only when GetProcessRuleByDepartmentId returns Code 0; its Steps and ListCopyMember
     * drive the submit-step row, the copy names shown, and copyMemberIds.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * initData sets it to the rule's first step, and ProcessStepChooseActivity (request 119) may
     * replace it; its Id is sent as stepId.
     */
    private ProcessStepBean processStepBean;
    /**
     * Comes from voucherBean.Type in initData or from LeaveTypeActivity (request 118); updateLeave
     * refuses to submit while it is null.
     */
    private LeaveType leaveType;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    /**
     * An ordered attachment list shared by reference with PictureAdapter. Source 0 holds a local
     * file path, Source 1 holds a path relative to the image host, and Url "add" marks the
     * placeholder tile.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private PictureAdapter pictureAdapter;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.item_type)
    TextView item_type;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.et_days)
    EditText et_days;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    private TimePickerView pvTime;
    /**
     * The approvers. The list starts empty, is replaced wholesale by ContactsActivity's result
     * (request 121), and is passed back as HasSelectedMemberList when that screen reopens;
     * updateLeave needs at least one entry.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Makes onResume run the permission check once per activity instance instead of on every
     * resume.
     */
    private boolean permissionAsked;

    @Override
    public void setContentLayout() {
        // bind must follow setContentView so that the @BindView views exist when they are looked
        // up.
        setContentView(R.layout.activity_leave_edit);
        ButterKnife.bind(OfficialSealTypeEditActivity.this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo supplies the Id and DepartmentId used by every request, so it must be loaded
        // before dealLogicAfterInitView starts them.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_reason.setTypeface(tf);
        tv_type.setTypeface(tf);
        item_type.setTypeface(tf);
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
    }

    @Override
    public void dealLogicAfterInitView() {
        // Starts the chain rule, then leave, then initData; both requests are asynchronous, so the
        // form stays empty until both succeed.
        getProcessRuleByDepartmentId();
        getPersimmions();
        // Each check callback hides the header or footer view and completes at once, so a pull
        // only bounces the content and nothing is loaded.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, view, view1);
            }
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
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
        if (!permissionAsked) {
            permissionAsked = true;
            checkPermission();    //检测权限
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_type, R.id.ll_start, R.id.ll_end,R.id.ll_submit, R.id.ll_check})
    public void onClickEvent(View view) {
        // Each case delegates. iv_save enters through toBase64 rather than updateLeave because the
        // attachments must be encoded before the request can be built.
        switch (view.getId()) {
            case R.id.iv_back:finish();break;
            case R.id.ll_type:chooseLeaveType();break;
            case R.id.ll_check:chooseCheckMembers();break;
            case R.id.ll_start:chooseDateTime(item_start);break;
            case R.id.ll_end:chooseDateTime(item_end);break;
            case R.id.ll_submit:chooseProcessStep();break;
            case R.id.iv_save:toBase64(); break;
        }
    }

    @TargetApi(23)
    private final int SDK_PERMISSION_REQUEST = 127;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 118:
            {
                if (data != null) {
                    leaveType = (LeaveType) data.getSerializableExtra("LeaveType");
                    item_type.setText(leaveType.getName());
                }
            } break;
            case 121:  {
                if (data != null) {
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // Shows the count with the person suffix; for example, three approvers display
                    // "3人".
                    item_check.setText(checkMemberList.size() + "人");
                }
            }break;
            case 119: {
                if (data != null) {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
            } break;
            // takePhoto inserted an empty MediaStore row and removed the placeholder before
            // launching the camera, so every exit path here calls afterPicturesChange to bring the
            // tile back.
            case PHOTO_CAMERA: {
                if (resultCode != RESULT_OK) {
                    // On cancel, the pre-created and still empty MediaStore entry is deleted so
                    // that no blank image is left behind.
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Resolves the content uri to a filesystem path through the DATA column; the
                // picture stores that path, not the uri.
                String[] pojo = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(
                        photoUri, pojo, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(columnIndex);
                    cursor.close();
                    // The encoding here only checks that the file can be read; the string is
                    // discarded and the picture is encoded again at save time.
                    String base64 = ImageUtils.imgToBase64(imgPath);
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();//将相机拍摄的相片路径添加到List中
                    picture.Url = imgPath;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
            }break;
            case REQUEST_CODE_CHOOSE: {
                if (data != null) {
                    // Matisse capped the selection at three minus the current picture count (see
                    // choosePhoto), so appending every result keeps the list at three real
                    // pictures or fewer.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        // Whatever the lookup returns, including null, is stored as the Url.
                        String path = getFilePathFromContentUri(uri, OfficialSealTypeEditActivity.this);
                        Picture picture = new Picture();//将相册选中的图片路径添加到List中
                        picture.Url = path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
            }
            break;
        }
    }

    //拿到leaveBean
    private void getLeave() {
        // Asks the server for the full voucher for this member and department; on Code 0 it
        // becomes voucherBean and the form is populated.
        Map<String,String> params = new HashMap<>();
        params.put("id",voucherBean.Id + "");
        params.put("memberId",memberInfo.Id + "");
        params.put("departmentId",memberInfo.DepartmentId + "");
        OkHttpClientManager.postAsyn("http://appservice.oa-demo.example/AppService.svc/GetLeave", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean getLeaveBean) {
                Log.i("GetLeave",getLeaveBean.toString());
                if (getLeaveBean.Code == 0){
                    voucherBean = getLeaveBean;
                    // Runs only after processRuleBean was set, because getLeave is called solely
                    // from the rule response.
                    initData();
                }else {
                    showToast("获取请假详情失败,请重试");
                }
            }
        });
    }
    //获取流程
    private void getProcessRuleByDepartmentId() {
        // Requests the leave-type approval rule for the member's department.
        Map<String,String> params = new HashMap<>();
        params.put("departmentId", memberInfo.DepartmentId+"");
        params.put("type", ProcessType.Leave.getId()+"");
        OkHttpClientManager.postAsyn("http://appservice.oa-demo.example/AppService.svc/GetProcessRuleByDepartmentId", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean bean) {
                Log.i("GetProcessRuleByDepId",bean.toString());
                if (bean.Code == 0) {
                    processRuleBean = bean;
                    getLeave();
                } else if (bean.Code == 13) {
                    showToast("该部门尚未设置审批流程");
                    finish();
                } else {
                    showToast("获取流程失败,请重试");
                }
            }
        });
    }

    private void chooseProcessStep() {
        // Stops here if the rule request failed or is still pending.
        if (processRuleBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        // The Steps list goes to the chooser as a Serializable extra, and the chosen step comes
        // back under request code 119.
        intent.putExtra("ProcessStepBeanList", (Serializable) processRuleBean.Steps);
        startActivityForResult(intent, 119);
    }

    //更换时间日期
    private void chooseDateTime(final TextView tv) {
        // The flags show year through minute and hide seconds. The chosen time is written straight
        // into the given TextView as "yyyy-MM-dd HH:mm", and updateLeave later reads that text
        // back unchanged as startTime or endTime.
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                tv.setText(dateTime);
            }
        }) .setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51")).setCancelColor(Color.parseColor("#666666")).build();
        pvTime.show();
    }
    //通过传递过来的uri处理得到图片路径
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        // Returns null when the resolver yields no cursor; otherwise it returns the DATA column of
        // the first row.
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read, because a single content uri is queried.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
    //Android6.0需要动态获取权限
    private void getPersimmions() {
        // Runtime requests exist only from API 23. When CAMERA is missing, camera and storage are
        // requested together, and storage is also checked on its own under SDK_PERMISSION_REQUEST.
        if (Build.VERSION.SDK_INT >= 23) {
            //相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
            //写对SD权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_PERMISSION_REQUEST);
            }
        }
    }
    //初始化GridView
    private void setPictures() {
        // Wraps the shared pictures list and registers this activity as the delegate for add and
        // remove events from the grid.
        pictureAdapter = new PictureAdapter(mContext, pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }
    //检测有没有相应权限
    private void checkPermission() {
        // Checks the same two permissions as getPersimmions, but requests each one separately
        // under MY_PERMISSIONS_REQUEST.
        if (Build.VERSION.SDK_INT >= 23) {
            //在支持高版本的设备中动态申请权限
            //申请照相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            }
            //读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }
    //选择请假类型条目点击事件
    private void chooseLeaveType() {
        Intent intent = new Intent(mContext, LeaveTypeActivity.class);
        // The chosen type comes back in onActivityResult under 118 as the "LeaveType" extra.
        startActivityForResult(intent, 118);
    }

    //选择审核人
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // Sends the current approver selection so that the result under 121 replaces it wholesale.
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }
    //初始化数据   memberInfo是用户信息  processRuleBean是审核流程   voucherBean是审核单
    private void initData() {
        //获得现在的请假类型
        leaveType = LeaveType.values()[voucherBean.Type - 1];
        //给item_type赋值
        item_type.setText(leaveType.getName());
        // Type is 1-based, so Type 1 selects LeaveType.values()[0]; the lines that follow copy the
        // voucher's text fields into the form.
        et_reason.setText(voucherBean.Reason);
        item_start.setText(voucherBean.StartTime);
        item_end.setText(voucherBean.EndTime);
        et_days.setText(voucherBean.DaysCount + "");
        // Copy recipients are joined with two spaces and the trailing pair is trimmed; for
        // example, names A and B give "A  B".
        String copyNames = "";
        for (ProcessMemberBean bean : processRuleBean.ListCopyMember) {
            copyNames += bean.UserName + "  ";
        }
        if (!copyNames.isEmpty()) {
            copyNames = copyNames.substring(0, copyNames.length() - 2);
        }
        // Text longer than 20 characters is cut to its first 19 plus "...", so a 25-character list
        // becomes 22 characters.
        if (copyNames.length() > 20) {
            copyNames = copyNames.substring(0, 19) + "...";
        }
        item_copy.setText(copyNames);
        List<ProcessStepBean> steps = processRuleBean.Steps;
        // The step row opens the chooser, and shows its arrow, only when the rule has more than
        // one step and IsOverStep is 1; otherwise the first step is fixed.
        if (steps.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // Steps must be non-empty here, because get(0) picks the default step.
        processStepBean = steps.get(0);
        item_submit.setText(processStepBean.Name);
        // Server pictures become Source 1 entries that keep their relative paths;
        // afterPicturesChange then appends the placeholder only if fewer than three came back.
        if (voucherBean.ListPic.size() > 0) {
            for (String urlComplete : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = urlComplete;
                pictures.addLast(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<String>();
            for (String str : voucherBean.ListPic) {
                urlList.add("http://image.oa-demo.example" + str);
            }
            afterPicturesChange();
        } else {
            // With no pictures on the voucher, the list holds only the placeholder tile.
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.addLast(picture);
            pictureAdapter = new PictureAdapter(mContext, pictures,true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }
        // Set after either branch has created its adapter, so grid events reach removeImage and
        // addImage.
        pictureAdapter.setDelegate(this);
    }
    //网络图片加载结果回调
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onBitmapFailed();
    }

    /**
     * Runs Picasso's blocking get() on a new thread and bypasses memory and disk caches so the
     * current server copy is fetched. An IOException leaves bm null and routes to onBitmapFailed.
     * Both callbacks run on this worker thread, not the UI thread.
     */
    private void fetchBySync(final String url, final IBitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = null;
                try {
                    bm = Picasso.with(mContext)
                            .load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE,NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bm == null) {
                    callback.onBitmapFailed();
                } else {
                    callback.onBitmapLoaded(bm);
                }
            }
        }).start();
    }
    //将图片转为Base64编码，然后提交修改
    private void toBase64() {
        // Both fields are set only after the loading chain succeeds, so saving is blocked until
        // the form has been filled.
        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }
        final List<String> imageBase64List = new ArrayList<>();
        // drop the "add" placeholder first so that only real pictures are counted; with none, update at once
        beforePicturesChange();
        // total counts real pictures only. For example, with two local pictures and one server
        // picture, total is 3: the local two are added at once, and the download thread's
        // addBase64 reaches 3 and calls updateLeave from that thread.
        final int total = pictures.size();
        // With no attachments, updateLeave runs at once with an empty list and the loop below does
        // nothing.
        if (pictures.isEmpty()) {
            updateLeave(imageBase64List);
        }
        final Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            final Picture picture = iterator.next();
            String url = picture.Url;
            // Drops any placeholder still in the list, so it is never encoded.
            if (url.equals("add")) {
                iterator.remove();
            } else {
                // Local pictures are encoded synchronously on the calling UI thread, straight from
                // their file paths.
                if (picture.Source == 0) {
                    String base64 = ImageUtils.imgToBase64(url);//将本地图片以Base64编码返回，添加到List中
                    addBase64(imageBase64List, base64, total);
                } else {
                    // Server pictures are downloaded from the image host followed by their stored
                    // relative path.
                    fetchBySync("http://image.oa-demo.example" + url, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            String base64 = ImageUtils.bitmapToBase64(bitmap);
                            addBase64(imageBase64List, base64, total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // On a failed download the placeholder is restored on the UI thread;
                            // no update is sent, because the count can no longer reach total.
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
    }

    /**
     * Adds under a lock because local results arrive on the UI thread and downloads on worker
     * threads. The size is compared inside the lock, so only the call that brings the count to
     * total triggers updateLeave. List order follows completion order, so a downloaded image can
     * land after local ones that come later in pictures.
     */
    private void addBase64(List<String> imageBase64List, String base64, int total) {
        boolean complete;
        synchronized (imageBase64List) {
            imageBase64List.add(base64);
            complete = imageBase64List.size() == total;
        }
        if (complete) {
            updateLeave(imageBase64List);
        }
    }
     //获取传递过来的参数，并进行修改 然后传递到接口修改数据库里面的具体数据
    private void updateLeave(List<String> imageBase64List) {
        // The form values are read when the request is built, which can happen on a download
        // thread.
        String reason = et_reason.getText().toString().trim();
        String daysCount = et_days.getText().toString().trim();
        String startTime = item_start.getText().toString().trim();
        String endTime = item_end.getText().toString().trim();
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };
        // Each failed check shows a toast, restores the placeholder through runOnUiThread, and
        // returns. On a worker thread a Looper is prepared first so that showToast has one, and
        // Looper.loop() then keeps that thread in its message loop. The checks run in order: leave
        // type, reason, start, end, days, zero days, approvers.
        if (leaveType == null) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择请假类型");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (reason.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入申请理由");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (startTime.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择开始时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (endTime.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请选择结束时间");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if (daysCount.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入请假天数");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        // Only the exact text "0" is rejected here; for example, "00" passes this check.
        if (daysCount.equals("0")){
            if (!hasLooper) Looper.prepare();
            showToast("请输入正确的请假天数");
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
        // The Base64 strings are joined with commas and the final comma is dropped; an empty list
        // gives "".
        String pics = "";
        for (String st : imageBase64List) {
            pics += st + ",";
        }
        if (!pics.isEmpty()) {
            pics = pics.substring(0, pics.length() - 1);
        }
        String checkIds = "";
        for (MemberBean bean : checkMemberList) {
            checkIds += bean.Id + ",";
        }
        // No empty check is needed because at least one approver was required above; for example,
        // ids 5 and 8 give "5,8".
        checkIds = checkIds.substring(0, checkIds.length() - 1);

        String copyIds = "";
        // Copy recipients come from the rule rather than from the user; when there are none,
        // copyIds stays "".
        for (ProcessMemberBean bean : processRuleBean.ListCopyMember) {
            copyIds += bean.MemberId + ",";
        }
        if (!copyIds.isEmpty()){
            copyIds = copyIds.substring(0, copyIds.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", voucherBean.Id + "");
        params.put("leaveType", leaveType.getId() + "");
        // type is fixed to "1", while leaveType carries the chosen leave kind.
        params.put("type", "1");
        params.put("stepId", processStepBean.Id + "");
        params.put("reason", reason);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("daysCount", daysCount);
        params.put("pics", pics);
        params.put("checkMemberIds", checkIds);
        params.put("copyMemberIds", copyIds);
        // Success closes the screen; an error or a non-zero Code restores the placeholder so the
        // user can try again with the same list.
        OkHttpClientManager.postAsyn("http://appservice.oa-demo.example/AppService.svc/UpdateLeave", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }
            @Override
            public void onResponse(Code getLeaveBean) {
                Log.i("UpdateLeave",getLeaveBean.toString());
                if (getLeaveBean.Code == 0) {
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
    public void replaceImage(int position) {

    }

    @Override
    public void removeImage(int position) {
        // position indexes pictures directly. The placeholder is then taken out and re-appended by
        // afterPicturesChange, so it stays last.
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture pic = iterator.next();
            if (pic.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // Takes out the placeholder before showing the sheet. afterPicturesChange puts it back
        // right away because the dialog does not block, and choosePhoto or takePhoto remove it
        // again through beforePicturesChange before they count or launch.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture pic = iterator.next();
            if (pic.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes only the first "add" entry; the list is kept to at most one placeholder, which is
     * always last.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture pic = iterator.next();
            if (pic.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange() {
        // The placeholder is appended only while fewer than three items are present, so three
        // pictures hide the add tile; two pictures get the tile as the third item. This relies on
        // pictureAdapter, which initData creates.
        if (pictures.size() < 3) {
            Picture picture = new Picture();//添加一个表示添加图片的元素
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }
    //照片的选择部分   又是照相   又是调用图库
    private void showChooseAvatarDialog() {
        // A cancelable sheet with a gallery item that calls choosePhoto and a camera item that
        // calls takePhoto.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                choosePhoto();
            }
        });
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                takePhoto();
            }
        });
        dialog.show();

    }

    /**
     * Set by takePhoto before the camera starts; the PHOTO_CAMERA branch of onActivityResult reads
     * it or deletes it.
     */
    private Uri photoUri;
    private static final int PHOTO_CAMERA = 303;
    private void takePhoto() {
        // The photo goes to external MediaStore storage, so without mounted storage only a toast
        // is shown.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android的相机
            ContentValues values = new ContentValues();
            // Inserts an empty image row; EXTRA_OUTPUT tells the camera to write its picture
            // there.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, PHOTO_CAMERA);
        } else {
            showToast("内存卡不存在");
        }
    }
    private static final int REQUEST_CODE_CHOOSE = 302;

    private void choosePhoto() {
        beforePicturesChange();
        int theme;
        // The picker theme follows TimeUtils.isDayOrNight.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }
        // maxSelectable is computed after the placeholder was removed; for example, one existing
        // picture allows two more, keeping the total at three.
        Matisse.from(this)
                .choose(MimeType.ofImage())          // 选择 mime 的类型
                .countable(true)                     //显示选择的数量
                .maxSelectable(3 - pictures.size())  // 图片选择的最多数量
                .gridExpectedSize(300)               //期望的缩略图尺寸
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图片方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(theme)//主题
                .imageEngine(new PicassoEngine()) //图片加载方式,目前使用的是Picasso
                .forResult(REQUEST_CODE_CHOOSE); //请求码
    }
}
