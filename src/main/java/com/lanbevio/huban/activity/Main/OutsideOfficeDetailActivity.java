/*
 * Shows one outside-office record passed in through the launching Intent, then reloads it from the
 * server each time the activity resumes and fills the views from whichever copy it holds. The bean
 * field is the shared state: the Intent copy is the fallback, and a successful
 * GetOutsideOfficeById response replaces it before initData redraws. Clicks open the customer,
 * project or map screens using ids and coordinates read from that bean. The delete icon asks for
 * confirmation before posting DeleteOutsideOffice, and the screen closes on success. Views must be
 * bound in setContentLayout before any other hook touches them.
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
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Message.ChooseLocationActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.OutsideOfficeBean;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutsideOfficeDetailActivity extends BaseActivity {

    /**
     * Record being shown. It starts as the Intent extra and is swapped for the server copy only
     * when a fetch returns code 0. Every click handler reads this field at click time, so they
     * follow that swap.
     */
    private OutsideOfficeBean outsideOfficeBean;
    @BindView(R.id.item_next)
    TextView item_next;
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回
    @BindView(R.id.iv_delete)
    ImageView iv_delete;//删除
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;//用户头像
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_name)
    TextView tv_name;//名称
    @BindView(R.id.tv_time)
    TextView tv_time;//时间
    @BindView(R.id.tv_address)
    TextView tv_address;//位置
    @BindView(R.id.tv_project)
    TextView tv_project;//项目
    @BindView(R.id.item_project)
    TextView item_project;//项目value
    @BindView(R.id.tv_customer)
    TextView tv_customer;//客户
    @BindView(R.id.item_customer)
    TextView item_customer;//客户value
    @BindView(R.id.tv_content)
    TextView tv_content;//内容
    @BindView(R.id.item_content)
    TextView item_content;//内容value
    @BindView(R.id.tv_next)
    TextView tv_next;//下次回访
    @BindView(R.id.mgv)
    GridView mgv;//回访图片
    @BindView(R.id.ll_project)
    LinearLayout ll_project;//项目商机
    @BindView(R.id.ll_customer)
    LinearLayout ll_customer;//客户
    @BindView(R.id.ll_next)
    LinearLayout ll_next;//下次回访
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_outside_office_detail);
        // Binding here fills every @BindView field, so the later hooks can use them; reaching any
        // of them before this call would hit null views.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The cast assumes the launcher put an OutsideOfficeBean under this key; the Id inside it
        // drives both the fetch and the delete request.
        outsideOfficeBean = (OutsideOfficeBean) getIntent().getSerializableExtra("OutsideOfficeBean");

        // The ad row is shown only when both tests pass: the member's VipStatus is not 1 and the
        // app-wide showAd flag is on. For example, VipStatus 1 hides the row whatever showAd says.
        if(MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID",flContainer,600,150);
        }else{
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Two typefaces held by the base class are used: heiti for the title, name and content
        // heading, and tf for every other label and value.
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(heiti);
        tv_time.setTypeface(tf);
        tv_address.setTypeface(tf);
        tv_project.setTypeface(tf);
        item_project.setTypeface(tf);
        tv_customer.setTypeface(tf);
        item_customer.setTypeface(tf);
        tv_content.setTypeface(heiti);
        item_content.setTypeface(tf);
        tv_next.setTypeface(tf);
        item_next.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        //PtrFrameClient初始化
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);//加载更多
                frame.refreshComplete();
                return true;
            }
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();//加载更多完成
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);//下拉刷新
                frame.refreshComplete();
                return true;
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();//下拉刷新完成
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, returning from the customer, project or map
        // screen redraws the record with fresh server data.
        getOutsideOfficeById();
    }

    /**
     * The binding routes these four views here. initData later sets its own listeners on
     * tv_address always, and on ll_customer when CustomerName has text. A view keeps only its
     * latest listener, so those clicks then go to the anonymous listeners, which start the same
     * screens with the same extras.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.ll_customer, R.id.tv_address})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.ll_customer:
                CustomerBean customerBean = new CustomerBean();
                // Only the Id is filled in, so CustomerDetailActivity receives a bean whose other
                // fields keep their defaults.
                customerBean.Id = outsideOfficeBean.CustomerId;
                Intent myIntent = new Intent(mContext, CustomerDetailActivity.class);
                myIntent.putExtra("CustomerBean",customerBean);
                startActivity(myIntent);
                break;
            case R.id.tv_address:
                Intent intent = new Intent(mContext, ChooseLocationActivity.class);
                intent.putExtra("latitude", outsideOfficeBean.Latitude);
                intent.putExtra("longitude", outsideOfficeBean.Longitude);
                intent.putExtra("address", outsideOfficeBean.Address);
                intent.putExtra("sendLocation", false);
                startActivity(intent);
                break;
        }
    }

    private void getOutsideOfficeById() {
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string built by concatenation; for example, Id 42 becomes
        // "42".
        map.put("id", "" + outsideOfficeBean.Id);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetOutsideOfficeById", map, new MyResultCallback<OutsideOfficeBean>() {
            @Override
            public void onError(Request request, Exception error) {
                // On a network or parse failure the screen still draws, using the bean already
                // held (the Intent copy or an earlier successful fetch).
                initData();
            }

            @Override
            public void onResponse(OutsideOfficeBean response) {
                Log.i("getOutsideOfficeById", response.toString());
                // Only code 0 replaces the held bean. Any other code redraws the old copy, so a
                // rejected fetch leaves the previous values on screen.
                if (response.Code == 0) {//请求成功
                    outsideOfficeBean = response;
                    initData();
                } else {
                    initData();
                }
            }
        });
    }

    /**
     * Copies the held bean into the views and wires the optional rows. It runs again after every
     * resume's fetch, so the next-visit row and the picture grid set their visibility in both
     * branches instead of relying on the layout default.
     */
    private void initData() {
        tv_name.setText(outsideOfficeBean.UserName);
        tv_time.setText(outsideOfficeBean.AddTime);
        tv_address.setText(outsideOfficeBean.Address);
        item_content.setText(outsideOfficeBean.Content);
        item_customer.setText(outsideOfficeBean.CustomerName);
        item_project.setText(outsideOfficeBean.ProjectName);

        //下次回访
        if (!outsideOfficeBean.ReturnVisitTime.isEmpty()) {
            ll_next.setVisibility(View.VISIBLE);
            item_next.setText(outsideOfficeBean.ReturnVisitTime);
        } else {
            ll_next.setVisibility(View.GONE);
        }

        //商机
        if (!outsideOfficeBean.ProjectName.isEmpty()) {
            ll_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectBean projectBean = new ProjectBean();
                    projectBean.Id = outsideOfficeBean.ProjectId;

                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("ProjectBean", projectBean);
                    startActivity(intent);
                }
            });
        }

        //客户
        if (!outsideOfficeBean.CustomerName.isEmpty()) {
            ll_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerBean customerBean = new CustomerBean();
                    customerBean.Id = outsideOfficeBean.CustomerId;

                    Intent intent = new Intent(mContext, CustomerDetailActivity.class);
                    intent.putExtra("CustomerBean", customerBean);
                    startActivity(intent);
                }
            });
        }

        //地址
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseLocationActivity.class);
                intent.putExtra("latitude", outsideOfficeBean.Latitude);
                intent.putExtra("longitude", outsideOfficeBean.Longitude);
                intent.putExtra("address", outsideOfficeBean.Address);
                intent.putExtra("sendLocation", false);
                startActivity(intent);
            }
        });

        //用户头像
        if (!outsideOfficeBean.HeadImage.isEmpty()) {
            Picasso.with(mContext).load("http://image.example" + outsideOfficeBean.HeadImage).transform(new CropSquareTransform()).into(xcr_avatar);
        }

        //图片
        if (outsideOfficeBean.OutsideOfficePic.size() > 0) {
            List<Picture> list = new ArrayList<>();
            for (String pic : outsideOfficeBean.OutsideOfficePic) {
                Picture picture = new Picture();
                picture.Url = pic;
                picture.Source = 1;
                list.add(picture);
            }
            PictureAdapter adapter = new PictureAdapter(mContext, list, false);
            mgv.setAdapter(adapter);
            mgv.setVisibility(View.VISIBLE);
            List<String> imgList = new ArrayList<>();
            for (String img : outsideOfficeBean.OutsideOfficePic) {
                imgList.add("http://image.example" + img);
            }
        } else {
            mgv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a cancelable confirm dialog. Only the positive button triggers delete; the negative
     * button and dismissal do nothing.
     */
    private void showDeleteDialog() {
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Posts the held record's id to the delete endpoint; code 0 in the reply counts as success.
     */
    private void delete() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + outsideOfficeBean.Id);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteOutsideOffice", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception error) {
                // A failed request only reports the error; the screen stays open and the record is
                // unchanged.
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteOutsideOffice", response.toString());
                if (response.Code == 0) {
                    // The app-wide isRefresh flag is set before finish, so it is already true when
                    // the previous screen resumes.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    // Any non-zero code keeps the screen open, so the user can try again from the
                    // delete icon.
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
