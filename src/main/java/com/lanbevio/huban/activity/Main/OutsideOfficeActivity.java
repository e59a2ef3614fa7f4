/*
 * Shows field-work sign-in records (外勤签到) page by page from a web service, filtered by a date
 * range, a member and a customer. setContentLayout must bind the views before
 * dealLogicBeforeInitView writes the default dates, and that step must load memberInfo before
 * dealLogicAfterInitView reads it. Filter changes, pull-to-refresh and every resume not flagged by
 * isReload reset pageIndex to 1 and call getOutsideOfficeByMemberId; load-more increments it
 * first. That method reads the dates straight from the two text views and posts all filters. Its
 * callback replaces or extends outsideOfficeBeans and updates isMore, which decides whether
 * load-more is offered.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.OutsideOfficeAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.OutsideOffice;
import com.lanbevio.huban.entity.OutsideOfficeBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AnimationUtil;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外勤签到
 */
public class OutsideOfficeActivity extends BaseActivity{

	@BindView(R.id.ptr)
	PtrClassicFrameLayout ptr;
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.iv_add)
	ImageView iv_add;
	@BindView(R.id.iv_search)
	ImageView iv_search;
	@BindView(R.id.tv_title)
	TextView tv_title;

	/**
	 * The text of these two views is the date filter itself, in yyyy-MM-dd, read back on every
	 * request.
	 */
	@BindView(R.id.tv_startDate)
	TextView tv_startDate;//起始时间
	@BindView(R.id.tv_endDate)
	TextView tv_endDate;//截至时间
	
	@BindView(R.id.tv_chooseMember)
	TextView tv_chooseMember;//选择人员
	@BindView(R.id.tv_chooseCustomer)
	TextView tv_chooseCustomer;//选择客户
	
	@BindView(R.id.ll_searchMenu)
	LinearLayout ll_searchMenu;//搜索菜单
	@BindView(R.id.ll_chooseMember)
	LinearLayout ll_chooseMember;//选择人员
	@BindView(R.id.ll_chooseCustomer)
	LinearLayout ll_chooseCustomer;//选择客户
	
	@BindView(R.id.ll_chooseDate)
	LinearLayout ll_chooseDate;
	
	@BindView(R.id.iv_nodata)
	ImageView iv_nodata;

	@BindView(R.id.view_cover)
	View view_cover;
	
	/**
	 * Recreated when page 1 arrives, only notified when later pages are appended.
	 */
	private OutsideOfficeAdapter adapter;
	
	private TimePickerView pvTime;
	/**
	 * 1-based page of the latest request; load-more bumps it before requesting, and a failed
	 * load-more rolls it back.
	 */
	private int pageIndex = 1;
	
	/**
	 * Taken from the last non-empty response and returned by checkCanDoLoadMore, so false stops
	 * further paging.
	 */
	private boolean isMore = false;
	
	/**
	 * Tracks whether the search menu is open for the iv_search toggle; hideSearchMenu always
	 * resets it.
	 */
	private boolean showChooseMenu = false;
	//选择人员ID
	private int memberId;
	//选择客户ID
	private int customerId = 0;
	
	private MemberInfo memberInfo;
	
	/**
	 * Page 1 replaces this list and later pages append to it; the adapter works on this same list,
	 * so appended rows show after notifyDataSetChanged.
	 */
	private List<OutsideOfficeBean> outsideOfficeBeans;
	/**
	 * Set false just before opening a detail screen so the following resume skips one reload and
	 * keeps the loaded pages.
	 */
	private boolean isReload = true;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_outside_office);
		ButterKnife.bind(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Dismissed by the first request's response or error callback.
		showLoadingDialog();
		// 取得当前登录人的信息
		memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
		//获取当前时间
		String startTime = TimeUtils.offset(new Date(), TimeUtils.DateField.MONTH, -1, "yyyy-MM-dd");
		String endTime = TimeUtils.getStringDate(new Date(),"yyyy-MM-dd");
		tv_startDate.setText(startTime);
		tv_endDate.setText(endTime);
		
	}

	@Override
	public void initView() {
		tv_title.setTypeface(heiti);
		tv_chooseMember.setTypeface(tf);
		tv_chooseCustomer.setTypeface(tf);
		tv_startDate.setTypeface(tf);
		tv_endDate.setTypeface(tf);
	}

	@Override
	public void dealLogicAfterInitView() {
		if(memberInfo.IsManager==1 || AuthorityUtils.hasAuth(mContext, Authority.SeeAllMembersOutsideOffice)){//是否为管理员  或者是否分配了查看所有人外勤信息的权限
			memberId = 0;
			ll_chooseMember.setVisibility(View.VISIBLE);
		}else{
			memberId = memberInfo.Id;
			ll_chooseMember.setVisibility(View.GONE);
		}
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrHandler2() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Removes the inherited footer before reloading from page 1.
				lv.removeFooterView(view);
				pageIndex = 1;
				getOutsideOfficeByMemberId();
				// Called right after the asynchronous request starts, so the refresh indicator
				// stops before the data arrives.
				frame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
			}
			
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				
				// The footer is shown only while more pages are reported.
				if (isMore) {
					footer.setVisibility(View.VISIBLE);
				} else {
					footer.setVisibility(View.GONE);
				}
				return isMore;
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
					
				// Incremented before the request; onError undoes it if this page fails.
				pageIndex++;
				getOutsideOfficeByMemberId();
				
				
				frame.refreshComplete();

			}
		});

	}

	@OnClick({R.id.iv_back,R.id.tv_startDate, R.id.tv_endDate, 
		R.id.tv_chooseCustomer, R.id.tv_chooseMember,R.id.iv_add,R.id.iv_search,R.id.view_cover})
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_add:
			startActivity(new Intent(mContext,OutsideOfficeAddActivity.class));
			break;
		case R.id.iv_search:
			// Toggles the filter menu; any other path that hides it goes through hideSearchMenu,
			// which keeps the flag in step.
			if (showChooseMenu) {
				showChooseMenu = false;
				hideSearchMenu();
			}else {
				showChooseMenu = true;
				showSearchMenu();
			}
			break;
		case R.id.tv_startDate:
			chooseDateTime(tv_startDate);
			break;
		case R.id.tv_endDate:
			chooseDateTime(tv_endDate);
			break;
		case R.id.tv_chooseMember:
			chooseMember();
			break;
		case R.id.tv_chooseCustomer:
			chooseCustomer();
			break;
		// The cover sits behind the open menu, so tapping outside the menu closes it.
		case R.id.view_cover:
			hideSearchMenu();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 and 109 are the codes used by chooseMember and chooseCustomer.
		switch (requestCode) {
		case 123:// 选择指定人员
			// With no data the previous filter stays, but the list still reloads below.
			if (data != null) {
				MemberBean chooseMember = (MemberBean) data.getSerializableExtra("MemberBean");
				memberId = chooseMember.Id;
				tv_chooseMember.setText(chooseMember.UserName);
			}
			break;
			
		case 109:// 选择客户
			if (data != null) {
				CustomerBean customer = (CustomerBean) data.getSerializableExtra("CustomerBean");
				customerId = customer.Id;
				tv_chooseCustomer.setText(customer.CustomerName);
			}
			break;
		}
		// Runs for every returned request, including cancellations, so each return reloads page 1.
		hideSearchMenu();
		pageIndex = 1;
		lv.removeFooterView(view);
		getOutsideOfficeByMemberId();
	}

	private void chooseDateTime(final TextView tv) {
		// Only the year, month and day columns are shown, and the picker starts at the date
		// currently in the text view.
		pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				String time = TimeUtils.getStringDate(date,"yyyy-MM-dd");
				tv.setText(time);
				
				hideSearchMenu();
				pageIndex = 1;
				lv.removeFooterView(view);
				getOutsideOfficeByMemberId();
			}
		}).setType(new boolean[] { true, true, true, false, false, false })
				.setLabel("年", "月", "日", "", "", "").setDate(TimeUtils.stringToCalendar(tv.getText().toString().trim())).setSubmitColor(Color.parseColor("#ec6d51"))
				.setCancelColor(Color.parseColor("#666666")).build();
		pvTime.show();
	}
	
	//选择人员
	private void chooseMember() {
		List<MemberBean> list = new ArrayList<MemberBean>();
		Intent intent = new Intent(mContext, ContactsActivity.class);
		intent.putExtra("isJobRecordSelect", true);// 选择指定人员
		// An empty list is passed, so no member starts out preselected.
		intent.putExtra("HasSelectedMemberList", (Serializable) list);
		startActivityForResult(intent, 123);
	}
	
	//选择客户
	private void chooseCustomer() {
		Intent intent = new Intent(mContext, CustomerActivity.class);
		intent.putExtra("isChoose", true);
		intent.putExtra("isShowAll", true);
		startActivityForResult(intent, 109);
	}

	private void showSearchMenu(){
		ll_searchMenu.setVisibility(View.VISIBLE);
		ll_searchMenu.setAnimation(AnimationUtil.moveToViewLocationFromTop());
		view_cover.setVisibility(View.VISIBLE);
	}
	
	private void hideSearchMenu(){
		// The exit animation is attached before hiding the menu.
		ll_searchMenu.setAnimation(AnimationUtil.moveToTopFromViewLocation());
		ll_searchMenu.setVisibility(View.GONE);
		showChooseMenu = false;
		view_cover.setVisibility(View.GONE);
	}

	private void getOutsideOfficeByMemberId() {
		String startTime = tv_startDate.getText().toString().trim();
		String endTime = tv_endDate.getText().toString().trim();
		Map<String,String> params = new HashMap<String,String>();
		params.put("pageIndex", pageIndex+"");
		params.put("companyId", memberInfo.CompanyId+"");
		params.put("memberId", memberId+"");
		params.put("customerId", customerId+"");
		params.put("start", startTime);
		params.put("end",endTime);
		String url = "http://appservice.example/AppService.svc/GetOutsideOfficeByMemberId";
		// Captures the page this request asked for, because pageIndex can change before the
		// callback runs.
		final int requestPage = pageIndex;
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<OutsideOffice>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissLoadingDialog();
				// Rolls back only if nothing changed pageIndex meanwhile: page 3 fails while
				// pageIndex is still 3, so it becomes 2 and the next load-more asks for 3 again;
				// page-1 failures are left alone.
				if (requestPage > 1 && requestPage == pageIndex) {
					pageIndex--;
				}
				showSystemError();
			}

			@Override
			public void onResponse(OutsideOffice response) {
				dismissLoadingDialog();
				// Drops a stale load-more result after a reset: page 2 is requested, a
				// pull-to-refresh sets pageIndex to 1, and the page 2 response is then ignored so
				// it cannot append to the new list.
				if (requestPage > 1 && pageIndex == 1) {
					return;
				}
				Log.i("GetOutsideOfficeList", response.toString());
				// Any non-zero code shows a failure toast and leaves the list as it was.
				if (response.Code == 0) {
					// An empty first page hides the list and shows the no-data image instead.
					if (response.List.size() > 0) {	
						isMore = response.IsMore;
						if(requestPage ==1){
							outsideOfficeBeans = response.List;
						}else{
							outsideOfficeBeans.addAll(response.List);
						}
						lv.setVisibility(View.VISIBLE);
						iv_nodata.setVisibility(View.GONE);
						
						// The null check covers a later page arriving before any adapter exists.
						if (requestPage == 1 || adapter == null) {
							adapter = new OutsideOfficeAdapter(mContext,outsideOfficeBeans);
							lv.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Reset on every successful response; it reads outsideOfficeBeans at click
						// time, so positions match the current list.
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
							@Override
							public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {
								isReload = false;
								Intent intent = new Intent(mContext, OutsideOfficeDetailActivity.class);
								intent.putExtra("OutsideOfficeBean", (Serializable)outsideOfficeBeans.get(position));
								startActivity(intent);
							}
	
						});
					}else if (requestPage > 1) {
						// An empty later page ends paging but keeps the rows already shown.
						isMore = false;
					}else{
						lv.setVisibility(View.GONE);
						iv_nodata.setVisibility(View.VISIBLE);
					}
				}else {
					showToast("获取外勤信息失败,请重试");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MyApplication.isRefresh) {
			// The application-wide flag is cleared here, so each time it is set it causes one
			// reload.
			MyApplication.isRefresh = false;
			pageIndex =1;
			lv.removeFooterView(view);
			getOutsideOfficeByMemberId();
		}else {
			// isReload starts true, so the first resume does the initial load.
			if (isReload) {
				pageIndex =1;
				lv.removeFooterView(view);
				getOutsideOfficeByMemberId();
			}else {
				// Re-armed so the next resume after this skipped one reloads again.
				isReload = true;
			}
		}	
	}
	
	
}
