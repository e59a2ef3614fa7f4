/*
 * Shows one customer's details, received as a serialized CustomerBean extra, and lets users with
 * CustomerManager authority edit or delete that customer. The base activity's hooks run in order:
 * layout and binding, then reading the intent and choosing whether to show the ad container, then
 * fonts, then authority-based visibility and pull-to-refresh setup. Each onResume and each pull
 * refetches the customer by its Id. After a success, a nonzero code or a network error, initData
 * redraws the fields from whatever customerBean holds. Deletion goes through a confirm dialog,
 * posts the customer and member Ids, and on success sets the app-wide refresh flag and closes.
 */
package com.lanbevio.huban.activity.Main;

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
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

public class CustomerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.item_name)
    TextView item_name;

    @BindView(R.id.tv_feature)
    TextView tv_feature;

    @BindView(R.id.item_feature)
    TextView item_feature;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.item_address)
    TextView item_address;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.item_remark)
    TextView item_remark;

    @BindView(R.id.tv_createDate)
    TextView tv_createDate;

    @BindView(R.id.item_createDate)
    TextView item_createDate;

    @BindView(R.id.tv_creator)
    TextView tv_creator;

    @BindView(R.id.item_creator)
    TextView item_creator;

    @BindView(R.id.tv_secret)
    TextView tv_secret;


    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @BindView(R.id.item_mobile)
    TextView item_mobile;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.item_phone)
    TextView item_phone;

    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @BindView(R.id.item_contact)
    TextView item_contact;

    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    @BindView(R.id.item_weixin)
    TextView item_weixin;

    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    @BindView(R.id.ll_secret)
    LinearLayout ll_secret;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_customer_detail);
        // Binding must follow setContentView because views are looked up in the inflated layout;
        // any missing required id throws from the ViewBinding constructor.
        ButterKnife.bind(this);



    }

    @Override
    public void dealLogicBeforeInitView() {

        // The launcher must supply this extra under the "CustomerBean" key; getCustomerById reads
        // its Id, so the extra is required.
        customerBean = (CustomerBean) getIntent().getSerializableExtra("CustomerBean");

        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        //满足条件展示广告
        if(memberInfo.VipStatus!=1&&MyApplication.showAd) {

            // Reached only for members whose VipStatus is not 1 while the app-wide showAd flag is
            // on.
            flContainer.setVisibility(View.VISIBLE);

            loadExpressAd("YOUR_AD_CODE_ID",flContainer,600,150);

        }else {

            // GONE rather than INVISIBLE, so the empty container takes no layout space.
            flContainer.setVisibility(View.GONE);

        }


    }

    @Override
    public void initView() {

        // tf comes from the base activity; every label and value view gets it, and tv_secret is
        // the one label with no item_ partner.
        tv_name.setTypeface(tf);

        item_name.setTypeface(tf);

        tv_feature.setTypeface(tf);

        item_feature.setTypeface(tf);

        tv_address.setTypeface(tf);

        item_address.setTypeface(tf);

        tv_remark.setTypeface(tf);

        item_remark.setTypeface(tf);

        tv_createDate.setTypeface(tf);

        item_createDate.setTypeface(tf);

        tv_creator.setTypeface(tf);

        item_creator.setTypeface(tf);

        tv_secret.setTypeface(tf);

        tv_mobile.setTypeface(tf);

        item_mobile.setTypeface(tf);

        tv_phone.setTypeface(tf);

        item_phone.setTypeface(tf);

        tv_contact.setTypeface(tf);

        item_contact.setTypeface(tf);

        tv_weixin.setTypeface(tf);

        item_weixin.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {


        // One check controls three views together; without CustomerManager authority the delete
        // and edit icons are GONE, so showDeleteDialog and the edit screen cannot be reached from
        // their taps.
        if(AuthorityUtils.hasAuth(mContext, Authority.CustomerManager)){

            ll_secret.setVisibility(View.VISIBLE);

            iv_delete.setVisibility(View.VISIBLE);

            iv_edit.setVisibility(View.VISIBLE);

        }else {

            ll_secret.setVisibility(View.GONE);

            iv_delete.setVisibility(View.GONE);

            iv_edit.setVisibility(View.GONE);

        }


        // The header is registered both as the drawn header and as a UI handler, so it follows the
        // pull states; header comes from the base activity.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is scrolled to its top, per the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // This only queues the request; refreshComplete then closes the header at once,
                // and the fields update later when a callback runs initData.
                getCustomerById();

                frame.refreshComplete();

            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so changes saved in CustomerEditActivity show on return; it is
        // also the first load, since initData is called only from the request callbacks.
        getCustomerById();
    }

    @OnClick({R.id.iv_back,R.id.iv_delete,R.id.iv_edit})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                // Hands over the current bean, which may be the server copy, under the same key
                // this activity reads.
                Intent intent = new Intent(mContext, CustomerEditActivity.class);
                intent.putExtra("CustomerBean",customerBean);
                startActivity(intent);
                break;

        }


    }

    private void initData() {



        // Called from both getCustomerById callbacks, so after a failed or nonzero response the
        // previous bean is shown. At first this is the bean from the intent.
        item_name.setText(customerBean.CustomerName);

        String feature = null;

        // Features 0 becomes "男" (male) and 1 becomes "女" (female); any other value, for example 2
        // or -1, becomes "机构" (organization).
        if(customerBean.Features==0){

            feature = "男";

        }else if(customerBean.Features==1){

            feature = "女";
        }else {

            feature = "机构";

        }
        item_feature.setText(feature);

        item_address.setText(customerBean.Address);

        item_remark.setText(customerBean.Remark);

        item_createDate.setText(customerBean.AddTime);

        item_creator.setText(customerBean.AddMemberName);

        item_mobile.setText(customerBean.Mobile);

        item_phone.setText(customerBean.Phone);

        item_contact.setText(customerBean.LinkMan);

        item_weixin.setText(customerBean.WeiXin);

        // The image and the tap-to-enlarge listener are set only when HeadImage is non-empty;
        // HeadImage is a path appended to a fixed image host.
        if(!customerBean.HeadImage.isEmpty()){

            Picasso.with(mContext)
                    .load("http://images.example"+customerBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);

            //大图预览
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, PhotoViewActivity.class);

                    // The viewer receives the relative HeadImage path, not the full address loaded
                    // above.
                    intent.putExtra("PhotoViewImgUrl",customerBean.HeadImage);

                    startActivity(intent);

                }
            });
        }

    }
    /**
     * Customer being displayed; replaced as a whole by the server copy when GetCustomerById
     * returns Code 0.
     */
    private CustomerBean customerBean;


    /**
     * Logged-in member, read once before the views are set up; VipStatus drives the ad choice and
     * Id is sent as memberId on delete.
     */
    private MemberInfo memberInfo;


    private void getCustomerById() {


        Map<String, String> params = new HashMap<>();

        // The Id is sent as a decimal string; for example, Id 42 becomes "42".
        params.put("id", ""+ customerBean.Id);

        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetCustomerById", params, new BaseActivity.MyResultCallback<CustomerBean>() {
            @Override
            public void onError(Request request, Exception e) {

                initData();

            }

            @Override
            public void onResponse(CustomerBean bean) {

                Log.i("getCustomerById", bean.toString());

                // Only Code 0 replaces the bean; both branches redraw, so the fields are filled
                // after any response.
                if (bean.Code == 0) {

                    customerBean = bean;

                    initData();

                }else {

                    initData();

                }

            }



        });


    }

    private void showDeleteDialog() {


        // Cancelable, so the dialog can be dismissed without deleting; only the positive button
        // leads to deleteCustomer, and the negative listener is empty.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deleteCustomer();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private void deleteCustomer() {



        Map<String, String> params = new HashMap<>();

        params.put("id", ""+ customerBean.Id);
        // The logged-in member's Id is sent alongside the customer Id.
        params.put("memberId", ""+memberInfo.Id);

        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/DeleteCustomer", params, new BaseActivity.MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {

                showSystemError();
            }

            @Override
            public void onResponse(Code code) {

                Log.i("deleteCustomer", code.toString());

                // Code 0 sets the app-wide isRefresh flag, then closes. Codes 20 and 21 report
                // field-visit or contract records that block deletion, and any other code asks to
                // retry. A network failure goes to showSystemError instead.
                if (code.Code == 0) {

                    MyApplication.isRefresh = true;

                    showToast("删除成功");

                    finish();

                }else if(code.Code==20){

                    showToast("该客户存在外勤拜访记录,无法删除");

                }else if(code.Code==21){

                    showToast("该客户存在合同记录,无法删除");

                } else {

                    showToast("删除失败,请重试");

                }


            }


        });


    }

    /**
     * Bound with the other views in setContentLayout, so it is ready when dealLogicBeforeInitView
     * uses it.
     */
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
}
