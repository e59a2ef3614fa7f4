/*
 * Lists a company's asset categories, fetched by POST with its companyId, in a pull-to-refresh
 * list that swaps to an empty-state image when there are none. The list loads at start, on each
 * pull, and on resume when MyApplication.isRefresh is set. Every successful load replaces the
 * adapter and the item-click listener. An express ad is shown to non-VIP members while ads are
 * enabled.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.AssetCategoryAdapter;
import com.lanbevio.huban.entity.AssetCategory;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资产分类: lists the company's asset categories. Opened from the asset manager it manages them
 * (add, and edit on tap, for holders of AssetCategory); started with "isChoose" it returns the
 * tapped category under "AssetCategoryBean".
 */
public class AssetCategoryActivity extends BaseActivity {

    ImageView iv_back;
    ImageView iv_add;
    ImageView iv_nodata;
    TextView tv_title;
    PtrFrameLayout ptr;
    ListView lv;
    FrameLayout flContainer;

    /**
     * Read once before the views are set up. Its CompanyId scopes every list request and its
     * VipStatus decides the ad.
     */
    private MemberInfo memberInfo;
    /**
     * Replaced on each successful load. The click listener indexes into it by position, which
     * lines up with the adapter built from the same list.
     */
    private List<AssetCategoryBean> assetCategoryBeans;
    private AssetCategoryAdapter adapter;
    /**
     * Fixed from the intent for the activity's whole life, and false when the extra is absent.
     */
    private boolean isChoose = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_category);
        // Views are looked up right after setContentView, so dealLogicBeforeInitView can already
        // use flContainer.
        iv_back = findViewById(R.id.iv_back);
        iv_add = findViewById(R.id.iv_add);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_title = findViewById(R.id.tv_title);
        ptr = findViewById(R.id.ptr);
        lv = findViewById(R.id.lv);
        flContainer = findViewById(R.id.flContainer);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The dialog stays up until the first list request answers, and both callbacks dismiss it.
        showLoadingDialog();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        // Any VipStatus other than 1 counts as non-VIP. The container stays gone for VIP members
        // or when ads are off.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_EXPRESS_AD_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The same authority check gates editing when a row is tapped.
        if (AuthorityUtils.hasAuth(mContext, Authority.AssetCategory)) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }

        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down starts only when the list is scrolled to its top, and this is
                // checked against lv rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAssetCategoryList();
                // refreshComplete is called as soon as getAssetCategoryList returns, not from the
                // response callback.
                frame.refreshComplete();
            }
        });

        // This is the initial load, and its callback dismisses the dialog shown in
        // dealLogicBeforeInitView.
        getAssetCategoryList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add and edit screens set the flag after a change; it is cleared so one change
        // reloads once.
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false;
            getAssetCategoryList();
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, AssetCategoryAddActivity.class));
                break;
        }
    }

    private void getAssetCategoryList() {
        Map<String, String> params = new HashMap<>();
        // CompanyId is made a string by concatenation, e.g. 42 becomes "42".
        params.put("companyId", memberInfo.CompanyId + "");
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/GetAssetCategoryList", params, new MyResultCallback<AssetCategory>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // On a failed request the shown list, adapter and empty-state image stay as they
                // were.
                showSystemError();
            }

            @Override
            public void onResponse(AssetCategory response) {
                dismissLoadingDialog();
                Log.i("GetAssetCategoryList", response.toString());
                // Code 0 is the only success. Any other code leaves the shown list untouched and
                // only shows a toast.
                if (response.Code == 0) {
                    assetCategoryBeans = response.List;
                    // An empty list hides the ListView and shows iv_nodata, but the adapter is
                    // still set, with zero rows.
                    if (assetCategoryBeans.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                    } else {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built per load. The listener below is also replaced and
                    // reads the field, which now holds this list.
                    adapter = new AssetCategoryAdapter(mContext, assetCategoryBeans);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choose mode takes precedence, so a tap there always returns the
                            // category, even for users with the authority.
                            if (isChoose) {
                                // The callers read the extra under request code 126.
                                Intent intent = new Intent();
                                intent.putExtra("AssetCategoryBean", assetCategoryBeans.get(position));
                                setResult(126, intent);
                                finish();
                            } else if (AuthorityUtils.hasAuth(mContext, Authority.AssetCategory)) {
                                Intent intent = new Intent(mContext, AssetCategoryEditActivity.class);
                                intent.putExtra("AssetCategoryBean", assetCategoryBeans.get(position));
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    showToast("获取资产分类失败,请重试");
                }
            }
        });
    }
}
