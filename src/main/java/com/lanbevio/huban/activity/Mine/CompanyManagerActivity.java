/*
 * Shows the member's company name and code, with entries that open the edit, view, permission,
 * meeting room, department and asset screens. The company is fetched again on every onResume, so a
 * name saved on the edit screen appears on return. memberInfo from MemberManager drives the rest.
 * VipStatus decides the ad container. IsManager decides whether the edit link shows and whether
 * permission allocation opens. The pull-to-refresh frame is wired so a pull completes at once
 * without loading anything.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CompanyManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.tv_companyId)
    TextView tv_companyId;
    @BindView(R.id.item_companyId)
    TextView item_companyId;
    @BindView(R.id.tv_principal)
    TextView tv_principal;
    @BindView(R.id.item_principal)
    TextView item_principal;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_view)
    TextView tv_view;

    @BindView(R.id.tv_permissionAllocation)
    TextView tv_permissionAllocation;
    @BindView(R.id.tv_permissionAllocationTips)
    TextView tv_permissionAllocationTips;
    @BindView(R.id.tv_meetingRoom)
    TextView tv_meetingRoom;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_assetManager)
    TextView tv_assetManager;
    @BindView(R.id.ll_permssionAllocation)
    LinearLayout ll_permssionAllocation;
    @BindView(R.id.ll_meetingRoom)
    LinearLayout ll_meetingRoom;
    @BindView(R.id.ll_department)
    LinearLayout ll_department;
    @BindView(R.id.ll_assetManager)
    LinearLayout ll_assetManager;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Read once in dealLogicBeforeInitView. It is not re-read on resume, so VipStatus and
     * IsManager keep their values for the life of the screen.
     */
    private MemberInfo memberInfo;
    /**
     * Replaced by each successful fetch and read only by setCompanyInfo.
     */
    private CompanyBean companyBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_manager);
        ButterKnife.bind(this);
    }

    /**
     * Needs the views already bound, since it touches flContainer and ptr.
     */
    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        // VipStatus 1 always hides the container. For any other value, MyApplication.showAd
        // decides. For example, VipStatus 0 with showAd true makes the container visible and loads
        // an ad into it.
        if (memberInfo.VipStatus != 1){
            if (MyApplication.showAd) {
                flContainer.setVisibility(View.VISIBLE);
                loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
            } else {
                flContainer.setVisibility(View.GONE);
            }
        }else {
            flContainer.setVisibility(View.GONE);
        }

        // Each check hides its header or footer and calls refreshComplete before returning the
        // library's default pull test. Both begin callbacks only complete, so a pull never fetches
        // data. Fresh data comes from onResume instead.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void initView() {
        tv_companyName.setTypeface(tf);
        tv_companyId.setTypeface(tf);
        item_companyId.setTypeface(tf);
        tv_principal.setTypeface(tf);
        item_principal.setTypeface(tf);
        tv_edit.setTypeface(tf);
        tv_view.setTypeface(tf);
        tv_permissionAllocation.setTypeface(tf);
        tv_permissionAllocationTips.setTypeface(tf);
        tv_meetingRoom.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_assetManager.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // IsManager 1 shows the edit link. Any other value makes it INVISIBLE, which keeps its
        // layout space. The permission check in onClickEvent rejects only 0, so a value such as 2
        // hides edit here but still opens permission allocation.
        if(memberInfo.IsManager == 1){
            tv_edit.setVisibility(View.VISIBLE);
        }else{
            tv_edit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetching here rather than once at setup refreshes the display each time the screen returns
     * to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCompanyById();
    }

    @Override
    @OnClick({R.id.iv_back,R.id.tv_edit,R.id.tv_view,R.id.ll_meetingRoom,R.id.ll_permssionAllocation,R.id.ll_department,R.id.ll_assetManager})
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                startActivity(new Intent(mContext, CompanyInfoEditActivity.class));
                break;
            case R.id.tv_view:
                startActivity(new Intent(mContext,CompanyInfoActivity.class));
                break;
            case R.id.ll_permssionAllocation:
                // Only IsManager 0 is turned away with a toast. Every other value opens
                // AuthorityManagerActivity.
                if(memberInfo.IsManager == 0){
                    showToast("只有管理员可以查看");
                }else{
                    startActivity(new Intent(mContext,AuthorityManagerActivity.class));
                }
                break;
            case R.id.ll_meetingRoom:
                startActivity(new Intent(mContext,MeetingRoomActivity.class));
                break;
            case R.id.ll_department:
                startActivity(new Intent(mContext,DepartmentManagerActivity.class));
                break;
            case R.id.ll_assetManager:
                startActivity(new Intent(mContext,AssetManagerActivity.class));
                break;
        }
    }

    /**
     * Sends the same request as the edit screen. On Code 0 it stores the response before
     * setCompanyInfo runs, since that method reads the field. On any other code it shows a toast,
     * and the old values remain on screen.
     */
    private void getCompanyById(){
        Map<String,String> map = new HashMap<>();
        map.put("id",memberInfo.CompanyId + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetCompanyById", map, new MyResultCallback<CompanyBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(CompanyBean response) {
                Log.i("GetCompanyById",response.toString());
                if(response.Code == 0){
                    companyBean = response;
                    setCompanyInfo();
                }else{
                    showToast("获取公司信息失败");
                }
            }
        });
    }

    /**
     * Writes only the name and CompanyCode. tv_companyId and the principal views keep the text the
     * layout gives them.
     */
    private void setCompanyInfo(){
        tv_companyName.setText(companyBean.CompanyName);
        item_companyId.setText(companyBean.CompanyCode);
    }
}
