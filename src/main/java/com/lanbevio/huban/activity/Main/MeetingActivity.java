/*
 * Lists the logged-in member's meetings from GetMeetingList, one page per request. The page number
 * pageIndex is shared by the pull handler, onResume and the response callback. Each response is
 * checked against the page it was sent for, so a stale page is dropped and a failed one steps the
 * counter back. isMore from the last response decides whether load-more is offered and whether the
 * end-of-list footer is added. isReload and MyApplication.isRefresh together decide whether
 * onResume reloads from page 1 or keeps what is shown.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.MeetingAdapter;
import com.lanbevio.huban.entity.Meeting;
import com.lanbevio.huban.entity.MeetingBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议: the member's meetings, page by page with pull-to-refresh and load-more. The add button
 * opens MeetingAddActivity, a tap opens MeetingDetailActivity.
 */
public class MeetingActivity extends BaseActivity {

    ImageView iv_back;
    ImageView iv_add;
    ImageView iv_nodata;
    TextView tv_title;
    PtrFrameLayout ptr;
    ListView lv;

    private MemberInfo memberInfo;

    /**
     * The page the next request asks for. Load-more raises it, refresh and onResume set it back to
     * 1, and a failed request beyond page 1 lowers it again.
     */
    int pageIndex = 1;
    /**
     * Copied from each successful response's IsMore. checkCanDoLoadMore returns it, so load-more
     * stays off until a page says more exist.
     */
    boolean isMore = false;
    /**
     * Page 1 replaces this list with the response's own list; later pages are appended to it. Item
     * taps index into it.
     */
    List<MeetingBean> meetingBeans;
    MeetingAdapter adapter;
    /**
     * Starts true so the first onResume loads page 1. An item tap sets it false, and the next
     * onResume sets it back to true without loading.
     */
    private boolean isReload = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting);
        iv_back = findViewById(R.id.iv_back);
        iv_add = findViewById(R.id.iv_add);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_title = findViewById(R.id.tv_title);
        ptr = findViewById(R.id.ptr);
        lv = findViewById(R.id.lv);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        showLoadingDialog();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The load-more footer is shown only while another page exists, so it is never
                // visible when the pull would be refused.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; onError and a non-zero Code undo this, so
                // a failed page 3 leaves pageIndex at 2 and the next pull asks for 3 again.
                pageIndex++;
                getMeetingList();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when the list content is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Takes off the end-of-list footer that a last page added, since page 1 is loaded
                // again.
                lv.removeFooterView(view);
                pageIndex = 1;
                getMeetingList();
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding or deleting a meeting sets the flag; a plain return from the detail screen keeps
        // the pages already loaded.
        if (MyApplication.isRefresh || isReload) {
            MyApplication.isRefresh = false;
            pageIndex = 1;
            lv.removeFooterView(view);
            getMeetingList();
        } else {
            isReload = true;
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, MeetingAddActivity.class));
                break;
        }
    }

    private void getMeetingList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", pageIndex + "");
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("memberId", "" + memberInfo.Id);
        // pageIndex may change before the answer arrives, for example when a refresh sets it back
        // to 1, so the page this request asked for is kept here.
        final int requestPage = pageIndex;
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetMeetingList", params, new MyResultCallback<Meeting>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(Meeting response) {
                dismissLoadingDialog();
                Log.i("GetMeetingList", response.toString());
                // A later page that answers after a refresh reset pageIndex is dropped. For
                // example, page 3 is in flight when a pull sets pageIndex to 1, and page 3 then
                // returns here without being appended to the fresh list.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }
                if (response.Code == 0) {
                    isMore = response.IsMore;
                    if (response.List.size() > 0) {
                        if (requestPage == 1) {
                            meetingBeans = response.List;
                        } else {
                            meetingBeans.addAll(response.List);
                        }
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        // setAdapter puts the list back at its top, so the first visible row and
                        // its offset are saved first. An empty list has no child, so the offset
                        // falls back to 0.
                        int firstVisible = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop();
                        adapter = new MeetingAdapter(mContext, meetingBeans);
                        lv.setAdapter(adapter);
                        // Only appended pages restore the position, so the user stays where they
                        // were; page 1 opens at the top.
                        if (requestPage > 1) {
                            lv.setSelectionFromTop(firstVisible, firstTop);
                        }
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions past the data belong to the end-of-list footer, which
                                // has no meeting.
                                if (position >= meetingBeans.size()) {
                                    return;
                                }
                                isReload = false;
                                Intent intent = new Intent(mContext, MeetingDetailActivity.class);
                                intent.putExtra("MeetingBean", meetingBeans.get(position));
                                startActivity(intent);
                            }
                        });
                    } else if (requestPage == 1) {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    // The end-of-list footer is added only when a later page is the last one; a
                    // single page of results gets none.
                    if (requestPage > 1 && !isMore) {
                        lv.addFooterView(view);
                    }
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    showToast("获取会议失败,请重试");
                }
            }
        });
    }
}
