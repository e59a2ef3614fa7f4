/*
 * Shows one asset's details and a paged list of its receive records, with delete, edit and
 * add-record actions for users who hold the asset-manager authority. The asset arrives as the
 * serializable "AssetBean" extra, and its Id keys every server request. onResume resets paging to
 * the first page and fetches both the asset and the record list, so returning from the edit or add
 * screens reloads what is shown. Further pages come through loadMore, which the record adapter can
 * call because this activity registers itself as that adapter's delegate. A failed page request
 * steps pageIndex back so the same page can be asked for again.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.AssetReceiveAdapter;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetReceive;
import com.lanbevio.huban.entity.AssetReceiveBean;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetManagerDetailActivity extends BaseActivity implements AssetReceiveAdapter.AssetReceiveDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.item_code)
    TextView item_code;
    @BindView(R.id.tv_categoryName)
    TextView tv_categoryName;
    @BindView(R.id.item_categoryName)
    TextView item_categoryName;
    @BindView(R.id.tv_purchaseTime)
    TextView tv_purchaseTime;
    @BindView(R.id.item_purchaseTime)
    TextView item_purchaseTime;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.item_remark)
    TextView item_remark;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.item_addTime)
    TextView item_addTime;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_receiveRecord)
    TextView tv_receiveRecord;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.line_add)
    View line_add;
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;    //刷新加载控件

    /**
     * Set from the intent extra at first, then replaced by the server copy in getAssetById; its Id
     * is read by the delete, detail and record-list requests.
     */
    private AssetBean assetBean;
    private AssetReceiveAdapter assetReceiveAdapter;
    /**
     * One-based page number of the record list: onResume resets it to 1, loadMore raises it, and
     * failures lower it again but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Records shown so far; page 1 replaces this list and later pages append to it.
     */
    private List<AssetReceiveBean> assetReceiveBeans = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_manager_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The caller must supply this extra, because onResume reads assetBean.Id right after this
        // runs.
        assetBean =(AssetBean) getIntent().getSerializableExtra("AssetBean");

        // Every check hides the header or footer and calls refreshComplete, and both begin
        // callbacks only call refreshComplete, so a pull gesture ends at once without loading;
        // pages are loaded only through loadMore.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void initView() {
        // Headings use the heiti typeface and the label and value rows use tf, both taken from
        // BaseActivity.
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(heiti);
        tv_add.setTypeface(heiti);
        tv_receiveRecord.setTypeface(heiti);
        tv_code.setTypeface(tf);
        item_code.setTypeface(tf);
        tv_categoryName.setTypeface(tf);
        item_categoryName.setTypeface(tf);
        tv_purchaseTime.setTypeface(tf);
        item_purchaseTime.setTypeface(tf);
        tv_remark.setTypeface(tf);
        item_remark.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        item_addTime.setTypeface(tf);
        tv_price.setTypeface(tf);
        item_price.setTypeface(tf);
        tv_nodata.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The delete, edit and add controls and the line next to the add control are shown or
        // hidden together by one authority check.
        if (AuthorityUtils.hasAuth(mContext, Authority.AssetManager)){
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            line_add.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
        }else {
            iv_delete.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            line_add.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting before both requests makes the record list reload from its first page, for
        // example after a record is added on AssetReceiveAddActivity and the user comes back here.
        pageIndex = 1;
        getAssetById();
        getAssetReceiveList();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_edit, R.id.tv_add})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                // Passes the current assetBean, which is the refreshed server copy once
                // getAssetById has succeeded.
                Intent intent1 = new Intent(mContext, AssetManagerEditActivity.class);
                intent1.putExtra("AssetBean", assetBean);
                startActivity(intent1);
                break;
            case R.id.tv_add:
                Intent intent2 = new Intent(mContext, AssetReceiveAddActivity.class);
                intent2.putExtra("AssetId",assetBean.Id);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Copies the asset fields into their text views and rebuilds the picture grid; called only
     * after a successful detail response.
     */
    private void initData(){
        tv_name.setText(assetBean.Name);
        item_code.setText(assetBean.AssetCode);
        item_categoryName.setText(assetBean.CategoryName);
        item_purchaseTime.setText(assetBean.PurchaseTime);
        item_remark.setText(assetBean.Remark);
        item_addTime.setText(assetBean.AddTime);
        item_price.setText(assetBean.Price);

        mgv.setVisibility(View.VISIBLE);
        List<Picture> list = new ArrayList<>();
        // Wraps each picture URL in a Picture for PictureAdapter; PicList must be non-null, and
        // when it is empty the grid is hidden below.
        for (String pic:assetBean.PicList){
            Picture picture = new Picture();
            picture.Url = pic;
            picture.Source = 1;
            list.add(picture);
        }
        PictureAdapter pictureAdapter = new PictureAdapter(mContext,list,false);
        mgv.setAdapter(pictureAdapter);
        if (assetBean.PicList.size() > 0){
            mgv.setVisibility(View.VISIBLE);
        }else {
            mgv.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAsset();
                    }
                })
                .show();
    }

    private void deleteAsset() {
        Map<String, String> params = new HashMap<>();
        // The Id is sent as text by concatenating it with an empty string.
        params.put("id", "" + assetBean.Id);

        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/DeleteAsset", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                // Code 0 closes the screen after deletion; code 19 shows a message that the asset
                // has receive records and cannot be deleted; any other code asks the user to
                // retry.
                if (response.Code == 0){
                    showToast("删除成功");
                    finish();
                }else if(response.Code == 19){
                    showToast("该资产存在领用记录,不允许删除");
                }else{
                    showToast("删除失败,请重试");
                }
            }
        });
    }

    private void getAssetById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + assetBean.Id);

        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/GetAssetById", params, new MyResultCallback<AssetBean>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(AssetBean response) {
                Log.i("GetAssetById", response.toString());
                if (response.Code == 0){
                    // The response object replaces assetBean, so later requests and the edit
                    // screen use the fresh data.
                    assetBean = response;
                    initData();
                }else{
                    showToast("获取资产详情失败,请重试");
                }
            }
        });
    }

    private void getAssetReceiveList() {
        Map<String, String> params = new HashMap<>();
        // Both parameters are read when the request is built, so pageIndex must already hold the
        // page wanted.
        params.put("pageIndex", "" + pageIndex);
        params.put("assetId", "" + assetBean.Id);

        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/GetAssetReceiveList", params, new MyResultCallback<AssetReceive>() {

            @Override
            public void onError(Request request, Exception e) {
                // Steps back the page that loadMore advanced, so the next loadMore asks for it
                // again: a failure on page 3 leaves pageIndex at 2, and the next call requests
                // page 3 again.
                if (pageIndex > 1) pageIndex --;
                showSystemError();
            }

            @Override
            public void onResponse(AssetReceive response) {
                Log.i("GetAssetReceiveList", response.toString());
                if (response.Code == 0) {
                    if (response.List.size() > 0) {
                        if (pageIndex == 1) {
                            // Page 1 takes the response list itself as the backing list; later
                            // pages add their items into it.
                            assetReceiveBeans = response.List;
                        } else {
                            assetReceiveBeans.addAll(response.List);
                        }

                        mlv.setVisibility(View.VISIBLE);
                        tv_receiveRecord.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.GONE);

                        // A new adapter is built for each page with the whole accumulated list and
                        // the IsMore flag from the response.
                        assetReceiveAdapter = new AssetReceiveAdapter(mContext, assetReceiveBeans, response.IsMore, assetBean);
                        mlv.setAdapter(assetReceiveAdapter);

                        // Registers this activity as the adapter's delegate, which is how the
                        // adapter reaches loadMore.
                        assetReceiveAdapter.setDelete(AssetManagerDetailActivity.this);
                    } else {
                        mlv.setVisibility(View.GONE);
                        tv_receiveRecord.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Same rollback as in onError, for a non-zero result code.
                    if (pageIndex > 1) pageIndex --;
                    showToast("获取待办事项失败,请重试");
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Raised before the request because getAssetReceiveList reads pageIndex when it builds its
        // parameters.
        pageIndex ++;
        getAssetReceiveList();
    }

}
