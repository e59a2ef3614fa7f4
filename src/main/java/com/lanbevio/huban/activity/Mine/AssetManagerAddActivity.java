/*
 * Builds and submits a form that adds one asset: a category chosen on another screen, a purchase
 * date from a picker, name, number, price and remark typed in, and photos taken with the camera or
 * picked from the album. The photo grid shows the pictures list, where an entry whose Url is "add"
 * is the tile that opens the picker. beforePicturesChange takes that tile out before a picker
 * opens, and afterPicturesChange puts it back at the end and refreshes the adapter when fewer than
 * three entries remain. Results from other screens come back through onActivityResult under
 * request codes 126, 302 and 303. On save, each photo path is encoded to Base64, the encodings are
 * joined with commas and posted with the form fields, and the save button stays disabled until the
 * request answers.
 */
package com.lanbevio.huban.activity.Mine;

import android.Manifest;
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
import com.lanbevio.huban.entity.AssetCategoryBean;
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
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements PictureDelegate so the grid adapter can call back into removeImage, replaceImage and
 * addImage when a tile is tapped.
 */
public class AssetManagerAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.item_category)
    TextView item_category;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_assetNo)
    TextView tv_assetNo;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.item_date)
    TextView item_date;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_assetNo)
    EditText et_assetNo;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Replaced by a new picker on every call to chooseDateTime.
     */
    private TimePickerView pvTime;
    /**
     * Stays null until a category comes back under request 126, and addAsset refuses to save while
     * it is null.
     */
    private AssetCategoryBean assetCategoryBean;
    /**
     * Read once before the views are set up, and used only to decide whether the ad container is
     * shown.
     */
    private MemberInfo memberInfo;

    private PictureAdapter pictureAdapter;
    /**
     * The same list instance is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_manager_add);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad is shown only when the member's VipStatus is not 1 and the app-wide showAd flag
        // is on. Otherwise the container is removed from the layout.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else
            flContainer.setVisibility(View.GONE);
        // Camera and storage permissions are asked for before the user can reach the photo
        // actions.
        checkPermission();

        // placeholder tile that opens the image picker
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);
        // The placeholder must be in the list before the adapter is built, and afterPicturesChange
        // relies on pictureAdapter existing from this point on.
        setPictures();
    }

    @Override
    public void initView() {
        // The title uses the heiti typeface, and every other label and input uses tf.
        tv_title.setTypeface(heiti);
        tv_category.setTypeface(tf);
        item_category.setTypeface(tf);
        tv_name.setTypeface(tf);
        tv_assetNo.setTypeface(tf);
        tv_date.setTypeface(tf);
        item_date.setTypeface(tf);

        et_name.setTypeface(tf);
        et_assetNo.setTypeface(tf);
        et_remark.setTypeface(tf);

        tv_price.setTypeface(tf);
        et_price.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each check hides its header or footer, ends any refresh, and reports only whether the
        // content can still scroll. Both begin callbacks end at once, so a pull never loads
        // anything.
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
    }

    /**
     * One handler serves all four clickable views, and the click listeners are attached by the
     * binding class.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_category, R.id.ll_date})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addAsset();
                break;
            case R.id.ll_category:
                chooseAssetCategory();
                break;
            case R.id.ll_date:
                // The picker writes into item_date, and addAsset later reads that text as
                // purchaseTime.
                chooseDateTime(item_date);
                break;
        }
    }

    /**
     * Request code passed with the permission request. No result callback for it is handled in
     * this class.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Category picked on AssetCategoryActivity. A null intent, as when the user backs out,
            // leaves any earlier choice in place.
            case 126:
                if (data != null) {
                    assetCategoryBean = (AssetCategoryBean) data.getSerializableExtra("AssetCategoryBean");
                    item_category.setText(assetCategoryBean.Name);
                }
                break;
            // Camera result. On cancel, the empty MediaStore row that takePhoto inserted is
            // deleted, and the tile removed before the camera opened is put back.
            case 303:
                if (resultCode != RESULT_OK) {
                    if (photoUri != null)
                        getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // The content URI is turned into a file path, because the picture entries and the
                // encoding on save both work with paths.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(photoUri, proj, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    actualimagecursor.close();
                    // This encoding is only used to check that the image can be read. The path is
                    // what gets stored, and encoding happens again in addAsset.
                    String base64 = ImageUtils.imgToBase64(img_path);
                    if (base64 == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        break;
                    }

                    Picture picture = new Picture();
                    picture.Url = img_path;
                    picture.Source = 0;
                    pictures.addLast(picture);
                }
                // This also runs when the query returns no cursor, so the tile is restored on
                // every path through this case.
                afterPicturesChange();
                break;
            // Album result. Matisse caps the number of picks at the limit set in choosePhoto, and
            // each URI is turned into a path before it is added.
            case 302:
                if (data != null) {
                    List<Uri> albums = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + albums);
                    for (Uri uri : albums) {
                        String filePath = getFilePathFromContentUri(uri, this);
                        Picture picture = new Picture();
                        picture.Url = filePath;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }

                afterPicturesChange();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the DATA column from the first row the resolver returns for the URI. It returns null
     * when the query gives no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    private void setPictures() {
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Opens the category screen with isChoose set to true, and its answer returns under request
     * code 126.
     */
    private void chooseAssetCategory() {
        Intent intent = new Intent(mContext, AssetCategoryActivity.class);
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, 126);
    }

    /**
     * Builds a new picker that shows only the year, month and day columns. It writes the choice
     * into tv as a yyyy-MM-dd string.
     */
    private void chooseDateTime(TextView tv) {
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String stringDate = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(stringDate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    /**
     * Drops the photo at position, then drops the tile so that afterPicturesChange adds exactly
     * one back at the end. For example, with three photos a, b, c and no tile, removing position 1
     * leaves a, c, and the tile is then appended. With a and the tile, removing position 0 leaves
     * only the tile, which is removed and then re-added.
     */
    @Override
    public void removeImage(int position) {
        pictures.remove(position);
        for (Picture pic : pictures) {
            if (pic.Url.equals("add")) {
                pictures.remove(pic);
                // Breaking right after the remove keeps the for-each from advancing its iterator
                // over a list that has just changed.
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
        // The placeholder is taken out once an option is picked, before the chooser opens. choosePhoto sizes its limit from
        // pictures.size(), and the placeholder would make that count too high.
        showChooseAvatarDialog();
    }

    /**
     * Removes the first "add" tile, if there is one, so that choosePhoto counts only real photos.
     */
    public void beforePicturesChange() {
        for (Picture pic : pictures) {
            if (pic.Url.equals("add")) {
                pictures.remove(pic);
                break;
            }
        }
    }

    /**
     * Appends a tile only while there are fewer than three entries. Two photos become two photos
     * plus the tile, while three photos show no tile, which ends further adding.
     */
    public void afterPicturesChange() {
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }

        // Because the adapter shares this list, a refresh is enough and no new adapter is needed.
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Both choices remove the tile before they launch a picker. Dismissing the sheet without a
     * choice leaves the list as it was.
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
                        }).show();
    }

    /**
     * Set by takePhoto to the new MediaStore row that the camera writes into, and read back when
     * result 303 arrives.
     */
    private Uri photoUri = null;

    private void takePhoto() {
        // Without mounted external storage, a toast is shown and the tile, which was already
        // removed by beforePicturesChange, is put back.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserting empty ContentValues creates a media row whose URI is given to the camera
            // as the output target.
            photoUri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
            afterPicturesChange();
        }
    }

    private void choosePhoto() {
        int theme;
        // The picker's light or dark theme follows TimeUtils.isDayOrNight.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else
            theme = R.style.Matisse_Dracula;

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

    private void checkPermission() {
        // Runtime permissions exist only from API 23 on. Missing permissions are asked for in one
        // request, and no result callback is handled here.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> missing = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(AssetManagerAddActivity.this,
                        missing.toArray(new String[0]),
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Checks category, name and price in that order. The first one missing shows a toast and
     * returns before the list or the button is touched. Asset number, date and remark may be
     * empty.
     */
    private void addAsset() {
        if (assetCategoryBean == null) {
            showToast("请选择资产分类");
            return;
        }

        String name = et_name.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("请输入资产名称");
            return;
        }

        String price = et_price.getText().toString().trim();
        if (price.isEmpty()) {
            showToast("请输入资产价格");
            return;
        }

        String assetNo = et_assetNo.getText().toString().trim();
        String date = item_date.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();

        StringBuilder stringBuilder = new StringBuilder();
        // Removes the add tile from the list itself while encoding. It is put back if the save
        // fails.
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            String img_path = iterator.next().Url;
            if (img_path.equals("add")) {
                iterator.remove();
                continue;
            }
            String imgPath = ImageUtils.imgToBase64(img_path);
            stringBuilder.append(imgPath).append(",");
        }

        // Drops the trailing comma, so "x,y," becomes "x,y". With no photos, pics is sent as an
        // empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }

        // The button stays disabled while the request is in flight, and both callbacks enable it
        // again.
        iv_save.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "" + assetCategoryBean.Id);
        params.put("code", assetNo);
        params.put("name", name);
        params.put("purchaseTime", date);
        params.put("pics", stringBuilder.toString());
        params.put("remark", remark);
        params.put("price", price);

        showProgressDialog();
        // On an error or a non-zero Code, the tile is put back so the user can edit and retry. On
        // success the list is left without it.
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/AddAsset", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                iv_save.setEnabled(true);
                afterPicturesChange();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code code) {
                dismissProgressDialog();
                iv_save.setEnabled(true);
                // A Code of 0 is treated as success, and any other value as a failed save.
                if (code.Code == 0)
                    showSuccessDialog("添加成功");
                else {
                    afterPicturesChange();
                    showFailedDialog("添加失败,请重试");
                }
            }

        });
    }


}
