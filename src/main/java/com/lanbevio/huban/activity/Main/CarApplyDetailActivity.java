/*
 * Shows one car application fetched from the server and lets approvers agree or disagree and
 * editors edit or delete it. The overridden hooks split setup: setContentLayout binds the views,
 * dealLogicBeforeInitView reads the logged-in member and the CarApplyId extra, initView sets fonts
 * and dealLogicAfterInitView wires pull-to-refresh. getCarApply runs on every onResume and on each
 * pull; a successful reply is stored in voucherBean and rendered by initData, which also decides
 * which action buttons appear. The edit, agree, disagree and delete actions all use whatever
 * voucherBean holds at that moment, and only a successful getCarApply sets it.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.adapter.ApprovalInfoAdapter;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.entity.VoucherBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.AlertDialog;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarApplyDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    @BindView(R.id.item_no)
    TextView item_no;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.item_carName)
    TextView item_carName;
    @BindView(R.id.tv_approval)
    TextView tv_approval;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.item_reason)
    TextView item_reason;
    @BindView(R.id.item_copyMember)
    TextView item_copyMember;

    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;

    @BindView(R.id.btn_disagree)
    Button btn_disagree;
    @BindView(R.id.btn_agree)
    Button btn_agree;

    @BindView(R.id.mlv)
    MyListView mlv;

    @BindView(R.id.gv)
    GridView gv;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.tv_copyMember)
    TextView tv_copyMember;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_carName)
    TextView tv_carName;
    @BindView(R.id.line_approval)
    View line_approval;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @Override
    public void setContentLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in it.
        setContentView(R.layout.activity_car_apply_detail);
        ButterKnife.bind(this);// 绑定视图
    }

    /**
     * Id from the CarApplyId extra; it is 0 when the extra is absent and is then still sent to the
     * server as "0".
     */
    private int carApplyId;
    private MemberInfo memberInfo;

    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo supplies the member id sent with each fetch and the IsManager flag that
        // initData checks for delete rights.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        carApplyId = getIntent().getIntExtra("CarApplyId", 0);
    }

    @Override
    public void initView() {
        // tf and heiti are typefaces not declared in this class; only the title uses heiti.
        tv_userName.setTypeface(tf);
        tv_title.setTypeface(heiti);
        tv_no.setTypeface(tf);
        item_no.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(tf);
        tv_carName.setTypeface(tf);
        item_carName.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The same header object serves as the visible refresh header and as a UI handler, so it
        // follows the pull's progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content is already scrolled to its top, so
                // normal upward scrolling is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // postAsyn returns without waiting, so the header closes at once and the fields
                // update whenever the response arrives.
                getCarApply();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in the edit or approval screens when the
        // user comes back here.
        getCarApply();
    }

    @OnClick({R.id.iv_back, R.id.btn_disagree, R.id.btn_agree, R.id.iv_edit, R.id.iv_delete})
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
                Intent it = new Intent(mContext, CarApplyEditActivity.class);
                // The edit screen receives the whole fetched voucherBean rather than just the id.
                it.putExtra("VoucherBean", voucherBean);
                startActivity(it);
                break;
            case R.id.btn_disagree:
                disagree();
                break;
            case R.id.btn_agree:
                agree();
                break;
        }
    }

    private void agree() {
        Intent it = new Intent(mContext, ApprovalAgreeActivity.class);
        it.putExtra("VoucherBean", voucherBean);
        // The ProcessType extra tells the shared approval screen that this voucher belongs to a
        // car application; disagree passes the same pair of extras.
        it.putExtra("ProcessType", ProcessType.CarApply);
        startActivity(it);
    }

    private void disagree() {
        Intent it = new Intent(mContext, ApprovalDisagreeActivity.class);
        it.putExtra("VoucherBean", voucherBean);
        it.putExtra("ProcessType", ProcessType.CarApply);
        startActivity(it);
    }

    private void getCarApply() {
        Map<String, String> params = new HashMap<>();
        // Both ids go as decimal strings; for example carApplyId 42 and member Id 7 are sent as
        // "42" and "7".
        params.put("id", carApplyId + "");
        params.put("memberId", memberInfo.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/GetCarApply", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }
            @Override
            public void onResponse(VoucherBean res) {
                Log.i("GetCarApply", res.toString());
                // Code 0 means success; any other code shows a retry toast and keeps the previous
                // voucherBean and screen content.
                if (res.Code == 0) {
                    voucherBean = res;
                    initData();
                } else {
                    showToast("获取用车申请详情失败,请重试");
                }
            }
        });
    }

    private VoucherBean voucherBean;
    private void initData() {
        item_no.setText(voucherBean.OrderNo);
        tv_userName.setText(voucherBean.UserName);
        item_start.setText(voucherBean.StartTime);
        item_end.setText(voucherBean.EndTime);
        tv_addTime.setText(voucherBean.AddTime);
        tv_department.setText(voucherBean.DepartmentName);
        tv_position.setText(voucherBean.Position);
        item_carName.setText(voucherBean.CarName);

        // A non-empty HeadImage is a path appended to the image host; only then does the avatar
        // open a full-size view on tap, and that view receives the path without the host.
        if (!voucherBean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://image.oa-service.example" + voucherBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(xcr_avatar);
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, PhotoViewActivity.class);
                    it.putExtra("PhotoViewImgUrl", voucherBean.HeadImage);
                    mContext.startActivity(it);
                }
            });
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        }
        item_reason.setText(voucherBean.Reason);

        // 显示图片
        if (voucherBean.ListPic.size() > 0) {
            // Each picture path becomes a Picture with Source 1, and the grid is shown only when
            // at least one path exists.
            List<Picture> lists = new ArrayList<>();
            for (String pic : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Url = pic;
                picture.Source = 1;
                lists.add(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, lists, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);
            List<String> PicUrlList = new ArrayList<>();
            for (String temp : voucherBean.ListPic) {
                PicUrlList.add("http://image.oa-service.example" + temp);
            }
        } else {
            gv.setVisibility(View.GONE);
        }

        // 显示抄送人
        if (voucherBean.ListCopyMember.size() > 0) {
            // Names are joined with two spaces each and the trailing pair is cut; for example
            // ["A","B"] builds "A  B  " and then "A  B".
            StringBuilder sb = new StringBuilder();
            for (String temp : voucherBean.ListCopyMember) {
                sb.append(temp).append("  ");
            }
            StringBuilder sb2;
            if (sb.length() > 0) {
                sb2 = new StringBuilder(sb.substring(0, sb.length() - 2));
            } else {
                sb2 = sb;
            }
            item_copyMember.setText(sb2.toString());
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        } else {
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }

        // 审核人
        if (voucherBean.IsCheckMember == 1) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }

        // 显示审核进度
        if (voucherBean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, voucherBean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }

        // 删除和编辑
        if (voucherBean.IsEdit == 1) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            if (memberInfo.IsManager == 1) {
                // 企业管理员可以删除任何业务
                iv_delete.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
            }
        }

        // 同意 不同意按钮 是否显示
        if (voucherBean.IsCheckMember == 1) {
            // A check member sees agree and disagree only while CurrentStep.Id is non-zero; Id 0
            // hides them even for a check member.
            if (voucherBean.CurrentStep.Id == 0) {
                ll_button.setVisibility(View.GONE);
            } else {
                ll_button.setVisibility(View.VISIBLE);
            }
        } else {
            ll_button.setVisibility(View.GONE);
        }
    }
    private PictureAdapter pictureAdapter;

    private ApprovalInfoAdapter approvalInfoAdapter;


    private void showDeleteDialog() {
        // Only the confirm button calls deleteBusiness; the cancel listener is empty, and
        // setCancelable(true) lets the dialog be dismissed without choosing.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBusiness();
                    }
                })
                .setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                .show();
    }

    private void deleteBusiness() {
        Map<String, String> params = new HashMap<>();
        // Deletion sends the Id from the fetched voucherBean, not carApplyId.
        params.put("id", voucherBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/DeleteBusiness", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }
            @Override
            public void onResponse(Code res) {
                Log.i("DeleteLeave", res.toString());
                if (res.Code == 0) {
                    // Only a successful delete raises the static MyApplication.isRefresh flag and
                    // closes the screen; a failure shows a toast and leaves both unchanged.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
