/*
 * Shows one expense request loaded from the server and offers the actions allowed on it: edit,
 * delete, and approve or reject. The BaseActivity hooks run in order: bind views, read the expense
 * id and current member, set fonts, then wire pull-to-refresh. onResume and each pull call
 * getExpense; a successful response is stored in voucherBean and drawn by initData. voucherBean is
 * the state every action reads: edit, agree and disagree pass it in an Intent, and delete sends
 * its Id, so these actions rely on a response having arrived.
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

public class ExpenseDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.btn_disagree)
    Button btn_disagree;

    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_expenseNo)
    TextView tv_expenseNo;
    @BindView(R.id.item_expenseNo)
    TextView item_expenseNo;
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
    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.line_approval)
    View line_approval;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.mlv)
    MyListView mlv;

    @BindView(R.id.ptr)
    PtrFrameLayout ptr;

    /**
     * Logged-in member, read once before the views are set up; its Id goes with every fetch and
     * its IsManager flag can grant the delete icon.
     */
    private MemberInfo memberInfo;
    /**
     * Read from the "ExpenseId" extra; it is 0 when the extra is absent, and that 0 is still sent
     * to the server.
     */
    private int expenseId;
    /**
     * Latest successful GetExpense response; it is replaced on each successful fetch and left
     * unchanged on an error or a non-zero Code.
     */
    private VoucherBean voucherBean;
    private PictureAdapter pictureAdapter;
    private ApprovalInfoAdapter approvalInfoAdapter;
    private Typeface tf;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_expense_detail);
        // Binding must follow setContentView, because the lookups search the layout it inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // tf is applied to every label except the title, which uses the heiti typeface from the
        // base class.
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        expenseId = getIntent().getIntExtra("ExpenseId", 0);
    }

    @Override
    public void initView() {
        tv_userName.setTypeface(tf);
        tv_title.setTypeface(heiti);
        tv_expenseNo.setTypeface(tf);
        item_expenseNo.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_amount.setTypeface(tf);
        item_amount.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The header from the base class serves both as the header view and as a UI handler, so it
        // can follow the pull's progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Refresh is allowed only when the content cannot scroll further up, so a downward
                // drag in the middle of the page just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getExpense only queues the request, so the header closes right away and the new
                // data appears later through initData.
                getExpense();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume also reloads after returning from the edit or approval screens, so
        // changes made there show up here.
        getExpense();
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_delete, R.id.btn_agree, R.id.btn_disagree})
    @Override
    public void onClickEvent(View v) {
        // Only ids in the @OnClick list reach this method; any other id falls through the switch
        // and nothing happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                Intent intent = new Intent(mContext, ExpenseEditActivity.class);
                // putExtra accepts the bean directly, so VoucherBean is Serializable or
                // Parcelable; the edit screen receives the last loaded copy.
                intent.putExtra("VoucherBean", voucherBean);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.btn_agree:
                agree();
                break;
            case R.id.btn_disagree:
                disagree();
                break;
        }
    }

    private void agree() {
        Intent intent = new Intent(mContext, ApprovalAgreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        // The request kind travels with the bean, so the receiving screen gets both the data and
        // the process type.
        intent.putExtra("ProcessType", ProcessType.Expense);
        startActivity(intent);
    }

    private void disagree() {
        Intent intent = new Intent(mContext, ApprovalDisagreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.Expense);
        startActivity(intent);
    }

    /**
     * 获取费用申请详情
     */
    private void getExpense() {
        // The request body has two form fields, id and memberId; concatenating with an empty
        // string turns each int into its decimal text.
        Map<String, String> map = new HashMap<>();
        map.put("id", expenseId + "");
        map.put("memberId", memberInfo.Id + "");
        OkHttpClientManager.postAsyn("http://api.oa-service.example/AppService.svc/GetExpense", map, new MyResultCallback<VoucherBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // On a network or parse failure the screen keeps whatever it showed before.
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean response) {
                Log.i("GetExpense", response.toString());
                // Only Code 0 counts as success; only then is voucherBean replaced and the screen
                // redrawn, otherwise the old data stays and a toast is shown.
                if (response.Code == 0) {
                    voucherBean = response;
                    initData();
                } else {
                    showToast("获取费用申请详情失败,请重试");
                }
            }
        });
    }

    private void initData() {
        // Expects voucherBean to be set and its ListPic, ListCopyMember and ListCheck lists to be
        // present, since their size is read without a null check.
        item_expenseNo.setText(voucherBean.OrderNo);
        tv_userName.setText(voucherBean.UserName);
        tv_addTime.setText(voucherBean.AddTime);
        tv_department.setText(voucherBean.DepartmentName);
        tv_position.setText(voucherBean.Position);
        // HeadImage holds a path relative to the image host, which is prepended before loading;
        // only in this branch does the avatar get a click listener.
        if (!voucherBean.HeadImage.isEmpty()) {
            Picasso.with(mContext).load("http://images.oa-service.example" + voucherBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(xcr_avatar);
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    // The photo viewer is given the relative path as stored, without the host
                    // prefix used for the Picasso load above.
                    intent.putExtra("PhotoViewImgUrl", voucherBean.HeadImage);
                    mContext.startActivity(intent);
                }
            });
        } else {
            Picasso.with(mContext).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(xcr_avatar);
        }
        // Concatenating with an empty string turns Fee into text for setText.
        item_amount.setText(voucherBean.Fee + "");
        item_reason.setText(voucherBean.Reason);
        //添加附件
        if (voucherBean.ListPic.size() > 0) {
            // Each attachment path becomes a Picture with Source set to 1, and the grid is shown
            // only when at least one exists.
            List<Picture> listPictures = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Url = url;
                picture.Source = 1;
                listPictures.add(picture);
            }
            pictureAdapter = new PictureAdapter(mContext, listPictures, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);

            final List<String> urlList = new ArrayList<>();
            for (String url : voucherBean.ListPic) {
                urlList.add("http://images.oa-service.example" + url);
            }
        } else {
            gv.setVisibility(View.GONE);
        }
        //添加抄送人
        if (voucherBean.ListCopyMember.size() > 0) {
            // Names are joined with two spaces and the trailing pair is cut off: for the names A
            // and B this gives "A  B  ", then "A  B".
            String copyMembers = "";
            for (String copyMember : voucherBean.ListCopyMember) {
                copyMembers += copyMember + "  ";
            }
            if (!copyMembers.isEmpty()) {
                copyMembers = copyMembers.substring(0, copyMembers.length() - 2);
            }
            item_copyMember.setText(copyMembers);
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        } else {
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }

        //是否是待办
        if (voucherBean.IsCheckMember == 1) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
        //审批记录
        if (voucherBean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, voucherBean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }
        //编辑权限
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
        //当前步骤为0不可审批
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
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // The dialog can be dismissed, and only the positive button sends the delete request; the
        // negative handler does nothing itself.
        new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteExpense();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 删除费用申请
     */
    private void deleteExpense() {
        Map<String, String> map = new HashMap<>();
        // Only the expense's own Id is sent; unlike the fetch, no memberId is included.
        map.put("id", voucherBean.Id + "");
        OkHttpClientManager.postAsyn("http://api.oa-service.example/AppService.svc/DeleteExpense", map, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteExpense", response.toString());
                if (response.Code == 0) {
                    // Sets the application-wide isRefresh flag, then closes this screen because
                    // the expense no longer exists.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    // On failure the screen stays open with its data, so the user can try again.
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
