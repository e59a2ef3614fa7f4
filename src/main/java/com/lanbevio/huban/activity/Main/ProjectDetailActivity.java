/*
 * Shows one project's details. The project comes from the "ProjectBean" intent extra and is
 * refreshed from the server every time the screen resumes. getProjectById posts the project id and
 * calls initData whether the request succeeds or fails. initData fills the header texts, hides the
 * customer, remark, picture and three record sections when they have no data, and builds one list
 * adapter per record type. Clicks on the icons, the customer name and list rows open edit or
 * detail screens, while the delete icon asks for confirmation before deleteProject posts the
 * delete; every step reads the shared projectBean field.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.lanbevio.huban.adapter.ProjectRelationListAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.OutsideOfficeBean;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity{

	/**
	 * Set from the intent in dealLogicBeforeInitView and replaced by a successful server reply; it
	 * must be non-null by onResume, since getProjectById reads its Id straight away.
	 */
	private ProjectBean projectBean;
	
	@BindView(R.id.ptr)
	PtrClassicFrameLayout ptr;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.iv_delete)
	ImageView iv_delete;
	@BindView(R.id.iv_edit)
	ImageView iv_edit;
	
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_projectName)
	TextView tv_projectName;
	@BindView(R.id.tv_creater)
	TextView tv_creater;
	
	@BindView(R.id.tv_code)
	TextView tv_code;
	@BindView(R.id.item_code)
	TextView item_code;
	
	@BindView(R.id.tv_principal)
	TextView tv_principal;
	@BindView(R.id.item_principal)
	TextView item_principal;
	
	@BindView(R.id.tv_customer)
	TextView tv_customer;
	@BindView(R.id.item_customer)
	TextView item_customer;
	
	@BindView(R.id.tv_addTime)
	TextView tv_addTime;
	@BindView(R.id.item_addTime)
	TextView item_addTime;
	
	@BindView(R.id.tv_remark)
	TextView tv_remark;
	@BindView(R.id.item_remark)
	TextView item_remark;
	
	@BindView(R.id.mgv)
	GridView mgv;
	
	@BindView(R.id.ll_customer)
	LinearLayout ll_customer;
	@BindView(R.id.ll_remark)
	LinearLayout ll_remark;

	@BindView(R.id.ll_outsideOfficeRecord)
	LinearLayout ll_outsideOfficeRecord;
	@BindView(R.id.tv_outsideOfficeRecord)
	TextView tv_outsideOfficeRecord;
	@BindView(R.id.lv_outsideOfficeRecord)
	MyListView lv_outsideOfficeRecord;
	/**
	 * The three record adapters are rebuilt on each initData call, so every resume replaces the
	 * previous ones.
	 */
	private ProjectRelationListAdapter outsideOfficeRecordAdapter;
	
	@BindView(R.id.ll_taskRecord)
	LinearLayout ll_taskRecord;
	@BindView(R.id.tv_taskRecord)
	TextView tv_taskRecord;
	@BindView(R.id.lv_taskRecord)
	MyListView lv_taskRecord;
	private ProjectRelationListAdapter taskRecordAdapter;
	
	@BindView(R.id.ll_contractRecord)
	LinearLayout ll_contractRecord;
	@BindView(R.id.tv_contractRecord)
	TextView tv_contractRecord;
	@BindView(R.id.lv_contractRecord)
	MyListView lv_contractRecord;
	private ProjectRelationListAdapter contractRecordAdapter;
	
	@Override
	public void setContentLayout() {
		// Binding right after setContentView is required: every annotated field stays null until
		// then, and initView and dealLogicAfterInitView use them.
		setContentView(R.layout.activity_project_detail);
		ButterKnife.bind(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A missing extra leaves projectBean null, and getProjectById would then throw when it
		// reads Id.
		projectBean = (ProjectBean) getIntent().getSerializableExtra("ProjectBean");
	}

	@Override
	public void initView() {
		tv_title.setTypeface(heiti);
		tv_projectName.setTypeface(heiti);
		tv_outsideOfficeRecord.setTypeface(heiti);
		tv_taskRecord.setTypeface(heiti);
		tv_contractRecord.setTypeface(heiti);
		
		tv_code.setTypeface(tf);
		item_code.setTypeface(tf);
		tv_principal.setTypeface(tf);
		item_principal.setTypeface(tf);
		tv_customer.setTypeface(tf);
		item_customer.setTypeface(tf);
		tv_addTime.setTypeface(tf);
		item_addTime.setTypeface(tf);
		tv_remark.setTypeface(tf);
		item_remark.setTypeface(tf);
		tv_creater.setTypeface(tf);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Pull gestures are accepted but do nothing. Each check method hides the header or footer
		// and ends the pull at once, and both begin callbacks only call refreshComplete, so no
		// reload happens; fresh data comes from onResume instead.
		ptr.setPtrHandler(new PtrHandler2() {
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				footer.setVisibility(View.GONE);
				frame.refreshComplete();
				// Still reports whether the content can scroll further, so the layout only takes
				// the gesture at the bottom edge of the content.
				return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				frame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				//这样做，刷新的时候头部不会刷新出来，只加载数据
				header.setVisibility(View.GONE);
				frame.refreshComplete();
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				frame.refreshComplete();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than once means the screen shows current data again after returning
		// from ProjectEditActivity or any other screen.
		getProjectById();
	}
	
	@Override
	@OnClick({R.id.iv_back,R.id.iv_delete,R.id.iv_edit,R.id.item_customer})
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_delete:
			popDeleteProject();
			break;
		case R.id.iv_edit:
			// Passes the current bean, which after a successful fetch is the server's copy rather
			// than the one from the intent.
			Intent intent = new Intent(mContext,ProjectEditActivity.class);
			intent.putExtra("ProjectBean", projectBean);
			startActivity(intent);
			break;
		case R.id.item_customer:
			// Only Id is set; every other customer field keeps its default, so the detail screen
			// receives just the customer id.
			CustomerBean nullCB = new CustomerBean();
			nullCB.Id = projectBean.CustomerId;
			Intent intent2 = new Intent(mContext,CustomerDetailActivity.class);
			intent2.putExtra("CustomerBean", nullCB);
			startActivity(intent2);
			break;
		}
	}
	
	private void getProjectById() {
		Map<String, String> params = new HashMap<>();
		params.put("id", projectBean.Id+"");
		// Both outcomes end in initData, so a failed request still shows whatever projectBean
		// already holds.
		OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProjectById", params, new MyResultCallback<ProjectBean>() {
			@Override
			public void onError(Request request, Exception e) {
				initData();
			}

			@Override
			public void onResponse(ProjectBean projectBean) {

				Log.i("GetProjectById",projectBean.toString());
				// A nonzero Code keeps the previous bean. The parameter shadows the field, hence
				// the qualified assignment.
				if (projectBean.Code == 0) {
					ProjectDetailActivity.this.projectBean = projectBean;
				}
					
				initData();
			}
		});
	}
	
	/**
	 * Must run on the UI thread after the views are bound. Remark, PicList, ListOut, ListTask and
	 * ListContract must be non-null, since each is dereferenced without a check.
	 */
	private void initData() {
		
		tv_creater.setText(projectBean.AddMemberName+" 于 "+projectBean.AddTime+" 创建");
		
		tv_projectName.setText(projectBean.Name);
		
		item_code.setText(projectBean.ProjectNo);
		
		item_principal.setText(projectBean.ChargeMemberName);
		
		// A CustomerId of 0 is treated as no customer. For example, CustomerId 0 hides
		// ll_customer, while CustomerId 17 shows it with CustomerName.
		if (projectBean.CustomerId == 0) {
			ll_customer.setVisibility(View.GONE);
		}else {
			ll_customer.setVisibility(View.VISIBLE);
			item_customer.setText(projectBean.CustomerName);
		}
		
		item_addTime.setText(projectBean.AddTime);
		
		// An empty remark hides the whole row rather than showing a blank value.
		if (projectBean.Remark.isEmpty()) {
			ll_remark.setVisibility(View.GONE);
		}else {
			ll_remark.setVisibility(View.VISIBLE);
			item_remark.setText(projectBean.Remark);
		}
		
		if(projectBean.PicList.size() > 0){
			List<Picture> lists = new ArrayList<Picture>();
			// Each path becomes a Picture with Source 1 and the path, unchanged, as its Url.
			for (String url : projectBean.PicList) {
				Picture picture = new Picture();
				picture.Source = 1;
				picture.Url = url;
				lists.add(picture);
			}

			PictureAdapter adapter = new PictureAdapter(mContext, lists, false);
			mgv.setAdapter(adapter);
			mgv.setVisibility(View.VISIBLE);
			List<String> urls = new ArrayList<String>();
			for (String purl : projectBean.PicList) {
				urls.add("http://image.example"+purl);
			}
		}else {
			mgv.setVisibility(View.GONE);
		}
		
		if (projectBean.ListOut.size() > 0) {
			ll_outsideOfficeRecord.setVisibility(View.VISIBLE);
			// All three sections use ProjectRelationListAdapter and differ only in the list and
			// the string tag passed.
			outsideOfficeRecordAdapter = new ProjectRelationListAdapter(mContext, projectBean.ListOut, "ListOut");
			lv_outsideOfficeRecord.setAdapter(outsideOfficeRecordAdapter);
			
			lv_outsideOfficeRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					OutsideOfficeBean outsideOfficeBean = new OutsideOfficeBean();
					// projectBean is read at click time, so after a refetch the position indexes
					// the same list the new adapter shows; for example, position 2 opens
					// ListOut.get(2).Id. Only that Id is copied into a fresh bean.
					outsideOfficeBean.Id = projectBean.ListOut.get(position).Id;
					Intent intent = new Intent(mContext, OutsideOfficeDetailActivity.class);
					intent.putExtra("OutsideOfficeBean", outsideOfficeBean);
					startActivity(intent);
				}
			});
		}else {
			// When a list is empty only its section is hidden; an adapter set on an earlier call
			// stays attached.
			ll_outsideOfficeRecord.setVisibility(View.GONE);
		}
		
		
		if (projectBean.ListTask.size() > 0) {
			ll_taskRecord.setVisibility(View.VISIBLE);
			taskRecordAdapter = new ProjectRelationListAdapter(mContext, projectBean.ListTask, "ListTask");
			lv_taskRecord.setAdapter(taskRecordAdapter);
			
			lv_taskRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(mContext, TaskDetailActivity.class);
					// Tasks and contracts pass just the Id, under "TaskId" or "ContractId", unlike
					// the bean used for outside-office records.
					intent.putExtra("TaskId", projectBean.ListTask.get(position).Id);
					startActivity(intent);
				}
			});
		}else {
			ll_taskRecord.setVisibility(View.GONE);
		}
		
		
		if (projectBean.ListContract.size() > 0) {
			ll_contractRecord.setVisibility(View.VISIBLE);
			contractRecordAdapter = new ProjectRelationListAdapter(mContext, projectBean.ListContract, "ListContract");
			lv_contractRecord.setAdapter(contractRecordAdapter);
			
			lv_contractRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(mContext, ContractDetailActivity.class);
					intent.putExtra("ContractId", projectBean.ListContract.get(position).Id);
					startActivity(intent);
				}
			});
		}else {
			ll_contractRecord.setVisibility(View.GONE);
		}
		
	}
	
	private void popDeleteProject() {
		// Deletion runs only from the positive button. The negative listener is empty, and
		// setCancelable(true) lets the dialog be dismissed without deleting.
		new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?").setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteProject();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}
	
	private void deleteProject() {
		Map<String, String> params = new HashMap<>();
		params.put("id", projectBean.Id+"");
		OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteProject", params, new MyResultCallback<Code>() {
			@Override
			public void onError(Request request, Exception e) {
				// A failed request leaves the project and the screen unchanged.
				showSystemError();
			}

			@Override
			public void onResponse(Code code) {

				Log.i("DeleteTask",code.toString());
				// On success, sets the static MyApplication.isRefresh flag, shows a toast and
				// closes this screen. Any nonzero Code only shows a retry toast and keeps the
				// screen open.
				if (code.Code == 0) {
					MyApplication.isRefresh = true;
					showToast("删除成功");
					finish();
				}else {
					showToast("删除失败,请重试");
				}
			}
		});
	}
}
