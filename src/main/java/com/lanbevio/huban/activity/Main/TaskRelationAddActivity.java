/*
 * Builds a sub-task under the parent task whose id arrives in the "TaskId" extra, then posts it to
 * the AddTask service. The user enters the content and picks a responsible member through
 * ContactsActivity (request 113). Start and end dates come from a date picker, and up to three
 * pictures come from the gallery (302) or the camera (303). The shared `pictures` list backs the
 * grid adapter and holds real picture paths plus a placeholder whose Url is "add", which draws the
 * add tile. `beforePicturesChange` and `addImage` take the placeholder out before a picker opens,
 * and `afterPicturesChange` puts it back at the end while fewer than three entries remain, then
 * refreshes the grid.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements `PictureAdapter.PictureDelegate` so that taps on the grid's tiles come back as
 * `addImage` and `removeImage`.
 */
public class TaskRelationAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.item_charge)
    TextView item_charge;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.mgv)
    GridView mgv;

    /**
     * Built once in `setPictures` around the same `pictures` list, so later changes only need
     * `notifyDataSetChanged`.
     */
    private PictureAdapter pictureAdapter;
    /**
     * A new picker is built on every date tap and stored here.
     */
    private TimePickerView pvTime;

    private Typeface tf;

    /**
     * The logged-in member; its Id is sent as addMemberId.
     */
    private MemberInfo memberInfo;
    /**
     * Set only by the contact-picker result; while it is null, both save paths stop with a toast.
     */
    private MemberBean chargeMan;
    /**
     * Handed to ContactsActivity as "HasSelectedMemberList"; this class only passes it along.
     */
    private List<MemberBean> selectedMemberList = new ArrayList<>();

    private int type = 0;
    /**
     * Sent as parentId; it defaults to 0 when the extra is absent.
     */
    private int taskId;

    /**
     * Holds at most one "add" placeholder, kept last, after the real picture paths; three real
     * pictures leave no placeholder and so no add tile.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_task_relation_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // Read with a default of 0.
        type = getIntent().getIntExtra("type", 0);
        taskId = getIntent().getIntExtra("TaskId", 0);
    }

    @Override
    public void initView() {
        // The title uses `heiti` while every other label uses `tf`.
        tv_title.setTypeface(heiti);
        tv_charge.setTypeface(tf);
        item_charge.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        et_content.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Seeds the list with the add tile before the adapter exists, so the grid first shows only
        // that tile.
        Picture addP = new Picture();
        addP.Source = 0;
        addP.Url = "add";
        pictures.add(addP);
        setPictures();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_charge, R.id.ll_start, R.id.ll_end})
    @Override
    public void onClickEvent(View view) {
        // Each case matches one id listed in @OnClick; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addTask();
                break;
            case R.id.ll_charge:
                Intent intent1 = new Intent(mContext, ContactsActivity.class);
                intent1.putExtra("isTaskSelect", true);
                // The cast is needed because the field is declared as List; the ArrayList behind
                // it is Serializable.
                intent1.putExtra("HasSelectedMemberList", (Serializable) selectedMemberList);
                // 113 is matched in `onActivityResult`, which reads the chosen MemberBean back.
                startActivityForResult(intent1, 113);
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
        // resultCode is checked only for the camera; the contact and gallery cases rely on data
        // being null after a cancel.
        switch (requestCode) {
            case 113:
                // With no data, the previous responsible member and its label stay as they were.
                if (data != null) {
                    chargeMan = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_charge.setText(chargeMan.UserName);
                }
                break;
            case 302:
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // Each selected Uri is resolved to a file path, and Uris that resolve to null
                    // are skipped, so fewer pictures may be added than were picked.
                    for (Uri path : mSelected) {
                        String src = getFilePathFromContentUri(path, this);
                        if (src == null) {
                            continue;
                        }
                        Picture pic = new Picture();
                        pic.Url = src;
                        pic.Source = 0;
                        pictures.addLast(pic);
                    }
                }
                // This runs even when no data came back, so the add tile that choosePhoto removed
                // is restored.
                afterPicturesChange();
                break;
            case 303:
                // The camera was cancelled, so the empty MediaStore row that `takePhoto` inserted
                // is deleted and the add tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Reads the file path that the camera wrote behind `photoUri`.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    String src = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 result serves only as a readability check; on null the tile is
                    // restored and the early return skips the second `afterPicturesChange` below,
                    // which would otherwise append a duplicate placeholder.
                    String imgStr = ImageUtils.imgToBase64(src);
                    if (imgStr == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture pic = new Picture();
                    pic.Url = src;
                    pic.Source = 0;
                    pictures.addLast(pic);
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Shows only year, month and day, and writes the choice into `tv` as yyyy-MM-dd; `addTask`
     * later sends these strings unchanged as startTime and endTime.
     */
    private void chooseDateTime(final TextView tv){
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String showTime = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(showTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    /**
     * Runs the same checks in the same order as `addTask`, but hands a TaskBean back to the caller
     * with result code 114 instead of posting it, and carries no pictures.
     */
    private void saveChildTask(){
        String content = et_content.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();

        if(content.isEmpty()){
            showToast("请输入任务内容");
            return;
        }
        if (chargeMan == null){
            showToast("请选择负责人");
            return;
        }
        if(start.isEmpty()){
            showToast("请选择任务开始时间");
            return;
        }
        if(end.isEmpty()){
            showToast("请选择任务截止时间");
            return;
        }

        TaskBean task = new TaskBean();
        task.ChargeMemberId = chargeMan.Id;
        task.Content = content;
        task.StartTime = start;
        task.EndTime = end;

        Intent intent = new Intent();
        intent.putExtra("TaskBean", task);
        setResult(114, intent);
        finish();
    }

    /**
     * Checks content, responsible member, start date and end date in that order; the first failure
     * shows a toast and sends nothing.
     */
    private void addTask() {
        // The title is always sent empty.
        String title = "";
        String content = et_content.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();

        if(content.isEmpty()){
            showToast("请输入任务内容");
            return;
        }
        if (chargeMan == null){
            showToast("请选择负责人");
            return;
        }
        if(start.isEmpty()){
            showToast("请选择任务开始时间");
            return;
        }
        if(end.isEmpty()){
            showToast("请选择任务截止时间");
            return;
        }
        // Base64 of every picture, comma separated; the "add" placeholder is dropped
        StringBuilder pb = new StringBuilder();
        // The placeholder is removed from `pictures` in place here, which is why
        // `afterPicturesChange` runs below. Example: [a.jpg, b.jpg, add] yields "A,B," and the
        // list becomes [a.jpg, b.jpg], then [a.jpg, b.jpg, add] again.
        Iterator<Picture> iter = pictures.iterator();
        while (iter.hasNext()) {
            Picture s = iter.next();
            String url = s.Url;
            if(url.equals("add")) {
                iter.remove();
            } else{
                pb.append(ImageUtils.imgToBase64(url));
                pb.append(",");
            }
        }
        // Drops the trailing comma; with no pictures the builder stays empty and pics is sent as
        // "".
        if(pb.length()>0) {
            pb = new StringBuilder(pb.substring(0, pb.length() - 1));
        }
        afterPicturesChange();

        Map<String, String> params = new HashMap<>();
        params.put("parentId", "" + taskId);
        params.put("title", title);
        params.put("content", content);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("addMemberId", "" + memberInfo.Id);
        params.put("chargeMemberId", chargeMan.Id + "");
        params.put("pics", pb.toString());

        // The post is asynchronous. Code 0 closes the screen, while any other code shows a toast
        // and leaves the form filled so the user can save again.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddTask", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("AddTask", response.toString());
                if (response.Code == 0) {
                    showToast("添加成功");
                    finish();
                } else {
                    showToast("添加失败,请重试");
                }
            }

        });
    }

    /**
     * The adapter receives the list object itself, so mutations of `pictures` show after a notify.
     */
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator<Picture> iter = pictures.iterator();
        while (iter.hasNext()) {
            Picture s = iter.next();
            String url = s.Url;
            if (url.equals("add")) {
                iter.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        Iterator<Picture> iter = pictures.iterator();
        while (iter.hasNext()) {
            Picture s = iter.next();
            String url = s.Url;
            if (url.equals("add")) {
                iter.remove();
                break;
            }
        }
        showChoosePictureDialog();
        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * Removes only the first placeholder and must run before a picker opens, so that `choosePhoto`
     * counts real pictures only.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iter = pictures.iterator();
        while (iter.hasNext()) {
            Picture s = iter.next();
            String url = s.Url;
            if (url.equals("add")) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Appends the add tile only when fewer than three entries remain, then redraws. Callers must
     * have removed any existing placeholder first, or a second one is added.
     */
    public void afterPicturesChange(){
        if(pictures.size()<3) {
            Picture addP = new Picture();
            addP.Url = "add";
            addP.Source = 0;
            pictures.addLast(addP);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChoosePictureDialog() {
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

    private Uri photoUri;
    /**
     * Inserts an empty MediaStore image row for the camera to write into, and keeps its Uri in
     * `photoUri` for the 303 result, which either reads the row or deletes it.
     */
    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        // Without mounted external storage only a toast appears, and the placeholder stays in the
        // list.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        int style = R.style.Matisse_Zhihu;
        // When `isDayOrNight` returns false, the dark Matisse theme is used instead of the light
        // one.
        if (TimeUtils.isDayOrNight() == false) {
            style = R.style.Matisse_Dracula;
        }
        Matisse.from(TaskRelationAddActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3-pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(style)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }

    /**
     * Returns null when the query returns no cursor; the caller skips such Uris.
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn,
                null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String path = cursor.getString(columnIndex);
        cursor.close();

        return path;
    }
}
