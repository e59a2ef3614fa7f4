/*
 * Screen for creating a task, or a subtask under another task when it is started with a nonzero
 * TaskId extra. The user types a theme and a description, picks start and end dates, chooses a
 * person in charge and an optional project through child activities, and attaches up to three
 * images. addTask checks the fields, encodes the images as comma-joined Base64 strings and posts
 * everything asynchronously. The pictures list is the grid's data and carries a placeholder whose
 * Url is "add" while fewer than three images are held. beforePicturesChange removes the
 * placeholder before the gallery or camera opens, and afterPicturesChange restores it and
 * refreshes the adapter.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.entity.ResultTaskAdd;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CustomToast;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SuccessDialog;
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

public class TaskAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate{


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_theme)
    TextView tv_theme;

    @BindView(R.id.et_theme)
    EditText et_theme;

    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project)
    TextView item_project;

    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.item_charge)
    TextView item_charge;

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

    @BindView(R.id.et_spec)
    EditText et_spec;

    @BindView(R.id.mgv)
    GridView mgv;
    /**
     * Built in setPictures over the same pictures list, so after editing the list
     * afterPicturesChange only has to call notifyDataSetChanged.
     */
    private PictureAdapter pictureAdapter;

    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;            // 下拉刷新

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * Filled from the contacts result (request 113); addTask refuses to save while it is null.
     */
    private MemberBean chargeMan;
    private MemberInfo memberInfo;
    /**
     * Optional; when it is null the request sends projectId 0.
     */
    private ProjectBean projectBean;
    /**
     * Taken from the TaskId extra. 0 means a top-level task; any other value switches the title to
     * subtask mode and is sent as parentId.
     */
    private int parentTaskId = 0;      // 父任务的id

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_task_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

        // memberInfo drives the VIP check here and later supplies the addMemberId sent with the
        // task.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {   // 非VIP显示广告
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {                   // VIP不显示广告
            flContainer.setVisibility(View.GONE);
        }


        Intent intent = getIntent();
        parentTaskId = intent.getIntExtra("TaskId", 0);
    }

    @Override
    public void initView() {

        tv_title.setTypeface(heiti);

        tv_theme.setTypeface(tf);
        tv_charge.setTypeface(tf);
        item_charge.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        et_theme.setTypeface(tf);
        et_spec.setTypeface(tf);

        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

        // The header and footer are hidden and every callback calls refreshComplete at once, so a
        // pull never runs a refresh or a load. The check methods still test sv to decide whether
        // the content can be pulled.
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

        if (parentTaskId != 0) {
            tv_title.setText("添加子任务");
        } else {
            tv_title.setText("添加任务");
        }


        // Seeds the list with only the placeholder tile. setPictures must come next, because
        // afterPicturesChange later relies on the adapter it creates.
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);
        setPictures();
    }

    /**
     * Sent to ContactsActivity as the members already selected.
     */
    private List<MemberBean> selectedMemberList = new ArrayList<MemberBean>();
    /**
     * Holds real images in order, with the placeholder appended at the end by afterPicturesChange.
     */
    private  LinkedList<Picture> pictures = new LinkedList<Picture>();
    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level add sets isAddTask, so only a top-level screen closes here. The flag is
        // cleared first so the next resume does not finish again.
        if (MyApplication.isAddTask && parentTaskId == 0){

            MyApplication.isAddTask = false;
            finish();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_charge, R.id.ll_start, R.id.ll_end,R.id.ll_project})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      // 返回

                finish();

                break;
            case R.id.iv_save:      // 保存

                addTask();

                break;
            case R.id.ll_charge:    // 选择负责人

                Intent intent = new Intent(mContext, ContactsActivity.class);
                intent.putExtra("isTaskSelect",true);
                // The list is passed as a Serializable extra; the ArrayList created above
                // satisfies that cast.
                intent.putExtra("HasSelectedMemberList", (Serializable) selectedMemberList);
                startActivityForResult(intent,113);
                break;
            case R.id.ll_start:     // 选择开始时间

                chooseDateTime(item_start);

                break;
            case R.id.ll_end:       // 选择结束时间

                chooseDateTime(item_end);

                break;
            case R.id.ll_project:      // 所属项目
                intent = new Intent(mContext, ProjectManagerActivity.class);
                intent.putExtra("isChoose",true);
                startActivityForResult(intent, 129);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 113:     // 选择指定联系人返回结果
                if (data != null){
                    // The chosen member comes back under the MemberBean extra, and its UserName
                    // fills the charge row.
                    chargeMan = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_charge.setText(chargeMan.UserName);
                }
                break;
            // choosePhoto and takePhoto have already removed the "add" tile, so afterPicturesChange
            // must run even when nothing was picked, to restore it.
            case 302:      // 从相册中选择图片返回结果
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);

                    // Uris the resolver cannot map to a file path are skipped, so fewer images
                    // than were picked may be added.
                    for (Uri uri : mSelected){
                        String path = getFilePathFromContentUri(uri,this);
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
            case 303:     // 拍照返回结果
                // On cancel, the empty media-store row that takePhoto inserted is deleted, and the
                // placeholder is put back.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }

                // Reads the captured file's path from the DATA column of the uri the camera wrote
                // to.
                String[] projects = { MediaStore.Images.Media.DATA };
                @SuppressWarnings("deprecation")
                Cursor cursor = getContentResolver().query(photoUri, projects, null,null,null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(projects[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    // A path that cannot be Base64-encoded is treated as a cancelled pick. The
                    // placeholder is restored before the early return.
                    if (ImageUtils.imgToBase64(path) == null){
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }

                    Picture picture = new Picture();
                    picture.Url = path;
                    picture.Source = 0;
                    pictures.addLast(picture);

                }

                afterPicturesChange();

                break;
            // Result of the project chooser opened with isChoose; a null data intent keeps any
            // project picked earlier.
            case 129:
                if (data != null){
                    projectBean = (ProjectBean) data.getSerializableExtra("ProjectBean");
                    item_project.setText(projectBean.Name);
                }
                break;
        }
    }

    /**
     * Shows a year-month-day picker and writes the chosen day as yyyy-MM-dd into tv. addTask reads
     * that text back as startTime or endTime, so the date format sent to the server is set here.
     */
    private void chooseDateTime(final TextView tv){

        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String time = TimeUtils.getStringDate(date, "yyyy-MM-dd");

                tv.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .setSubmitColor(Color.parseColor("#ec6d51"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .build();
        pvTime.show();
    }

    private void addTask(){

        // Validation stops at the first missing value, in this order: theme, person in charge,
        // start date, end date, description. Only the first check uses CustomToast with a 2000 ms
        // duration.
        String theme = et_theme.getText().toString().trim();
        String spec = et_spec.getText().toString().trim();
        String start = item_start.getText().toString().trim();
        String end = item_end.getText().toString().trim();

        if (theme.isEmpty()){
            CustomToast.showToast(mContext,"请输入任务主题",2000);
            return;
        }

        if (chargeMan == null){
            showToast("请选择负责人");
            return;
        }
        if (start.isEmpty()){
            showToast("请选择任务开始时间");
            return;
        }
        if (end.isEmpty()){
            showToast("请选择任务结束时间");
            return;
        }
        if (spec.isEmpty()){
            showToast("请输入任务描述");
            return;
        }

        StringBuilder sb = new StringBuilder();

        // Builds the pics parameter. Each real image is Base64-encoded and followed by a comma,
        // and the placeholder is removed from the list on the way; for example, images A and B
        // give "A,B," before trimming.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            String url = picture.Url;
            if (url.equals("add")) {
                iterator.remove();
                continue;
            }
            sb.append(ImageUtils.imgToBase64(url));
            sb.append(",");
        }
        // Drops the trailing comma. With no images sb stays empty and pics is sent as an empty
        // string.
        if (sb.length() > 0){
            sb = new StringBuilder(sb.substring(0,sb.length() -1));
        }
        // The loop above removed the placeholder, so it is restored here before the request
        // starts.
        afterPicturesChange();

        // Disabled so a second tap cannot submit again while the request is pending; both
        // callbacks enable it again.
        iv_save.setEnabled(false);

        Map<String, String> params = new HashMap<String, String>();
        // Every value is sent as a string. parentId carries parentTaskId as is, so a top-level
        // task sends 0.
        params.put("parentId", "" + parentTaskId);
        params.put("title", theme);
        params.put("content", spec);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("addMemberId", "" + memberInfo.Id);      // 任务发布者id
        params.put("chargeMemberId", "" + chargeMan.Id);    // 任务负责人ID
        params.put("pics", sb.toString());
        if (projectBean != null) {
            // The project id is sent when a project was chosen, and 0 otherwise.
            params.put("projectId", ""+projectBean.Id);
        }else {
            params.put("projectId", ""+0);
        }


        showProgressDialog();

        OkHttpClientManager.postAsyn("http://appservice.tasks.example/AppService.svc/AddTask", params, new MyResultCallback<ResultTaskAdd>() {
            @Override
            public void onError(Request request, Exception e) {

                dismissProgressDialog();
                showFailedDialog("服务器异常");

                iv_save.setEnabled(true);
            }

            @Override
            public void onResponse(final ResultTaskAdd model) {

                dismissProgressDialog();
                iv_save.setEnabled(true);

                Log.i("AddTask", model.toString());

                if (model.Code == 0) {      // 添加成功

                    // isRefresh is raised after any successful add. isAddTask is raised only for
                    // top-level tasks, so this screen finishes in onResume once the user comes
                    // back from TaskDetailActivity.
                    MyApplication.isRefresh = true;

                    if (parentTaskId == 0) {

                        MyApplication.isAddTask = true;

                        new SuccessDialog(mContext, "添加成功").show();
                        //延迟1500跳转到任务详情界面
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Runs on the background thread after the 1500 ms pause, so the
                                // success dialog shows first; the new task's Id comes from the
                                // response model.
                                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                                intent.putExtra("TaskId", model.Id);
                                startActivity(intent);
                            }
                        }.start();

                    } else {

                        // A subtask add stays on this screen and only shows the dialog.
                        showSuccessDialog("添加成功");

                    }
                } else {                    // 添加失败

                    showFailedDialog("添加失败,请重试");
                }


            }
        });
    }



    /**
     * Must run before any call to afterPicturesChange, which relies on pictureAdapter being set.
     */
    private void setPictures(){
        pictureAdapter = new PictureAdapter(mContext,pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void removeImage(int position) {

        // Removes the image at the grid position, drops the first placeholder, and lets
        // afterPicturesChange append a fresh one, so the add tile stays last. For example, [A, B,
        // add] with position 0 becomes [B, add] and then [B], and ends as [B, add].
        pictures.remove(position);

        Iterator<Picture> iterator = pictures.iterator();
        while ((iterator.hasNext())) {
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
        // The "add" tile is put back until a source is chosen, then removed again, so
        // pictures.size() counts only real images in choosePhoto, e.g. 1 image allows 3 - 1 = 2 more.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        afterPicturesChange();
        showChoosePictureDialog();
    }

    /**
     * Removes only the first placeholder, so that pictures.size() counts real images before the
     * camera or gallery opens.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }
    /**
     * Appends a placeholder whenever fewer than three entries exist, so with three images the add
     * tile disappears. A placeholder left in the list would count here, so callers remove it
     * first.
     */
    public void afterPicturesChange(){
        if (pictures.size() < 3 ){
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * If the sheet is dismissed without a choice, the placeholder remains, because addImage
     * restored it before showing the sheet.
     */
    private void showChoosePictureDialog(){
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(
                "从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                takePhoto();
            }
        }).show();
    }

    /**
     * Uri of the empty media-store row created for the camera. onActivityResult reads it back, or
     * deletes it on cancel.
     */
    private Uri photoUri;
    private void takePhoto(){

        // 判断是否有内存卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用照相机
            ContentValues values = new ContentValues();
            // An empty row is inserted first, so the camera has a content uri to write the image
            // to through EXTRA_OUTPUT.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The placeholder is removed only when the camera is about to start. If storage is not
            // mounted, the list is left unchanged.
            beforePicturesChange();
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto(){

        beforePicturesChange();

        int theme = 0;

        // Chooses between the two picker styles based on TimeUtils.isDayOrNight.
        if (TimeUtils.isDayOrNight()){

            theme = R.style.Matisse_Zhihu;
        }else {
            theme = R.style.Matisse_Dracula;
        }


        // countable numbers each selection in the picker. The chosen uris come back through
        // Matisse.obtainResult under request code 302.
        Matisse.from(TaskAddActivity.this)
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

    // 从图片资源的uri获取到file的路径
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = { MediaStore.MediaColumns.DATA };

        // Asks the resolver for the DATA column and returns null when no cursor comes back.
        // Otherwise it returns whatever string the first row holds in that column.
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
}
