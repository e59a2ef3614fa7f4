/*
 * Shows one overtime request fetched from the server and lets the current member approve, reject,
 * edit or delete it, depending on flags in the response. setContentLayout binds the views,
 * dealLogicBeforeInitView reads the member and the request id, initView sets fonts, and
 * dealLogicAfterInitView wires pull-to-refresh. onResume and each pull call getExtraWork, which
 * stores a successful response in voucherBean and renders it through initData. voucherBean is the
 * state behind every action: agree, disagree and edit pass it to other activities, and delete
 * sends its Id.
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

public class ExtraWorkDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_approval)
    TextView tv_approval;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.item_orderNo)
    TextView item_orderNo;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_workTime)
    TextView tv_workTime;
    @BindView(R.id.item_workTime)
    TextView item_workTime;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.item_reason)
    TextView item_reason;
    @BindView(R.id.tv_copyMember)
    TextView tv_copyMember;
    @BindView(R.id.item_copyMember)
    TextView item_copyMember;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.btn_disagree)
    Button btn_disagree;
    @BindView(R.id.ll_copyMembers)
    LinearLayout ll_copyMembers;
    @BindView(R.id.line_copyMember)
    View line_copyMember;
    @BindView(R.id.line_approval)
    View line_approval;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    private Typeface tf;
    private MemberInfo memberInfo;
    /**
     * Null until the first successful GetExtraWork response, and replaced by each later successful
     * one.
     */
    private VoucherBean voucherBean;
    /**
     * Read from the ExtraWorkId intent extra. It is 0 when the extra is missing, and that 0 is
     * still sent to the server as "0".
     */
    private int extraWorkId;
    private PictureAdapter pictureAdapter;
    private ApprovalInfoAdapter approvalInfoAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_extra_work_detail);
        // Binding right after setContentView lets every @BindView id be found in this layout.
        // Binding before the layout is set would fail the required lookups.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // memberInfo supplies memberId for the fetch and the IsManager flag used in initData, and
        // both places dereference it.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        extraWorkId = getIntent().getIntExtra("ExtraWorkId", 0);
    }

    @Override
    public void initView() {
        tv_userName.setTypeface(tf);
        // heiti comes from BaseActivity. Only the title uses it, while the other labels set here
        // use tf.
        tv_title.setTypeface(heiti);
        item_orderNo.setTypeface(tf);
        tv_orderNo.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_workTime.setTypeface(tf);
        item_workTime.setTypeface(tf);
        tv_reason.setTypeface(tf);
        item_reason.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_approval.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // header is both drawn as the pull header and registered through addPtrUIHandler to follow
        // the pull progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to its top, as judged by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // getExtraWork only queues the request with callbacks, so refreshComplete runs at
                // once and the header closes before new data arrives. initData redraws later from
                // onResponse.
                getExtraWork();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this reloads on every resume, the screen picks up changes made in the edit or
        // approval screens opened from here once the user comes back.
        getExtraWork();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_agree, R.id.btn_disagree, R.id.iv_edit, R.id.iv_delete})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_agree:
                agree();
                break;
            case R.id.btn_disagree:
                disagree();
                break;
            case R.id.iv_edit:
                // Hands the loaded voucherBean to the edit screen. Before the first successful
                // load this value is null.
                Intent intent = new Intent(mContext, ExtraWorkEditActivity.class);
                intent.putExtra("VoucherBean", voucherBean);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 审核通过
     */
    private void agree() {
        // Sends both the request and ProcessType.ExtraWork. disagree does the same for
        // ApprovalDisagreeActivity.
        Intent intent = new Intent(mContext, ApprovalAgreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.ExtraWork);
        startActivity(intent);
    }

    /**
     * 审核不通过
     */
    private void disagree() {
        Intent intent = new Intent(mContext, ApprovalDisagreeActivity.class);
        intent.putExtra("VoucherBean", voucherBean);
        intent.putExtra("ProcessType", ProcessType.ExtraWork);
        startActivity(intent);
    }

    /**
     * 获取单据详情请求
     */
    private void getExtraWork() {
        Map<String, String> params = new HashMap<>();
        // Both ids go into the form as decimal strings, e.g. id 15 becomes "15".
        params.put("id", extraWorkId + "");
        params.put("memberId", memberInfo.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/" +
                "GetExtraWork", params, new MyResultCallback<VoucherBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows a system error. The data already on screen and
                // voucherBean stay as they were.
                showSystemError();
            }

            @Override
            public void onResponse(VoucherBean response) {
                Log.i("GetExtraWork", response.toString());
                // Code 0 means success. Any other code leaves voucherBean unchanged and shows a
                // retry message.
                if (response.Code == 0) {
                    voucherBean = response;
                    initData();
                } else {
                    showToast("获取加班详情失败,请重试");
                }
            }
        });
    }

    /**
     * 获取到单据详情后初始化界面
     */
    private void initData() {
        item_orderNo.setText(voucherBean.OrderNo);
        tv_userName.setText(voucherBean.UserName);
        tv_addTime.setText(voucherBean.AddTime);
        tv_department.setText(voucherBean.DepartmentName);
        tv_position.setText(voucherBean.Position);
        // HeadImage is a path appended to the image host for loading, but the avatar tap passes
        // the unprefixed path to PhotoViewActivity.
        if (!voucherBean.HeadImage.isEmpty()) {
            Picasso.with(mContext).load("http://image.example" + voucherBean.HeadImage).transform(new CropSquareTransform()).placeholder(R.mipmap.ic_launcher).into(xcr_avatar);
            xcr_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PhotoViewImgUrl", voucherBean.HeadImage);
                    mContext.startActivity(intent);
                }
            });
        } else
            Picasso.with(mContext).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(xcr_avatar);
        // Work time is shown as start and end joined by " ~ ", e.g. "09:00" and "12:00" give
        // "09:00 ~ 12:00".
        item_workTime.setText(voucherBean.StartTime + " ~ " + voucherBean.EndTime);
        item_reason.setText(voucherBean.Reason);

        String copyMember;
        // Each attachment path becomes a Picture with Source 1 for the grid adapter. With no
        // attachments the grid is hidden.
        if (voucherBean.ListPic.size() > 0) {
            List<Picture> pics = new ArrayList<>();
            for (String pic : voucherBean.ListPic) {
                Picture picture = new Picture();
                picture.Url = pic;
                picture.Source = 1;
                pics.add(picture);
            }

            pictureAdapter = new PictureAdapter(mContext, pics, false);
            gv.setAdapter(pictureAdapter);
            gv.setVisibility(View.VISIBLE);

            List<String> bigUrls = new ArrayList<>();
            for (String pic : voucherBean.ListPic) {
                copyMember = "http://image.example" + pic;
                bigUrls.add(copyMember);
            }
        } else
            gv.setVisibility(View.GONE);

        if (voucherBean.ListCopyMember.size() > 0) {
            // Each name is followed by two spaces, and the substring drops the trailing
            // separator. For ["A","B"] the text is "A  B".
            copyMember = "";
            for (String cpMember : voucherBean.ListCopyMember) {
                copyMember += cpMember + "  ";
            }
            if (!copyMember.isEmpty()) {
                copyMember = copyMember.substring(0, copyMember.length() - 2);
            }
            item_copyMember.setText(copyMember);
            ll_copyMembers.setVisibility(View.VISIBLE);
            line_copyMember.setVisibility(View.VISIBLE);
        } else {
            // The row and divider are hidden here and shown again by the branch above on later
            // loads.
            ll_copyMembers.setVisibility(View.GONE);
            line_copyMember.setVisibility(View.GONE);
        }

        // The block at the end of this method sets this visibility again and decides its final
        // state.
        if (voucherBean.IsCheckMember == 1)
            ll_button.setVisibility(View.VISIBLE);
        else
            ll_button.setVisibility(View.GONE);

        // The approval history label, divider and list adapter are shown only when ListCheck has
        // entries. With no entries the label and divider are hidden.
        if (voucherBean.ListCheck.size() == 0) {
            tv_approval.setVisibility(View.GONE);
            line_approval.setVisibility(View.GONE);
        } else {
            tv_approval.setVisibility(View.VISIBLE);
            line_approval.setVisibility(View.VISIBLE);
            approvalInfoAdapter = new ApprovalInfoAdapter(mContext, voucherBean.ListCheck);
            mlv.setAdapter(approvalInfoAdapter);
        }

        // IsEdit shows both icons. A manager without IsEdit gets delete only, and iv_edit is
        // hidden.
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
        // Decides the final state of the approve and reject buttons: they show only when
        // IsCheckMember is 1 and CurrentStep.Id is not 0. For example, IsCheckMember 1 with
        // CurrentStep.Id 0 hides them, though the earlier check showed them. CurrentStep is
        // dereferenced whenever IsCheckMember is 1.
        if (voucherBean.IsCheckMember == 1) {
            if (voucherBean.CurrentStep.Id == 0)
                ll_button.setVisibility(View.GONE);
            else
                ll_button.setVisibility(View.VISIBLE);
        } else
            ll_button.setVisibility(View.GONE);
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // Only the positive button starts the deletion. The negative button's listener is empty.
        new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteExtraWork();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 删除加班请求
     */
    private void deleteExtraWork() {
        Map<String, String> params = new HashMap<>();
        // Uses voucherBean.Id from the loaded response rather than extraWorkId, so it needs a
        // successful load first.
        params.put("id", voucherBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/" +
                "DeleteExtraWork", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteExtraWork", response.toString());
                if (response.Code == 0) {
                    // On success, sets the static MyApplication.isRefresh flag before finishing.
                    // Any other Code keeps this screen open with a retry message.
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
