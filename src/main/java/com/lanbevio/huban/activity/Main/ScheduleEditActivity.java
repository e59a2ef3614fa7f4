/*
 * Lets the user edit one existing to-do: the intent's ScheduleBean supplies the id, getToDoById
 * reloads the record, and initData fills the title, content, date, priority, status switch and up
 * to three pictures. The pictures list drives the grid and holds an "add" tile, which is kept last
 * whenever fewer than three images are present. base64List holds the encoded image for each real
 * picture at the same index. Gallery and camera results append to both lists. beforePicturesChange
 * and afterPicturesChange bracket every change so the tile stays at the end. updateToDo joins the
 * non-null encodings with commas and posts them with the other fields.
 */
package com.lanbevio.huban.activity.Main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ScheduleBean;
import com.lanbevio.huban.entity.SchedulePriority;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AnimationUtil;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.lanbevio.huban.widgets.SwitchView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 编辑日程
 */
public class ScheduleEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    /**
     * Bound by ButterKnife.bind in setContentLayout, so none of these views may be touched before
     * that call.
     */
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.item_date)
    TextView item_date;
    @BindView(R.id.sv_result)
    SwitchView sv_result;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_scheduleTitle)
    EditText et_scheduleTitle;
    @BindView(R.id.et_spec)
    EditText et_spec;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.view_cover)
    View view_cover;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_scheduleTitle)
    TextView tv_scheduleTitle;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_schedulePriority)
    LinearLayout ll_schedulePriority;
    @BindView(R.id.tv_schedulePriority)
    TextView tv_schedulePriority;
    @BindView(R.id.item_schedulePriority)
    TextView item_schedulePriority;
    @BindView(R.id.ll_schedulePriorityMenu)
    LinearLayout ll_schedulePriorityMenu;
    @BindView(R.id.ll_urgencyImportant)
    LinearLayout ll_urgencyImportant;
    @BindView(R.id.tv_urgencyImportant)
    TextView tv_urgencyImportant;
    @BindView(R.id.ll_urgencyNoImportant)
    LinearLayout ll_urgencyNoImportant;
    @BindView(R.id.tv_urgencyNoImportant)
    TextView tv_urgencyNoImportant;
    @BindView(R.id.ll_noUrgencyImportant)
    LinearLayout ll_noUrgencyImportant;
    @BindView(R.id.tv_noUrgencyImportant)
    TextView tv_noUrgencyImportant;
    @BindView(R.id.ll_noUrgencyNoImportant)
    LinearLayout ll_noUrgencyNoImportant;
    @BindView(R.id.tv_noUrgencyNoImportant)
    TextView tv_noUrgencyNoImportant;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    /**
     * Read once before the views are set up, and used only to decide whether the ad container is
     * shown.
     */
    private MemberInfo memberInfo;
    private Uri photoUri;//相机拍照之后的uri
    /**
     * Grid model. Local images and the "add" tile use Source 0, and images loaded from the server
     * use Source 1. The tile is matched by its Url "add", so a real picture whose Url were "add"
     * would be taken for the tile.
     */
    private LinkedList<Picture> pictures=new LinkedList<>();
    /**
     * One entry per real picture, in the same order as pictures. A null entry marks a remote image
     * whose encoding has not arrived, and updateToDo skips it.
     */
    private LinkedList<String> base64List=new LinkedList<>();
    private PictureAdapter pictureAdapter;

    /**
     * Starts as the bean passed in the intent. It is replaced by the server copy only when that
     * copy's Code is 0.
     */
    private ScheduleBean scheduleBean;

    /**
     * The default shown until initData or a menu choice replaces it.
     */
    private SchedulePriority schedulePriority=SchedulePriority.UrgencyImportant;
    /**
     * The value sent as "status". It becomes the loaded to-do's Status and then follows the
     * switch.
     */
    private int status=0;

    @Override
    public void setContentLayout() {
        // The layout must be set before binding, since bind looks the annotated views up in it.
        setContentView(R.layout.activity_schedule_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        //加载广告
        if (memberInfo.VipStatus == 1 || !MyApplication.showAd) {
            flContainer.setVisibility(View.GONE);
        }else {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("945248381",flContainer,600,150);
        }

        // getToDoById reads Id from this bean, so the intent must carry a "ScheduleBean" extra.
        // Without one, the later load fails.
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("ScheduleBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_scheduleTitle.setTypeface(tf);
        tv_date.setTypeface(tf);
        item_date.setTypeface(tf);
        tv_result.setTypeface(tf);
        tv_schedulePriority.setTypeface(tf);
        item_schedulePriority.setTypeface(tf);
        et_scheduleTitle.setTypeface(tf);
        et_spec.setTypeface(tf);
    }

    /**
     * Seeds pictures with a single "add" tile so the grid has something to show before the record
     * loads. initData later removes this tile and re-appends it after the loaded images.
     */
    @Override
    public void dealLogicAfterInitView() {
        Picture picture = new Picture();
        picture.Source=0;
        picture.Url="add";
        pictures.add(picture);
        item_schedulePriority.setText(schedulePriority.getName());

        // The pull layout never loads anything. The header and footer are hidden, and each pull
        // calls refreshComplete at once. Pulls are still allowed only where the library's default
        // checks say the content sits at its top or bottom edge.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
        // Asynchronous, so the form fields stay empty until the response reaches initData.
        getToDoById();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on return from the gallery or camera, so the adapter is rebuilt each
        // time.
        setPictures();
    }

    /**
     * One handler serves every bound click. The four quadrant rows each set schedulePriority, show
     * its name and close the menu the same way.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_date, R.id.view_cover, R.id.ll_schedulePriority, R.id.ll_urgencyImportant, R.id.ll_urgencyNoImportant, R.id.ll_noUrgencyImportant, R.id.ll_noUrgencyNoImportant, R.id.sv_result})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateToDo();
                break;
            case R.id.ll_date:
                chooseDateTime(item_date);
                break;
            case R.id.view_cover:
                hideChooseSchedulePriority();
                break;
            case R.id.ll_schedulePriority:
                showChooseSchedulePriority();
                break;
            case R.id.ll_urgencyImportant:
                schedulePriority = SchedulePriority.UrgencyImportant;
                item_schedulePriority.setText(schedulePriority.getName());
                hideChooseSchedulePriority();
                break;
            case R.id.ll_urgencyNoImportant:
                schedulePriority = SchedulePriority.UrgencyNoImportant;
                item_schedulePriority.setText(schedulePriority.getName());
                hideChooseSchedulePriority();
                break;
            case R.id.ll_noUrgencyImportant:
                schedulePriority = SchedulePriority.NoUrgencyImportant;
                item_schedulePriority.setText(schedulePriority.getName());
                hideChooseSchedulePriority();
                break;
            case R.id.ll_noUrgencyNoImportant:
                schedulePriority = SchedulePriority.NoUrgencyNoImportant;
                item_schedulePriority.setText(schedulePriority.getName());
                hideChooseSchedulePriority();
                break;
            case R.id.sv_result:
                // status starts as the loaded to-do's and follows the switch. updateToDo sends it as
                // "status", with 1 for opened and 0 for closed.
                status = sv_result.isOpened() ? 1 : 0;
                break;
        }
    }

    /**
     * view_cover sits behind the menu and closes it on tap, so both are shown together.
     */
    private void showChooseSchedulePriority(){
        view_cover.setVisibility(View.VISIBLE);
        ll_schedulePriorityMenu.setVisibility(View.VISIBLE);
        ll_schedulePriorityMenu.setAnimation(AnimationUtil.moveToViewLocation());
    }

    private void hideChooseSchedulePriority(){
        view_cover.setVisibility(View.GONE);
        // The slide-out animation is attached before the view is set to GONE.
        ll_schedulePriorityMenu.setAnimation(AnimationUtil.moveToViewBottom());
        ll_schedulePriorityMenu.setVisibility(View.GONE);
    }

    /**
     * Results are told apart only by request code: 128 from SchedulePriorityActivity, and
     * REQUEST_CODE_CHOOSE and REQUEST_CODE_PHOTOGRAPH from the two picture sources.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The chosen priority arrives under "SchedulePriority". With no data, the current
            // choice stays.
            case 128:
                if (data != null) {
                    schedulePriority = (SchedulePriority) data.getSerializableExtra("SchedulePriority");
                    item_schedulePriority.setText(schedulePriority.getName());
                }
                break;
            // choosePhoto has already removed the "add" tile, so the picked images are appended
            // after the existing ones. afterPicturesChange runs even when data is null, which
            // restores the tile after a cancel.
            case REQUEST_CODE_CHOOSE:
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String imagePath = getFilePathFromContentUri(uri, this);
                        // Uris whose path cannot be resolved are skipped, so that no picture is
                        // added without a matching encoding.
                        if (imagePath == null) {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Url=imagePath;
                        picture.Source=0;
                        pictures.addLast(picture);
                        // Added in step with the picture, which keeps the two lists index-aligned.
                        base64List.addLast(ImageUtils.imgToBase64(imagePath));
                    }
                }
                afterPicturesChange();
                break;
            case REQUEST_CODE_PHOTOGRAPH://通过相机拍照
                // takePhoto inserted an empty MediaStore row to receive the capture. Deleting it
                // on any non-OK result keeps unused rows out of the gallery.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The file path is read back through the DATA column of the row the camera wrote
                // to.
                String path[] = {MediaStore.Images.Media.DATA};
                Cursor mCusor = getContentResolver().query(photoUri, path, null, null, null);
                if(mCusor!=null) {
                    int column_index = mCusor.getColumnIndexOrThrow(path[0]);
                    mCusor.moveToFirst();
                    String image_path = mCusor.getString(column_index);
                    mCusor.close();
                    String bitmapString = ImageUtils.imgToBase64(image_path);
                    // A null encoding is reported as a cancelled choice and returns early, after the
                    // "add" tile removed in takePhoto is restored.
                    if (bitmapString == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url=image_path;
                    picture.Source=0;
                    pictures.addLast(picture);
                    base64List.addLast(bitmapString);
                }
                // A null cursor adds nothing, but the tile is still restored.
                afterPicturesChange();
                break;
        }
    }

    /**
     * Runs from the GetToDoById response with either the server copy or the intent's bean. It
     * rebuilds pictures from that bean's PicList.
     */
    private void initData() {
        et_scheduleTitle.setText(scheduleBean.Title);
        et_spec.setText(scheduleBean.Content);
        // Category is used as an index into SchedulePriority.values(), so it must lie in range for
        // that array.
        schedulePriority=SchedulePriority.values()[scheduleBean.Category];
        item_schedulePriority.setText(schedulePriority.getName());
        item_date.setText(scheduleBean.Date);
        status = scheduleBean.Status;
        // Any nonzero Status opens the switch. Status itself is copied unchanged into the field
        // above.
        if (scheduleBean.Status==0) {
            sv_result.setOpened(false);
        }else {
            sv_result.setOpened(true);
        }
        // Removes the tile seeded earlier so the remote images come first. For example, two
        // entries in PicList give [img, img, add].
        beforePicturesChange();
        for (String s : scheduleBean.PicList) {
            Picture picture = new Picture();
            picture.Source=1;
            picture.Url=s;
            pictures.add(picture);
            urlToBase64(s);
        }
        // With three remote images, no tile is added, so the grid is full.
        if (pictures.size()<3){
            Picture picture = new Picture();
            picture.Source=0;
            picture.Url="add";
            pictures.add(picture);
        }
    }

    /**
     * Must be called right after its picture is appended: it captures pictures.getLast() and
     * reserves the matching base64List slot with null.
     */
    private void urlToBase64(String s){
        final Picture picture = pictures.getLast();
        base64List.addLast(null);
        // The fetch runs in the background, so encodings may arrive in any order or after the user
        // has removed images.
        BusinessEditActivity.fetchBySync("http://image.schedule-demo.example" + s, new BusinessEditActivity.IBitmapCallback() {
            @Override
            public void onBitmapFailed() {
                Log.i("urlToBase64","获取网络图片失败");
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Each remote image reserves a slot in base64List that is filled when its bitmap
                // loads. A failed fetch leaves the slot empty and the picture in pictures.
                int index = pictures.indexOf(picture);
                if (index >= 0) {
                    base64List.set(index, ImageUtils.bitmapToBase64(bitmap));
                }
            }
        });
    }

    /**
     * 通过Id获取待办信息
     */
    private void getToDoById(){
        // Only the id is sent, taken from the bean the screen was opened with.
        Map<String, String> params = new HashMap<>();
        params.put("id", scheduleBean.Id+"");
        OkHttpClientManager.postAsyn("http://appservice.schedule-demo.example/AppService.svc/GetToDoById", params, new MyResultCallback<ScheduleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ScheduleBean scheduleBean) {
                Log.i("GetToDoById", scheduleBean.toString());
                // A nonzero Code keeps the intent's bean, but the form is still filled from it.
                // The error path fills nothing.
                if (scheduleBean.Code==0){
                    ScheduleEditActivity.this.scheduleBean = scheduleBean;
                }
                initData();
            }
        });
    }

    /**
     * 更改日程
     */
    private void updateToDo() {
        // Title and date are required and checked in that order. Content may be empty.
        String title = et_scheduleTitle.getText().toString().trim();
        if (title.isEmpty()) {
            showToast("请输入标题");
            return;
        }
        String content = et_spec.getText().toString().trim();

        String date = item_date.getText().toString().trim();
        if (date.isEmpty()) {
            showToast("请选择开始时间");
            return;
        }
        // Joins the ready encodings with commas and drops null slots. For example, ["A", null,
        // "B"] becomes "A,B," and the trailing comma is then cut to give "A,B".
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<String> iterator = base64List.iterator(); iterator.hasNext();) {
            String pic=iterator.next();
            if (pic == null) {
                continue;
            }
            stringBuilder.append(pic);
            stringBuilder.append(",");
        }
        if (stringBuilder.length()>0) {
           stringBuilder=new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        Map<String, String> params = new HashMap<>();
        params.put("id",scheduleBean.Id+"");
        params.put("title", title);
        params.put("date",date);
        params.put("status",status+"");
        params.put("content", content);
        params.put("pics", stringBuilder.toString());
        // The server receives getId(), while initData maps Category through the enum's position.
        params.put("category", schedulePriority.getId()+"");

        // Shown before the request. The error callback dismisses it.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.schedule-demo.example/AppService.svc/UpdateToDo", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateToDo", code.toString());
                if (code.Code == 0) {
                    // Flag read elsewhere in the app to request a reload after the edit succeeds.
                    MyApplication.isRefresh=true;
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

    /**
     * 选择日程类别
     */
    private void chooseSchedulePriority(){
        // The result returns through request code 128.
        Intent intent = new Intent(mContext, SchedulePriorityActivity.class);
        startActivityForResult(intent, 128);
    }

    private void chooseDateTime(final TextView tv){
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker shows only year, month and day, so only the date reaches the label
                // and then the "date" parameter.
                String time = TimeUtils.getStringDate( date, "yyyy-MM-dd");
                tv.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","","","")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    /**
     * 初始化所选图片布局
     */
    private void setPictures() {
        // A new adapter is built over the same pictures list each time. afterPicturesChange uses
        // whichever adapter was built last, so this must run before any picture change is
        // notified.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        mgv.setVisibility(View.VISIBLE);
        pictureAdapter.notifyDataSetChanged();
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void removeImage(int position) {
        // The tile is kept last, so a grid position maps to the same base64List index. For
        // example, removing position 0 from [A, B, add] leaves [B, add] and drops A's encoding.
        pictures.remove(position);
        base64List.remove(position);
        // The tile is removed and then re-appended, so it ends up last even when the grid was full
        // before the removal.
        beforePicturesChange();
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
     * Removes at most one tile, the first one found, and leaves the real pictures in order.
     */
    public void beforePicturesChange(){
        for (Iterator<Picture> iterator = pictures.iterator(); iterator.hasNext();) {
            Picture picture=iterator.next();
            if (picture.Url.equals("add")){
                iterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange(){
        // Three is the picture limit: the tile is appended only while fewer than three entries
        // remain.
        if (pictures.size()<3){
            Picture picture = new Picture();
            picture.Url="add";
            picture.Source=0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 显示弹窗选择照片还是相机
     */
    private void showChoosePictureDialog() {
        // Both choices first remove the "add" tile. The tile comes back through onActivityResult.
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

    /**
     * 创建照相的Uri和存储路径
     */
    private void takePhoto() {
        // Without mounted external storage, nothing changes and the tile stays in place.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty MediaStore row becomes the camera's output target. onActivityResult reads
            // its path on success or deletes it on cancel.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent,REQUEST_CODE_PHOTOGRAPH);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * Request codes that identify the picture sources in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 302;
    private static final int REQUEST_CODE_PHOTOGRAPH = 303;

    private void choosePhoto() {
        // The tile must be gone before the limit below is computed. For example, [A, add] becomes
        // [A], which allows 3 - 1 = 2 more images.
        beforePicturesChange();
        int theme;
        // The picker theme follows TimeUtils.isDayOrNight: Matisse_Zhihu when it returns true,
        // Matisse_Dracula otherwise.
        if(TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3-pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(theme)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, using whatever Uri
     * it is given.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        // A null cursor gives null, and the gallery handler then skips that Uri.
        if(cursor == null){
            return null;
        }
        // Only the first row is read, and the cursor is closed before the path is returned.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
}
