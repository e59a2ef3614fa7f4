/*
 * Edits an existing asset record passed in through the launching Intent, filling the form from it
 * and sending the edited fields back to the server on save. Two parallel lists drive the photo
 * grid: pictures holds the real images followed by at most one "add" placeholder, and base64List
 * holds one encoded string per real image at the same index. Every photo action removes the
 * placeholder first (addImage, beforePicturesChange, removeImage) and ends with
 * afterPicturesChange, which re-adds it while fewer than three entries remain. Category and photo
 * results arrive in onActivityResult under request codes 126, 302 and 303, and updateAsset refuses
 * to post while any server image is still downloading.
 */
package com.lanbevio.huban.activity.Mine;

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
import com.lanbevio.huban.activity.Main.BusinessEditActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.entity.Code;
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

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements PictureDelegate so that the grid adapter can report add and remove taps back to this
 * activity.
 */
public class AssetManagerEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate {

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
     * Real images in display order, with the "add" placeholder (Url "add") kept last whenever it
     * is present; Source is 1 for images loaded from the server and 0 for local ones.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    /**
     * Holds one entry per real picture at the same index; a null entry marks a server image whose
     * download has not finished or has failed.
     */
    private LinkedList<String> base64List = new LinkedList<>();
    private PictureAdapter pictureAdapter;

    private AssetBean assetBean;
    /**
     * MediaStore row created by takePhoto before the camera opens; request 303 reads the image
     * path from it, or deletes it if the capture is cancelled.
     */
    private Uri photoUri;
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Zero means no category is chosen, and updateAsset rejects that value.
     */
    private int assetCategoryId = 0;

    @Override
    public void setContentLayout() {
        // Binding must come before any method that touches the annotated view fields, or those
        // fields are still null.
        setContentView(R.layout.activity_asset_manager_edit);
        ButterKnife.bind(this);

    }

    @Override
    public void dealLogicBeforeInitView() {

        // The ad container is shown only when the member's VipStatus is not 1 and the
        // application-wide showAd flag is set; otherwise it is hidden.
        if(!(MemberManager.getInstance(mContext).getMemberInfo().VipStatus == 1)
                && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        } else{
            flContainer.setVisibility(View.GONE);
        }

        // initData dereferences this bean straight away, so the launching Intent has to carry an
        // "AssetBean" extra.
        assetBean = (AssetBean) getIntent().getSerializableExtra("AssetBean");

        checkPermission();
        initData();
    }

    @Override
    public void initView() {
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

        // Every callback calls refreshComplete at once and hides the header or footer, so pulling
        // the layout never starts a load; the check methods only report whether the content can
        // move.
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

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_category, R.id.ll_date})
    @Override
    public void onClickEvent(View v) {
        // The save button, the category row and the date row each open their own flow; the back
        // button simply closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateAsset();
                break;
            case R.id.ll_category:
                chooseAssetCategory();
                break;
            case R.id.ll_date:
                chooseDateTime(item_date);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Category picker result: the name goes into the label and the Id is what updateAsset
            // sends.
            case 126:
                if (data != null) {
                    AssetCategoryBean assetCategoryBean = (AssetCategoryBean) data.getSerializableExtra("AssetCategoryBean");
                    item_category.setText(assetCategoryBean.Name);
                    assetCategoryId = assetCategoryBean.Id;
                }
                break;

            // 添加图片
            case 302:
                // A null result still falls through to afterPicturesChange, which restores the
                // "add" placeholder that choosePhoto removed before the picker opened.
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);

                    Log.d("Matisse", "mSelected: " + mSelected);
                    // URIs with no readable file path are skipped, so fewer pictures than were
                    // selected may be added.
                    for (Uri uri : mSelected) {
                        String url = getFilePathFromContentUri(uri, this);
                        if (url == null) {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Url = url;
                        picture.Source = 0;
                        pictures.addLast(picture);

                        String base64Str = ImageUtils.imgToBase64(url);
                        base64List.addLast(base64Str);
                    }
                }
                afterPicturesChange();
                break;
            // 拍照添加图片
            case 303:
                // The camera was cancelled, so the empty MediaStore row inserted by takePhoto is
                // deleted and the placeholder is restored.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                String url = "";
                // A null cursor leaves the list unchanged, and the placeholder is still restored
                // below.
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    url = cursor.getString(columnIndex);
                    cursor.close();

                    String base64Str = ImageUtils.imgToBase64(url);
                    // If the captured file cannot be encoded, no picture is added, so the two
                    // lists keep the same length.
                    if (base64Str == null) {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Url = url;
                    picture.Source = 0;
                    pictures.addLast(picture);

                    base64List.addLast(base64Str);
                }
                afterPicturesChange();
                break;
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of its first row; returns
     * null only when the query returns no cursor.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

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
     * 初始化数据
     */
    private void initData(){
        // Copies the stored asset fields into the form, so saving without edits sends the original
        // values back.
        et_name.setText(assetBean.Name);
        et_assetNo.setText(assetBean.AssetCode);
        item_date.setText(assetBean.PurchaseTime);
        item_category.setText(assetBean.CategoryName);
        et_remark.setText(assetBean.Remark);
        assetCategoryId = assetBean.CategoryId;
        et_price.setText(assetBean.Price);

        // Each server picture is added before urlToBase64 reserves its null slot, which keeps both
        // lists aligned by index.
        for(String url : assetBean.PicList){
            Picture picture = new Picture();
            picture.Source = 1;
            picture.Url = url;
            pictures.add(picture);

            urlToBase64(url);
        }

        // Example: with two server pictures the list becomes [p1, p2, add] while base64List is
        // [null, null] until the downloads finish.
        if(pictures.size() < 3){
            Picture picture = new Picture();
            picture.Source = 0;
            picture.Url = "add";

            pictures.add(picture);
        }

        setPictures();
    }
    /**
     * 显示图片列表
     */
    private void setPictures() {
        // The adapter shares the pictures list itself, so later edits to the list only need
        // notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(mContext, pictures,true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * 将网络图片转成base64
     */
    private void urlToBase64(final String url){
        // PicList entries are joined to the image host as they stand. A null slot is reserved in
        // base64List first; on failure only a log line is written and the slot stays null.
        base64List.add(null);
        BusinessEditActivity.fetchBySync("http://image.oa-service.example" + url, new BusinessEditActivity.IBitmapCallback() {
            @Override
            public void onBitmapFailed() {
                Log.i("urlToBase64","获取网络图片失败");
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Written into the slot of the first matching server picture that has no base64 yet.
                for (int i = 0; i < pictures.size() && i < base64List.size(); i++) {
                    Picture pic = pictures.get(i);
                    if (pic.Source == 1 && url.equals(pic.Url) && base64List.get(i) == null) {
                        base64List.set(i, ImageUtils.bitmapToBase64(bitmap));
                        break;
                    }
                }
            }
        });
    }

    /**
     * 选择资产分类
     */
    private void chooseAssetCategory() {
        Intent intent = new Intent(mContext, AssetCategoryActivity.class);
        intent.putExtra("isChoose",true);
        startActivityForResult(intent, 126);
    }


    /**
     * Shows only year, month and day, and writes the chosen date into the given TextView as
     * yyyy-MM-dd; updateAsset later reads that text as purchaseTime.
     */
    private void chooseDateTime(final TextView tv) {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .build();
        pvTime.show();
    }

    @Override
    public void replaceImage(int position) {

    }

    @Override
    public void removeImage(int position) {
        // The position must belong to a real picture; the same index is removed from both lists so
        // they stay aligned.
        pictures.remove(position);
        base64List.remove(position);

        // The placeholder is removed here and re-added at the end by afterPicturesChange. Example:
        // three real pictures with one removed leaves two, so a placeholder is added.
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture pic = it.next();
            if (pic.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage() {
        // The placeholder is removed before the dialog opens and re-added immediately after,
        // because the dialog does not block. If the user cancels, the grid therefore already looks
        // as it did before.
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture pic = it.next();
            if (pic.Url.equals("add")) {
                it.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * 图片列表改变之前
     */
    public void beforePicturesChange() {
        // Removes the placeholder so that pictures.size() counts only real images before a picker
        // opens.
        Iterator<Picture> it = pictures.iterator();
        while (it.hasNext()) {
            Picture pic = it.next();
            if (pic.Url.equals("add")) {
                it.remove();
                break;
            }
        }
    }

    /**
     * 图片列表改变之后
     */
    public void afterPicturesChange() {
        // Three is the grid's total capacity, so the placeholder appears only while fewer than
        // three real pictures exist.
        if (pictures.size() < 3) {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 显示选择图片弹窗
     */
    private void showChooseAvatarDialog() {
        // Each option leads to a different request code: the album opens Matisse (302) and the
        // camera opens the system capture activity (303).
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //从相册中选择
                                choosePhoto();
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto();
                            }
                        }).show();
    }

    /**
     * 拍照选择
     */
    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        // External storage has to be mounted because the capture is written to a row inserted into
        // external MediaStore images.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            beforePicturesChange();

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(i, 303);

        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * 从相册选择
     */
    private void choosePhoto() {
        beforePicturesChange();
        //打开本地相册
        int themeId;
        // The picker theme follows TimeUtils.isDayOrNight: the Zhihu theme when it returns true,
        // Dracula otherwise.
        if (TimeUtils.isDayOrNight()) {
            themeId = R.style.Matisse_Zhihu;
        } else {
            themeId = R.style.Matisse_Dracula;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(themeId)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from API 23, so this does nothing on older versions; all
        // missing permissions are requested in one call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> needed = new LinkedList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                needed.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!needed.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        needed.toArray(new String[0]),
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * 修改资产
     */
    private void updateAsset() {

        // Checks run in order (category, name, price) and stop at the first failure; asset number,
        // date and remark may be empty.
        if (assetCategoryId == 0) {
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
        // A null slot means a server image download has not finished or failed, and posting then
        // would drop that image.
        if (base64List.contains(null)) {
            showToast("图片尚未加载完成,请稍后重试");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the images with commas and removes the trailing one. Example: ["a", "b"] builds
        // "a,b," and sends "a,b"; an empty list sends "".
        for (String str : base64List) {
            sb.append(str).append(",");
        }

        StringBuilder nameBuilder = sb;
        if (sb.length() > 0) {
            nameBuilder = new StringBuilder(sb.substring(0, sb.length() - 1));
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", ""+assetBean.Id);
        params.put("categoryId", "" + assetCategoryId);
        params.put("code", assetNo);
        params.put("name", name);
        params.put("purchaseTime", date);
        params.put("pics", nameBuilder.toString());
        params.put("remark", remark);
        params.put("price", price);

        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/UpdateAsset", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code result) {
                dismissProgressDialog();
                // A response Code of 0 counts as success; any other value shows the failure
                // dialog.
                if (result.Code == 0) {
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }
}
