/*
 * Lets the user edit an existing project: its name, number, remark, principal, customer and up to
 * three pictures. The changes are then posted to the UpdateProject service. Setup runs through the
 * base class hooks: the passed ProjectBean is read, the ad container is shown or hidden, and
 * GetProjectById reloads the project before initData fills the form. The pictures list is shared
 * by the grid adapter and the picture methods, and may end with a placeholder whose Url is "add".
 * beforePicturesChange strips that placeholder, and afterPicturesChange appends one while fewer
 * than three entries remain. Saving strips placeholders, converts each picture to base64 (local
 * files directly, server pictures after a background download) and then calls updateProject.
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
import android.os.Looper;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberBean;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementing PictureAdapter.PictureDelegate lets the grid cells call back into removeImage,
 * replaceImage and addImage.
 */
public class ProjectEditActivity extends BaseActivity implements PictureAdapter.PictureDelegate{

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_save) ImageView iv_save;

    @BindView(R.id.tv_title) TextView tv_title;

    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_principal) TextView tv_principal;
    @BindView(R.id.item_principal) TextView item_principal;
    @BindView(R.id.tv_customer) TextView tv_customer;
    @BindView(R.id.item_customer) TextView item_customer;
    @BindView(R.id.tv_code) TextView tv_code;

    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.et_remark) EditText et_remark;

    @BindView(R.id.ll_principal) LinearLayout ll_principal;
    @BindView(R.id.ll_customer) LinearLayout ll_customer;

    @BindView(R.id.mgv) GridView mgv;

    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.sv) ScrollView sv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;//广告

    /**
     * Starts as the ProjectBean extra and is replaced by the GetProjectById answer when its Code
     * is 0. Its Id keys both service calls.
     */
    private ProjectBean projectBean;
    /**
     * The chosen principal, set from the project in initData or from the contacts screen result
     * and sent as chargeMemberId. updateProject refuses to send while it is null.
     */
    private MemberBean memberBean;
    /**
     * The chosen customer; when it is null, updateProject sends customerId "0".
     */
    private CustomerBean customerBean;

    private PictureAdapter pictureAdapter;
    /**
     * Backing list of the grid adapter. Source 0 entries hold a local file path, and Source 1
     * entries hold a server path that gets the image host prefixed before download.
     * afterPicturesChange appends the placeholder with Url "add" at the end.
     */
    private LinkedList<Picture> pictures = new LinkedList<Picture>();
    /**
     * MediaStore row inserted by takePhoto as the camera's output target, which is read or deleted
     * when request 303 returns.
     */
    private Uri photoUri;
    private MemberInfo memberInfo;//用户信息，用于判断会员状态

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_project_edit);
        // ButterKnife.bind must follow setContentView, because the binding looks up every
        // @BindView id in the inflated layout.
        ButterKnife.bind(this);
    }
    @Override
    public void dealLogicBeforeInitView() {
        // The caller must pass a ProjectBean under this key, because getProjectById reads its Id.
        projectBean = (ProjectBean)getIntent().getSerializableExtra("ProjectBean");

        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        //会员不显示广告
        if(memberInfo.VipStatus == 1 || !MyApplication.showAd){
            flContainer.setVisibility(View.GONE);
        }else{
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }
    }
    @Override
    public void initView() {
        // heiti and tf are typefaces held by BaseActivity: the title gets one, and the labels and
        // inputs get the other.
        tv_title.setTypeface(heiti);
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
    public void dealLogicAfterInitView() {
        // Loaded once: a reload on resume would undo the choices made in the chooser screens.
        getProjectById();
        // Each pull handler hides its header or footer and calls refreshComplete at once, so a
        // pull starts no load. The checks only decide whether the content can be pulled at all.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View sv, View footView) {
                footView.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, sv, footView);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View sv, View headerView) {
                headerView.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, headerView);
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
        // The adapter must exist before getProjectById's answer arrives, because its initData path
        // calls afterPicturesChange and so notifyDataSetChanged on that adapter.
        setPictures();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_customer, R.id.ll_principal})
    public void onClickEvent(View view){
        // One click target serves the four listed ids. Save starts at toBase64, which ends in
        // updateProject once every picture is encoded.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                toBase64();
                break;
            case R.id.ll_principal:
                choosePrincipal();
                break;
            case R.id.ll_customer:
                chooseCustomer();
                break;
        }
    }

    //Activity接收到相应请求结果后回调的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls: 109 for chooseCustomer, 113 for
        // choosePrincipal, 302 for choosePhoto and 303 for takePhoto. Only 303 checks resultCode;
        // the chooser cases rely on data being null.
        switch (requestCode){
            case 109://选择客户
                // With no returned Intent, the previous customer and its label stay.
                if(data != null){
                    customerBean = (CustomerBean)data.getSerializableExtra("CustomerBean");
                    item_customer.setText(customerBean.CustomerName);
                }
                break;
            case 113://选择负责人
                if(data != null){
                    memberBean = (MemberBean)data.getSerializableExtra("MemberBean");
                    item_principal.setText(memberBean.UserName);
                }
                break;
            case 302://Matisse 返回的图片
                if(data != null){
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    for(Uri u : mSelected){
                        // Each content Uri is turned into a file path through the MediaStore DATA
                        // column, because toBase64 encodes Source 0 pictures by path.
                        String path = ProjectEditActivity.getFilePathFromContentUri(u, this);
                        Picture picture = new Picture();
                        picture.Url = path;
                        // Source 0 marks a local file, which toBase64 reads from disk instead of
                        // downloading.
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                // This runs even when the pick is cancelled, because choosePhoto removed the add cell
                // before the picker opened and this puts it back.
                afterPicturesChange();
                break;
            case 303://拍照返回
                if (resultCode != RESULT_OK) {
                    // The camera was handed photoUri before launch, so the row that takePhoto
                    // inserted is removed when no photo was taken.
                    getContentResolver().delete(photoUri, null, null);
                    afterPicturesChange();
                    break;
                }
                // Looks up the file path behind the MediaStore row that the camera wrote into.
                String[] proj = {MediaStore.Images.Media.DATA};

                @SuppressWarnings("deprecation")
                Cursor actualimagecursor = getContentResolver().query(photoUri,proj,null,null,null);

                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    actualimagecursor.close();
                    // The image is encoded here only to check that the file can be read. A null
                    // result adds no picture and only puts the add cell back.
                    String base64 = ImageUtils.imgToBase64(img_path);
                    if(base64 == null){
                        showToast("取消选择");
                        afterPicturesChange();
                        // return and break both leave the switch here, since nothing follows it in
                        // the method.
                        return;
                    }else{
                        Picture picture = new Picture();
                        picture.Url = img_path;
                        picture.Source = 0;
                        pictures.addLast(picture);
                    }
                }
                afterPicturesChange();
                break;
        }
    }

    private void choosePrincipal(){
        // Opens the contacts screen in task-select mode with an empty already-selected list. The
        // chosen MemberBean comes back under request 113.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("isTaskSelect", true);
        intent.putExtra("HasSelectedMemberList",new ArrayList<MemberBean>());
        startActivityForResult(intent, 113);
    }
    private void chooseCustomer(){
        // Opens the customer list in choose mode. The picked CustomerBean comes back under request
        // 109.
        Intent intent = new Intent(mContext, CustomerActivity.class);
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, 109);
    }

    /**
     * Carries the result of fetchBySync. Both methods run on the download thread, not the UI
     * thread, so implementations must switch threads before touching views.
     */
    interface IBitmapCallback{
        void onBitmapLoaded(Bitmap bitmap);
        void onBitmapFailed();
    }

    /**
     * Downloads a bitmap on a new thread using Picasso's blocking get. Memory and network caches
     * are neither read nor written, so the current server copy is fetched. An IOException is
     * printed and then handled like a null bitmap, which means onBitmapFailed is called.
     */
    private void fetchBySync(final String url, final IBitmapCallback target){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext).load(url).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(bitmap == null){
                    target.onBitmapFailed();
                }else {
                    target.onBitmapLoaded(bitmap);
                }
            }
        }).start();
    }

    /**
     * Builds a base64 list for every picture and calls updateProject once every picture has been
     * handled. With no pictures it uploads an empty list. Local files are
     * encoded here in list order, while server pictures are appended from the download thread as
     * each one finishes.
     */
    private void toBase64(){
        final List<String> base64List = new ArrayList<String>();
        // drop the "add" placeholders first so that only real pictures are counted
        Iterator<Picture> addIterator = pictures.iterator();
        while (addIterator.hasNext()){
            if(addIterator.next().Url.equals("add")){
                addIterator.remove();
            }
        }
        // total is taken after the placeholders are removed, and addBase64 compares the collected
        // count with it to spot the last picture. Example: two local pictures and one server
        // picture give a total of 3, so updateProject runs when the download adds the third entry.
        final int total = pictures.size();
        if(pictures.size() > 0){
            Iterator<Picture> iterator = pictures.iterator();
            while (iterator.hasNext()){
                final Picture picture = iterator.next();
                String url = picture.Url;
                if(url.equals("add")){
                    iterator.remove();
                }else{
                    if(picture.Source == 0){
                        // Encoded synchronously on the UI thread. A null result is still added and
                        // counted toward total.
                        String base64 = ImageUtils.imgToBase64(url);
                        addBase64(base64List, base64, total);
                    }else{
                        // Server pictures hold a path relative to the image host, so the host is
                        // prepended here, the same way as in initData.
                        fetchBySync("http://images.example" + url, new IBitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                String base64 = ImageUtils.bitmapToBase64(bitmap);
                                addBase64(base64List, base64, total);
                            }

                            @Override
                            public void onBitmapFailed() {
                                // The failure arrives on the download thread, so the toast and the
                                // list change are posted to the UI thread. This picture adds
                                // nothing to base64List, so the count stays below total and this
                                // save does not reach updateProject.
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
            }
        }else{
            updateProject(new ArrayList<String>());
        }
    }

    /**
     * Called from the UI thread for local files and from download threads for server pictures, so
     * the add and the size check share one lock on the list. Only the call that brings the size to
     * total sees complete, and updateProject then runs on that caller's thread. Entries are in
     * completion order, not picture order.
     */
    private void addBase64(List<String> base64List, String base64, int total){
        boolean complete;
        synchronized (base64List){
            base64List.add(base64);
            complete = base64List.size() == total;
        }
        if(complete){
            updateProject(base64List);
        }
    }


    /**
     * Reloads the project from the service. On a non-zero Code or on an error, the form is still
     * filled, using the ProjectBean from the intent.
     */
    private void getProjectById(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProjectById", params, new MyResultCallback<ProjectBean>() {
            @Override
            public void onError(Request request, Exception e) {
                initData();
            }

            @Override
            public void onResponse(ProjectBean response) {
                Log.i("GetProjectById", response.toString());
                if(response.Code == 0){
                    projectBean = response;
                }
                initData();
            }
        });
    }

    /**
     * Fills the form and seeds memberBean and customerBean from the project, so saving without
     * opening the choosers still sends the current principal and customer. Server pictures are
     * appended with Source 1 after whatever pictures already holds.
     */
    private void initData(){
        et_name.setText(projectBean.Name);
        et_code.setText(projectBean.ProjectNo);
        memberBean = new MemberBean();
        memberBean.Id = projectBean.ChargeMemberId;
        memberBean.UserName = projectBean.ChargeMemberName;
        item_principal.setText(memberBean.UserName);
        customerBean = new CustomerBean();
        customerBean.Id = projectBean.CustomerId;
        customerBean.CustomerName = projectBean.CustomerName;
        item_customer.setText(customerBean.CustomerName);
        et_remark.setText(projectBean.Remark);

        // Example: two server pictures make size 2, so afterPicturesChange appends the add cell as
        // the third cell, while three pictures get no add cell. With no server pictures, only the
        // add cell is appended, into the list that the adapter from setPictures already shows.
        if(projectBean.PicList.size() > 0){
            for(String p:projectBean.PicList){
                Picture pictureNet = new Picture();
                pictureNet.Source = 1;
                pictureNet.Url = p;
                pictures.addLast(pictureNet);
            }
            // Replaces the adapter created in onResume with a new one bound to the same list.
            pictureAdapter = new PictureAdapter(mContext, pictures, true);
            pictureAdapter.setDelegate(this);
            mgv.setAdapter(pictureAdapter);
            mgv.setVisibility(View.VISIBLE);
            final List<String> pList = new ArrayList<String>();
            for(String p:projectBean.PicList){
                pList.add("http://images.example" + p);
            }
            afterPicturesChange();
        }else{
            Picture pictureNet = new Picture();
            pictureNet.Source = 0;
            pictureNet.Url = "add";
            pictures.addLast(pictureNet);
            mgv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter over the shared pictures list on every resume, so the grid shows the
     * list's current contents, placeholders included.
     */
    private void setPictures(){
        pictureAdapter = new PictureAdapter(mContext, pictures, true);
        mgv.setAdapter(pictureAdapter);
        pictureAdapter.setDelegate(this);
    }

    /**
     * Validates the name and principal, joins the base64 strings with commas and posts
     * UpdateProject. It can run on the UI thread or on a download thread, depending on which
     * addBase64 call completed the list.
     */
    private void updateProject(List<String> pics){
        // 可能在主线程或图片下载线程中调用，只有后者需要自建 Looper
        boolean hasLooper = Looper.myLooper() != null;
        Runnable restoreAddTile = new Runnable() {
            @Override
            public void run() {
                afterPicturesChange();
            }
        };
        String name = et_name.getText().toString().trim();
        if(name.isEmpty()){
            if (!hasLooper) Looper.prepare();
            showToast("请输入项目名称");
            // The add cell is re-added on the UI thread, because toBase64 removed every
            // placeholder before encoding.
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        if(memberBean == null){
            if (!hasLooper) Looper.prepare();
            showToast("请选择负责人");
            runOnUiThread(restoreAddTile);
            if (!hasLooper) Looper.loop();
            return;
        }
        String code = et_code.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        // Example: pics [a, b, c] build "a,b,c," and the trailing comma is cut to give "a,b,c"; an
        // empty list leaves an empty string.
        StringBuilder picStrings = new StringBuilder();
        for(String p:pics){
            picStrings.append(p).append(",");
        }
        if(picStrings.length() > 0){
            picStrings = new StringBuilder(picStrings.substring(0, picStrings.length() - 1));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectBean.Id + "");
        params.put("name", name);
        params.put("projectNo", code);
        params.put("chargeMemberId", memberBean.Id + "");
        // Without a chosen customer, the id 0 is sent.
        if(customerBean != null){
            params.put("customerId", customerBean.Id + "");
        }else{
            params.put("customerId", "0");
        }
        params.put("remark", remark);
        params.put("pics", picStrings.toString());
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateProject", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                afterPicturesChange();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("UpdateProject", response.toString());
                // Success raises MyApplication.isRefresh and closes the screen. Failure keeps the
                // form and restores the add cell so the user can try again.
                if(response.Code == 0){
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                }else{
                    showToast("修改失败,请重试");
                    afterPicturesChange();
                }
            }
        });
    }


    @Override
    public void removeImage(int position) {
        // Removes the tapped entry by grid position, then drops the add cell so that
        // afterPicturesChange appends exactly one at the end. Example: [p1, p2, add] minus
        // position 0 gives [p2, add], then [p2], then [p2, add].
        pictures.remove(position);
        Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()) {
            Picture p = iterator.next();
            String s = p.Url;
            if(s.equals("add")) {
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
        // The add cell is put back once the sheet is shown; choosePhoto and takePhoto remove it
        // just before starting, which makes pictures.size() equal the count of real pictures.
        Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()) {
            Picture p = iterator.next();
            String s = p.Url;
            if(s.equals("add")) {
                iterator.remove();
                break;
            }
        }
        showChooseAvatarDialog();
        afterPicturesChange();
    }

    /**
     * Removes the first add cell, if any, so that pictures.size() counts only real pictures.
     * choosePhoto and takePhoto call it before launching their pickers.
     */
    public void beforePicturesChange(){
        Iterator<Picture> iterator = pictures.iterator();
        while(iterator.hasNext()) {
            Picture p = iterator.next();
            String s = p.Url;
            if (s.equals("add")) {
                iterator.remove();
                break;
            }
        }
    }
    /**
     * Appends the add cell while fewer than three entries are present, then notifies the adapter,
     * so the list must hold no placeholder when it is called. Example: two pictures give [p1, p2,
     * add], and three pictures get none, which caps the grid at three. pictureAdapter must already
     * exist, as onResume ensures.
     */
    public void afterPicturesChange(){
        if(pictures.size() < 3){
            Picture add = new Picture();
            add.Url = "add";
            add.Source = 0;
            pictures.addLast(add);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Action sheet with a gallery entry and a camera entry. Dismissing it launches nothing, so the
     * add cell restored by addImage stays.
     */
    private void showChooseAvatarDialog(){
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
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

    private void takePhoto(){
        String storageState = Environment.getExternalStorageState();
        // The camera writes into a MediaStore row on external storage, so it is only started when
        // that storage is mounted.
        if(storageState.equals(Environment.MEDIA_MOUNTED)){
            beforePicturesChange();

            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            ContentValues values = new ContentValues();

            // Empty ContentValues insert a new image row. Its Uri becomes the camera's
            // EXTRA_OUTPUT and is kept in photoUri for the result.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(cameraIntent, 303);

        }else{
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto(){
        beforePicturesChange();
        // 只允许选择图片
        int t = R.style.Matisse_Dracula;
        // A true isDayOrNight selects the Zhihu theme; otherwise Dracula stays.
        if(TimeUtils.isDayOrNight()){
            t = R.style.Matisse_Zhihu;
        }
        // The add cell was just removed, so the limit is the free slots out of three. Example: one
        // existing picture allows two more.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3 - pictures.size())
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(t)
                .imageEngine(new PicassoEngine())  // 使用 Picasso 加载引擎
                .forResult(302);
    }

    /**
     * Reads the DATA column of the first row for the Uri, and returns null when the resolver gives
     * no cursor. It is static and takes the context, so it needs no activity instance.
     */
    public static String getFilePathFromContentUri(Uri uri, Context mContext) {
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null,
                null, null);
        if(cursor==null){
            return null;
        }
        cursor.moveToFirst();
        String yourRealPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return yourRealPath;
    }
}
