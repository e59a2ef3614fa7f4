/*
 * Screen for renaming or deleting an existing asset category that is passed in the launching
 * intent. The category is read in dealLogicBeforeInitView and its name is put in the text field by
 * initData. Its Id is what both the update and the delete requests send. Save posts the trimmed
 * new name, while delete first asks for confirmation and closes the screen on success. A
 * successful update or delete sets MyApplication.isRefresh, and the ad container and the
 * bounce-only pull container are set up as on the add screen.
 */
package com.lanbevio.huban.activity.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class AssetCategoryEditActivity  extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Comes from the intent extra "AssetCategoryBean"; initData, updateAssetCategory and
     * deleteAssetCategory all dereference it, so the launching intent must supply it.
     */
    private AssetCategoryBean assetCategoryBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_category_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getSerializableExtra returns null when the extra is absent, and initData would then fail
        // on its first field access.
        assetCategoryBean = (AssetCategoryBean) getIntent().getSerializableExtra("AssetCategoryBean");


        // Member info is needed here only for the ad decision, so it is kept in a local rather
        // than a field.
        MemberInfo  memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        if (memberInfo.VipStatus!=1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_EXPRESS_AD_ID",flContainer,600,150);
        }else{
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(tf);
        et_name.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // initData needs assetCategoryBean, which dealLogicBeforeInitView loaded, and et_name,
        // which setContentLayout bound.
        initData();
        // Pulling only bounces: header and footer stay hidden and loading completes at once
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

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.iv_delete})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Delete goes through a confirmation dialog rather than straight to the request.
                showDeleteDialog();
                break;
            case R.id.iv_save:
                updateAssetCategory();
                break;
        }
    }

    private void initData(){
        et_name.setText(assetCategoryBean.Name);
    }

    private void updateAssetCategory(){
        // As on the add screen, a name of only spaces trims to empty and stops here with a toast.
        String name = et_name.getText().toString().trim();

        if (name.isEmpty()) {
            showToast("请输入分类名称");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The request identifies the category by Id alone; the company id is not sent, unlike on
        // the add screen.
        params.put("id", assetCategoryBean.Id+"");
        params.put("name", name);

        showProgressDialog();
        // On Code 0 the success dialog is shown and isRefresh is set, while any other code or a
        // failed request shows a failure dialog; the progress dialog is dismissed on both paths.
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/UpdateAssetCategory", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code code) {
                dismissProgressDialog();
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

    private void showDeleteDialog() {
        // The dialog can be dismissed without choosing; cancel does nothing, and only the confirm
        // button starts deleteAssetCategory.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAssetCategory();
                    }
                }).show();
    }

    /**
     * Unlike update, no progress dialog is shown here, and failures are reported by toast or by
     * showSystemError.
     */
    private void deleteAssetCategory(){
        Map<String, String> params = new HashMap<>();
        params.put("id", assetCategoryBean.Id+"");
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/DeleteAssetCategory", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                // Code 0 sets the refresh flag, confirms by toast and closes the screen. Code 17
                // is reported as the category still holding assets, and the screen stays open. Any
                // other code asks the user to retry.
                if (code.Code==0){
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                }else if (code.Code == 17){
                    showToast("该分类下有资产,不允许删除");
                }else{
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
