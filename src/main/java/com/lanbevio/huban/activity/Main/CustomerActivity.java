/*
 * Shows a paged, searchable list of a company's customers and either opens a customer's details or
 * returns the chosen customer to the caller. Every reload path (pull to refresh, keyboard search,
 * resume) resets pageIndex to 1 and calls getCustomerByCompanyId. Load-more instead increments
 * pageIndex first. The request callback compares the page it asked for with the current pageIndex
 * to drop stale pages and roll back failed ones. isMore, set from the server reply, gates further
 * load-more. isReload and the shared MyApplication.isRefresh flag decide whether returning to the
 * screen refetches.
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
import com.lanbevio.huban.adapter.CustomerAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Customer;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CustomerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Holds every loaded page in order; on a page-1 reply it is replaced by the reply's list, and
     * on later pages the reply is appended to it.
     */
    private LinkedList<CustomerBean> customerBeans;
    private CustomerAdapter adapter;
    private MemberInfo memberInfo;
    /**
     * 1-based page number of the most recent request; network callbacks read it to detect that a
     * newer reload happened.
     */
    private int pageIndex = 1;
    /**
     * Server-reported flag for a further page; load-more is only offered while it is true.
     */
    private boolean isMore = false;
    /**
     * From the intent: when true, tapping a row returns that customer as the result instead of
     * opening its details.
     */
    private boolean isChoose = false;
    /**
     * From the intent: when true, a synthetic entry with Id 0 is put in front of the first page.
     */
    private boolean isShowAll = false;
    /**
     * Cleared just before opening a customer's details, so the next onResume skips one reload and
     * the list keeps its state.
     */
    private boolean isReload = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_customer);
        // Binding must follow setContentView, because the binding looks up the required views in
        // the window's decor view and fails if they are absent.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // memberInfo supplies the CompanyId sent with every customer request, so it must be set
        // before any load runs.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        isShowAll = getIntent().getBooleanExtra("isShowAll", false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The add button is shown only to users holding the customer-management authority.
        if (AuthorityUtils.hasAuth(mContext, Authority.CustomerManager)) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }//end if

        ptr.setPtrHandler(new PtrHandler2() {

            // Also shows or hides the footer to match isMore, so the load-more footer appears only
            // when another page exists.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }//end if
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request; the callbacks roll it back if this
                // request fails.
                pageIndex++;
                getCustomerByCompanyId();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list content cannot scroll further up,
                // using the library's default check.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Removes the end-of-list footer before a fresh load, so the footer can be added
                // again later without appearing twice.
                lv.removeFooterView(view);
                pageIndex = 1;
                getCustomerByCompanyId();
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Send, Done, or a hardware Enter key-down starts a new search from page 1 using
                // the current text; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    lv.removeFooterView(view);
                    pageIndex = 1;
                    getCustomerByCompanyId();
                }//end if
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is consumed here, so a refresh requested elsewhere triggers exactly one
        // reload on this screen.
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false;
            pageIndex = 1;
            lv.removeFooterView(view);
            getCustomerByCompanyId();
        } else {
            // isReload starts true, so the first resume after creation performs the initial load.
            if (isReload) {
                pageIndex = 1;
                lv.removeFooterView(view);
                getCustomerByCompanyId();
            } else {
                // Returning from the detail screen skips this one reload and re-arms the flag, so
                // the resume after that reloads again.
                isReload = true;
            }//end if
        }//end if
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, CustomerAddActivity.class));
                break;
        }//end switch
    }

    private void getCustomerByCompanyId() {
        // The search key is trimmed; an empty key is still sent as an empty parameter.
        String key = et_search.getText().toString().trim();
        // The page number is captured at request time; the callbacks compare it with the live
        // pageIndex, which may have changed meanwhile.
        final int requestPage = pageIndex;
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", pageIndex + "");
        params.put("companyId", memberInfo.CompanyId + "");
        params.put("key", key);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetCustomerByCompanyId", params, new MyResultCallback<Customer>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only undo the increment if no newer reload reset the counter; for example, page
                // 3 fails while pageIndex is still 3, so pageIndex becomes 2 and the next
                // load-more retries page 3.
                if (requestPage == pageIndex && pageIndex > 1) {
                    pageIndex--;
                }//end if
                showSystemError();
            }

            @Override
            public void onResponse(Customer customer) {
                Log.i("GetCustomerByCompanyId", customer.toString());
                // Drops a later-page reply that arrives after a reset to page 1; for example, page
                // 2 returns after a pull-to-refresh and would otherwise be appended to the fresh
                // list.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }//end if
                if (customer.Code == 0) {
                    // isMore is updated only when the page has entries; an empty later page
                    // instead forces it to false below.
                    if (customer.List.size() > 0) {
                        isMore = customer.IsMore;
                        if (requestPage == 1) {
                            customerBeans = customer.List;
                        } else {
                            customerBeans.addAll(customer.List);
                        }//end if
                        // the "all customers" entry goes in front only once, with the first page
                        if (isShowAll && requestPage == 1) {
                            CustomerBean cb = new CustomerBean();
                            cb.Id = 0;
                            cb.CustomerName = "所有客户";
                            cb.HeadImage = "";
                            customerBeans.addFirst(cb);
                        }//end if
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        // The adapter is rebuilt over the whole list on every page. Adding a page
                        // keeps the previous scroll position.
                        int firstPos = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int top = firstChild == null ? 0 : firstChild.getTop();
                        adapter = new CustomerAdapter(mContext, customerBeans);
                        lv.setAdapter(adapter);
                        // Only appended pages restore the old position; a page-1 load starts at
                        // the top.
                        if (requestPage > 1) {
                            lv.setSelectionFromTop(firstPos, top);
                        }//end if
                        // The click listener is replaced on every successful page, so it always
                        // reads the current customerBeans.
                        if (isChoose) {
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Ignores taps at or beyond the list size, such as the
                                    // end-of-list footer that follows the last customer; with 20
                                    // customers, the footer sits at position 20.
                                    if (position >= customerBeans.size()) {
                                        return;
                                    }//end if
                                    Intent intent = new Intent();
                                    intent.putExtra("CustomerBean", customerBeans.get(position));
                                    // Result code 109 carries the chosen CustomerBean back to the
                                    // activity that started this one.
                                    setResult(109, intent);
                                    finish();
                                }
                            });
                        } else {
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (position >= customerBeans.size()) {
                                        return;
                                    }//end if
                                    isReload = false;
                                    Intent intent = new Intent(mContext, CustomerDetailActivity.class);
                                    intent.putExtra("CustomerBean", customerBeans.get(position));
                                    startActivity(intent);
                                }
                            });
                        }//end if
                    } else if (requestPage > 1) {
                        // An empty later page ends paging; the footer is then added by the check
                        // below.
                        isMore = false;
                    } else {
                        // An empty first page hides the list and shows the no-data image instead.
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }//end if
                    // After the last later page, the end-of-list footer is attached; reload paths
                    // remove it before fetching page 1.
                    if (requestPage > 1 && !isMore) {
                        lv.addFooterView(view);
                    }//end if
                } else {
                    // A failed reply rolls back the page counter the same way onError does, but
                    // only for later pages still current.
                    if (requestPage > 1 && requestPage == pageIndex) {
                        pageIndex--;
                    }//end if
                    showToast("获取客户信息失败,请重试");
                }//end if
            }
        });
    }
}
