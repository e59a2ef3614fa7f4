/*
 * Shows a paged, searchable list of the member's company projects fetched from a remote service,
 * with pull-to-refresh and load-more. Refresh, search, resume and load-more all set pageIndex and
 * call getProject, which posts the request asynchronously and handles the reply in a callback.
 * Each page-1 request bumps listVersion so that replies from an older list are dropped. A reply
 * either replaces or extends projectBeans, rebuilds the adapter and keeps the scroll position when
 * appending. Tapping a row either returns the project to the caller or opens its detail screen,
 * depending on the isChoose extra.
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
import com.lanbevio.huban.adapter.ProjectAdapter;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Project;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectManagerActivity extends BaseActivity {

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
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * One-based page number of the latest request; load-more raises it, refresh, search and resume
     * reset it to 1, and a failed later page rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last successful reply and read by checkCanDoLoadMore, so it alone decides
     * whether pulling up starts another page.
     */
    private boolean isMore = false;
    private MemberInfo memberInfo;
    /**
     * Page 1 replaces this reference and later pages append to it; the adapter and the row click
     * handler both read it.
     */
    private List<ProjectBean> projectBeans = new ArrayList<>();
    private ProjectAdapter projectAdapter;
    /**
     * When true the screen acts as a picker and hands the tapped project back instead of opening
     * it.
     */
    private boolean isChoose = false;
    private boolean isReload = true;
    /**
     * Bumped for every page-1 request and captured by its callback; a reply whose captured value
     * no longer matches is ignored.
     */
    private int listVersion = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_project);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must be set before any request, because getProject reads memberInfo.CompanyId.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        isChoose = getIntent().getBooleanExtra("isChoose", false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        ptr.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer's visibility tracks isMore, so it is hidden once the last page has
                // loaded.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number is advanced before the request so getProject sends the next
                // page; error paths undo this.
                pageIndex++;
                getProject();
                // Runs right after the async request starts, so the indicator closes before the
                // data arrives.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down to refresh only starts when the list is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The end-of-list footer is removed here because a page-1 reply never adds it
                // back.
                lv.removeFooterView(view);
                pageIndex = 1;
                getProject();
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    lv.removeFooterView(view);
                    pageIndex = 1;
                    getProject();
                }
                // Returning false keeps the editor's default handling of the action.
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared as it is read, so one reload serves one request for it.
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false;
            pageIndex = 1;
            lv.removeFooterView(view);
            getProject();
        } else {
            if (isReload) {
                pageIndex = 1;
                lv.removeFooterView(view);
                getProject();
            } else {
                isReload = true;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, ProjectAddActivity.class));
                break;
        }
    }

    private void getProject() {
        // A blank search box sends an empty key.
        String key = et_search.getText().toString().trim();
        Map<String, String> params = new HashMap<String, String>();
        if (pageIndex == 1) {
            listVersion++;
        }
        // Copied into finals because pageIndex and listVersion can change before the callback
        // runs.
        final int version = listVersion;
        final int page = pageIndex;
        params.put("pageIndex", "" + pageIndex);
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("key", key);
        OkHttpClientManager.postAsyn("http://appservice.projects.example/AppService.svc/GetProjectList", params, new MyResultCallback<Project>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rollback happens only if this page is still the current one: if page 3 fails
                // while pageIndex is 3, it drops to 2 so the next load-more asks for 3 again; if a
                // refresh already reset it to 1, it is left alone.
                if (page > 1 && page == pageIndex) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(Project response) {
                Log.i("GetProjectList", response.toString());
                // Example: searching "a" sends version 4, then searching "b" sends version 5; when
                // the "a" reply arrives, 4 ≠ 5 and it is discarded.
                if (version != listVersion) {
                    return;
                }
                if (response.Code == 0) {
                    isMore = response.IsMore;
                    if (page == 1) {
                        projectBeans = response.List;
                    } else {
                        projectBeans.addAll(response.List);
                    }
                    if (projectBeans.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);

                        // setAdapter scrolls the list back to the top, so the first visible row
                        // and its offset are captured first and restored for later pages, keeping
                        // appended rows from jumping the view.
                        int firstVisible = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int top = firstChild == null ? 0 : firstChild.getTop();
                        projectAdapter = new ProjectAdapter(mContext, projectBeans);
                        lv.setAdapter(projectAdapter);
                        if (page > 1) {
                            lv.setSelectionFromTop(firstVisible, top);
                        }
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions past the data, such as the end-of-list footer row, are
                                // ignored.
                                if (position >= projectBeans.size()) {
                                    return;
                                }
                                Intent intent = new Intent();
                                if (isChoose) {
                                    intent.putExtra("ProjectBean", (Serializable) projectBeans.get(position));
                                    // The caller receives the chosen project under result code
                                    // 129.
                                    setResult(129, intent);
                                    finish();
                                } else {
                                    intent.setClass(mContext, ProjectDetailActivity.class);
                                    intent.putExtra("ProjectBean", (Serializable) projectBeans.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }

                    // The footer marks the end only after paging, when a later page reports no
                    // more results.
                    if (page > 1 && !isMore) {
                        lv.addFooterView(view);
                    }

                } else {
                    if (page > 1 && page == pageIndex) {
                        pageIndex--;
                    }
                    showToast("获取项目信息失败,请重试");
                }

            }
        });

    }

}
