/*
 * Builds and submits a car-use application: the user picks a car, start and end times, an approval
 * step and reviewers, and attaches up to three photos. On start it loads the department's approval
 * rule, which supplies the copy recipients and steps that saving later needs. Each picker screen
 * answers through onActivityResult under its own request code. The shared pictures list keeps a
 * trailing "add" placeholder while it holds fewer than three photos. beforePicturesChange removes
 * that placeholder and afterPicturesChange restores it, so the list counts only real photos while
 * a chooser is open. memberInfo must be loaded before the rule request reads it.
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
 * Acts as the PictureAdapter delegate, so taps in the photo grid come back as addImage,
 * removeImage and replaceImage calls on this activity.
 */
public class CarApplyAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    /**
     * Request code for the permission prompt raised from onResume through checkPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.item_car)
    TextView item_car;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.item_submit)
    TextView item_submit;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.item_check)
    TextView item_check;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * Photos in display order; while fewer than three are present, the last entry is a placeholder
     * whose Url is "add". The adapter is built on this same list, so changes show after
     * notifyDataSetChanged.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Reviewers returned by the contacts screen; passed back to it as the current selection, and
     * required to be non-empty before saving.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();
    /**
     * Car returned by the asset screen; its name and code are shown in item_car, and that text is
     * what gets submitted as carName.
     */
    private AssetBean assetBean;
    /**
     * Chosen approval step; initData sets it to the rule's first step, and saving requires it.
     */
    private ProcessStepBean processStepBean;
    /**
     * Approval rule from the server; stays null until the rule request succeeds with code 0, and
     * chooseProcessStep and addCarApply stop with a toast while it is null.
     */
    private ProcessRuleBean processRuleBean;
    private MemberInfo memberInfo;
    /**
     * Content Uri of the empty MediaStore row the camera writes into; kept so the 303 result can
     * read it or delete it.
     */
    private Uri photoUri;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_car_apply_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getProcessRuleByDepartmentId reads DepartmentId and addCarApply reads Id from this
        // object.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when the member's VipStatus is not 1 and the app-wide
        // showAd flag is on; otherwise it is taken out of layout with GONE.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The title uses the heiti typeface and every other label uses tf.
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
        // Starts the async rule request; until it answers, processRuleBean is null and the step
        // and save actions only show a retry toast.
        getProcessRuleByDepartmentId();
        // Shares the permissionAsked flag with checkPermission, so only the first of the two calls
        // that finds a permission missing raises a prompt.
        getPersimmions();
        // Seeds the list with the add placeholder so the empty grid shows an add button.
        Picture p = new Picture();
        p.Source = 0;
        p.Url = "add";
        pictures.add(p);
        // Each callback ends the gesture at once and hides its header or footer, so pulling
        // neither loads anything nor shows an indicator. Whether a pull may start is decided from
        // sv.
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
        // Rebuilds the adapter on each resume around the same pictures list, so the grid reflects
        // changes made while another screen was open.
        setPictures();
        // Runs the permission check again on resume; permissionAsked stops a second prompt once
        // one was shown.
        checkPermission();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_car, R.id.ll_start, R.id.ll_end, R.id.ll_submit, R.id.ll_check})
    @Override
    public void onClickEvent(View view) {
        // The start and end rows share chooseDateTime and differ only in the TextView that
        // receives the chosen time.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addCarApply();
                break;
            case R.id.ll_car:
                chooseCar();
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
            case R.id.ll_type:
                chooseCar();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 127 car, 119 approval step, 121 reviewers, 302 gallery photos, 303 camera
        // photo. Every case except 303 ignores a null Intent; 303 reads the stored photoUri
        // instead.
        switch (requestCode) {
            case 127:
                if (data != null) {
                    assetBean = (AssetBean) data.getSerializableExtra("AssetBean");
                    String name = assetBean.Name;
                    // Appends the asset code in full-width parentheses when it is not empty, e.g.
                    // name A with code 01 becomes A（01）.
                    if (!assetBean.AssetCode.isEmpty()) {
                        name += "（" + assetBean.AssetCode + "）";
                    }
                    item_car.setText(name);
                }
                break;
            case 119:
                if (data != null) {
                    processStepBean = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    item_submit.setText(processStepBean.Name);
                }
                break;
            case 121:
                if (data != null) {
                    checkMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // Shows the reviewer count followed by 人, e.g. three reviewers show 3人.
                    item_check.setText(checkMemberList.size() + "人");
                }
                break;
            case 302:
                if (data != null) {
                    // Each selected content Uri is resolved to a file path, which becomes a new
                    // photo at the end of the list.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String filePath = getFilePathFromContentUri(uri, this);
                        Picture p = new Picture();
                        p.Url = filePath;
                        p.Source = 0;
                        pictures.addLast(p);
                    }
                }
                // Runs even when the gallery was cancelled, to restore the add placeholder that
                // was removed before the gallery opened.
                afterPicturesChange();
                break;
            case 303:
                // When the result is not RESULT_OK, the row inserted by takePhoto is deleted so no
                // empty image entry stays in MediaStore, and the placeholder is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Resolves the camera's Uri to a file path through the DATA column.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(column_index);
                    cursor.close();
                    // Encoding to Base64 serves as a check that the file can be read. A null
                    // result adds no photo and restores the placeholder before returning.
                    String bs = ImageUtils.imgToBase64(imgPath);
                    if (bs == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    } else {
                        Picture p = new Picture();
                        p.Url = imgPath;
                        p.Source = 0;
                        pictures.addLast(p);
                    }
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Opens a date-time picker showing year through minute with no seconds, and writes the choice
     * into tv as yyyy-MM-dd HH:mm text, which addCarApply later submits unchanged.
     */
    private void chooseDateTime(final TextView tv) {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.getStringDate(date, "yyyy-MM-dd HH:mm");
                tv.setText(time);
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
     * Opens the step chooser with all steps of the loaded rule; the result arrives under code 119.
     * ll_submit is enabled only when initData found more than one step and IsOverStep is 1.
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
     * Returns the DATA column of the first row the resolver gives for uri, or null when the query
     * yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return imagePath;
    }


    /**
     * On API 23 and above, collects camera and external storage write permissions that are not yet
     * granted into one prompt; below API 23 it does nothing.
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            int p1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (p1 != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }
            int p2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (p2 != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty() && !permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Creates a new adapter over the shared pictures list and registers this activity as its
     * delegate; afterPicturesChange uses the pictureAdapter set here.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Request code for the prompt raised by getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Set once any prompt is raised, so neither getPersimmions nor checkPermission asks again
     * while this activity lives.
     */
    private boolean permissionAsked = false;

    /**
     * Same check as getPersimmions, run on each resume; it differs only in the request code it
     * passes.
     */
    @TargetApi(23)
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            int p1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (p1 != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }
            int p2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (p2 != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty() && !permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Opens the asset list in choose mode; the chosen AssetBean returns under code 127.
     */
    private void chooseCar() {
        Intent intent = new Intent(mContext, AssetManagerActivity.class);
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, 127);
    }

    /**
     * Opens contacts with the current reviewers preselected; the new selection returns under code
     * 121 and replaces checkMemberList.
     */
    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    /**
     * Posts the department id and the car-apply process type id. Code 0 stores the rule and fills
     * the form through initData. Code 13 means the department has no approval process, so the
     * screen closes. Any other code only shows a retry toast.
     */
    private void getProcessRuleByDepartmentId() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", "" + memberInfo.DepartmentId);
        params.put("type", "" + ProcessType.CarApply.getId());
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
     * Validates car, reason, start, end and reviewers in that order, then checks the loaded rule
     * and step, stopping with a toast at the first gap. It then builds the parameters and posts
     * them asynchronously.
     */
    private void addCarApply() {
        String carName = item_car.getText().toString().trim();
        if (carName.isEmpty()) {
            showToast("请选择车辆");
            return;
        }

        String reason = et_reason.getText().toString().trim();
        if (reason.isEmpty()) {
            showToast("请输入申请理由");
            return;
        }

        String start = item_start.getText().toString().trim();
        if (start.isEmpty()) {
            showToast("请选择开始时间");
            return;
        }

        String end = item_end.getText().toString().trim();
        if (end.isEmpty()) {
            showToast("请选择结束时间");
            return;
        }

        if (checkMemberList.size() == 0) {
            showToast("请选择审核人");
            return;
        }

        if (processRuleBean == null || processStepBean == null) {
            showToast("获取流程失败,请重试");
            return;
        }

        // Disabled while the request is in flight so a second tap cannot post a duplicate; both
        // callbacks enable it again.
        iv_save.setEnabled(false);

        // Drops the add placeholder from the list and joins each photo's Base64 text with commas,
        // e.g. two photos give B1,B2. The trailing comma is trimmed only when something was
        // appended.
        StringBuilder sb = new StringBuilder();
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            String path = it.next().Url;
            if (path.equals("add")) {
                it.remove();
            } else {
                sb.append(ImageUtils.imgToBase64(path));
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }

        StringBuilder checkIds = new StringBuilder();
        for (MemberBean m : checkMemberList) {
            checkIds.append(m.Id).append(",");
        }
        // This trim needs no length check because the earlier size check guarantees at least one
        // reviewer, e.g. Ids 5 and 9 give 5,9.
        checkIds = new StringBuilder(checkIds.substring(0, checkIds.length() - 1));

        // Copy recipients come from the rule, not from user input; the list may be empty, so the
        // trim below is guarded.
        StringBuilder copyIds = new StringBuilder();
        for (ProcessMemberBean p : processRuleBean.ListCopyMember) {
            copyIds.append(p.MemberId).append(",");
        }
        if (copyIds.length() > 0) {
            copyIds = new StringBuilder(copyIds.substring(0, copyIds.length() - 1));
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + processStepBean.Id);
        params.put("carName", carName);
        params.put("reason", reason);
        params.put("start", start);
        params.put("end", end);
        params.put("pics", sb.toString());
        params.put("checkMemberIds", checkIds.toString());
        params.put("copyMemberIds", copyIds.toString());

        // On an error or a non-zero code, the placeholder removed above is restored so the grid
        // shows the add button again.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddCarApply", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                afterPicturesChange();
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddCarApply", response.toString());
                if (response.Code == 0) {
                    // Success sets the app-wide isRefresh flag and closes with result code 120 and
                    // toPreviousScreen set to true.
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
     * Copy recipient names are joined with two spaces and the trailing pair is cut. Text over 20
     * characters is cut to its first 19 plus ..., e.g. a 25-character list shows 22 characters.
     */
    private void initData() {
        StringBuilder sb = new StringBuilder();
        for (ProcessMemberBean p : processRuleBean.ListCopyMember) {
            sb.append(p.UserName).append("  ");
        }
        if (sb.length() > 0) {
            sb = new StringBuilder(sb.substring(0, sb.length() - 2));
        }
        if (sb.length() > 20) {
            sb = new StringBuilder(sb.substring(0, 19) + "...");
        }
        item_copy.setText(sb.toString());

        List<ProcessStepBean> stepList = processRuleBean.Steps;
        // The step can be changed only when the rule has more than one step and IsOverStep is 1;
        // otherwise the row is disabled and its arrow hidden, leaving the first step in place.
        if (stepList.size() > 1 && processRuleBean.IsOverStep == 1) {
            iv_arrowRight.setVisibility(View.VISIBLE);
            ll_submit.setEnabled(true);
        } else {
            iv_arrowRight.setVisibility(View.GONE);
            ll_submit.setEnabled(false);
        }
        // The first step becomes the default submission step in every case.
        processStepBean = stepList.get(0);
        item_submit.setText(processStepBean.Name);
    }

    /**
     * Removes the photo at position, then removes the placeholder and lets afterPicturesChange add
     * it back at the end, so it stays last, e.g. removing index 0 from [a, b, add] gives [b, add].
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture p = it.next();
            if (p.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture p = it.next();
            if (p.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
        showChooseAvatarDialog();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * Removes the first add placeholder, at most one, so pictures.size() counts only real photos.
     */
    public void beforePicturesChange() {
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture p = it.next();
            if (p.Url.equals("add")) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Appends the placeholder when the list has fewer than three entries and refreshes the grid.
     * Callers must remove any existing placeholder first, or a second one would be appended.
     */
    public void afterPicturesChange() {
        if (pictures.size() < 3) {
            Picture p = new Picture();
            p.Url = "add";
            p.Source = 0;
            pictures.addLast(p);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Offers gallery or camera; each choice removes the placeholder first so choosePhoto's limit
     * and the photo results see only real photos.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                beforePicturesChange();
                                choosePhoto();
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                beforePicturesChange();
                                takePhoto();
                            }
                        })
                .show();
    }

    /**
     * Needs mounted external storage. It inserts an empty image row in MediaStore to get a Uri,
     * and the camera writes its photo there via EXTRA_OUTPUT; the result arrives under code 303.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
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
     * TimeUtils.isDayOrNight returning true selects the Zhihu theme, otherwise Dracula.
     * maxSelectable is 3 minus the real photos, e.g. one photo already chosen allows two more;
     * results return under code 302.
     */
    private void choosePhoto() {
        boolean time = TimeUtils.isDayOrNight();
        int theme = time ? R.style.Matisse_Zhihu : R.style.Matisse_Dracula;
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
