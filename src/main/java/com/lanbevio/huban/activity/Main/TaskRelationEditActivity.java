/*
 * Edits an existing task relation passed in the launching intent: the form is filled from that
 * bean, the user can change the person in charge, the start and end dates, the content text and up
 * to three pictures, and the update is then posted. Pictures live in one shared LinkedList that
 * also holds an "add" placeholder at its end whenever fewer than three real pictures exist.
 * beforePicturesChange removes that placeholder and afterPicturesChange restores it and refreshes
 * the grid, so picture changes are bracketed by these two calls. On save, each picture becomes a
 * Base64 string (local files directly, server paths after a background download), and the request
 * is sent once all strings are collected.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.TaskRelationBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskRelationEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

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


    private TimePickerView pvTime;

    private Typeface tf;

    /**
     * Starts as an empty bean so the null check in updateTaskRelation passes;
     * dealLogicAfterInitView copies the current member's id and name into it, and a contacts
     * result replaces it.
     */
    private MemberBean chargeMan = new MemberBean();
    /**
     * Sent to the contacts screen as its list of already-selected members.
     */
    private List<MemberBean> selectedMemberList = new ArrayList<>();
    private TaskRelationBean taskRelationBean;
    private MemberInfo memberInfo;

    private PictureAdapter pictureAdapter;
    /**
     * Source 1 marks a server-relative path taken from the bean; Source 0 marks a local file path
     * or the placeholder whose Url is "add". The adapter holds this same list object, so it must
     * be changed in place and followed by notifyDataSetChanged.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    /**
     * Media-store row created by takePhoto before the camera starts; the 303 result reads the
     * saved file path from it, or deletes the row when the capture is cancelled.
     */
    private Uri photoUri;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_task_relation_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // Must be non-null, because dealLogicAfterInitView and updateTaskRelation dereference it
        // without checks.
        taskRelationBean = (TaskRelationBean) getIntent().getSerializableExtra("TaskRelationBean");
    }

    @Override
    public void initView() {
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
        // Relies on dealLogicBeforeInitView having already loaded taskRelationBean.
        et_content.setText(taskRelationBean.Content);

        chargeMan.Id = taskRelationBean.MemberId;
        chargeMan.UserName = taskRelationBean.UserName;

        item_charge.setText(taskRelationBean.UserName);
        item_start.setText(taskRelationBean.StartTime);
        item_end.setText(taskRelationBean.EndTime);

        // Each stored picture path becomes a Source 1 entry, which is downloaded from the image
        // host on save.
        for (String item : taskRelationBean.PicList) {
            Picture picture = new Picture();
            picture.Source = 1;
            picture.Url = item;
            pictures.add(picture);
        }

        // The placeholder is added only when there is room: 2 stored pictures give [p1, p2, add],
        // while 3 give no placeholder.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.add(picture);
        }

        setPictures();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_charge, R.id.ll_start, R.id.ll_end})
    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                toBase64();
                break;
            case R.id.ll_charge:
                intent = new Intent(mContext, ContactsActivity.class);
                intent.putExtra("isTaskSelect", true);
                intent.putExtra("HasSelectedMemberList", (Serializable) selectedMemberList);
                // Request code 113 is matched in onActivityResult to read back the chosen
                // MemberBean.
                startActivityForResult(intent, 113);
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
        // The photo cases call afterPicturesChange on every exit path, because the sheet handlers
        // removed the placeholder before launching the picker or camera.
        switch (requestCode) {
            case 302:
                if (data != null) {
                    // Matisse returns content Uris; each is resolved to a file path, and a Uri
                    // with no resolvable path is skipped.
                    List<Uri> mSelected = Matisse.obtainResult(data);

                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri item : mSelected) {
                        String path = getFilePathFromContentUri(item, this);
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
                break;
            case 303:  // 拍照回调
                // On a cancelled capture, the empty media-store row inserted by takePhoto is
                // deleted so no blank entry stays behind.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] pros = {MediaStore.Images.Media.DATA};
                Cursor mCursor = getContentResolver().query(photoUri, pros, null, null, null);
                if (mCursor != null) {
                    int columnIndex = mCursor.getColumnIndexOrThrow(pros[0]);
                    mCursor.moveToFirst();
                    String path = mCursor.getString(columnIndex);
                    mCursor.close();

                    // Encoding here only checks that the file can be read; the string is
                    // discarded, the path is stored, and the file is encoded again on save.
                    String str = ImageUtils.imgToBase64(path);
                    if (str == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        break;
                    }

                    Picture picture = new Picture();
                    picture.Url = path;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
            case 113:
                if (data != null) {
                    chargeMan = null;
                    // Only the person in charge is replaced; the dates and content stay as they
                    // are.
                    chargeMan = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_charge.setText(chargeMan.UserName);
                }
                break;
        }
    }


    /**
     * Builds a fresh picker on each call with only the year, month and day columns, and writes the
     * chosen date into the given TextView as yyyy-MM-dd, which updateTaskRelation later sends
     * unchanged.
     */
    private void chooseDateTime(final TextView tv) {

        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String str = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(str);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .build();
        pvTime.show();
    }


    /**
     * Downloads on a new thread with Picasso's blocking get(), skipping the memory and network
     * caches so the server copy is read; the callback runs on that worker thread, not on the UI
     * thread.
     */
    private void fetchBySync(final String url, final IBitmapCallback target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext).load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null bitmap, whether from a caught exception or from get() itself, is reported
                // as a failure.
                if (bitmap == null) target.onBitmapFailed();
                else target.onBitmapLoaded(bitmap);
            }
        }).start();
    }


    /**
     * total is taken after the placeholder is removed, so it equals the number of strings
     * expected. For example, [A(local), B(server), add] gives total 2: A is encoded at once, and
     * the request fires when B's download adds the second string.
     */
    private void toBase64() {
        // drop the "add" placeholder first so only real pictures are counted
        beforePicturesChange();
        // With no real pictures the request is sent at once, with an empty picture list.
        if (pictures.size() > 0) {
            final List<String> base64List = new ArrayList<>();
            final int total = pictures.size();

            final Iterator<Picture> iterator = pictures.iterator();
            while (iterator.hasNext()) {
                Picture item = iterator.next();
                String str = item.Url;
                if (str.equals("add")) {
                    iterator.remove();
                    continue;
                }

                if (item.Source == 0) {
                    // Local files are encoded synchronously; whichever append brings the list up
                    // to total triggers the single update call.
                    if (addBase64(base64List, ImageUtils.imgToBase64(str), total)) updateTaskRelation(base64List);
                } else {
                    fetchBySync("http://image.hubanoa.cn" + str, new IBitmapCallback() {
                        @Override
                        public void onBitmapFailed() {
                            // Posted to the UI thread because this callback runs on the download
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("获取网络图片失败");
                                }
                            });
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            // Runs on the download thread, so downloaded strings are appended in
                            // the order the downloads finish, not in grid order.
                            if (addBase64(base64List, ImageUtils.bitmapToBase64(bitmap), total)) updateTaskRelation(base64List);
                        }
                    });
                }
            }
        } else {
            updateTaskRelation(new ArrayList<String>());
        }
        // Restores the placeholder for the grid right away, even while downloads may still run;
        // total was fixed earlier, so this does not change the count.
        afterPicturesChange();
    }


    /**
     * Locks on the list because the UI thread and download threads both append to it. Returning
     * size == total gives true only on the append that completes the set; with total 3, only the
     * third call returns true.
     */
    private boolean addBase64(List<String> list, String str, int total) {
        synchronized (list) {
            list.add(str);
            return list.size() == total;
        }
    }


    /**
     * Result hook for fetchBySync, called once per download with either a failure or the bitmap.
     */
    interface IBitmapCallback {
        void onBitmapFailed();

        void onBitmapLoaded(Bitmap bitmap);
    }


    /**
     * Checks the content, the person in charge and both dates, stopping with a toast at the first
     * missing one; it then joins the strings with commas and posts them with the bean's id and
     * status.
     */
    private void updateTaskRelation(List<String> base64List) {
        String content = et_content.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();

        if (content.isEmpty()) {
            showToast("请输入任务内容");
            return;
        }

        if (chargeMan == null) {
            showToast("请选择负责人");
            return;
        }

        if (start.isEmpty()) {
            showToast("请选择任务开始时间");
            return;
        }

        if (end.isEmpty()) {
            showToast("请选择任务截止时间");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String item : base64List) {
            builder.append(item).append(",");
        }
        // Drops the trailing comma: ["a","b"] builds "a,b," and becomes "a,b". An empty list
        // leaves "", so pics is sent empty.
        if (builder.length() > 0) {
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        }

        Map<String, String> map = new HashMap<>();
        map.put("memberId", "" + chargeMan.Id);
        map.put("id", "" + taskRelationBean.Id);
        map.put("content", content);
        map.put("startTime", start);
        map.put("endTime", end);
        // The status is passed through unchanged from the bean.
        map.put("status", "" + taskRelationBean.Status);
        map.put("pics", builder.toString());


        OkHttpClientManager.postAsyn("http://appservice.hubanoa.cn/AppService.svc/UpdateTaskRelationById", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateTaskRelationById", response.toString());
                // Code 0 means success and closes the screen; any other code keeps the form open
                // for another try.
                if (response.Code == 0) {
                    showToast("修改成功");
                    finish();
                } else {
                    showToast("修改失败,请重试");
                }
            }
        });
    }


    private void setPictures() {
        // The adapter receives the same list object, so later in-place edits show after
        // notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);

        pictureAdapter.setDelegate(this);
    }


    /**
     * Removes the tapped entry, then the placeholder wherever it is, and lets afterPicturesChange
     * append a new one so it stays last. For example, [A, B, add] with position 0 becomes [B,
     * add], then [B], then [B, add].
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);

        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void addImage() {
        showChoosePictureDialog();
    }


    /**
     * Removes only the first "add" entry. Call it before any code that counts real pictures or
     * appends to the list.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }


    public void afterPicturesChange() {
        // Caps the list at three real pictures: [A, B] gets a placeholder, while [A, B, C] does
        // not.
        if (pictures.size() < 3) {
            Picture picture1 = new Picture();
            picture1.Url = "add";
            picture1.Source = 0;
            pictures.addLast(picture1);
        }

        pictureAdapter.notifyDataSetChanged();
    }


    private void showChoosePictureDialog() {
        // Both actions remove the placeholder first, so choosePhoto's limit and the results
        // appended in onActivityResult see only real pictures.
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


    private void takePhoto() {
        // Needs mounted external storage because the photo is written to a new external
        // media-store row. Otherwise the placeholder is restored at once, since no camera result
        // will arrive.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(getImageByCamera, 303);
        } else {
            showToast("内存卡不存在");
            afterPicturesChange();
        }
    }


    private void choosePhoto() {

        int theme;
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }

        // The selection limit is the remaining room: with one real picture, 3 - 1 = 2 more can be
        // picked. The theme depends on TimeUtils.isDayOrNight.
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


    /**
     * Reads the DATA column of the first row of the query. It returns null when the query gives no
     * cursor, and the gallery result uses that to skip the Uri.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) return null;
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
}
