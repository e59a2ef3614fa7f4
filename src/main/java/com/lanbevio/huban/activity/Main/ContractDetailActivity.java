/*
 * Shows one contract's details and lets members with contract-management authority edit or delete
 * it. The setup hooks read the contract id from the launching intent, decide whether the ad
 * container shows, set fonts, and show or hide the edit and delete icons. Each onResume posts the
 * id to the service; a reply with Code 0 is stored in contractDetailBean and drawn by initData, so
 * the screen reloads whenever it comes back to the front. Edit hands the stored bean to
 * ContractEditActivity. Delete asks for confirmation, posts the id with the member id, and on Code
 * 0 sets MyApplication.isRefresh and closes.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.ContractDetailBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContractDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_contractTitle)
    TextView tv_contractTitle;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.item_code)
    TextView item_code;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.item_startTime)
    TextView item_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.item_endTime)
    TextView item_endTime;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.item_amount)
    TextView item_amount;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.item_customer)
    TextView item_customer;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.item_remark)
    TextView item_remark;
    @BindView(R.id.tv_creater)
    TextView tv_creater;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.item_project)
    TextView item_project;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Read from the "ContractId" extra, falling back to 0 when the extra is absent, and sent as
     * "id" in both the load and the delete requests.
     */
    private int contractId;
    private MemberInfo memberInfo;
    /**
     * Null until the first load whose reply has Code 0; each later successful load replaces it,
     * and the edit screen receives whichever bean is stored at click time.
     */
    private ContractDetailBean contractDetailBean;
    private ProjectBean projectBean;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_detail);
        // Binding has to come after setContentView, because the binding class looks every id up in
        // the window's views and throws if one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // A missing extra gives 0, which is then sent to the service as the string "0".
        contractId = getIntent().getIntExtra("ContractId", 0);
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad loads only for members whose VipStatus is not 1 while the global showAd flag is
        // on; in every other case the container is set to GONE so it takes no space.
        if(memberInfo.VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The title gets the heiti typeface and every label and value gets tf; both come from the
        // base class.
        tv_title.setTypeface(heiti);
        tv_contractTitle.setTypeface(tf);
        tv_code.setTypeface(tf);
        item_code.setTypeface(tf);
        tv_startTime.setTypeface(tf);
        item_startTime.setTypeface(tf);
        tv_endTime.setTypeface(tf);
        item_endTime.setTypeface(tf);
        tv_amount.setTypeface(tf);
        item_amount.setTypeface(tf);
        tv_customer.setTypeface(tf);
        item_customer.setTypeface(tf);
        tv_remark.setTypeface(tf);
        item_remark.setTypeface(tf);
        tv_creater.setTypeface(tf);
        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        //初始化权限
        if(AuthorityUtils.hasAuth(mContext, Authority.ContractManager)){
            // One authority check drives both icons, so edit and delete are always shown or hidden
            // together.
            iv_edit.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }else {
            iv_edit.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        }

        //初始化ptr
        ptr.setPtrHandler(new PtrHandler2() {
            // Hides the footer and ends any running refresh before letting the library decide,
            // from whether the content can still scroll up, if a pull-up may start.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Completes at once, so a pull-up shows no loading and fetches nothing.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Same rule as for pull-up: the header is hidden, and the answer depends only on
                // whether the content can scroll down.
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Completes immediately; fresh data comes from onResume, not from pulling down.
                frame.refreshComplete();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once at creation means that returning from ContractEditActivity
        // shows the edited values.
        getContractById();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_edit})
    @Override
    public void onClickEvent(View v) {
        // All three icons reach this method through the listeners that the binding class attaches.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                Intent intent = new Intent(mContext, ContractEditActivity.class);
                // The bean goes through the intent as an extra, so the edit screen works from the
                // data of the last successful load.
                intent.putExtra("ContractDetailBean", contractDetailBean);
                startActivity(intent);
                break;
        }
    }

    private void getContractById(){
        String url = "http://appservice.example/AppService.svc/GetContractListById";
        Map<String,String> map = new HashMap<>();
        // The int id is turned into text by concatenation, e.g. 42 becomes "42".
        map.put("id", contractId + "");

        OkHttpClientManager.postAsyn(url, map, new MyResultCallback<ContractDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a request failure only the system error is shown; the fields keep whatever
                // the last successful load put there.
                showSystemError();
            }

            @Override
            public void onResponse(ContractDetailBean result) {
                Log.i("GetContractListById",result.toString());

                // Only Code 0 replaces the stored bean and redraws the screen; any other code
                // shows a failure toast and keeps the previous data.
                if(result.Code == 0){
                    contractDetailBean = result;
                    initData();
                }else{
                    showToast("获取合同详情失败");
                }
            }
        });
    }

    /**
     * Copies the stored bean into the views. The remark and project rows collapse when their text
     * is empty, and the image grid is rebuilt on every call.
     */
    private void initData(){
        tv_contractTitle.setText(contractDetailBean.Title);
        item_code.setText(contractDetailBean.ContractCode);
        item_startTime.setText(contractDetailBean.StartTime);
        item_endTime.setText(contractDetailBean.EndTime);
        item_amount.setText(contractDetailBean.Price);
        item_customer.setText(contractDetailBean.CustomerName);
        // An empty Remark hides the whole row, label included, rather than showing a blank value;
        // ProjectName below follows the same rule.
        if(contractDetailBean.Remark.isEmpty()){
            ll_remark.setVisibility(View.GONE);
        }else {
            ll_remark.setVisibility(View.VISIBLE);
            item_remark.setText(contractDetailBean.Remark);
        }
        if(contractDetailBean.ProjectName.isEmpty()){
            ll_project.setVisibility(View.GONE);
        }else {
            ll_project.setVisibility(View.VISIBLE);
            item_project.setText(contractDetailBean.ProjectName);
        }
        // Joins creator and time into one line, e.g. UserName "A" and AddTime "T" give "A 于 T 创建".
        tv_creater.setText(contractDetailBean.UserName + " 于 " + contractDetailBean.AddTime + " 创建");

        //设置GridView的数据源
        if (contractDetailBean.ContractImage.size()>0) {
            List<Picture> data = new LinkedList<>();
            for (int i=0;i<contractDetailBean.ContractImage.size();i++){
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = contractDetailBean.ContractImage.get(i);

                data.add(picture);
            }

            PictureAdapter adapter = new PictureAdapter(mContext, data, false);

            //设置适配器
            mgv.setAdapter(adapter);
            mgv.setVisibility(View.VISIBLE);
        } else {
            mgv.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog() {
        // Deletion runs only from the positive button; the negative listener is empty, and the
        // dialog can also be cancelled.
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteContract();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void deleteContract(){
        // The member id goes along with the contract id so the service receives both.
        String url = "http://appservice.example/AppService.svc/DeleteContract";
        Map<String,String> map = new HashMap<>();
        map.put("id", contractId + "");
        map.put("memberId", memberInfo.Id + "");

        OkHttpClientManager.postAsyn(url, map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code result) {
                Log.i("DeleteContract",result.toString());

                if(result.Code == 0){
                    // The shared flag is set before finish, and only when the reply has Code 0; a
                    // failure leaves the screen open so the user can try again.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                }else{
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
