/*
 * Screen for adding an asset category: the user types a name and taps save, and the trimmed name
 * is posted with the member's company id, with the server's answer reported in a dialog.
 * setContentLayout binds the views that the later hooks touch. dealLogicBeforeInitView loads the
 * member info that addAssetCategory later reads. The pull container is wired only to bounce, and
 * an ad container is shown only when VipStatus is not 1 and ads are switched on.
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
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class AssetCategoryAddActivity  extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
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
     * Loaded once in dealLogicBeforeInitView; addAssetCategory reads CompanyId from it, so that
     * hook has to run before any save.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_category_add);
        // Binding here fills the @BindView fields that dealLogicBeforeInitView and initView use,
        // so the layout must be set and bound before those hooks run.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is visible only when VipStatus is anything but 1 and the global showAd
        // switch is on; otherwise it is removed from layout with GONE.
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
        // Pulling only bounces: header and footer stay hidden and loading completes at once
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // Returning the default check lets the pull start only when the content already
                // sits at its bottom edge.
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

    @OnClick({R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View v) {
        // Both bound icons route here; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addAssetCategory();
                break;
        }
    }

    private void addAssetCategory(){
        // Trimming means a name of only spaces counts as empty, and for example "  Tools " is sent
        // as "Tools".
        String name = et_name.getText().toString().trim();

        if (name.isEmpty()) {
            showToast("请输入分类名称");
            return;
        }

        // Save stays disabled until one of the callbacks runs, so repeated taps can't post the
        // same category again while a request is in flight.
        iv_save.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        // CompanyId is sent as text, so 42 becomes "42".
        params.put("companyId", memberInfo.CompanyId+"");
        params.put("name", name);

        showProgressDialog();
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/AddAssetCategory", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks dismiss the progress dialog and re-enable save, whatever the
                // outcome.
                dismissProgressDialog();
                iv_save.setEnabled(true);
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code code) {
                dismissProgressDialog();
                iv_save.setEnabled(true);
                // Only Code 0 counts as success, and only then is MyApplication.isRefresh set;
                // every other code gets the retry message.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("添加成功");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });
    }
}
