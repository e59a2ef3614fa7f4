/*
 * Lets the user edit an existing task, received in the launching Intent as a serialized TaskBean,
 * by prefilling a form and posting the edited fields back to the server. Pictures live in two
 * lists that share indexes: pictures feeds the grid adapter and base64List holds the upload data.
 * While fewer than three real images exist, pictures also ends with an "add" tile that has no
 * base64List entry. Before a gallery pick or photo, the tile is removed so the list size counts
 * only real images; afterPicturesChange puts it back and refreshes the grid once onActivityResult
 * has appended the new image. dealLogicAfterInitView relies on taskBean having been read in
 * dealLogicBeforeInitView.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.entity.TaskBean;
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

public class TaskEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.et_theme)  //主题
            EditText et_theme;
    @BindView(R.id.et_spec)   //描述
            EditText et_spec;
    @BindView(R.id.tv_theme)   //任务主题
            TextView tv_theme;
    @BindView(R.id.tv_start)    //开始
            TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;   //开始
    @BindView(R.id.tv_end)    //结束
            TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;       //结束
    @BindView(R.id.tv_charge)  //负责人
            TextView tv_charge;
    @BindView(R.id.item_charge) //负责人姓名
            TextView item_charge;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project) //项目名称
            TextView item_project;
    @BindView(R.id.iv_back)  //返回
            ImageView iv_back;
    @BindView(R.id.iv_save)    //保存
            ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.mgv)
    GridView mgv;   //图片GridView
    private TimePickerView pvTime;      //时间选择
    private MemberInfo memberInfo;      //当前登录用户
    private ProjectBean projectBean;    //项目信息(选中项目)
    private List<MemberBean> selectedMemberList = new ArrayList<>();    //已选负责人列表
    /**
     * Seeded from the task, so saving without reopening the contact picker keeps the current
     * charge member; its Id is posted as chargeMemberId.
     */
    private MemberBean chargeMan = new MemberBean();    //负责人信息(选中负责人)
    /**
     * When it holds fewer than three real images, its last entry is the "add" tile (Source 0, Url
     * "add"). Every other entry has a base64List entry at the same index.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();      //任务图片列表
    /**
     * Comma-joined into the "pics" field on save. Server images fill their reserved slots as their
     * downloads complete, local images are added as they are picked.
     */
    private LinkedList<String> base64List = new LinkedList<>();    //图片Base64列表

    /**
     * Its Id identifies the task on update; ProjectName and PicList are dereferenced without null
     * checks, so the sender must fill them.
     */
    private TaskBean taskBean;      //任务信息

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_task_edit);
        // Binding must follow setContentView, because the view lookups search the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The logged-in member is kept for the addMemberId field sent on save.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only to members whose VipStatus is not 1 while
        // MyApplication.showAd is on; otherwise it is removed from layout with GONE.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
        //接收传过来的taskBean 对象
        taskBean = (TaskBean) getIntent().getSerializableExtra("TaskBean");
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
        //设置下拉刷新
        ptr.setPtrHandler(new PtrHandler2() {
            // Hiding the footer and completing at once means a pull only bounces the ScrollView;
            // the return value still decides whether a pull may start.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();//我们没有上拉加载，所以取消
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//我们没有上拉加载，所以取消
            }

            // Same idea for pull-down: the header is hidden and the refresh is finished
            // immediately, so no reload ever runs.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();//我们没有下拉刷新，所以取消
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//我们没有下拉刷新，所以取消
            }
        });

        // Prefills every form field from the task so an unchanged save resends the same values.
        et_theme.setText(taskBean.Title);
        chargeMan.Id = taskBean.ChargeMemberId;
        chargeMan.UserName = taskBean.ChargeUserName;
        item_charge.setText(taskBean.ChargeUserName);
        item_start.setText(taskBean.StartTime);
        item_end.setText(taskBean.EndTime);
        et_spec.setText(taskBean.Content);
        // A project is restored only when the task has a non-empty project name; otherwise
        // projectBean stays null and the save sends projectId "0".
        if (!taskBean.ProjectName.isEmpty()) {
            projectBean = new ProjectBean();
            projectBean.Id = taskBean.ProjectId;
            projectBean.Name = taskBean.ProjectName;
            item_project.setText(projectBean.Name);
        }

        // Each server image gets a Source 1 Picture plus a null base64 slot at the same index
        // before its download starts. For two server images: pictures [A, B], base64List [null,
        // null], then the add tile makes pictures [A, B, add].
        for (String pic : taskBean.PicList) {
            Picture picture = new Picture();
            picture.Source = 1;
            picture.Url = pic;
            pictures.add(picture);
            base64List.add(null);
            urlToBase64(pic);
        }
        // With three server images no add tile is appended, so the grid offers no way to add more.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";
            pictures.add(picture);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setPictures();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_project, R.id.ll_end, R.id.ll_start, R.id.ll_charge})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateTask();
                break;
            // Request 113 opens the contact list in task-select mode; the chosen member returns in
            // onActivityResult.
            case R.id.ll_charge:
                Intent intent = new Intent(mContext, ContactsActivity.class);
                intent.putExtra("isTaskSelect", true);
                intent.putExtra("HasSelectedMemberList", (Serializable) selectedMemberList);
                startActivityForResult(intent, 113);
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
            // Request 129 opens the project list in choose mode.
            case R.id.ll_project:
                Intent intent2 = new Intent(mContext, ProjectManagerActivity.class);
                intent2.putExtra("isChoose", true);
                startActivityForResult(intent2, 129);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes: 113 contact, 129 project, 302 gallery, 303 camera. For 113 and 129 only a null
        // Intent is checked, so a cancel without data leaves the current choice untouched.
        switch (requestCode) {
            case 113:
                if (data != null) {
                    chargeMan = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_charge.setText(chargeMan.UserName);
                }
                break;
            case 129:
                if (data != null) {
                    projectBean = (ProjectBean) data.getSerializableExtra("ProjectBean");
                    item_project.setText(projectBean.Name);
                }
                break;
            case 302:
                if (data != null) {
                    List<Uri> mSelected;
                    mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // Each picked URI is turned into a file path; URIs without a path are skipped.
                    // Images are appended after beforePicturesChange removed the add tile, so
                    // indexes still match base64List.
                    for (Uri uri : mSelected) {
                        String filePath = getFilePathFromContentUri(uri, this);
                        if (filePath == null) {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Url = filePath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                        base64List.addLast(ImageUtils.imgToBase64(filePath));
                    }
                }
                // Runs even when data is null, which restores the add tile removed before the
                // picker opened.
                afterPicturesChange();
                break;
            case 303:
                // On cancel, the empty MediaStore row that takePhoto inserted is deleted, and the
                // add tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Reads the file path the camera wrote to, from the DATA column of the row at
                // photoUri.
                String[] proj = {MediaStore.Images.Media.DATA};

                @SuppressWarnings("deprecation")
                Cursor cursor = this.getContentResolver().query(photoUri, proj, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();

                    //最后根据索引值获取图片路径
                    String path = cursor.getString(column_index);
                    cursor.close();
                    String base64 = ImageUtils.imgToBase64(path);
                    // A null conversion result is treated as a cancel; the add tile is restored
                    // before returning, so nothing is added.
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url = path;
                    picture.Source = 0;
                    pictures.addLast(picture);
                    base64List.addLast(base64);
                }
                afterPicturesChange();
                break;
            default:
                break;
        }
    }

    //将网络地址转化为base64字符串，加入base64列表
    private void urlToBase64(final String url) {
        // Server PicList entries are relative paths, so the image host is prefixed before
        // fetching.
        String filePath = "http://image.teamoffice.example" + url;
        BusinessEditActivity.fetchBySync(filePath, new BusinessEditActivity.IBitmapCallback() {
            @Override
            public void onBitmapFailed() {
                // On failure the slot stays null, so updateTask skips it when building pics.
                Log.i("urlToBase64", "获取网络图片失败");
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                //bitmap 转 base64,并添加到base64列表
                String base64 = ImageUtils.bitmapToBase64(bitmap);
                // The bitmap goes into the first Source 1 entry with the same Url whose slot is
                // still null. Filling by index keeps upload order when downloads finish out of
                // order, and duplicate URLs fill successive slots. If the picture was removed
                // first, no slot matches and the bitmap is dropped.
                for (int i = 0; i < pictures.size(); i++) {
                    Picture picture = pictures.get(i);
                    if (picture.Source == 1 && url.equals(picture.Url) && base64List.get(i) == null) {
                        base64List.set(i, base64);
                        break;
                    }
                }
            }
        });
    }

    //选择时间
    private void chooseDateTime(final TextView tv) {
        // 时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year, month and day are enabled in the picker, so the stored text is a date
                // in yyyy-MM-dd form with no time.
                String dateString = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(dateString);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").build();
        pvTime.show();
    }

    //更新任务
    private void updateTask() {
        // Fields are checked in form order, and the first empty one stops the save with a toast.
        String theme = et_theme.getText().toString().trim();
        String spec = et_spec.getText().toString().trim();
        String item_start_time = item_start.getText().toString().trim();
        String item_end_time = item_end.getText().toString().trim();
        if (theme.isEmpty()) {
            showToast("请输入任务主题");
            return;
        }
        if (chargeMan == null) {
            showToast("请选择负责人");
            return;
        }
        if (item_start_time.isEmpty()) {
            showToast("请选择任务开始时间");
            return;
        }
        if (item_end_time.isEmpty()) {
            showToast("请选择任务结束时间");
            return;
        }
        if (spec.isEmpty()) {
            showToast("请输入任务描述");
            return;
        }

        // Joins the non-null base64 strings with commas and trims the final comma: [X, null, Y]
        // becomes "X,Y", and all-null gives "".
        StringBuilder pics = new StringBuilder();
        for (String pic : base64List) {
            if (pic == null)
                continue;
            pics.append(pic);
            pics.append(",");
        }
        if (pics.length() > 0)
            pics = new StringBuilder(pics.substring(0, pics.length() - 1));

        // Every value is sent as a string, so numeric ids are turned into text with + "".
        Map<String, String> values = new HashMap<>();
        values.put("id", taskBean.Id + "");
        values.put("title", theme);
        values.put("content", spec);
        values.put("startTime", item_start_time);
        values.put("endTime", item_end_time);
        values.put("addMemberId", memberInfo.Id + "");
        values.put("chargeMemberId", chargeMan.Id + "");
        values.put("pics", pics.toString());
        if (projectBean != null) {
            values.put("projectId", projectBean.Id + "");
        } else {
            values.put("projectId", "0");
        }
        // The dialog is dismissed in onError; the response path shows a result dialog instead.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.teamoffice.example/AppService.svc/UpdateTaskById", values, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateTaskById", response.toString());
                // Code 0 means success; it also raises the shared MyApplication.isRefresh flag.
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("修改成功");
                } else
                    showFailedDialog("修改失败,请重试");
            }
        });
    }

    private void setPictures() {
        // The adapter wraps the same pictures list, so later changes appear after
        // notifyDataSetChanged without building a new adapter.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void replaceImage(int index) {
    }

    /**
     * The index must point to a real image, because base64List has no entry for the add tile.
     * Example: [A, B, add] minus index 0 gives [B, add], then [B] once the tile is dropped, then
     * [B, add] from afterPicturesChange, so the tile stays last.
     */
    @Override
    public void removeImage(int index) {
        pictures.remove(index);
        base64List.remove(index);
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); ) {
            Picture picture = pictureIterator.next();
            if (picture.Url.equals("add")) {
                pictureIterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    /**
     * Created in setPictures and notified by afterPicturesChange.
     */
    private PictureAdapter pictureAdapter;
    /**
     * Set by takePhoto and read when request 303 returns, either to read the photo path or to
     * delete the empty row.
     */
    private Uri photoUri;   //拍照相片路径

    @Override
    public void addImage() {
        showChoosePictureDialog();
    }

    /**
     * Removes the first add tile, so pictures.size() counts only real images. choosePhoto relies
     * on this: with one image the list size is 1, which allows 2 more picks.
     */
    public void beforePicturesChange() {
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); ) {
            Picture picture = pictureIterator.next();
            if (picture.Url.equals("add")) {
                pictureIterator.remove();
                break;
            }
        }
    }

    /**
     * Expects the add tile to be absent, as beforePicturesChange or removeImage leave it; the tile
     * is re-added only while fewer than three real images remain.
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

    //显示选择照片方式
    private void showChoosePictureDialog() {
        // Both sheet items strip the add tile before launching; closing the sheet without a choice
        // leaves the list as it was.
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        beforePicturesChange();
                        choosePhoto();
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                beforePicturesChange();
                takePhoto();
            }
        }).show();
    }

    //拍照
    private void takePhoto() {
        // The camera path needs mounted external storage; otherwise the add tile removed before
        // this call is restored.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String action = MediaStore.ACTION_IMAGE_CAPTURE;
            Intent intent = new Intent(action);
            ContentValues values = new ContentValues();
            // Inserts an empty image row and passes its URI as EXTRA_OUTPUT, so the camera writes
            // the full photo there.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
            afterPicturesChange();
        }
    }

    //选择照片
    private void choosePhoto() {
        // The picker theme follows TimeUtils.isDayOrNight, and the pick limit is the free space up
        // to three images.
        int theme = TimeUtils.isDayOrNight() ? R.style.Matisse_Zhihu : R.style.Matisse_Dracula;
        Matisse.from(this).choose(MimeType.ofImage()).countable(true).maxSelectable(3 - pictures.size()).gridExpectedSize(300).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).theme(theme).imageEngine(new PicassoEngine()).forResult(302);
    }

    //根据uri 获取图片的绝对路径
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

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
