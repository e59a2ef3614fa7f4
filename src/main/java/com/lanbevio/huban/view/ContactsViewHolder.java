/*
 * Shows the company's members grouped under headings in a list whose groups are always expanded,
 * loaded from a remote service by company id and an optional search key. initViews wires the views
 * and listeners and then starts the first load; the search key action and pull-to-refresh start
 * the same load. Each successful response replaces the group and child lists and installs a fresh
 * adapter. The add button is shown only to users holding the EmployeeManager authority.
 */
package com.lanbevio.huban.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Contact.MemberAddActivity;
import com.lanbevio.huban.activity.Message.MyGroupActivity;
import com.lanbevio.huban.adapter.ContactExpandableListAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Contact;
import com.lanbevio.huban.entity.ContactBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.PtrClassicHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsViewHolder extends BaseViewHolder {
	private EditText et_search;
	private ImageView iv_add;
	private LinearLayout ll_verify;
	private TextView tv_title, tv_circle, tv_verify;
	private PtrClassicFrameLayout ptr;
	private ExpandableListView elv;
	private List<ContactBean> contactBeans;
	private ContactExpandableListAdapter expandableListAdapter;
	private MemberInfo memberInfo;
	private List<ContactBean> gData = new ArrayList<>();
	private List<List<MemberBean>> iData = new ArrayList<>();

	/**
	 * Hides the inherited tf; every use in this class reads this field, which findViews sets.
	 */
	private Typeface tf;
	private Context context;

	public ContactsViewHolder(Activity act) {
		super(act);
		context = act;
	}

	@Override
	protected void findViews() {
		// findViews runs before initViews inside createView, so tf and memberInfo are ready when
		// initViews styles views and starts the request.
		tf = FontUtils.GetFontType(mAct, "founder_lantingxihei.ttf");
		// Supplies CompanyId for every request, so it must be non-null before initViews runs.
		memberInfo = MemberManager.getInstance(mAct).getMemberInfo();
	}

	@Override
	protected void initViews() {
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(heiti);
		tv_circle = (TextView) findViewById(R.id.tv_circle);
		tv_circle.setTypeface(tf);
		tv_verify = (TextView) findViewById(R.id.tv_verify);
		tv_verify.setTypeface(tf);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setTypeface(tf);
		ll_verify = (LinearLayout) findViewById(R.id.ll_verify);
		ll_verify.setOnClickListener(this);

		elv = (ExpandableListView) findViewById(R.id.elv);

		if (AuthorityUtils.hasAuth(mAct, Authority.EmployeeManager)) {//有权限，显示按钮
			iv_add.setVisibility(View.VISIBLE);
		} else {
			iv_add.setVisibility(View.GONE);
		}

		// Returning true consumes group clicks, so tapping a header cannot collapse it; together
		// with the expandGroup loop, every group stays open.
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				return true;
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard's send or done action, or on Enter key-down only, so a
				// hardware Enter does not search twice on press and release; returning false
				// leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)) {
					getMemberByCompanyId();
				}
				return false;
			}
		});

		ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
		ptr.setPtrHandler(new PtrHandler2() {

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				// Load-more is disabled: the footer is hidden and no pull-up is allowed.
				footer.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh may start only when the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getMemberByCompanyId();
				// The request is asynchronous, so the header retracts right away, before the
				// response arrives.
				frame.refreshComplete();
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {

			}


		});
		// Registered as a UI handler so it receives pull-state changes, and set as the header view
		// so it is drawn.
		PtrClassicHeader header = new PtrClassicHeader(mAct);
		ptr.addPtrUIHandler(header);
		ptr.setHeaderView(header);
		// Initial load with whatever the search box holds, normally an empty key.
		getMemberByCompanyId();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_add:
				Intent intent = new Intent(mAct, MemberAddActivity.class);
				mAct.startActivity(intent);
				break;
			case R.id.ll_verify:
				Intent verifyIntent = new Intent(mAct, MyGroupActivity.class);
				mAct.startActivity(verifyIntent);
				break;

		}
	}

	/**
	 * 获取通讯录信息
	 */
	private void getMemberByCompanyId() {
		// Surrounding spaces are dropped; an empty box sends an empty key.
		String key = et_search.getText().toString().trim();
		Map<String, String> params = new HashMap<>();
		params.put("companyId", "" + memberInfo.CompanyId);
		params.put("key", key);
		OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetMembersByCompanyId", params, new
				BaseActivity.MyResultCallback<Contact>() {
            @Override
            public void onError(Request request, Exception e) {
                // Any transport or parse failure shows the activity's generic system error.
                mAct.showSystemError();
            }

            @Override
            public void onResponse(Contact response) {
                Log.i("", response.toString());
                // Code 0 means success; any other code keeps the current list and shows a retry
                // toast.
                if (response.Code == 0) {
                    contactBeans = response.List;
                    // gData refers to the same list object as contactBeans rather than a copy.
                    gData = contactBeans;
                    iData = new ArrayList<>();
                    // Children are added in group order, so iData index i holds the members of
                    // group i, e.g. the third heading's members sit at iData.get(2).
                    for (ContactBean contactBean : contactBeans) {
                        iData.add(contactBean.MemberResult);
                    }
                    // A new adapter is built on every response instead of updating the old one,
                    // which resets the list's expansion state.
                    expandableListAdapter = new ContactExpandableListAdapter(mAct, gData, iData, 1, false, false, false, false, false);
                    elv.setAdapter(expandableListAdapter);
                    // Re-expands every group, since the new adapter starts with all groups
                    // collapsed.
                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                        elv.expandGroup(i);
                    }
                } else {
                    mAct.showToast("获取通讯录信息失败,请重试");
                }
            }
        }
		);
	}

}
