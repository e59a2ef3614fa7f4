/*
 * Shows one asset hand-out record and, once the asset has been returned, the return details. The
 * asset name comes from the AssetBean extra, while the record itself is fetched by the
 * AssetReceiveId extra on every onResume, so coming back from the return screen reloads it. A
 * successful fetch stores the response and calls initData. initData fills the labels and,
 * depending on Status, shows either the return section or a button that opens
 * AssetReceiveAddActivity in return mode for the same record.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetReceiveBean;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class AssetReceiveDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_assetName)
    TextView tv_assetName;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.item_addTime)
    TextView item_addTime;
    @BindView(R.id.tv_receiveMember)
    TextView tv_receiveMember;
    @BindView(R.id.item_receiveMember)
    TextView item_receiveMember;
    @BindView(R.id.tv_operateMember)
    TextView tv_operateMember;
    @BindView(R.id.item_operateMember)
    TextView item_operateMember;
    @BindView(R.id.tv_receiveDate)
    TextView tv_receiveDate;
    @BindView(R.id.item_receiveDate)
    TextView item_receiveDate;
    @BindView(R.id.tv_receiveRemark)
    TextView tv_receiveRemark;
    @BindView(R.id.item_receiveRemark)
    TextView item_receiveRemark;
    @BindView(R.id.tv_returnMember)
    TextView tv_returnMember;
    @BindView(R.id.item_returnMember)
    TextView item_returnMember;
    @BindView(R.id.tv_returnTime)
    TextView tv_returnTime;
    @BindView(R.id.item_returnTime)
    TextView item_returnTime;
    @BindView(R.id.tv_returnRemark)
    TextView tv_returnRemark;
    @BindView(R.id.item_returnRemark)
    TextView item_returnRemark;
    @BindView(R.id.tv_receiveRecord)
    TextView tv_receiveRecord;
    @BindView(R.id.tv_returnRecord)
    TextView tv_returnRecord;
    @BindView(R.id.tv_addRecord)
    TextView tv_addRecord;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.ll_return)
    LinearLayout ll_return;

    /**
     * Supplies only the asset name shown in initData and is read from the AssetBean extra.
     */
    private AssetBean assetBean;
    /**
     * Id sent to GetAssetReceiveById and passed on to the return screen; 0 when the extra is
     * missing.
     */
    private int assetReceiveId;
    /**
     * Null until the first successful fetch; initData reads it without a check.
     */
    private AssetReceiveBean assetReceiveBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_receive_detail);
        // Fills the @BindView fields that the later hooks style and populate.
        ButterKnife.bind(this);
    }

    //界面初始化之前的预加载方法
    @Override
    public void dealLogicBeforeInitView() {
        assetBean = (AssetBean) getIntent().getSerializableExtra("AssetBean");
        assetReceiveId = getIntent().getIntExtra("AssetReceiveId", 0);
    }

    //界面控件初始化
    @Override
    public void initView() {
        // Headings get the heiti typeface and every label and value row gets tf.
        tv_title.setTypeface(heiti);
        tv_assetName.setTypeface(heiti);
        tv_receiveRecord.setTypeface(heiti);
        tv_returnRecord.setTypeface(heiti);

        tv_addTime.setTypeface(tf);
        item_addTime.setTypeface(tf);
        tv_receiveMember.setTypeface(tf);
        item_receiveMember.setTypeface(tf);
        tv_operateMember.setTypeface(tf);
        item_operateMember.setTypeface(tf);
        tv_receiveDate.setTypeface(tf);
        item_receiveDate.setTypeface(tf);
        tv_receiveRemark.setTypeface(tf);
        item_receiveRemark.setTypeface(tf);

        tv_addRecord.setTypeface(tf);
        tv_returnMember.setTypeface(tf);
        item_returnMember.setTypeface(tf);
        tv_returnTime.setTypeface(tf);
        item_returnTime.setTypeface(tf);
        tv_returnRemark.setTypeface(tf);
        item_returnRemark.setTypeface(tf);
    }


    @Override
    public void dealLogicAfterInitView() {
        // 下拉刷新
        ptr.setPtrHandler(new PtrHandler2() {
            // Each callback hides the header or footer and ends the pull at once, so pulling never
            // triggers a reload; onResume refreshes the data instead.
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

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once at start reloads the record whenever the screen comes
        // back to the front, including after a return has been saved.
        getAssetReceiveById();
    }

    @OnClick({R.id.iv_back, R.id.tv_addRecord})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回键
                finish();
                break;
            case R.id.tv_addRecord:
                //归还按钮
                Intent intent = new Intent(mContext, AssetReceiveAddActivity.class);
                // Type 1 puts the add screen in return mode, where it posts UpdateAssetReturn for
                // this AssetReceiveId; that path does not use an AssetId.
                intent.putExtra("Type", 1);
                intent.putExtra("AssetReceiveId", assetReceiveId);
                startActivity(intent);
                break;
        }

    }

    private void getAssetReceiveById() {
        // No progress dialog is shown for this fetch; a failure shows a system-error message or a
        // toast.
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", assetReceiveId + "");
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/GetAssetReceiveById", param, new MyResultCallback<AssetReceiveBean>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(AssetReceiveBean response) {
                Log.i("GetAssetReceiveById", response.toString());
                // Only Code 0 replaces the stored record, so on any other code the earlier record
                // and labels stay as they were.
                if (response.Code == 0) {
                    assetReceiveBean = response;
                    initData();
                } else {
                    showToast("获取资产领取详情失败,请重试");
                }
            }
        });
    }


    private void initData() {
        // assetBean must have arrived through the intent, since its Name is read without a null
        // check.
        tv_assetName.setText(assetBean.Name);
        item_addTime.setText(assetReceiveBean.AddTime);
        item_receiveMember.setText(assetReceiveBean.MemberName);// 领用人
        item_operateMember.setText(assetReceiveBean.AddMemberName);  // 操作人
        item_receiveDate.setText(assetReceiveBean.ReceiveTime); // 领用时间
        item_receiveRemark.setText(assetReceiveBean.ReceiveRemark);// 备注
        // 如果状态是已归还, 就显示归还记录
        if (assetReceiveBean.Status == 1) {
            // Status 1 is treated as returned, so the return rows are filled and the return button
            // is hidden, and this screen offers no second return.
            ll_return.setVisibility(View.VISIBLE);
            tv_addRecord.setVisibility(View.GONE);
            item_returnMember.setText(assetReceiveBean.ReturnAddMemberName); // 归还责任人
            item_returnTime.setText(assetReceiveBean.ReturnTime); // 归还时间
            item_returnRemark.setText(assetReceiveBean.ReturnRemark);// 归还备注
        } else {
            // 隐藏归还记录项
            ll_return.setVisibility(View.GONE);
            // Any other status keeps the return rows hidden and shows the button that starts a
            // return.
            tv_addRecord.setVisibility(View.VISIBLE);
        }
    }
}
