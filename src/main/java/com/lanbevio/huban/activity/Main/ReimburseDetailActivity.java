/*
 * Shows one reimbursement request fetched from the server and lets the viewer edit, delete,
 * approve or reject it. The id comes from the launching Intent in dealLogicBeforeInitView;
 * getReimburse posts it with the current member's id, and a successful reply is stored in
 * voucherBean and drawn by initData. voucherBean is shared state: edit, agree and disagree hand it
 * to the next screen, and deleteReimburse reads its Id, so these actions rely on a load having
 * finished. The request reruns on every onResume and on each pull-to-refresh, so changes made on
 * those other screens appear on return.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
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

public class ReimburseDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.item_amount)
    TextView item_amount;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.item_reason)
    TextView item_reason;
    @BindView(R.id.tv_copyMember)
    TextView tv_copyMember;
    @BindView(R.id.item_copyMember)
    TextView item_copyMember;
    @BindView(R.id.tv_approval)
    TextView tv_approval;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.item_orderNo)
    TextView item_orderNo;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.btn_disagree)
    Button btn_disagree;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @BindView(R.id.line_approval)
    View line_approval;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.mlv)
    MyListView mlv;
    private ApprovalInfoAdapter approvalInfoAdapter;
    private PictureAdapter pictureAdapter;
    /**
     * Read from the "ReimburseId" extra; it is 0 when the extra is absent, and it is sent as the
     * "id" parameter of every detail request.
     */
    private int reimburseId;
    private MemberInfo memberInfo;
    /**
     * Last successful GetReimburse reply; null until the first one arrives, and replaced whole on
     * each later successful reload.
     */
    private VoucherBean voucherBean;
    /**
     * Typeface for most labels and both buttons; the title and section headings use the inherited
     * heiti instead.
     */
    private Typeface tf;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_reimburse_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // Cached member: its Id goes with each detail request, and its IsManager flag decides
        // whether the delete icon shows when the voucher is not editable.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // A missing extra yields 0, which is still posted as the id.
        reimburseId = getIntent().getIntExtra("ReimburseId", 0);
    }

    @Override
    public void initView() {
        tv_userName.setTypeface(tf);
        // Only the title and the copy and approval headings use heiti; every other label set here
        // uses tf.
        tv_title.setTypeface(heiti);
        tv_amount.setTypeface(tf);
        item_amount.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_orderNo.setTypeface(tf);
        item_orderNo.setTypeface(tf);
        btn_agree.setTypeface(tf);
        btn_disagree.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_copyMember.setTypeface(heiti);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The inherited header both draws the pull area and receives the frame's UI callbacks, so
        // it is passed to both calls.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is scrolled to its top, using the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getReimburse();
                // refreshComplete runs as soon as the request is queued, so the header retracts
                // without waiting for the reply.
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first one, so no init hook starts a load; coming
        // back from the edit or approval screens fetches again.
        getReimburse();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_delete, R.id.btn_agree, R.id.btn_disagree})
    public void onClickEvent(View view) {
        // One handler serves the five clickable views that the ViewBinding wires to onClickEvent.
        switch (view.getId()) {
            case R.id.iv_back:                                                                      // 返回
                finish();
                break;
            case R.id.iv_edit:
                // Passes whatever voucherBean holds now; before any successful load that is null.
                Intent intent = new Intent(mContext, ReimburseEditActivity.class);
                intent.putExtra("VoucherBean", voucherBean);
                startActivity(intent);
                break;
            case R.id.iv_delete:                                                                // 删除审批
                showDeleteDialog();
                break;
            case R.id.btn_agree:                                                                    // 同意
                agree();
                break;
            case R.id.btn_disagree:                                                                 // 驳回
                disagree();
                break;
            default:
                break;
        }
    }

    private void agree() {
        // The approval screen gets the loaded voucher tagged with ProcessType.Reimburse.
        Intent intent = new Intent(mContext, ApprovalAgreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.Reimburse);
        startActivity(intent);
    }

    private void disagree() {
        // Same as agree, but opens the rejection screen with the same two extras.
        Intent intent = new Intent(mContext, ApprovalDisagreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.Reimburse);
        startActivity(intent);
    }

    private void getReimburse() {
        // Both ids are sent as strings; the post is asynchronous and the reply arrives in the
        // MyResultCallback below.
        Map<String, String> params = new HashMap<>();
        params.put("id", reimburseId + "");
        params.put("memberId", memberInfo.Id + "");
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetReimburse", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception ex) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean object) {
                Log.i("GetReimburse", object.toString());
                // Code 0 means success; only then is voucherBean replaced and the views redrawn,
                // otherwise the earlier data stays on screen behind the toast.
                if (object.Code == 0) {
                    voucherBean = object;
                    initData();
                } else {
                    showToast("获取报销详情失败,请重试");
                }
            }
        });
    }

    /**
     * Rebuilds every view from voucherBean after each successful load, so each section sets its
     * visibility both ways rather than relying on the layout's initial state.
     */
    private void initData() {
        item_orderNo.setText(voucherBean.OrderNo);
        tv_userName.setText(voucherBean.UserName);
        tv_addTime.setText(voucherBean.AddTime);
        tv_department.setText(voucherBean.DepartmentName);
        tv_position.setText(voucherBean.Position);
        // A non-empty HeadImage is a path appended to the image host, and tapping the avatar opens
        // PhotoViewActivity with that raw path; otherwise the launcher icon is drawn with the same
        // square crop.
        if (!voucherBean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://images.example" + voucherBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(xcr_avatar);
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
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
        // item_amount displays DaysCount converted to text.
        item_amount.setText(voucherBean.DaysCount + "");
        item_reason.setText(voucherBean.Reason);
        // 图片
        if (voucherBean.ListPic.size() > 0) {
            // Each path becomes a Picture with Source set to 1, and the grid shows only when at
            // least one path exists.
            List<Picture> list = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Url = url;
                picture.Source = 1;
                list.add(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, list, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);
            final List<String> urlList = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                String url1 = "http://images.example" + url;
                urlList.add(url1);
            }
        } else {
            gv.setVisibility(View.GONE);
        }
        // 抄送
        if (voucherBean.ListCopyMember.size() > 0) {
            // Each name is followed by two spaces, then the trailing separator is cut. For example,
            // ["A","B"] becomes "A  B".
            String copyMember = "";
            for (String copy : voucherBean.ListCopyMember) {
                copyMember += copy + "  ";
            }
            if (!copyMember.isEmpty()) {
                copyMember = copyMember.substring(0, copyMember.length() - 2);
            }
            item_copyMember.setText(copyMember);
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        } else {
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }
        // 确定取消
        if (voucherBean.IsCheckMember == 1) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
        // 审批流程
        if (voucherBean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, voucherBean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }
        // IsEdit 1 shows both edit and delete; any other value hides edit and shows delete only
        // for a member whose IsManager is 1.
        if (voucherBean.IsEdit == 1) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
            if (memberInfo.IsManager == 1) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
            }
        }
        // The buttons stay visible only when IsCheckMember is 1 and CurrentStep.Id is nonzero; for
        // example, IsCheckMember 1 with CurrentStep.Id 0 hides them.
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

    private void showDeleteDialog() {
        // A cancelable confirmation dialog; only the positive button starts the delete, and the
        // negative button's listener does nothing itself.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteReimburse();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void deleteReimburse() {
        Map<String, String> params = new HashMap<>();
        // Deletes by the loaded voucher's Id, not by reimburseId.
        params.put("id", voucherBean.Id + "");
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/DeleteReimburse", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception ex) {
                showSystemError();
            }

            @Override
            public void onResponse(Code object) {
                Log.i("DeleteReimburse", object.toString());
                if (object.Code == 0) {
                    // On success it sets the shared static MyApplication.isRefresh flag, then
                    // closes this screen; on failure the screen stays open with a toast.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    ReimburseDetailActivity.this.finish();
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
