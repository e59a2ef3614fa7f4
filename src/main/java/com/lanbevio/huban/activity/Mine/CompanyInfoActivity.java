/*
 * Displays the signed-in member's company name, company code and remark, fetched by the member's
 * company id each time the screen resumes. getCompanyById needs memberInfo, which
 * dealLogicBeforeInitView loads from MemberManager; that same member record also decides whether
 * an ad banner is shown. The pull-to-refresh frame only animates: every handler callback ends the
 * refresh at once, and none of them sends a request. A response Code of 0 fills the text views,
 * any other code shows a toast, and a transport failure shows the system error.
 */
package com.lanbevio.huban.activity.Mine;

import android.util.Log;
import android.view.View;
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
import com.lanbevio.huban.entity.CompanyBean;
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

public class CompanyInfoActivity extends BaseActivity{
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_companyName) TextView tv_companyName;
    @BindView(R.id.tv_companyCode) TextView tv_companyCode;
    @BindView(R.id.item_companyCode) TextView item_companyCode;
    @BindView(R.id.tv_remark) TextView tv_remark;
    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer) FrameLayout flContainer;//广告容器
    /**
     * Read once in dealLogicBeforeInitView and reused by getCompanyById for CompanyId; it is null
     * until then.
     */
    private MemberInfo memberInfo;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // 非VIP且允许广告时显示广告
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            // A fixed 600 by 150 size, a 4:1 ratio, is passed to loadExpressAd together with the
            // container.
            int w= 600;//指定宽度
            int h = 150;
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, w, h);
        } else {
            // GONE rather than INVISIBLE, so the container takes no layout space when no ad is
            // shown.
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_companyName.setTypeface(tf);
        tv_companyCode.setTypeface(tf);
        item_companyCode.setTypeface(tf);
        tv_remark.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Both pull directions pass their checks, but each check and each begin callback calls
        // refreshComplete immediately, so a pull shows the header briefly and reloads nothing;
        // data comes only from onResume.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The footer is hidden on every load-more check, so no load-more indicator
                // appears.
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, view, view1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so company details are fetched again whenever the screen returns to
        // the foreground.
        getCompanyById();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getCompanyById() {
        Map<String, String> params = new HashMap<>();
        // CompanyId is turned into a string by concatenation; for example, 42 becomes "42".
        params.put("id", memberInfo.CompanyId+"");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetCompanyById", params, new MyResultCallback<CompanyBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(CompanyBean bean) {
                Log.i("", bean.toString());
                // Only Code 0 updates the texts; the code value goes to item_companyCode, and
                // tv_companyCode keeps its text from the layout.
                if(bean.Code==0) {
                    tv_companyName.setText(bean.CompanyName);
                    item_companyCode.setText(bean.CompanyCode);
                    tv_remark.setText(bean.Remark);
                }else{
                    // On failure the previously shown texts are left in place and only the toast
                    // appears.
                    showToast("获取公司信息失败");
                }
            }
        });
    }

}
