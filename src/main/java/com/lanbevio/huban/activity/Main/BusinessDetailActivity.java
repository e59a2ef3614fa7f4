/*
 * Shows one business-trip request loaded from the server and offers edit, delete, approve and
 * reject actions according to flags in the response. onResume and every pull-to-refresh call
 * getBusiness, which posts the request id and the current member id. A reply with Code 0 replaces
 * voucherBean, and initData redraws every text, list and visibility from it. voucherBean is the
 * state the edit, approve, reject and delete actions all read, so it stays null until the first
 * successful reply.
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

public class BusinessDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_businessNo)
    TextView tv_businessNo;
    @BindView(R.id.item_businessNo)
    TextView item_businessNo;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_businessDays)
    TextView tv_businessDays;
    @BindView(R.id.item_businessDays)
    TextView item_businessDays;
    @BindView(R.id.tv_businessFee)
    TextView tv_businessFee;
    @BindView(R.id.item_businessFee)
    TextView item_businessFee;
    @BindView(R.id.tv_businessTime)
    TextView tv_businessTime;
    @BindView(R.id.item_businessTime)
    TextView item_businessTime;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.item_reason)
    TextView item_reason;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.item_remark)
    TextView item_remark;
    @BindView(R.id.tv_copyMember)
    TextView tv_copyMember;
    @BindView(R.id.item_copyMember)
    TextView item_copyMember;
    @BindView(R.id.tv_approval)
    TextView tv_approval;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @BindView(R.id.line_approval)
    View line_approval;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.btn_disagree)
    Button btn_disagree;

    /**
     * Current member. Its Id is sent with each fetch and its IsManager flag decides whether delete
     * is offered.
     */
    private MemberInfo memberInfo;
    /**
     * Request id from the "BusinessId" intent extra; 0 when the extra is absent.
     */
    private int businessId;
    /**
     * Latest successful server reply; an unsuccessful reply leaves the previous one in place.
     */
    private VoucherBean voucherBean;
    private PictureAdapter pictureAdapter;
    private ApprovalInfoAdapter approvalInfoAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_business_detail);
        // Binding must follow setContentView because ButterKnife looks the ids up in the content
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // A missing extra gives 0, and that 0 is still sent as the id in getBusiness.
        businessId = getIntent().getIntExtra("BusinessId", 0);
    }

    @Override
    public void initView() {
        tv_userName.setTypeface(tf);
        tv_title.setTypeface(heiti);
        tv_businessNo.setTypeface(tf);
        item_businessNo.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_businessDays.setTypeface(tf);
        item_businessDays.setTypeface(tf);
        tv_businessFee.setTypeface(tf);
        item_businessFee.setTypeface(tf);
        tv_businessTime.setTypeface(tf);
        item_businessTime.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_remark.setTypeface(tf);
        item_remark.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The same header object is the header view and a UI handler, so it both shows the pull
        // and tracks its progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getBusiness();
                // The request is asynchronous, so the header closes right after it is sent, not
                // when the reply arrives.
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume lets changes made in the edit or approval screens appear on
        // return.
        getBusiness();
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.btn_agree, R.id.btn_disagree, R.id.iv_delete})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                Intent intent = new Intent(mContext, BusinessEditActivity.class);
                // Passes the current voucherBean, which is null if no reply has arrived yet.
                intent.putExtra("VoucherBean", voucherBean);
                startActivity(intent);
                break;
            case R.id.btn_agree:
                agree();
                break;
            case R.id.btn_disagree:
                disagree();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
        }
    }

    private void agree() {
        Intent intent = new Intent(mContext, ApprovalAgreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        // ProcessType.Business tells the shared approval screen which kind of record it handles;
        // disagree sends the same pair.
        intent.putExtra("ProcessType", ProcessType.Business);
        startActivity(intent);
    }

    private void disagree() {
        Intent intent = new Intent(mContext, ApprovalDisagreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.Business);
        startActivity(intent);
    }

    private void getBusiness() {
        Map<String, String> params = new HashMap<>();
        // Both ids travel as strings, built by concatenating with an empty string.
        params.put("id", businessId + "");
        params.put("memberId", memberInfo.Id + "");
        OkHttpClientManager.postAsyn("http://api.workflow.example/AppService.svc/GetBusiness", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean voucherBean) {
                Log.i("GetBusiness", voucherBean.toString());
                // Code 0 is success. Any other code keeps the old data and shows a toast asking
                // the user to retry.
                if (voucherBean.Code == 0) {
                    // The qualified this is needed because the callback parameter has the same
                    // name as the field.
                    BusinessDetailActivity.this.voucherBean = voucherBean;
                    initData();
                } else {
                    showToast("获取出差详情失败,请重试");
                }
            }
        });
    }

    private void initData() {
        item_businessNo.setText(voucherBean.OrderNo);
        tv_userName.setText(voucherBean.UserName);
        item_businessDays.setText(voucherBean.DaysCount + "");
        item_businessFee.setText(voucherBean.Fee + "");
        item_remark.setText(voucherBean.Remark);
        tv_addTime.setText(voucherBean.AddTime);
        tv_department.setText(voucherBean.DepartmentName);
        tv_position.setText(voucherBean.Position);
        // HeadImage is a path appended to the image host. An empty path loads the launcher icon
        // and sets no click listener.
        if (!voucherBean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://images.workflow.example" + voucherBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(xcr_avatar);
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    // Sends the stored path, not the full URL built for Picasso.
                    intent.putExtra("PhotoViewImgUrl", voucherBean.HeadImage);
                    mContext.startActivity(intent);
                }
            });
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        }
        item_businessTime.setText(voucherBean.StartTime + " ~ " + voucherBean.EndTime);
        item_reason.setText(voucherBean.Reason);
        // Each picture path becomes a Picture with Source 1. The grid is shown only when at least
        // one path exists.
        if (voucherBean.ListPic.size() > 0) {
            List<Picture> pictures = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Url = url;
                picture.Source = 1;
                pictures.add(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, pictures, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);
            List<String> strings = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                String uri = "http://images.workflow.example" + url;
                strings.add(uri);
            }
        } else {
            gv.setVisibility(View.GONE);
        }
        if (voucherBean.ListCopyMember.size() > 0) {
            // Names are joined with two spaces, then the trailing two are cut; ["A", "B"] gives "A
            // B  " and then "A  B".
            String chaoSong = "";
            for (String copy : voucherBean.ListCopyMember) {
                chaoSong += copy + "  ";
            }
            // With a non-empty list the string has at least two characters, so the substring
            // cannot go negative.
            if (!chaoSong.isEmpty()) {
                chaoSong = chaoSong.substring(0, chaoSong.length() - 2);
            }
            item_copyMember.setText(chaoSong);
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        } else {
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }
        if (voucherBean.IsCheckMember == 1) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
        // The approval header and divider appear only when the reply carries approval entries,
        // which mlv then lists.
        if (voucherBean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, voucherBean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }
        // IsEdit 1 shows edit and delete; otherwise a manager sees delete only; anyone else sees
        // neither.
        if (voucherBean.IsEdit == 1) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        } else if (memberInfo.IsManager == 1) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
        }
        // This check decides the final visibility of the approve and reject buttons. They show
        // only for a checker whose CurrentStep.Id is non-zero; IsCheckMember 1 with CurrentStep.Id
        // 0 hides them.
        if (voucherBean.IsCheckMember == 1) {
            if (voucherBean.CurrentStep.Id == 0) {
                ll_button.setVisibility(View.GONE);
            } else {
                ll_button.setVisibility(View.VISIBLE);
            }
        } else {
            ll_button.setVisibility(View.GONE);
        }
    }

    /**
     * Deletion happens only after the user confirms. Cancel just dismisses the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBusiness();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private void deleteBusiness() {
        Map<String, String> params = new HashMap<>();
        // Deletes by the Id in the loaded reply, not by businessId from the intent.
        params.put("id", voucherBean.Id + "");
        OkHttpClientManager.postAsyn("http://api.workflow.example/AppService.svc/DeleteBusiness", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("DeleteLeave", code.toString());
                if (code.Code == 0) {
                    // On success the shared MyApplication.isRefresh flag is set before the screen
                    // closes. On failure the screen stays open with a retry toast.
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
