/*
 * Records either a new asset hand-out or the return of an asset that was handed out, chosen by the
 * Type extra. With 0 it collects a recipient and a date and posts AddAssetReceive; with any other
 * value it hides the recipient row and posts UpdateAssetReturn for the AssetReceiveId extra. The
 * recipient comes back from the contacts screen through onActivityResult under request code 113.
 * The date comes from a year-month-day picker that writes straight into item_date, and both save
 * paths read item_date and et_remark when the save button is clicked. setContentLayout must run
 * before the other hooks because they all use bound views.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AssetReceiveAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.item_member)
    TextView item_member;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.item_date)
    TextView item_date;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ll_member)
    LinearLayout ll_member;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Asset the new hand-out record refers to, read from the AssetId extra and 0 when it is
     * absent; only the hand-out path sends it.
     */
    private int assetId;
    private MemberInfo memberInfo;
    /**
     * Recipient picked on the contacts screen; it stays null until a result arrives, and the
     * hand-out save checks for that null to demand a choice.
     */
    private MemberBean memberBean;
    /**
     * Any value other than 0 is handled as a return, both for the title and for the save button.
     */
    private int type = 0; //"0,领用   1,归还"
    /**
     * Id of the existing hand-out record that a return updates; 0 when the extra is missing.
     */
    private int assetReceiveId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_receive_add);
        // Binding here fills every @BindView field, so the later hooks can use flContainer,
        // tv_title and the other views.
        ButterKnife.bind(this);
    }

    //界面初始化之前的预加载方法
    @Override
    public void dealLogicBeforeInitView() {
        // The logged-in member; its Id is sent as the operator on both save paths.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        //判断是否显示广告
        if (memberInfo.VipStatus != 1 && MyApplication.showAd){
            // Reached only when VipStatus is not 1 and the app-wide showAd flag is set; the ad is
            // requested at 600 by 150.
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
        // Missing extras fall back to 0, so a caller that omits Type gets hand-out mode.
        assetId = getIntent().getIntExtra("AssetId", 0);
        type = getIntent().getIntExtra("Type", 0);
        assetReceiveId = getIntent().getIntExtra("AssetReceiveId", 0);
    }

    //界面控件初始化
    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_member.setTypeface(tf);
        item_member.setTypeface(tf);
        tv_date.setTypeface(tf);
        item_date.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Return mode hides the recipient row, because only the hand-out request sends a member,
        // and relabels the date row.
        if (type == 0){
            tv_title.setText("添加资产领用记录");
        }else {
            tv_title.setText("添加资产归还记录");
            ll_member.setVisibility(View.GONE);
            tv_date.setText("归还时间");
        }
        // 下拉刷新
        ptr.setPtrHandler(new PtrHandler2() {
            // Each callback hides the header or footer and ends the pull at once, so dragging
            // never loads anything; the return values still let the layout decide whether the
            // content can move.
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


    @OnClick({R.id.iv_back,R.id.iv_save, R.id.ll_member, R.id.ll_date})
    @Override
    public void onClickEvent(View view) {
        // One handler serves all four bound views, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                //返回键
                finish();
                break;
            // Save picks the request by type, matching the title chosen in dealLogicAfterInitView.
            case R.id.iv_save:
                //保存按钮
                if(type == 0){
                    assetReceiveAdd();
                }else {
                    updateAssetReturn();
                }
                break;
            case R.id.ll_member:
                chooseMember();
                break;
            case R.id.ll_date:
                // The picker writes its result into item_date, which both save methods read later.
                chooseDateTime(item_date);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码
        switch (requestCode) {
            // 113 is the code chooseMember starts the contacts screen with; when no data intent
            // comes back, the earlier choice and its text stay unchanged.
            case 113:
                if (data != null) {
                    memberBean = (MemberBean) data.getSerializableExtra("MemberBean");
                    item_member.setText(memberBean.UserName);
                }
                break;
        }
    }

    //选择领用人
    private void chooseMember() {
        // Opens the contacts screen in task-selection mode with an empty list of already-selected
        // ids and expects a MemberBean back under request code 113.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("isTaskSelect", true);
        intent.putExtra("HasSelectedMemberList", new ArrayList<Integer>());
        startActivityForResult(intent, 113);
    }

    //选择领用时间
    private void chooseDateTime(final TextView tv) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year, month and day are shown and kept, formatted as yyyy-MM-dd; this
                // string is what gets posted as receiveTime or returnTime.
                String str = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(str);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    // - 添加资产领用记录 -
    private void assetReceiveAdd() {
        // Checks run before the progress dialog, so a rejected form shows only a toast: the
        // recipient is checked first, then the date.
        if (memberBean == null) {
            showToast("请选择领用人");
            return;
        }

        // item_date stays empty until the picker has been used, so empty trimmed text means no
        // date was chosen.
        String receiveDate = item_date.getText().toString().trim();
        if (receiveDate.isEmpty()) {
            showToast("请选择领用时间");
            return;
        }

        String receiveRemark = et_remark.getText().toString().trim();

        Map<String, String> param = new HashMap<String, String>();
        // Ids are turned into strings by concatenation because the form map holds only strings.
        param.put("memberId", memberBean.Id + "");
        param.put("addMemberId", memberInfo.Id + "");
        param.put("assetId", assetId + "");
        param.put("receiveTime", receiveDate);
        param.put("receiveRemark", receiveRemark);
        // Both callbacks dismiss this dialog, so every outcome closes it.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/AddAssetReceive", param, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                // 0 means success and 18 is reported as the asset already being handed out; any
                // other code gets the generic failure message.
                if (response.Code == 0) {
                    showSuccessDialog("添加成功");
                } else if (response.Code == 18) {
                    showFailedDialog("该资产已被领用");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });
    }

    // - 修改归还记录 -
    private void updateAssetReturn() {
        // Return mode checks only the date, since no member is chosen and the operator is the
        // logged-in member.
        String returnTime = item_date.getText().toString().trim();
        if (returnTime.isEmpty()) {
            showToast("请选择资产归还时间");
            return;
        }
        String returnRemark = et_remark.getText().toString().trim();

        Map<String, String> param = new HashMap<String, String>();
        // id names the hand-out record being closed, taken from the AssetReceiveId extra.
        param.put("id", assetReceiveId + "");
        param.put("returnAddMemberId", memberInfo.Id + "");
        param.put("returnTime", returnTime);
        param.put("returnRemark", returnRemark);
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://api.service.example/AppService.svc/UpdateAssetReturn", param, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                // Only 0 counts as success here; no other code gets its own message.
                if (response.Code == 0) {
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

}
