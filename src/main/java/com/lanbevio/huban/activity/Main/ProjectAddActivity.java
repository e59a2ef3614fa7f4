/*
 * Runs a form that creates a project from a name, a code prefilled with the current time, a
 * required principal, an optional customer, a remark and up to three pictures. Other screens
 * return their picks through onActivityResult under request codes 113, 109, 302 and 303, which
 * fill memberBean, customerBean or the shared pictures list. The pictures list feeds the grid
 * adapter and carries a trailing "add" placeholder while it holds fewer than three entries;
 * beforePicturesChange and afterPicturesChange remove and restore it around changes. Saving strips
 * the placeholder, Base64-encodes each picture path, joins the results with commas and posts every
 * field asynchronously, finishing the screen when the server answers with code 0.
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
import android.widget.ScrollView;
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
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberBean;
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
 * Implements PictureAdapter's delegate callbacks (removeImage, addImage, replaceImage);
 * setPictures registers this activity on each new adapter it builds.
 */
public class ProjectAddActivity extends BaseActivity implements PictureAdapter.PictureDelegate
{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_principal)
    TextView tv_principal;
    @BindView(R.id.item_principal)
    TextView item_principal;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.item_customer)
    TextView item_customer;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ll_principal)
    LinearLayout ll_principal;
    @BindView(R.id.ll_customer)
    LinearLayout ll_customer;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Ordered picture entries shown in the grid, each holding a local file path in Url. An entry
     * whose Url is "add" is the placeholder tile; the paths that change the list remove it first,
     * so afterPicturesChange leaves at most one, always at the end.
     */
    private LinkedList<Picture> pictures = new LinkedList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Set by takePhoto to a freshly inserted MediaStore row that the camera writes into; read
     * under request 303 and deleted there if the capture does not return RESULT_OK.
     */
    private Uri photoUri;
    /**
     * Principal returned under request 113; addProject refuses to save while this is null and
     * sends its Id as chargeMemberId.
     */
    private MemberBean memberBean;
    /**
     * Optional customer returned under request 109; when it is null, addProject sends customerId
     * "0".
     */
    private CustomerBean customerBean;

    /**
     * Logged-in member, read before the views are set up; its VipStatus decides whether an ad is
     * shown and its Id is sent as addMemberId.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_project_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad appears only for members whose VipStatus is not 1 while the global showAd flag is
        // on; otherwise the container is set to GONE so it takes no space in the layout.
        if(memberInfo.VipStatus != 1 && MyApplication.showAd)
        {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID",flContainer,600,150);
        }else
        {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView()
    {

        tv_title.setTypeface(heiti);
        tv_name.setTypeface(tf);
        tv_principal.setTypeface(tf);
        item_principal.setTypeface(tf);
        tv_customer.setTypeface(tf);
        item_customer.setTypeface(tf);
        tv_code.setTypeface(tf);

        et_name.setTypeface(tf);
        et_code.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView()
    {
        // Prefills a 14-digit timestamp running from year down to second, which the user may edit
        // before saving.
        et_code.setText(TimeUtils.getStringDate(new Date(),"yyyyMMddHHmmss"));
        // "add" marks the placeholder tile that opens the picture chooser
        Picture picture = new Picture();
        picture.Source = 0;
        picture.Url = "add";
        pictures.add(picture);

        // Each callback hides its header or footer and completes at once, so a pull only bounces
        // the content and never loads anything.
        ptr.setPtrHandler(new PtrHandler2()
        {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer)
            {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // Returns whether the content can still be pulled up from its bottom edge.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame)
            {
                frame.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Builds a new adapter on every resume. afterPicturesChange notifies whichever adapter is
        // current, so it depends on onResume having run at least once.
        setPictures();
    }

    @Override
    @OnClick({R.id.ll_principal, R.id.ll_customer, R.id.iv_save, R.id.iv_back})
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_principal:
                choosePrincipal();
                break;
            case R.id.ll_customer:
                chooseCustomer();
                break;
            case R.id.iv_save:
                addProject();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the contact and customer pickers. A null result leaves any earlier selection and
        // its label unchanged.
        switch (requestCode)
        {
            case 113:
                if (data != null)
                {
                    memberBean = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_principal.setText(memberBean.UserName);
                }
                break;
            case 109:
                if (data != null)
                {
                    customerBean = (CustomerBean) data.getSerializableExtra("CustomerBean");
                    item_customer.setText(customerBean.CustomerName);
                }
                break;
        }

        // Handles the picture sources. Both cases end in afterPicturesChange, which restores the
        // placeholder that choosePhoto or takePhoto removed before launching.
        switch (requestCode)
        {
            case 302:
                if (data != null)
                {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);

                    // Each returned content Uri is resolved to a file path. Uris with no path are
                    // skipped, and the rest are appended in the order they were selected.
                    for (Uri uri : mSelected)
                    {
                        String filePathFromContentUri = getFilePathFromContentUri(uri, this);
                        if (filePathFromContentUri == null)
                        {
                            continue;
                        }
                        Picture picture = new Picture();
                        picture.Source = 0;
                        picture.Url = filePathFromContentUri;
                        pictures.addLast(picture);
                    }
                }
                // Also runs when data is null, such as when the picker is dismissed, so the
                // placeholder still comes back.
                afterPicturesChange();
                break;
            case 303:
                // A null photoUri means no MediaStore row was created. The remove-then-restore
                // pair simply leaves the placeholder at the end of the list.
                if (photoUri == null)
                {
                    beforePicturesChange();
                    afterPicturesChange();
                    break;
                }
                if (resultCode != RESULT_OK)
                {
                    // Removes the empty row takePhoto inserted, so no blank image entry is left
                    // behind when the capture is abandoned.
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Looks up the file path the camera wrote for the inserted row.
                Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    cursor.close();
                    // The encoding is only a readability check here. The entry stores the path,
                    // and addProject encodes it again when saving.
                    String base64 = ImageUtils.imgToBase64(path);
                    // A null encoding is shown as a cancelled selection and nothing is added. The
                    // placeholder is restored before returning.
                    if (base64 == null)
                    {
                        showToast("取消选择");
                        afterPicturesChange();
                        return;
                    }
                    Picture picture = new Picture();
                    picture.Source = 0;
                    picture.Url = path;
                    pictures.addLast(picture);
                }
                afterPicturesChange();
                break;
        }
    }

    private void choosePrincipal()
    {
        // Opens the contacts screen in task-select mode with an empty pre-selected list; the
        // chosen member comes back under 113.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("isTaskSelect", true);
        ArrayList<MemberBean> memberBeenList = new ArrayList<>();
        intent.putExtra("HasSelectedMemberList", memberBeenList);
        startActivityForResult(intent, 113);
    }

    private void chooseCustomer()
    {
        // Opens the customer list in choose mode; the pick comes back under 109.
        Intent intent = new Intent(mContext, CustomerActivity.class);
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, 109);
    }

    private void setPictures()
    {
        // Each call wraps the same pictures list, so the list keeps its contents when the adapter
        // is replaced.
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    private void addProject()
    {
        // Checks the name first, then the principal. The first failure shows a toast, and nothing
        // is sent.
        String name = et_name.getText().toString().trim();
        if (name.isEmpty())
        {
            showToast("请输入项目名称");
            return;
        }
        if (memberBean == null)
        {
            showToast("请选择负责人");
            return;
        }
        String code = et_code.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();

        StringBuilder base64 = new StringBuilder();
        // Drops every placeholder and builds a comma-separated string of encodings. For example,
        // two pictures A and B give "A,B,".
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); )
        {
            Picture picture = pictureIterator.next();
            String url = picture.Url;
            if (url.equals("add"))
            {
                pictureIterator.remove();
                continue;
            }
            base64.append(ImageUtils.imgToBase64(url));
            base64.append(",");
        }
        // Cuts the trailing comma, so "A,B," becomes "A,B". With no pictures the string stays
        // empty and pics is sent as "".
        if (base64.length() > 0)
        {
            base64 = new StringBuilder(base64.substring(0, base64.length() - 1));
        }
        // Stays disabled until a callback re-enables it, so a second tap cannot post the project
        // again while this request is in flight.
        iv_save.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("projectNo", code);
        params.put("chargeMemberId", memberBean.Id + "");
        if (customerBean != null)
        {
            params.put("customerId", customerBean.Id + "");
        }else
        {
            params.put("customerId", 0 + "");
        }
        params.put("remark", remark);
        params.put("pics", base64.toString());
        params.put("addMemberId", memberInfo.Id + "");
        // Both callbacks re-enable saving. Every outcome except success restores the placeholder
        // the loop above removed, so the user can edit the pictures and retry.
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/AddProject", params, new MyResultCallback<Code>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                showSystemError();
                iv_save.setEnabled(true);
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response)
            {
                iv_save.setEnabled(true);
                Log.i("AddProject", response.toString());
                // Code 0 counts as success: the shared isRefresh flag is set and the screen
                // closes. Any other code keeps the form open for another try.
                if (response.Code == 0)
                {
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    finish();
                } else
                {
                    showToast("添加失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }

    @Override
    public void removeImage(int position)
    {
        // Removes the tapped entry and then any placeholder, and afterPicturesChange appends a
        // fresh one at the end. For example, with three real pictures and no placeholder, removing
        // one leaves two, and a placeholder is added to make three tiles again.
        pictures.remove(position);
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); )
        {
            Picture picture = pictureIterator.next();
            String url = picture.Url;
            if (url.equals("add"))
            {
                pictureIterator.remove();
                break;
            }
        }
        afterPicturesChange();
    }

    @Override
    public void addImage()
    {
        // The placeholder is restored at once so dismissing the dialog loses nothing; choosePhoto
        // and takePhoto drop it before opening the chooser so the picker limit counts only
        // real pictures and new ones land after them. Both picker results call
        // afterPicturesChange, which restores it.
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); )
        {
            Picture picture = pictureIterator.next();
            String url = picture.Url;
            if (url.equals("add"))
            {
                pictureIterator.remove();
                break;
            }
        }
        afterPicturesChange();
        showChoosePictureDialog();
    }

    @Override
    public void replaceImage(int position)
    {

    }

    /**
     * Removes only the first placeholder found and does not refresh the grid. Callers pair it with
     * afterPicturesChange once the list has changed.
     */
    public void beforePicturesChange()
    {
        for (Iterator<Picture> pictureIterator = pictures.iterator(); pictureIterator.hasNext(); )
        {
            Picture picture = pictureIterator.next();
            String url = picture.Url;
            if (url.equals("add"))
            {
                pictureIterator.remove();
                break;
            }
        }
    }

    public void afterPicturesChange()
    {
        // Called with the placeholder already removed, so the size counts only real pictures. Two
        // pictures get a placeholder for three tiles; three pictures get none, and the add tile
        // disappears.
        if (pictures.size() < 3)
        {
            Picture picture = new Picture();
            picture.Url = "add";
            picture.Source = 0;
            pictures.addLast(picture);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    private void showChoosePictureDialog()
    {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(int which)
                    {
                        choosePhoto();
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(int which)
                    {
                        takePhoto();
                    }
                })
                .show();

    }

    private void takePhoto()
    {
        // The capture needs mounted external storage to hold the new MediaStore row; without it
        // only a toast is shown and photoUri keeps its previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserts an empty image row whose Uri the camera writes into; photoUri keeps it for
            // the 303 result.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The placeholder is dropped only once the capture is certain to launch, so the
            // storage-missing branch leaves the list intact.
            beforePicturesChange();
            startActivityForResult(intent, 303);
        }else
        {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto()
    {
        beforePicturesChange();
        // Picks the picker's light or dark theme from TimeUtils.isDayOrNight.
        int chooseTheme = TimeUtils.isDayOrNight()?R.style.Matisse_Zhihu:R.style.Matisse_Dracula;
        // The placeholder was removed on the line above, so 3 - pictures.size() counts only real
        // pictures. For example, one existing picture allows two more.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(chooseTheme)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }


    /**
     * Reads the DATA column of the first row for the Uri and returns that file path, or null when
     * the resolver returns no cursor; the cursor is closed before returning.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, Context mContext)
    {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null)
        {
            return null;
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

}
