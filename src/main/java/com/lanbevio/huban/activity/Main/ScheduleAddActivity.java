/*
 * Collects a to-do item's title, date, done switch, priority, description and images, then posts
 * them to a remote service. The shared pictures list holds local image paths plus a placeholder
 * entry whose Url is "add", which the grid adapter shows as an add tile. beforePicturesChange
 * takes the placeholder out before the gallery or camera opens, and afterPicturesChange puts it
 * back while fewer than three entries remain and then refreshes the adapter. Gallery results
 * (request 302) and camera results (303) come back through onActivityResult, which appends file
 * paths. addToDo then checks the form, turns every path into Base64 and posts the form fields,
 * disabling the save button until the server answers.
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

public class ScheduleAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_save) ImageView iv_save;
    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.tv_scheduleTitle) TextView tv_scheduleTitle;
    @BindView(R.id.et_scheduleTitle) EditText et_scheduleTitle;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.item_date) TextView item_date;
    @BindView(R.id.ll_date) LinearLayout ll_date;
    @BindView(R.id.tv_result) TextView tv_result;
    @BindView(R.id.sv_result) SwitchView sv_result;

    @BindView(R.id.tv_schedulePriority) TextView tv_schedulePriority;
    @BindView(R.id.item_schedulePriority) TextView item_schedulePriority;
    @BindView(R.id.ll_schedulePriority) LinearLayout ll_schedulePriority;

    @BindView(R.id.view_cover) View view_cover;
    @BindView(R.id.ll_schedulePriorityMenu) LinearLayout ll_schedulePriorityMenu;
    @BindView(R.id.ll_urgencyImportant) LinearLayout ll_urgencyImportant;
    @BindView(R.id.ll_urgencyNoImportant) LinearLayout ll_urgencyNoImportant;
    @BindView(R.id.ll_noUrgencyImportant) LinearLayout ll_noUrgencyImportant;
    @BindView(R.id.ll_noUrgencyNoImportant) LinearLayout ll_noUrgencyNoImportant;
    @BindView(R.id.tv_urgencyImportant) TextView tv_urgencyImportant;
    @BindView(R.id.tv_urgencyNoImportant) TextView tv_urgencyNoImportant;
    @BindView(R.id.tv_noUrgencyImportant) TextView tv_noUrgencyImportant;
    @BindView(R.id.tv_noUrgencyNoImportant) TextView tv_noUrgencyNoImportant;

    @BindView(R.id.ll_result) LinearLayout ll_result;
    @BindView(R.id.et_spec) EditText et_spec;
    @BindView(R.id.mgv) GridView mgv;
    @BindView(R.id.flContainer) FrameLayout flContainer;


    /**
     * Read once in dealLogicBeforeInitView: VipStatus decides whether the ad container shows, and
     * Id is sent as memberId.
     */
    private MemberInfo memberInfo;

    /**
     * Shared with PictureAdapter, so changes appear only after notifyDataSetChanged; every entry
     * added here gets Source 0, and real entries hold file paths.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private PictureAdapter pictureAdapter;

    /**
     * Content Uri of the MediaStore row that takePhoto inserts before launching the camera; the
     * 303 branch reads it back or deletes the row.
     */
    private Uri photoUri;
    /**
     * Starts as UrgencyImportant until a menu row is tapped; its id is sent as the category
     * parameter.
     */
    private SchedulePriority schedulePriority = SchedulePriority.UrgencyImportant;
    /**
     * 1 when the result switch is open, 0 otherwise; posted as the status parameter.
     */
    private int status = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_schedule_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // VIP members never see ads
        if (memberInfo.VipStatus == 1) {
            flContainer.setVisibility(View.GONE);
        }
        else{
            // An ad loads only for members whose VipStatus is not 1 and only when the global
            // showAd flag is set; the container is hidden in every other case.
            if (MyApplication.showAd) {
                flContainer.setVisibility(View.VISIBLE);
                loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
            }
            else {
                flContainer.setVisibility(View.GONE);
            }
        }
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
        tv_urgencyImportant.setTypeface(tf);
        tv_urgencyNoImportant.setTypeface(tf );
        tv_noUrgencyImportant.setTypeface(tf);
        tv_noUrgencyNoImportant.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        // placeholder tile that opens the picture chooser
        Picture add = new Picture();
        add.Source = 0;
        add.Url = "add";
        // The list starts with just the placeholder, so the grid first shows a single add tile.
        pictures.add(add);

        item_schedulePriority.setText(schedulePriority.getName());

        // Refresh and load-more both complete at once, and the header and footer are hidden, so
        // pulling only stretches the content and never loads anything; the library checks still
        // decide whether a pull may start.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return  PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume over the same list, with this activity as its
        // delegate again; afterPicturesChange relies on this having run, because pictureAdapter is
        // only assigned in setPictures.
        setPictures();
    }

    @Override
    @OnClick({ R.id.iv_back, R.id.iv_save, R.id.ll_date, R.id.sv_result,
            R.id.ll_schedulePriority, R.id.view_cover, R.id.ll_urgencyImportant, R.id.ll_urgencyNoImportant, R.id.ll_noUrgencyImportant, R.id.ll_noUrgencyNoImportant })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back :
                finish();
                break;
            case R.id.iv_save:
                addToDo();
                break;
            case R.id.ll_date:
                chooseDateTime(item_date);
                break;
            case R.id.sv_result:
                // The switch has already toggled when the click arrives, so its current state
                // gives the value to send.
                status = sv_result.isOpened() ? 1 : 0;
                break;
            case R.id.ll_schedulePriority:
                showChooseSchedulePriority();
                break;
            case R.id.view_cover:
                hideChooseSchedulePriority();
                break;
            // Each priority row does the same three steps: store the enum value, show its name in
            // the row and close the menu.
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
            default:
                break;
        }
    }

    private void showChooseSchedulePriority() {
        // The cover sits behind the menu, and a tap on it goes to hideChooseSchedulePriority
        // through the view_cover click case.
        view_cover.setVisibility(View.VISIBLE);


        ll_schedulePriorityMenu.setVisibility(View.VISIBLE);
        ll_schedulePriorityMenu.setAnimation(AnimationUtil.moveToViewLocation());
    }

    private void hideChooseSchedulePriority() {
        view_cover.setVisibility(View.GONE);
        // The slide-down animation is attached before the menu is set to GONE.
        ll_schedulePriorityMenu.setAnimation(AnimationUtil.moveToViewBottom());
        ll_schedulePriorityMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match choosePhoto (302) and takePhoto (303).
        switch (requestCode){
            case 302:{
                // When the picker is cancelled, data is null and nothing is added. Uris whose path
                // cannot be resolved are skipped. Either way afterPicturesChange restores the
                // placeholder that choosePhoto removed.
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String url = getFilePathFromContentUri(uri, this);
                        if (url == null) {
                            continue;
                        }

                        Picture picture = new Picture();
                        picture.Url = url;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
            }
            case 303:{
                // If the MediaStore insert in takePhoto gave no Uri, there is nothing to read; any
                // placeholder is removed and then re-added, so the list ends with a single one
                // when it holds fewer than three entries.
                if (photoUri == null) {
                    beforePicturesChange();
                    afterPicturesChange();
                    break;
                }
                // When the camera is cancelled, the empty MediaStore row created in takePhoto is
                // deleted so that no blank image entry is left behind.
                if (resultCode != RESULT_OK) {
                    if (photoUri != null) {
                        getContentResolver().delete(photoUri, null, null);
                    }
                    afterPicturesChange();
                    break;
                }
                // The content Uri is turned into a file path through the DATA column, the same way
                // getFilePathFromContentUri does it.
                String[] pojo = {MediaStore.Images.Media.DATA};


                Cursor cursor = getContentResolver().query(photoUri, pojo, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    cursor.close();
                    // The Base64 result is used here only as a check that the file can be read; if
                    // it is null, the photo is not added and a cancel toast is shown.
                    String base64 = ImageUtils.imgToBase64(path);
                    if (base64 == null) {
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
            }
            default:
                break;
        }
    }

    /**
     * Only year, month and day wheels are shown (the first three flags are true). The chosen date
     * is written into tv as yyyy-MM-dd, and addToDo later reads it back as the date parameter.
     */
    private void chooseDateTime(final TextView tv){
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true,false,false,false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();

        pvTime.show();
    }

    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    @Override
    public void replaceImage(final int position) {

    }

    /**
     * Removes the tapped entry, then drops the placeholder so afterPicturesChange can append it at
     * the end. For example, [a, b, add] with position 0 becomes [b, add], then [b], and then [b,
     * add] because its size of 1 is under 3. With [a, b, c] and position 1 the result is [a, c]
     * and then [a, c, add].
     */
    @Override
    public void removeImage(final int position) {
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
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture pic = iterator.next();
            if (pic.Url.equals("add")) {
                iterator.remove();
                break;
            }
        }

        afterPicturesChange();
        showChoosePictureDialog();
    }

    /**
     * Removes only the first placeholder it finds. It must run before choosePhoto reads
     * pictures.size(), so that the count covers real images only.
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
        // re-add the placeholder tile while fewer than 3 entries are present
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    private void showChoosePictureDialog() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                })
                .show();
    }

    private void takePhoto() {
        // The camera needs mounted external storage. An empty MediaStore image row is inserted so
        // that the camera can write the photo into its Uri through EXTRA_OUTPUT.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            beforePicturesChange();
            startActivityForResult(intent, 303);
        }
        else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        beforePicturesChange();
        // The picker theme is chosen by TimeUtils.isDayOrNight: true selects Matisse_Zhihu and
        // false selects Matisse_Dracula.
        int theme = 0;
        if(TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }

        // With the placeholder already removed, the limit is 3 minus the number of real images;
        // for example, one image already chosen allows up to 2 more.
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
     * Queries the DATA column of the given Uri and returns its value. It returns null when the
     * query gives no cursor, and the gallery branch skips such Uris.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context context) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if(cursor == null)
            return null;
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Checks run in order, title first and then date, stopping at the first empty one with a
     * toast; the description may be empty.
     */
    private void addToDo() {
        String title = et_scheduleTitle.getText().toString().trim();
        if (title.isEmpty()) {
            showToast("请输入标题");
            return;
        }
        String spec = et_spec.getText().toString().trim();
        String date = item_date.getText().toString().trim();
        if (date.isEmpty()) {
            showToast("请选择待办日期");
            return;
        }
        // comma-separated Base64 images, without the placeholder tile
        StringBuilder sb_pics = new StringBuilder();
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture pic = iterator.next();
            String path = pic.Url;
            // The placeholder is removed from the shared list during the loop, and
            // afterPicturesChange below puts it back, so the grid looks the same after saving.
            if (path.equals("add")) {
                iterator.remove();
                continue;
            }
            String base64 = ImageUtils.imgToBase64(path);
            sb_pics.append(base64).append(",");
        }
        // Drops the trailing comma, so two images give "A,B" instead of "A,B,"; with no images the
        // pics parameter is an empty string.
        if (sb_pics.length() > 0) {
            sb_pics = new StringBuilder(sb_pics.substring(0, sb_pics.length() - 1));
        }
        afterPicturesChange();

        // Blocks repeated saves while the request is running; both callbacks enable the button
        // again.
        iv_save.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("memberId", "" + memberInfo.Id);
        params.put("title", title);
        params.put("date", date);
        params.put("status", "" + status);
        params.put("content", spec);
        params.put("pics", sb_pics.toString());
        params.put("category", "" + schedulePriority.getId());

        showProgressDialog();

        // A response Code of 0 counts as success and sets the shared MyApplication.isRefresh flag;
        // any other code, and any network or parse error, shows a failure dialog instead.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddToDo", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
                iv_save.setEnabled(true);
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                iv_save.setEnabled(true);
                Log.i("AddToDo", response.toString());
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("添加成功");
                }
                else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });
    }



}
