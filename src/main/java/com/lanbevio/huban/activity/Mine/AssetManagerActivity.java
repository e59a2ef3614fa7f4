/*
 * Shows the company's assets grouped by category in an always-expanded list, loaded by posting the
 * member's company id and the trimmed search text to an asset-list service. A load runs on each
 * resume, on pull-down or pull-up, and on the keyboard's send, done or enter action. Each
 * successful reply rebuilds the group and child lists and a new adapter, dropping empty
 * categories. The add and category buttons appear only for members holding the matching authority.
 * A tapped asset is either handed back to the caller with result code 127 when started with
 * "isChoose" true, or opened in its detail screen.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.AssetExpandableListAdapter;
import com.lanbevio.huban.entity.Asset;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 资产管理
 */
public class AssetManagerActivity extends BaseActivity implements AssetExpandableListAdapter.AssetManagerDelete {
    /**
     * Decides whether pull-up load-more is allowed and whether its footer is shown; it starts
     * false, so load-more is off until it becomes true.
     */
    private boolean isMore = false;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_assetCategory)
    ImageView iv_assetCategory;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.elv)
    ExpandableListView elv;

    /**
     * Kept parallel with iData: iData.get(i) is the asset list of gData.get(i), and the adapter
     * reads both by the same group index.
     */
    private List<AssetCategoryBean> gData = new ArrayList<>();
    private List<List<AssetBean>> iData = new ArrayList<>();
    private MemberInfo memberInfo;
    /**
     * Chooses picker mode in click(); defaults to false when the starting intent has no such
     * extra.
     */
    private boolean isChoose = false ;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_manager);
        // Must follow setContentView so the bound views can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Dismissed in both callbacks of the first request made by onResume.
        showLoadingDialog();

        // getAssetList reads CompanyId from this object on every request.
        memberInfo = MemberManager.getInstance(mContext)
                .getMemberInfo();
        isChoose = getIntent().getBooleanExtra("isChoose",false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each button is hidden (GONE, not just invisible) when the member lacks the matching
        // authority.
        if (AuthorityUtils.hasAuth(mContext, Authority.AssetManager)) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        if (AuthorityUtils.hasAuth(mContext, Authority.AssetCategory)) {
            iv_assetCategory.setVisibility(View.VISIBLE);
        } else {
            iv_assetCategory.setVisibility(View.GONE);
        }

        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer's visibility always matches the value returned, so it only shows when
                // load-more can start.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }

                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up and pull-down both run the same full reload with the current search
                // text; no page or offset is sent.
                getAssetList();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAssetList();
                frame.refreshComplete();
            }
        });
        // The same header is installed as the view and as a UI handler so it can follow the pull's
        // progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on ACTION_DOWN, so one key press sends one request; event can
                // be null for soft-keyboard actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    getAssetList();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops groups from collapsing, so the groups expanded
                // in initData stay open.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows assets added or changed in the screens opened from here
        // once the user returns.
        getAssetList();
    }

    @OnClick({R.id.iv_back, R.id.iv_assetCategory, R.id.iv_add})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, AssetManagerAddActivity.class));
                break;
            case R.id.iv_assetCategory: {
                startActivity(new Intent(mContext, AssetCategoryActivity.class));
                break;
            }
        }
    }

    private void getAssetList() {
        // An empty box sends an empty key.
        String keyword = et_search.getText().toString().trim();
        Map<String, String> param = new HashMap<>();
        param.put("companyId", memberInfo.CompanyId + "");
        param.put("key", keyword);

        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/GetAssetList", param, new MyResultCallback<Asset>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the list on screen is left as it was.
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(Asset response) {
                dismissLoadingDialog();
                Log.i("GetAssetList", response.toString());
                // Only Code 0 counts as success; any other code keeps the current list and shows a
                // toast.
                if (response.Code == 0) {
                    initData(response);
                } else {
                    showToast("获取资产信息失败,请重试");
                }
            }
        });
    }

    private void initData(Asset response) {
        // With no categories in the reply only the no-data image changes; the previous adapter
        // stays in place.
        if (response.List.size() > 0) {
            iv_nodata.setVisibility(View.GONE);
            gData.clear();
            iData.clear();
            // The clears empty the lists the previous adapter holds; gData then points at the
            // reply's own list, so the filtering below edits response.List in place.
            gData = response.List;
            //去除集合中组数据为空
            for (Iterator<AssetCategoryBean> it = gData.iterator(); it.hasNext(); ) {
                List<AssetBean> List = it.next().List;
                if (List.size() == 0) {
                    it.remove();
                }
            }

            for (AssetCategoryBean acb : gData) {
                iData.add(acb.List);
            }
            // A new adapter is built on every load; setDelete registers this activity so its
            // click() receives asset taps.
            AssetExpandableListAdapter adapter = new AssetExpandableListAdapter(mContext, gData, iData);
            elv.setAdapter(adapter);
            adapter.setDelete(this);
            //展开所有的group
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                elv.expandGroup(i);
            }
        } else {
            iv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void click(AssetBean bean) {
        // In picker mode the caller gets result code 127 and the asset under the "AssetBean"
        // extra.
        if(isChoose){
            Intent intent = new Intent() ;
            intent.putExtra("AssetBean",bean) ;
            setResult(127,intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, AssetManagerDetailActivity.class);
            intent.putExtra("AssetBean", bean);
            startActivity(intent);
        }
    }
}
