/*
 * Shows a paged, searchable list of tasks for the current member, fetched by POST from the
 * GetTaskList service, and opens the add screen or a task's detail screen when tapped. getTaskList
 * sends the current pageIndex, the member and company ids, the start and end strings and the
 * trimmed search text. Its callback replaces the list for page 1 or appends for later pages,
 * rebuilding the adapter each time. Pulling down, submitting a search and most resumes restart at
 * page 1, while pulling up requests the next page only while isMore is true.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.TaskAdapter;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Task;
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.iv_add)
	ImageView iv_add;
	@BindView(R.id.et_search)
	EditText et_search;
	@BindView(R.id.iv_nodata)
	ImageView iv_nodata;

	@BindView(R.id.lv)
	ListView lv;

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.ptr)
	PtrClassicFrameLayout ptr;

	private TaskAdapter adapter;

	/**
	 * Null until the first non-empty page arrives; appending a later page relies on page 1 having
	 * filled it.
	 */
	private List<TaskBean> taskBeans;

	private MemberInfo memberInfo;
	private String startTime = "";
	private String endTime = "";
	// 判断是否有更多的数据
	private boolean isMore = false;
	/**
	 * One-based number of the page most recently requested; it is rolled back when a later page
	 * fails.
	 */
	private int pageIndex = 1;

	private boolean isReload = true;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_task);
		ButterKnife.bind(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The dialog shown here is dismissed by both the error and the response callback of the
		// first fetch.
		showLoadingDialog();
		// Must be non-null before getTaskList reads its Id and CompanyId.
		memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
	}

	@Override
	public void initView() {
		tv_title.setTypeface(heiti);
	}

	@Override
	public void dealLogicAfterInitView() {
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrHandler2() {

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				// The footer is shown, and loading allowed, only while the last page reported more
				// data.
				if(isMore){
					footer.setVisibility(View.VISIBLE);
				}else{
					footer.setVisibility(View.GONE);
				}
				return isMore;
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// pageIndex is incremented before the request so that the request asks for the
				// next page; the frame is released at once rather than after the response arrives.
				pageIndex++;
				getTaskList();
				frame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Removes the end-of-list footer before restarting at page 1, because it is added
				// back only when a later page reports no more data.
				lv.removeFooterView(view);
				pageIndex = 1;
				getTaskList();
				frame.refreshComplete();
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Treats Send, Done or an Enter key-down as submitting the search; returning false
				// lets the editor still perform its default action.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
					lv.removeFooterView(view);
					pageIndex = 1;
					getTaskList();
				}
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The application-wide flag is cleared here, so a refresh requested by another screen
		// triggers exactly one reload.
		if (MyApplication.isRefresh) {
			MyApplication.isRefresh = false;
			pageIndex = 1;
			lv.removeFooterView(view);
			getTaskList();
		}else{
			if(isReload){
				pageIndex = 1;
				lv.removeFooterView(view);
				getTaskList();
			}else{
				isReload = true;
			}
		}
	}

	@OnClick({ R.id.iv_back, R.id.iv_add })
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_add:
			Intent intent = new Intent(mContext, TaskAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void getTaskList() {

		String url = "http://appservice.oa-service.example/AppService.svc/GetTaskList";
		Map<String, String> params = new HashMap<>();
		params.put("pageIndex", "" + pageIndex);
		params.put("memberId", "" + memberInfo.Id);
		params.put("companyId", "" + memberInfo.CompanyId);
		params.put("start", startTime);
		params.put("end", endTime);
		params.put("key", et_search.getText().toString().trim());
		// Captures the requested page so the callbacks can tell whether pageIndex has changed
		// while the request was in flight.
		final int page = pageIndex;
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<Task>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissLoadingDialog();
				// Rolls back only a later page that is still current; e.g. if page 2 fails while
				// pageIndex is 2, it drops back to 1 so the next pull-up asks for page 2 again.
				if (page > 1 && page == pageIndex) {
					pageIndex--;
				}
				showSystemError();
			}

			@Override
			public void onResponse(Task task) {
				dismissLoadingDialog();
				Log.i("GetTaskList", task.toString());
				// Drops a stale response; e.g. page 3 was requested, then a pull-down reset
				// pageIndex to 1, so the page 3 result is ignored.
				if (page > 1 && pageIndex == 1) {
					return;
				}
				if (task.Code == 0) {
					// An empty first page shows the no-data image and leaves isMore and taskBeans
					// unchanged. An empty later page ends paging.
					if(task.List.size() > 0){
						isMore = task.IsMore;
						if(page==1){
							taskBeans = task.List;
						}else{
							taskBeans.addAll(task.List);
						}
						lv.setVisibility(View.VISIBLE);
						iv_nodata.setVisibility(View.GONE);
						
						// The scroll position is read before setAdapter resets it, and it is
						// restored only for appended pages so the user stays where they were.
						int firstVisible = lv.getFirstVisiblePosition();
						View firstChild = lv.getChildAt(0);
						int firstTop = firstChild == null ? 0 : firstChild.getTop();
						adapter = new TaskAdapter(mContext, taskBeans);
						lv.setAdapter(adapter);
						if(page > 1){
							lv.setSelectionFromTop(firstVisible, firstTop);
						}
						
						// The footer sits at position taskBeans.size(), so with 20 tasks a tap on
						// position 20 is ignored by the check below.
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
								if (position >= taskBeans.size()) {
									return;
								}
								Intent intent = new Intent(mContext, TaskDetailActivity.class);
								intent.putExtra("TaskId", taskBeans.get(position).Id);
								startActivity(intent);
							}
						});
					}else if(page > 1){
						// An empty later page ends paging, and the end-of-list footer is added
						// below.
						isMore = false;
					}else{
						lv.setVisibility(View.GONE);
						iv_nodata.setVisibility(View.VISIBLE);
					}
					// The footer marks the end of the list only after paging has gone past page 1.
					if(page>1&&!isMore){
						lv.addFooterView(view);
					}
				} else {
					// A non-zero Code is handled like a network error: a current later page is
					// rolled back and a failure toast is shown.
					if (page > 1 && page == pageIndex) {
						pageIndex--;
					}
					showToast("获取任务信息失败,请重试");
				}
			}
		});
	}
}
