/*
 * Lists a company's meeting rooms page by page from a remote service, with pull-to-refresh,
 * load-more, keyword search and an optional pick mode. Every reload path (resume, refresh, search)
 * resets pageIndex to 1 and then calls getMeetingRoomByCompanyId, while load-more increments
 * pageIndex first. The response callback replaces or appends to meetingRoomBeans and rebuilds the
 * adapter. loadGeneration ties each reply to the reload it belongs to, so stale pages are dropped.
 * Intent extras read before the views are set up decide whether a tap returns a room to the caller
 * or opens the editor.
 */
package com.lanbevio.huban.activity.Mine;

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
import com.lanbevio.huban.adapter.MeetingRoomAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MeetingRoom;
import com.lanbevio.huban.entity.MeetingRoomBean;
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

public class MeetingRoomActivity extends BaseActivity {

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
     * Read once before the views are set up; its CompanyId is sent with every list request.
     */
    private MemberInfo memberInfo;

    MeetingRoomAdapter adapter;
    /**
     * Current rows, replaced by a page-1 reply and appended to by later pages; stays null until
     * the first non-empty reply.
     */
    LinkedList<MeetingRoomBean> meetingRoomBeans;

    /**
     * 1-based page to request next; load-more increments it before the call, and a failed
     * load-more rolls it back.
     */
    int pageIndex = 1;
    /**
     * Taken from the last non-empty reply; gates both load-more and the end-of-list footer.
     */
    boolean isMore = false;
    /**
     * When true, tapping a row hands it back through setResult instead of opening the editor.
     */
    boolean isChoose = false;
    /**
     * When true, a row with Id 0 is placed at the top of page 1.
     */
    boolean isShowAll = false;
    private boolean isReload=true;
    /**
     * Incremented on each page-1 request; a reply whose captured value differs belongs to a
     * superseded reload and is ignored. Example: page 2 is requested at generation 3, the user
     * pulls to refresh (generation 4), and the late page-2 reply is dropped rather than appended
     * to the new list.
     */
    private int loadGeneration = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting_room);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The first request's callback dismisses this, so the dialog stays up until the load
        // started in onResume answers.
        showLoadingDialog();
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        isChoose=getIntent().getBooleanExtra("isChoose",false);
        isShowAll=getIntent().getBooleanExtra("isShowAll",false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Only holders of the manager authority see the add button.
        if (AuthorityUtils.hasAuth(mContext, Authority.MeetingRoomManager)){
            iv_add.setVisibility(View.VISIBLE);
        }else {
            iv_add.setVisibility(View.GONE);
        }
        //refresh and load more
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 rebuilds the list, so the end-of-list footer left from earlier scrolling
                // is removed first.
                lv.removeFooterView(view);
                pageIndex = 1;
                getMeetingRoomByCompanyId();
                // Completes the pull at once; the request finishes asynchronously afterwards.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                if (isMore)
                    footer.setVisibility(View.VISIBLE);
                else footer.setVisibility(View.GONE);
                // Load-more is offered only while the server last reported more pages; the footer
                // is shown or hidden to match.
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex += 1;
                getMeetingRoomByCompanyId();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
            }
        });



        //search
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the send or done IME action, or on an Enter key-down; returning
                // false keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId== EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    lv.removeFooterView(view);
                    pageIndex = 1;
                    getMeetingRoomByCompanyId();
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set after a successful add on the add screen; it is cleared here so the forced reload
        // happens once.
        if (MyApplication.isRefresh){
            MyApplication.isRefresh=false;
            pageIndex=1;
            lv.removeFooterView(view);
            getMeetingRoomByCompanyId();
        }else if(isReload){
            pageIndex=1;
            lv.removeFooterView(view);
            getMeetingRoomByCompanyId();
        }else isReload=true;
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(mContext, MeetingRoomAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getMeetingRoomByCompanyId() {
        // The trimmed search text goes with every page, so load-more continues the same filtered
        // query.
        String keyword = et_search.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("key", keyword);
        // Only a fresh first-page load starts a new generation; later pages share the generation
        // of the page 1 they extend.
        if (pageIndex == 1) loadGeneration++;
        // Captured because pageIndex and loadGeneration can change before the reply arrives.
        final int requestGeneration = loadGeneration;
        final int requestPage = pageIndex;
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/GetMeetingRoomByComPanyId", params, new MyResultCallback<MeetingRoom>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // Rolls back a failed load-more so the next attempt retries that page: pageIndex
                // went from 2 to 3, page 3 failed, so it returns to 2. It is skipped if a reload
                // or another load has moved pageIndex since.
                if (requestGeneration == loadGeneration && requestPage > 1 && pageIndex == requestPage)
                    pageIndex = requestPage - 1;
                showSystemError();
            }

            @Override
            public void onResponse(MeetingRoom response) {
                dismissLoadingDialog();
                Log.i("GetMeetingRoomList", response.toString());
                // A superseded reply is ignored, but only after the dialog is closed.
                if (requestGeneration != loadGeneration) return;
                if (response.Code == 0) {
                    if (response.List.size() > 0) {
                        isMore = response.IsMore;
                        if (requestPage == 1) {
                            meetingRoomBeans = response.List;
                        } else
                            meetingRoomBeans.addAll(response.List);

                        // The Id-0 row goes only into a first page, so it sits once at position 0
                        // and shifts every server row down by one.
                        if(isShowAll && requestPage == 1) {
                            MeetingRoomBean bean = new MeetingRoomBean();
                            bean.Id = 0;
                            bean.RoomName = "所有会议室";
                            meetingRoomBeans.addFirst(bean);
                        }
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        adapter = new MeetingRoomAdapter(mContext, meetingRoomBeans);
                        lv.setAdapter(adapter);
                        if(isChoose){
                            // Pick mode returns the tapped bean with result code 111 and closes
                            // the screen.
                            lv.setOnItemClickListener((parent, view, position, id) ->  {
                                // A footer row sits at position size(), so taps on it are ignored;
                                // with 10 rows the footer is position 10.
                                if (position >= meetingRoomBeans.size()) return;
                                Intent intent=new Intent();
                                intent.putExtra("MeetingRoomBean",meetingRoomBeans.get(position));
                                setResult(111,intent);
                                finish();
                            });
                        }else
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position >= meetingRoomBeans.size()) return;
                                //管理员进入编辑页
                                if (AuthorityUtils.hasAuth(mContext, Authority.MeetingRoomManager)){
                                    Intent intent = new Intent(mContext, MeetingRoomEditActivity.class);
                                    intent.putExtra("MeetingRoomBean", meetingRoomBeans.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // An empty page hides the list and shows the empty-state image, leaving
                        // isMore as it was.
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    // The footer marks the end only after a page beyond the first has loaded and
                    // the server reports no more.
                    if (requestPage > 1 && !isMore)
                        lv.addFooterView(view);
                } else {
                    // A nonzero Code keeps the current list and only shows a toast.
                    showToast("获取会议室失败,请重试");
                }
            }
        });
    }

}
