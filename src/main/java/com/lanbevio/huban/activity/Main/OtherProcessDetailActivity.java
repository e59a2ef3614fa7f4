/*
 * Shows one other-process request fetched from the server and lets the viewer edit, delete,
 * approve or reject it. The request id comes from the launching intent, and getOtherProcess posts
 * it with the member id on each onResume and on pull-to-refresh. A response with Code 0 replaces
 * voucherBean and drives initData, which fills the text and image views and shows or hides
 * sections from the response's flags and lists. The edit, agree and disagree buttons hand the
 * current voucherBean to other activities, while delete asks for confirmation, posts the bean's Id
 * and closes the screen on success. voucherBean stays null until the first successful response.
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

public class OtherProcessDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.item_no)
    TextView item_no;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.gv)
    GridView gv;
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
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.btn_disagree)
    Button btn_disagree;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @BindView(R.id.line_approval)
    View line_approval;

    /**
     * Read from the intent extra OtherProcessId, falling back to 0 when the extra is missing, and
     * sent as the id parameter of every fetch.
     */
    private int otherProcessId;
    private MemberInfo memberInfo;
    /**
     * Latest successfully loaded request; a failed reload leaves both it and the screen unchanged.
     */
    private VoucherBean voucherBean;
    private ApprovalInfoAdapter approvalInfoAdapter;
    private PictureAdapter pictureAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_other_process_apply_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getOtherProcess reads memberInfo.Id and otherProcessId, so both have to be loaded before
        // the first fetch.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        otherProcessId = getIntent().getIntExtra("OtherProcessId", 0);
    }

    @Override
    public void initView() {
        // The title uses the heiti typeface and every other label uses tf, both inherited from
        // BaseActivity.
        tv_userName.setTypeface(tf);
        tv_title.setTypeface(heiti);

        tv_no.setTypeface(tf);
        item_no.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The inherited header is registered both as the pull header view and as a UI handler, so
        // it is drawn and also follows the pull and refresh states.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up, so
                // scrolling inside the page is not taken as a refresh gesture.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getOtherProcess();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means changes made in the edit or approval screens show up once
        // the user returns here.
        getOtherProcess();
    }

    /**
     * Only these five ids reach this method; the switch has no default, so any other id is
     * ignored.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_delete, R.id.btn_disagree, R.id.btn_agree})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                Intent intent = new Intent(mContext, OtherProcessApplyEditActivity.class);
                // Passes the loaded bean as the edit screen's input; before the first successful
                // fetch this extra is null.
                intent.putExtra("VoucherBean", voucherBean);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                showDeleteDialog();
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
        Intent intent = new Intent(mContext, ApprovalAgreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        // The approval and rejection screens get the same bean plus a ProcessType tag marking it
        // as an other-process request.
        intent.putExtra("ProcessType", ProcessType.OtherProcess);
        startActivity(intent);
    }

    private void disagree() {
        Intent intent = new Intent(mContext, ApprovalDisagreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.OtherProcess);
        startActivity(intent);
    }

    private void getOtherProcess() {
        Map<String, String> params = new HashMap<>();
        // Ids are sent as strings by concatenation, so a missing intent extra is sent as "0".
        params.put("id", "" + otherProcessId);
        params.put("memberId", "" + memberInfo.Id);

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetOtherProcess", params, new MyResultCallback<VoucherBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean response) {
                Log.i("GetCarApply", response.toString());
                // Code 0 means success; only then is the stored bean replaced and the views
                // rebuilt.
                if (response.Code == 0) {
                    voucherBean = response;
                    initData();
                } else {
                    showToast("获取用车申请详情失败,请重试");
                }
            }
        });
    }

    private void initData() {
        VoucherBean bean = voucherBean;

        item_no.setText(bean.OrderNo);
        tv_userName.setText(bean.UserName);
        tv_addTime.setText(bean.AddTime);
        tv_department.setText(bean.DepartmentName);
        tv_position.setText(bean.Position);
        // A non-empty HeadImage is a path appended to the image host, and the avatar then opens
        // PhotoViewActivity with that raw path. An empty path shows the launcher icon and adds no
        // click listener.
        if (!bean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://image.example" + bean.HeadImage)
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

        item_reason.setText(bean.Reason);

        // Each picture path becomes a Picture with Source 1 for the grid, so two paths give two
        // tiles and a visible grid; an empty list hides the grid.
        if (bean.ListPic.size() > 0) {
            List<Picture> list = new ArrayList<>();
            for (String pic : bean.ListPic) {
                Picture p = new Picture();
                p.Url = pic;
                p.Source = 1;
                list.add(p);
            }
            pictureAdapter = new PictureAdapter(mContext, list, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);

            List<String> listUrl = new ArrayList<>();
            for (String str : bean.ListPic) {
                String s = "http://image.example" + str;
                listUrl.add(s);
            }
        } else {
            gv.setVisibility(View.GONE);
        }

        if (bean.ListCopyMember.size()>0){
            StringBuilder sb=new StringBuilder();
            for (String name:bean.ListCopyMember){
                sb.append(name);sb.append("  ");
            }
            // Each name adds a two-space separator, so the last two characters are cut: A and B
            // build "A  B  " and end as "A  B".
            if(sb.length()>0){
                sb=new StringBuilder(sb.substring(0,sb.length()-2));
            }
            item_copyMember.setText(sb.toString());
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        }else {
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }
        //是否审批人
        if(bean.IsCheckMember==1){
            // This visibility is recomputed by the approval-button check near the end of initData,
            // and that later result is the one shown.
            ll_button.setVisibility(View.VISIBLE);
        }else {
            ll_button.setVisibility(View.GONE);
        }

        // An empty approval history hides its heading and divider; mlv gets a new adapter only
        // when the history has entries.
        if (bean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            //审批进展
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, bean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }

        //是否可编辑
        if(bean.IsEdit==1){
            // Editable requests show both icons; otherwise managers (IsManager 1) keep only delete
            // and everyone else gets neither.
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        }else {
            if(memberInfo.IsManager==1){
                iv_delete.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
            }else {
                iv_delete.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
            }
        }

        // The buttons appear only when IsCheckMember is 1 and CurrentStep.Id is non-zero; for
        // example, IsCheckMember 1 with step 0 hides them.
        if(bean.IsCheckMember==1){
            //当前步骤Id为0时隐藏审批按钮
            if (bean.CurrentStep.Id == 0) {
                ll_button.setVisibility(View.GONE);
            } else {
                ll_button.setVisibility(View.VISIBLE);
            }
        }else {
            ll_button.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog() {
        // Deletion runs only from the confirm button; the cancel button's handler does nothing.
        new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOtherProcess();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void deleteOtherProcess() {
        Map<String, String> params = new HashMap<>();
        // Deletes by the loaded bean's Id rather than the intent id, so it needs a successful
        // fetch first.
        params.put("id", "" + voucherBean.Id);

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteOtherProcess", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteOtherProcess", response.toString());
                if (response.Code == 0) {
                    // On success the shared MyApplication.isRefresh flag is raised before the
                    // screen closes; on failure the screen stays open.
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
