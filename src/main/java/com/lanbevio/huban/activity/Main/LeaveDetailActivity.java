/*
 * Shows one leave request fetched from the server and lets the current member edit it, delete it,
 * approve it or reject it. Setup is split across the setContentLayout, dealLogicBeforeInitView,
 * initView and dealLogicAfterInitView hooks, which bind views, read the member and the request id,
 * set fonts and wire pull-to-refresh. getLeave runs on every resume and every pull. Each
 * successful response replaces voucherBean, and initData redraws the screen from it. The edit,
 * approve and reject screens all receive that same voucherBean, while a confirmed delete sends the
 * request's id to the server and closes the screen.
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
import com.lanbevio.huban.entity.LeaveType;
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

public class LeaveDetailActivity extends BaseActivity {
	@BindView(R.id.iv_back) ImageView iv_back;
	@BindView(R.id.iv_delete) ImageView iv_delete;
	@BindView(R.id.iv_edit) ImageView iv_edit;
	@BindView(R.id.xcr_avatar) XCRoundImageView xcr_avatar;
	@BindView(R.id.tv_userName) TextView tv_userName;
	@BindView(R.id.tv_department) TextView tv_department;
	@BindView(R.id.tv_position) TextView tv_position;
	@BindView(R.id.tv_addTime) TextView tv_addTime;
	@BindView(R.id.tv_leaveType) TextView tv_leaveType;
	@BindView(R.id.tv_leaveDays) TextView tv_leaveDays;
	@BindView(R.id.tv_leaveTime) TextView tv_leaveTime;
	@BindView(R.id.tv_reason) TextView tv_reason;
	@BindView(R.id.tv_copyMember) TextView tv_copyMember;


	@BindView(R.id.line_copyMember) View line_copyMember;
	@BindView(R.id.line_approval) View line_approval;

	@BindView(R.id.tv_leaveNo) TextView tv_leaveNo;
	@BindView(R.id.tv_title) TextView tv_title;

	@BindView(R.id.item_leaveNo) TextView item_leaveNo;
	@BindView(R.id.item_leaveType) TextView item_leaveType;
	@BindView(R.id.item_leaveDays) TextView item_leaveDays;
	@BindView(R.id.item_leaveTime) TextView item_leaveTime;
	@BindView(R.id.item_reason) TextView item_reason;
	@BindView(R.id.item_copyMember) TextView item_copyMember;


	@BindView(R.id.btn_agree) Button btn_agree;

	@BindView(R.id.btn_disagree) Button btn_disagree;
	@BindView(R.id.tv_approval) TextView tv_approval;
	@BindView(R.id.gv) GridView gv;
	@BindView(R.id.mlv) MyListView mlv;
	@BindView(R.id.ll_button) LinearLayout ll_button;
	@BindView(R.id.ll_copyMembers) LinearLayout ll_copyMembers;
	@BindView(R.id.ptr) PtrFrameLayout ptr;
	private Typeface tf;
	/**
	 * Request id from the LeaveId extra. It is 0 when the extra is missing, and it is sent as the
	 * id parameter to GetLeave.
	 */
	private int leaveId;
	/**
	 * Last successful GetLeave response. It stays null until the first one arrives. initData,
	 * deleteLeave and the screens started from this activity all read it.
	 */
	private VoucherBean voucherBean;
	private MemberInfo memberInfo;
	private PictureAdapter pictureAdapter;
	private ApprovalInfoAdapter approvalInfoAdapter;


	@Override public void setContentLayout() {
		setContentView(R.layout.activity_leave_detail);
		ButterKnife.bind(this);
	}

	@Override public void dealLogicBeforeInitView() {
		tf = getLantingXihei();
		memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
		// getIntExtra returns the default 0 when the caller passed no LeaveId extra.
		leaveId = getIntent().getIntExtra("LeaveId", 0);
	}

	@Override public void initView() {
		tv_userName.setTypeface(tf);
		tv_title.setTypeface(heiti);
		item_leaveNo.setTypeface(tf);
		tv_leaveNo.setTypeface(tf);
		tv_addTime.setTypeface(tf);
		tv_department.setTypeface(tf);
		tv_position.setTypeface(tf);
		tv_leaveType.setTypeface(tf);
		item_leaveType.setTypeface(tf);
		tv_leaveDays.setTypeface(tf);
		item_leaveDays.setTypeface(tf);
		tv_leaveTime.setTypeface(tf);
		item_leaveTime.setTypeface(tf);
		tv_reason.setTypeface(tf);
		item_reason.setTypeface(tf);
		tv_copyMember.setTypeface(tf);
		item_copyMember.setTypeface(tf);
		tv_approval.setTypeface(tf);

	}

	@Override public void dealLogicAfterInitView() {
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the content can no longer scroll up, meaning
				// it is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getLeave();
				frame.refreshComplete();
			}
		});
	}


	/**
	 * Fetches again on every resume, which includes coming back from the edit, approve and reject
	 * screens started here. The shown data is therefore reloaded after those screens close.
	 */
	@Override public void onResume() {
		super.onResume();
		getLeave();
	}

	@OnClick({ R.id.iv_back, R.id.iv_edit, R.id.iv_delete,R.id.btn_disagree,R.id.btn_agree }) @Override public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_edit:
			// putExtra takes the bean as a Serializable or Parcelable value, so VoucherBean has to
			// be one of those kinds.
			Intent intent = new Intent(mContext,LeaveEditActivity.class);
			intent.putExtra("VoucherBean",voucherBean);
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

	/**
	 * agree and disagree send the same two extras and differ only in the activity they start.
	 */
	private void agree() {
		Intent intent = new Intent(mContext,ApprovalAgreeActivity.class);
		intent.putExtra("VoucherBean",voucherBean);
		intent.putExtra("ProcessType",ProcessType.Leave);
		startActivity(intent);
	}

	private void disagree() {
		Intent intent = new Intent(mContext,ApprovalDisagreeActivity.class);
		intent.putExtra("VoucherBean",voucherBean);
		intent.putExtra("ProcessType",ProcessType.Leave);
		startActivity(intent);
	}

	private void getLeave(){
		Map<String, String> map = new HashMap<>();
		// Both values go to the server as string form parameters. memberInfo comes from
		// dealLogicBeforeInitView and must be non-null here, or building the map throws.
		map.put("id", leaveId + "");
		map.put("memberId", memberInfo.Id + "");
		OkHttpClientManager.postAsyn("http://appservice.leaveapp.example/AppService.svc/GetLeave", map, new MyResultCallback<VoucherBean>() {
			@Override
			public void onError(Request request, Exception e) {

				showSystemError();
			}

			@Override
			public void onResponse(VoucherBean response) {
				Log.i("GetLeave", response.toString());
				// Code 0 means success. On any other code a toast is shown, and the fields already
				// on screen and the old voucherBean stay as they were.
				if (response.Code == 0) {
					voucherBean = response;
					initData();
				} else{
					showToast("获取请假详情失败,请重试");
				}
			}
		});
	}

	/**
	 * Assumes HeadImage, ListPic, ListCopyMember and ListCheck are non-null. CurrentStep must also
	 * be non-null when IsCheckMember is 1, because each of these is dereferenced without a check.
	 */
	private void initData(){
		item_leaveNo.setText(voucherBean.OrderNo);
		tv_userName.setText(voucherBean.UserName);
		tv_addTime.setText(voucherBean.AddTime);
		tv_department.setText(voucherBean.DepartmentName);
		tv_position.setText(voucherBean.Position);

		//设置用户头像
		if (!voucherBean.HeadImage.isEmpty()) {
			// The image host is prefixed to the stored path for loading. The click handler passes
			// the raw HeadImage, not the prefixed path, to PhotoViewActivity. The avatar becomes
			// clickable only in this non-empty branch.
			String imgPath = "http://image.leaveapp.example"+voucherBean.HeadImage;
			Picasso.with(mContext).load(imgPath).transform(new CropSquareTransform()).placeholder(R.mipmap.ic_launcher).into(xcr_avatar);
			xcr_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PhotoViewActivity.class);
					intent.putExtra("PhotoViewImgUrl", voucherBean.HeadImage);//传递URL内容
					mContext.startActivity(intent);
				}
			});
		}
		else{
			Picasso.with(mContext).load(R.mipmap.ic_launcher).transform(new CropSquareTransform()).into(xcr_avatar);
		}
		// Type is 1-based, so Type 1 maps to values()[0]. Any Type below 1 or above the number of
		// LeaveType constants throws ArrayIndexOutOfBoundsException.
		item_leaveType.setText(LeaveType.values()[voucherBean.Type-1].getName());
		item_leaveDays.setText(voucherBean.DaysCount+"");
		item_leaveTime.setText(voucherBean.StartTime+" ~ "+voucherBean.EndTime);
		item_reason.setText(voucherBean.Reason);

		//图片列表
		if (voucherBean.ListPic.size() > 0) {
			// Each returned picture path becomes a Picture with Source 1. The adapter is built
			// with false as its third argument.
			List<Picture> list = new ArrayList<>();
			for (String imgUrl : voucherBean.ListPic) {
				Picture p = new Picture();
				p.Url = imgUrl;
				p.Source = 1;
				list.add(p);
			}
			pictureAdapter = new PictureAdapter(mContext, list,false);
			gv.setAdapter(pictureAdapter);
			gv.setVisibility(View.VISIBLE);
			List<String> picUrlList = new ArrayList<>();
			for (String picUrl : voucherBean.ListPic) {
				picUrlList.add("http://image.leaveapp.example" + picUrl);
			}
		}else{
			gv.setVisibility(View.GONE);
		}

		if (voucherBean.ListCopyMember.size()>0){
			// Names are joined with two spaces and the trailing pair is cut off. For example,
			// ["Li","Wang"] builds "Li  Wang  ", and the substring step turns it into "Li  Wang".
			String copyMembers ="";
			for (String str:voucherBean.ListCopyMember){
				copyMembers=copyMembers+str+"  ";
			}
			if (!copyMembers.isEmpty()){
				copyMembers = copyMembers.substring(0,copyMembers.length()-2);
			}
			item_copyMember.setText(copyMembers);
			ll_copyMembers.setVisibility(View.VISIBLE);
			line_copyMember.setVisibility(View.VISIBLE);
		}else{
			ll_copyMembers.setVisibility(View.GONE);
			line_copyMember.setVisibility(View.GONE);
		}

		// This visibility for ll_button is only provisional. The approval block at the end sets it
		// again from the same flag plus CurrentStep, and that later setting is the one that
		// sticks.
		if (voucherBean.IsCheckMember == 1){
			ll_button.setVisibility(View.VISIBLE);
		}
		else{
			ll_button.setVisibility(View.GONE);
		}

		if (voucherBean.ListCheck.size() == 0){
			tv_approval.setVisibility(View.GONE);
			line_approval.setVisibility(View.GONE);
		}else{
			tv_approval.setVisibility(View.VISIBLE);
			line_approval.setVisibility(View.VISIBLE);
			approvalInfoAdapter= new ApprovalInfoAdapter(mContext,voucherBean.ListCheck);
			mlv.setAdapter(approvalInfoAdapter);
		}

		// 当前用户是否能编辑
		if (voucherBean.IsEdit == 1) {
			// The request's own edit flag wins: IsEdit 1 shows both edit and delete. Without it, a
			// manager member still sees delete but not edit, and everyone else sees neither.
			iv_delete.setVisibility(View.VISIBLE);
			iv_edit.setVisibility(View.VISIBLE);
		} else if (memberInfo.IsManager == 1) {
			iv_delete.setVisibility(View.VISIBLE);
			iv_edit.setVisibility(View.GONE);
		} else {
			iv_delete.setVisibility(View.GONE);
			iv_edit.setVisibility(View.GONE);
		}


		//当前用户是否有权审批
		if (voucherBean.IsCheckMember == 1) {
			// An approver sees the agree and disagree buttons only while CurrentStep.Id is
			// non-zero. With CurrentStep.Id 0, the buttons stay hidden even for a check member.
			if (voucherBean.CurrentStep.Id == 0) {
				ll_button.setVisibility(View.GONE);
			} else {
				ll_button.setVisibility(View.VISIBLE);
			}
		}else{
			ll_button.setVisibility(View.GONE);
		}
	}

	//显示删除窗口
	private void showDeleteDialog() {
		// Only the positive button triggers deleteLeave. The negative button's listener does
		// nothing itself.
		new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteLeave();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).show();
	}

	//发送删除请假的请求
	private void deleteLeave(){
		// Uses the id from the loaded voucherBean, not leaveId, so it relies on a GetLeave
		// response having arrived.
		Map<String, String> map = new HashMap<>();
		map.put("id", voucherBean.Id+"");
		OkHttpClientManager.postAsyn("http://appservice.leaveapp.example/AppService.svc/DeleteLeave", map, new MyResultCallback<Code>() {
			@Override
			public void onError(Request request, Exception e) {

				showSystemError();
			}

			@Override
			public void onResponse(Code response) {
				Log.i("DeleteLeave", response.toString());
				if (response.Code == 0) {
					//标记列表需要刷新
					MyApplication.isRefresh = true;
					// Sets the static MyApplication.isRefresh flag before finish, so other screens
					// can check that flag to see the request was deleted.
					showToast("删除成功");
					finish();
				} else{
					showToast("删除失败,请重试");
				}
			}
		});

	}
}
