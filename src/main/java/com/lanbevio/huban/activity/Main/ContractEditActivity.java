/*
 * Edits an existing contract passed in through the intent: it pre-fills the form, lets the user
 * pick a customer, a project, start and end dates, and up to three images from the gallery or
 * camera, then posts the update to the server. The shared `pictures` list holds the real images
 * and, while there are fewer than three entries, one trailing "add" tile. `beforePicturesChange`
 * strips that tile before the list is changed, and `afterPicturesChange` puts it back and
 * refreshes the grid. Entries with Source 0 are local file paths, and entries with Source 1 are
 * server paths that get the image host prefixed. On save, `toBase64` encodes each image, local
 * ones at once and remote ones on worker threads, and `addBase64` calls `updateContract` once
 * every image is encoded.
 */
package com.lanbevio.huban.activity.Main;

import android.Manifest;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.ContractDetailBean;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements PictureDelegate so the grid adapter can call back into removeImage, addImage and
 * replaceImage when a tile is tapped.
 */
public class ContractEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @BindView(R.id.tv_contractTitle)
    TextView tv_contractTitle;
    @BindView(R.id.et_contractTitle)
    EditText et_contractTitle;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.item_customer)
    TextView item_customer;
    @BindView(R.id.ll_customer)
    LinearLayout ll_customer;

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.et_amount)
    EditText et_amount;

    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;

    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project)
    TextView item_project;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * A new picker is built on every chooseDateTime call, so this only keeps the latest one.
     */
    private TimePickerView pvTime;
    /**
     * MediaStore row created by takePhoto for the camera to write into; onActivityResult case 303
     * either reads its path or deletes it.
     */
    private Uri photoUri;

    private MemberInfo memberInfo;
    /**
     * Read from the intent extra; initData and updateContract dereference it without checks, so
     * the activity needs that extra to start.
     */
    private ContractDetailBean contractDetailBean;
    /**
     * Null means no customer is chosen, and updateContract then sends customerId 0.
     */
    private CustomerBean customerBean;
    /**
     * Null means no project is chosen, and updateContract then sends projectId "0".
     */
    private ProjectBean projectBean;

    private PictureAdapter pictureAdapter;
    /**
     * Order matters: real images come first, and the "add" tile, when present, is always kept last
     * by afterPicturesChange.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The ad container is shown only when the member is not VIP (VipStatus != 1) and the
        // app-wide ad flag is on; otherwise it is collapsed to GONE.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // 显示广告
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
        // Loaded here, before initView, so that initData in dealLogicAfterInitView already has the
        // contract to fill the form from.
        contractDetailBean = (ContractDetailBean) getIntent().getSerializableExtra("ContractDetailBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_contractTitle.setTypeface(tf);
        tv_code.setTypeface(tf);
        tv_customer.setTypeface(tf);
        item_customer.setTypeface(tf);
        tv_amount.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);

        et_contractTitle.setTypeface(tf);
        et_code.setTypeface(tf);
        et_amount.setTypeface(tf);
        et_remark.setTypeface(tf);

        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // 权限
        checkPermission();
        // requestPermissions does not block, so the form is filled whatever the user answers to
        // the permission prompt.
        initData();

        // Both pull directions end at once with refreshComplete, so pulling only gives a bounce;
        // the checks test sv, so a pull starts only when the scroll view is at its top or bottom
        // edge.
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
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, footer);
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
        // Builds a fresh adapter over the same pictures list on every resume and sets the delegate
        // again, because a new adapter starts without one.
        setPictures();
    }

    @OnClick({R.id.iv_back, R.id.ll_customer, R.id.ll_project, R.id.iv_save, R.id.ll_start, R.id.ll_end})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Saving begins with image encoding; the network request is sent only after every
                // image has been converted.
                toBase64();
                break;
            case R.id.ll_customer:
                Intent intent = new Intent(mContext, CustomerActivity.class);
                intent.putExtra("isChoose", true);
                // Request code 109 is matched in onActivityResult, which reads the chosen customer
                // back from the "CustomerBean" extra.
                startActivityForResult(intent, 109);
                break;
            case R.id.ll_start:
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                chooseDateTime(item_end);
                break;
            case R.id.ll_project:
                Intent intent1 = new Intent(mContext, ProjectManagerActivity.class);
                intent1.putExtra("isChoose", true);
                // Request code 129 is matched in onActivityResult, which reads the chosen project
                // back from the "ProjectBean" extra.
                startActivityForResult(intent1, 129);
                break;
        }
    }

    private void initData() {
        et_contractTitle.setText(contractDetailBean.Title);
        et_code.setText(contractDetailBean.ContractCode);
        et_amount.setText(contractDetailBean.Price);
        item_start.setText(contractDetailBean.StartTime);
        item_end.setText(contractDetailBean.EndTime);
        et_remark.setText(contractDetailBean.Remark);

        // An empty customer name hides the row, so no customer can be picked. Otherwise
        // customerBean is seeded with the stored id, so saving without picking again keeps the
        // same customer.
        if (contractDetailBean.CustomerName.isEmpty()) {
            ll_customer.setVisibility(View.GONE);
        } else {
            ll_customer.setVisibility(View.VISIBLE);
            item_customer.setText(contractDetailBean.CustomerName);
            customerBean = new CustomerBean();
            customerBean.Id = contractDetailBean.CustomerId;
            customerBean.CustomerName = contractDetailBean.CustomerName;
        }

        // Same rule as the customer row: a non-empty name seeds projectBean so the existing
        // project id is sent back on save.
        if (contractDetailBean.ProjectName.isEmpty()) {
            ll_project.setVisibility(View.GONE);
        } else {
            ll_project.setVisibility(View.VISIBLE);
            item_project.setText(contractDetailBean.ProjectName);
            projectBean = new ProjectBean();
            projectBean.Name = contractDetailBean.ProjectName;
            projectBean.Id = contractDetailBean.ProjectId;
        }

        // Existing images become Source 1 entries that hold the server path. For example, two
        // images give [img, img], and afterPicturesChange then appends the tile to make [img, img,
        // add]; three images get no tile.
        if (contractDetailBean.ContractImage.size() > 0) {
            // 增加
            for (String s : contractDetailBean.ContractImage) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = s;
                pictures.addLast(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);

            // 网络图片的完整地址
            List<String> base64List = new ArrayList<>();
            Iterator<String> iterator = contractDetailBean.ContractImage.iterator();
            while (iterator.hasNext()) {
                base64List.add("http://image.oa-app.example" + iterator.next());
            }
            afterPicturesChange();
        } else {
            // With no stored images the grid shows only the "add" tile.
            Picture picture0 = new Picture();
            picture0.Source = 0;
            picture0.Url = "add";
            pictures.addLast(picture0);
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
        }
        // The delegate is set after whichever branch created the adapter, so tile taps reach this
        // activity in both cases.
        pictureAdapter.setDelegate(this);
    }
    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * The picker shows only year, month and day columns. The chosen date is written as yyyy-MM-dd
     * into the given TextView, and updateContract later reads it from there as startTime or
     * endTime.
     */
    private void chooseDateTime(final TextView tv) {
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").setSubmitColor(Color.parseColor("#ec6d51")).setCancelColor(Color.parseColor("#666666")).build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Gallery result. Each selected Uri is resolved to a file path through the MediaStore
            // DATA column and appended as a local Source 0 picture. afterPicturesChange runs even
            // when the intent is null, so the tile that choosePhoto removed comes back after a
            // cancel.
            case 302:
                if (intent != null) {
                    List<Uri> mSelected;
                    mSelected = Matisse.obtainResult(intent);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for (Uri uri : mSelected) {
                        String uriStr = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Url = uriStr;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
            case 303:
                // On cancel, the empty MediaStore row that takePhoto inserted is deleted and the
                // "add" tile is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                // 查询拍照结果在媒体库中的文件路径
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                // If the query returns no cursor, no picture is added, but the tile is still
                // restored after the if.
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    //最后根据索引值获取图片路径
                    String path = cursor.getString(column_index);
                    cursor.close();
                    // A path that imgToBase64 cannot encode is treated as a cancelled pick. The
                    // tile is restored before returning, so skipping the break loses nothing.
                    if (ImageUtils.imgToBase64(path) == null) {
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
            case 109:
                if (intent != null) {
                    // Replaces any customer seeded by initData with the one returned by the
                    // chooser.
                    customerBean = (CustomerBean) intent.getSerializableExtra("CustomerBean");
                    item_customer.setText(customerBean.CustomerName);
                }
                break;
            case 129:
                if (intent != null) {
                    projectBean = (ProjectBean) intent.getSerializableExtra("ProjectBean");
                    item_project.setText(projectBean.Name);
                }
                break;
        }
    }

    /**
     * Looks up the DATA column for the Uri and reads the first row. It returns null only when the
     * resolver gives back no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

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

    /**
     * Removes the entry at the adapter position, strips the tile, and lets afterPicturesChange add
     * it back at the end. For example, [a, b, c] with position 1 becomes [a, c] and then [a, c,
     * add].
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove(); // 移出 + 号
                break;
            }
        }
        afterPicturesChange();
    }

    /**
     * The tile is removed and then added back straight away by afterPicturesChange while the
     * dialog is open. choosePhoto and takePhoto remove it again through beforePicturesChange
     * before they launch.
     */
    @Override
    public void addImage() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove(); // 移出 + 号
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    @Override
    public void replaceImage(int position) {

    }

    /**
     * Removes only the first "add" entry found and leaves real images untouched.
     */
    public void beforePicturesChange() {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            Picture picture = iterator.next();
            if (picture.Url.equals("add")) {
                iterator.remove(); // 移出 + 号
                break;
            }
        }
    }

    /**
     * The size check counts every entry, so callers remove the existing tile first; otherwise a
     * second tile would be appended. For example, [a] becomes [a, add], while [a, b, c] stays as
     * it is.
     */
    public void afterPicturesChange() {
        if (pictures.size() < 3) {
            // 最后 + 号
            Picture add = new Picture();
            add.Url = "add";
            add.Source = 0;
            pictures.addLast(add);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * The first sheet item opens the gallery picker through choosePhoto, and the second opens the
     * camera through takePhoto.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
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
     * Runs only when external storage is mounted. It inserts an empty image row so the camera has
     * a Uri to write to, and the result comes back under request code 303.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            beforePicturesChange();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * The tile is removed first so that pictures.size() counts only real images. For example, with
     * one image the picker allows 3 - 1 = 2 more, and the result returns under 302.
     */
    private void choosePhoto() {
        beforePicturesChange();
        int theme = 0;
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }

        Matisse.from(ContractEditActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(3 - pictures.size())//可选的最大数
                .gridExpectedSize(300)//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(theme)//主题  暗色主题 R.style.Matisse_Dracula
                .imageEngine(new PicassoEngine())//加载方式
                .forResult(302);
    }

    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * On API 23 and above, a missing camera permission requests camera and storage together, and a
     * missing storage permission is requested on its own, so both requests can fire in one call.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Its callbacks run on the worker thread started by fetchBySync, not on the UI thread.
     */
    interface IBitmapCallback {
        void onBitmapLoaded(Bitmap b);

        void onBitmapFailed();
    }

    /**
     * Picasso's get() blocks, so it runs on a new thread. Memory and network caching are both
     * turned off, so each call downloads the image again. An IOException leaves bitmap null, which
     * leads to onBitmapFailed.
     */
    private void fetchBySync(final String url, final IBitmapCallback target) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext)
                            .load(url)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    target.onBitmapFailed();
                } else {
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();

    }

    private void toBase64() {
        // 先移出 + 号，保证只计入真实图片
        beforePicturesChange();
        // total is taken after the tile is removed, so it counts only real images; addBase64
        // compares the collected count against it.
        final int total = pictures.size();
        if (pictures.size() > 0) {
            List<String> base64List = new ArrayList<>();
            Iterator<Picture> iterator = pictures.iterator();
            // Local images call addBase64 at once on the UI thread, while remote ones call it
            // later from download threads, so base64List can end up in a different order from
            // pictures. For example, [local, remote] gives count 1 of 2 right away, and the
            // download then brings it to 2 and triggers the upload on the worker thread.
            while (iterator.hasNext()) {
                Picture picture = iterator.next();
                String url = picture.Url;
                if (url.equals("add")) {
                    iterator.remove();
                    continue;
                }

                if(picture.Source ==  0 ){
                    addBase64(base64List, ImageUtils.imgToBase64(url), total);
                }else{
                    fetchBySync("http://image.oa-app.example"+url, new IBitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap b) {
                            addBase64(base64List, ImageUtils.bitmapToBase64(b), total);
                        }

                        @Override
                        public void onBitmapFailed() {
                            // A failed download never reaches addBase64, so the count stays below
                            // total and nothing is posted; the toast and tile restore are sent to
                            // the UI thread.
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
        } else {
            // With no images the update is sent at once with an empty pic value.
            updateContract(new ArrayList<String>());
        }
    }

    /**
     * The lock covers both the add and the size check, because the UI thread and download threads
     * can add at the same time. Only the call that brings the size to exactly total sees complete,
     * so the update is sent once, outside the lock.
     */
    private void addBase64(List<String> base64List, String base64, int total) {
        boolean complete;
        synchronized (base64List) {
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if (complete) {
            updateContract(base64List);
        }
    }

    /**
     * Called on the UI thread when there are no images or all of them are local, and on a download
     * thread when the last remote image finishes.
     */
    private void updateContract(List<String> base64List) {
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };
        // Defaults to 0 when no customer was picked or seeded.
        int customerId = 0;
        if (customerBean != null) {
            customerId = customerBean.Id;
        }

        String title = et_contractTitle.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String startTime = item_start.getText().toString().trim();
        String endTime = item_end.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();

        // A blank title cancels the save after a toast, and the tile is restored on the UI thread
        // so the user can fix the title and save again.
        if (title.isEmpty()) {
            if (!hasLooper) Looper.prepare();
            showToast("请输入合同标题");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }

        // Joins the images with commas and drops the trailing one. For example, ["A", "B"] becomes
        // "A,B," and then "A,B"; an empty list stays "".
        String pictureStr = "";
        for (String str : base64List) {
            pictureStr += str + ",";
        }
        if(!pictureStr.isEmpty()){
            pictureStr = pictureStr.substring(0, pictureStr.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string. id comes from the loaded contract, and addMemberId
        // comes from the signed-in member.
        params.put("id", "" + contractDetailBean.Id);
        params.put("title", title);
        params.put("code", code);
        params.put("startTime", startTime);
        params.put("endTime", "" + endTime);
        params.put("customerId", "" + customerId);
        params.put("addMemberId", "" + memberInfo.Id);
        params.put("price", amount);
        params.put("remark", remark);
        params.put("pic", pictureStr);

        if (projectBean == null) {
            params.put("projectId", "0");
        } else {
            params.put("projectId", "" + projectBean.Id);
        }

        // A Code of 0 sets the app-wide refresh flag and closes the screen. Any other code, or a
        // request error, keeps the screen open and restores the tile so the user can retry.
        OkHttpClientManager.postAsyn("http://appservice.oa-app.example/AppService.svc/UpdateContract", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateContract", code.toString());
                if (code.Code == 0) {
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
}
