/*
 * Lets a member write a daily, weekly or monthly work record (the "type" extra 0, 1 or 2), attach
 * pictures and post it to the server. The pictures list holds the chosen image paths plus a
 * placeholder entry whose Url is "add", which the grid shows as the add button. Before the album
 * or camera opens, the placeholder is removed, and afterPicturesChange appends it again while
 * fewer than three entries remain. The record's period is preset from today and can be replaced
 * through JobRecordDateChooseActivity (request 112). On save, that period is posted with the text
 * and the Base64-encoded pictures.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 写工作记录
 */
public class JobRecordAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.item_date)
    TextView item_date;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.mgv)
    GridView mgv;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    private MemberInfo memberInfo;
    /**
     * 0 = daily, 1 = weekly, 2 = monthly; it picks the title and preset period, and it is
     * forwarded to the date chooser.
     */
    private int type = 0;
    private PictureAdapter pictureAdapter;
    /**
     * Live list shared with PictureAdapter; real entries hold file paths, and the "add" entry is
     * the placeholder.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Period text sent as the "date" parameter; an empty value blocks saving.
     */
    private String date = "";
    /**
     * MediaStore row created in takePhoto for the camera to write into; on request 303 it is read
     * back or deleted.
     */
    private Uri photoUri;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_job_record_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        type = getIntent().getIntExtra("type", 0);
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is hidden for members with VipStatus 1 or when ads are switched off
        // app-wide; otherwise an express ad is loaded into it at 600 by 150.
        if (memberInfo.VipStatus == 1 || !MyApplication.showAd) {
            flContainer.setVisibility(View.GONE);
        } else {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_date.setTypeface(tf);
        item_date.setTypeface(tf);
        et_content.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each check hides the header or footer and completes at once, and each begin callback
        // completes again, so a pull never triggers any loading work.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
        switch (type) {
            case 0:
                tv_title.setText("写日报");
                // The label shows the date plus weekday, but only the date part is stored, the
                // same way onActivityResult cuts the chooser's daily text at its first space.
                item_date.setText(TimeUtils.getStringDate(new Date(), "yyyy年MM月dd日") + " " + TimeUtils.getWeekOfDate(new Date()));
                date = TimeUtils.getStringDate(new Date(), "yyyy年MM月dd日");
                break;
            case 1:
                tv_title.setText("写周报");
                // s is this week's Monday as text; s2 is getSunday applied to the day seven days
                // after it, and both are joined as "start - end". This matches the first row that
                // JobRecordDateChooseActivity.initWeekData builds.
                String s = TimeUtils.getMonday(new Date());
                String s2 = TimeUtils.getSunday(TimeUtils.dateFormat(TimeUtils.offset(TimeUtils.dateFormat(s), TimeUtils.DateField.DAY_OF_WEEK, 7, "yyyy-MM-dd")));
                String date1 = TimeUtils.getStringDate(TimeUtils.dateFormat(s), "yyyy年MM月dd日") + " - " + TimeUtils.getStringDate(TimeUtils.dateFormat(s2), "yyyy年MM月dd日");
                item_date.setText(date1);
                date = date1;
                break;
            case 2:
                tv_title.setText("写月报");
                String date2 = TimeUtils.getStringDate(new Date(), "yyyy年MM月");
                item_date.setText(date2);
                date = date2;
                break;
        }

        // Seeds the grid with only the add placeholder, so a new record starts with no pictures.
        Picture data = new Picture();
        data.Url = "add";
        data.Source = 0;
        pictures.add(data);
    }

    @Override
    public void onResume() {
        // A new adapter is bound over the same list on every resume, so the grid reflects changes
        // made while another screen was on top.
        super.onResume();
        setPictures();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_date})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addJobRecord();
                break;
            case R.id.ll_date:
                Intent intent = new Intent(mContext, JobRecordDateChooseActivity.class);
                intent.putExtra("type", type);
                // Only the request code 112 is matched in onActivityResult; the chooser's own
                // result code is not checked.
                startActivityForResult(intent, 112);
                break;
        }
    }

    /**
     * 添加工作记录
     */
    private void addJobRecord() {
        // Trailing spaces are trimmed first, so whitespace-only content counts as empty.
        String content = et_content.getText().toString().trim();
        if (content.isEmpty()) {
            showToast("请填写工作记录内容");
            return;
        }
        if (date.isEmpty()) {
            showToast("请选择时间");
            return;
        }
        StringBuilder picstring = new StringBuilder();
        // Removes the placeholder from the live list itself and Base64-encodes each remaining
        // path, joined by commas. For example, pictures [A, B, add] give "encA,encB,", and the
        // trailing comma is cut below. With no pictures, an empty string is sent.
        Iterator<Picture> x = pictures.iterator();
        while (x.hasNext()) {
            String url = x.next().Url;
            if (url.equals("add")) {
                x.remove();
                continue;
            }
            picstring.append(ImageUtils.imgToBase64(url)).append(",");
        }
        if (picstring.length() > 0) {
            picstring = new StringBuilder(picstring.substring(0, picstring.length() - 1));
        }

        // Disabled while the request is in flight so another tap cannot post twice; both callbacks
        // enable it again.
        iv_save.setEnabled(false);
        Map<String, String> okHttpParams = new HashMap<>();
        okHttpParams.put("type", "" + type);
        okHttpParams.put("memberId", "" + memberInfo.Id);
        okHttpParams.put("content", content);
        okHttpParams.put("jobRecordPic", picstring.toString());
        okHttpParams.put("date", date);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddJobRecord", okHttpParams, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // The placeholder removed while encoding is put back so the user can edit pictures
                // and retry.
                showFailedDialog("服务器异常");
                afterPicturesChange();
                iv_save.setEnabled(true);
            }

            @Override
            public void onResponse(Code response) {
                iv_save.setEnabled(true);
                Log.i("AddJobRecord", response.toString());
                // Code 0 means success and raises the app-wide isRefresh flag; any other code
                // shows a failure and restores the placeholder.
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("添加成功");
                } else {
                    showFailedDialog("添加失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }

    private void setPictures() {
        // Binds the live pictures list, so notifyDataSetChanged is enough after later edits.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void replaceImage(int index) {
    }

    @Override
    public void removeImage(int index) {
        pictures.remove(index);
        Iterator<Picture> x = pictures.iterator();
        while (x.hasNext()) {
            if (x.next().Url.equals("add")) {
                x.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        showChooseAvatarDialog();
    }

    public void afterPicturesChange() {
        // Caps the grid at three entries. With three real pictures no add button is shown; with
        // fewer, the placeholder is appended. The existing placeholder is not checked, so callers
        // remove it first.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                if (data != null) {
                    // The local value shadows the field, hence this.date. Daily text keeps only
                    // what precedes the first space (the weekday is dropped); weekly and monthly
                    // text is kept whole after trimming.
                    String date = data.getStringExtra("JobRecordDate");
                    item_date.setText(date);
                    if (type == 0) {
                        this.date = date.split(" ")[0];
                    } else if (type == 1) {
                        this.date = date.trim();
                    } else {
                        this.date = date.trim();
                    }
                }
                break;
            case 302:
                if (data != null) {
                    // Each selected URI is resolved to a file path and appended. The placeholder
                    // is restored even when data is null (selection cancelled), because
                    // choosePhoto removed it before opening the picker.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);

                    for (Uri uri : mSelected) {
                        String path = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Source = 0;
                        picture.Url = path;
                        pictures.addLast(picture);
                    }
                }

                afterPicturesChange();
                break;
            case 303:
                // Camera cancelled or failed: the empty MediaStore row inserted by takePhoto is
                // deleted and the placeholder restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Reads the file path of the captured image from the first row's DATA column. A
                // path that imgToBase64 cannot encode is treated as a cancelled choice and not
                // added.
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor actualimagecursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (null != actualimagecursor) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    if (ImageUtils.imgToBase64(img_path) == null) {
                        showToast("取消选择");
                        actualimagecursor.close();
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Source = 0;
                    picture.Url = img_path;
                    pictures.addLast(picture);
                    actualimagecursor.close();
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Action sheet with two choices: the first opens the album picker and the second opens the
     * camera.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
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

    /**
     * @param contentUri 文件的Uri
     * @param context    上下文
     * @return 文件的绝对路径
     */
    public static String getFilePathFromContentUri(Uri contentUri, Context context) {
        String filePath;
        // Queries the DATA column of the URI and returns the first row's value. It returns null
        // when the resolver gives no cursor.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);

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
     * 拍照
     */
    private void takePhoto() {
        //先要判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Runs only when external storage is mounted. The placeholder is removed here, and the
            // 303 result branch appends it again through afterPicturesChange.
            Iterator<Picture> x = pictures.iterator();
            while (x.hasNext()) {
                if (x.next().Url.equals("add")) {
                    x.remove();
                    break;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用摄像头
            ContentValues values = new ContentValues();
            // An empty image row is inserted and its URI passed as EXTRA_OUTPUT, so the camera
            // writes the full photo there rather than returning a thumbnail.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }

    }

    /**
     * 从相册选择
     */
    private void choosePhoto() {
        // The placeholder is removed first, so pictures.size() counts only real pictures and the
        // picker limit 3 - size stays correct. For example, one picture already chosen allows two
        // more.
        Iterator<Picture> x = pictures.iterator();
        while (x.hasNext()) {
            if (x.next().Url.equals("add")) {
                x.remove();
                break;
            }
        }
        int theme;
        // The picker theme follows TimeUtils.isDayOrNight: the Zhihu style when it is true and the
        // Dracula style otherwise.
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
