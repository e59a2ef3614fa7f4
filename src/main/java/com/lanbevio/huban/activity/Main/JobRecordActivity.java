/*
 * Shows a paged, filterable list of work records fetched from a remote service, with filters for
 * record type, member and date range. Any filter change, pull-to-refresh, resume or member pick
 * resets pageIndex to 1, removes the end-of-list footer and calls getJobRecordByMemberId. That
 * method reads the date range back from the two date TextViews and posts all current filter
 * fields. Pull-up increments pageIndex first, so the response appends to jobRecordBeans instead of
 * replacing it. queryCount drops responses from superseded queries, and isReload skips one reload
 * when returning from a record's detail screen.
 */
package com.lanbevio.huban.activity.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.example.zhouwei.library.CustomPopWindow;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.JobRecordAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.JobRecord;
import com.lanbevio.huban.entity.JobRecordBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AnimationUtil;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;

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

public class JobRecordActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.iv_back)
  ImageView iv_back;
  @BindView(R.id.iv_add)
  ImageView iv_add;
  @BindView(R.id.iv_nodata)
  ImageView iv_nodata;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.ptr)
  PtrClassicFrameLayout ptr;
  @BindView(R.id.lv)
  ListView lv;
  @BindView(R.id.view_cover)
  View view_cover;
  @BindView(R.id.ll_searchMenu)
  LinearLayout ll_searchMenu;
  @BindView(R.id.ll_chooseType)
  LinearLayout ll_chooseType;
  @BindView(R.id.tv_chooseType)
  TextView tv_chooseType;
  @BindView(R.id.ll_chooseMember)
  LinearLayout ll_chooseMember;
  @BindView(R.id.ll_chooseDate)
  LinearLayout ll_chooseDate;
  @BindView(R.id.tv_chooseMember)
  TextView tv_chooseMember;
  @BindView(R.id.tv_startDate)
  TextView tv_startDate;
  @BindView(R.id.tv_endDate)
  TextView tv_endDate;
  @BindView(R.id.iv_search)
  ImageView iv_search;
  /**
   * One-based page sent to the service. Reset to 1 by every new query and incremented by pull-up;
   * onError rolls it back only when the failed page is still the latest one requested.
   */
  private int pageIndex = 1;
  /**
   * IsMore flag of the last non-empty response. checkCanDoLoadMore returns it, so pull-up loading
   * is only possible while it is true.
   */
  private boolean isMore = false;
  /**
   * Overwritten from tv_startDate and tv_endDate on every request, so the TextViews, not these
   * fields, hold the range that is actually sent.
   */
  private String startTime = "";
  private String endTime = "";
  /**
   * -1 requests all categories; 0, 1 and 2 are the daily, weekly and monthly items set in
   * showChooseTypeDialog.
   */
  private int type = -1;
  private List<JobRecordBean> jobRecordBeans;
  private JobRecordAdapter adapter;
  /**
   * Record kind passed as the "type" extra to JobRecordAddActivity; it keeps its previous value if
   * the clicked view matches no case.
   */
  private int addType = 0;
  private CustomPopWindow popWindow;
  private boolean showChooseMenu = false;
  private TimePickerView pvTime;
  /**
   * Set to false when a detail screen is opened so the next onResume skips one reload, then
   * restored to true by that onResume.
   */
  private boolean isReload = true;
  /**
   * Member whose records are requested: the "MemberId" extra if present, otherwise the logged-in
   * member, later replaced by the member picked in ContactsActivity.
   */
  private int memberId;
  private MemberInfo memberInfo;
  /**
   * Sent as the "isOne" parameter; it starts from the "IsOne" extra and becomes 1 once a member
   * has been picked.
   */
  private int isOne = 0;
  /**
   * Bumped by every page-1 query. Responses that belong to an older query are dropped.
   */
  private int queryCount = 0;

  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_job_record);
    ButterKnife.bind(this);
  }

  @Override
  public void dealLogicBeforeInitView() {
    // The loading dialog is dismissed by whichever response or error of getJobRecordByMemberId
    // arrives first.
    showLoadingDialog();
    isOne = getIntent().getIntExtra("IsOne", 0);
    memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    memberId = getIntent().getIntExtra("MemberId", memberInfo.Id);
    // Default range runs from one month before today to today, both formatted yyyy-MM-dd.
    startTime = TimeUtils.offset(new Date(), TimeUtils.DateField.MONTH, -1, "yyyy-MM-dd");
    endTime = TimeUtils.getStringDate(new Date(), "yyyy-MM-dd");
    // Written into the TextViews because getJobRecordByMemberId reads the range from them rather
    // than from the fields.
    tv_startDate.setText(startTime);
    tv_endDate.setText(endTime);
  }

  @Override
  public void initView() {
    tv_title.setTypeface(heiti);
    tv_chooseType.setTypeface(tf);
    tv_chooseMember.setTypeface(tf);
    tv_startDate.setTypeface(tf);
    tv_endDate.setTypeface(tf);

  }

  @SuppressLint("RestrictedApi") @Override
  public void dealLogicAfterInitView() {
    // The member filter is offered only to managers or to members holding the DeleteJobRecord
    // authority.
    if (memberInfo.IsManager == 1||AuthorityUtils.hasAuth(mContext, Authority.DeleteJobRecord)) {
      ll_chooseMember.setVisibility(View.VISIBLE);
    } else {
      ll_chooseMember.setVisibility(View.GONE);
    }

    ptr.setHeaderView(header);
    ptr.addPtrUIHandler(header);

    ptr.setPtrHandler(new PtrHandler2() {
      @Override
      public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // The footer is shown only while more pages exist, matching the value returned to allow or
        // block pull-up.
        if (isMore) {
          footer.setVisibility(View.VISIBLE);
        } else {
          footer.setVisibility(View.GONE);
        }
        return isMore;
      }

      @Override
      public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Incremented before the request, because the response handler decides between append and
        // replace by the pageIndex the request was sent with.
        pageIndex++;
        getJobRecordByMemberId();
        frame.refreshComplete();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down refresh starts only when the list itself is scrolled to its top.
        return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // The end-of-list footer is removed before reloading, so it cannot stay under a fresh
        // first page; it is added again only when a later page ends paging.
        lv.removeFooterView(view);
        pageIndex = 1;
        getJobRecordByMemberId();
        frame.refreshComplete();
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // The global flag is consumed once and forces a reload even after returning from a detail
    // screen.
    if (MyApplication.isRefresh) {
      MyApplication.isRefresh = false;
      pageIndex = 1;
      lv.removeFooterView(view);
      getJobRecordByMemberId();
    } else if (isReload) {
      pageIndex = 1;
      lv.removeFooterView(view);
      getJobRecordByMemberId();
    } else {
      // Skipping one reload keeps the list and scroll position after a detail screen; re-arming
      // the flag means the resume after that reloads again.
      isReload = true;
    }
  }

  @OnClick({
      R.id.iv_back, R.id.iv_add, R.id.view_cover, R.id.iv_search,R.id.tv_chooseType,R.id.tv_chooseMember,R.id.tv_startDate,
      R.id.tv_endDate
  })

  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_add:
        showPopBottom();
        break;
      case R.id.iv_search:
        if (showChooseMenu) {
          showChooseMenu = false;
          hideSearchMenu();
        } else {
          showChooseMenu = true;
          showSearchMenu();
        }
        break;
      case R.id.tv_chooseType:
        showChooseTypeDialog();
        break;
      case R.id.tv_chooseMember:
        chooseMember();
        break;
      case R.id.tv_endDate:
        chooseDateTime(tv_endDate);
        break;
      case R.id.tv_startDate:
        chooseDateTime(tv_startDate);
        break;
      case R.id.view_cover:
        hideSearchMenu();
        break;
      default:
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 123 is the request code used by chooseMember. Null data, as when the picker is left without
    // a choice, leaves the member filter unchanged.
    if (requestCode==123&&data!=null){
      MemberBean memberBean = (MemberBean) data.getSerializableExtra("MemberBean");
      memberId = memberBean.Id;
      tv_chooseMember.setText(memberBean.UserName);
      hideSearchMenu();
      lv.removeFooterView(view);
      pageIndex=1;
      isOne = 1;
      getJobRecordByMemberId();
    }

  }

  private void showPopBottom() {
    // A fresh menu view is inflated on every tap and its item listeners are attached before the
    // window is created.
    View view = LayoutInflater.from(this).inflate(R.layout.layout_custom_menu, null);
    handleLogic(view);
    popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(view)
        .setFocusable(true)
        .setOutsideTouchable(true)
        .size(260, 400)
        .create();
    popWindow.showAsDropDown(iv_add, -160, 10);
  }

  private void handleLogic(View view) {
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The popup is closed before the add screen starts, so it is not still open when the user
        // comes back.
        if (popWindow != null) {
          popWindow.dissmiss();
        }
        switch (v.getId()) {
          case R.id.dailyRecord:  // 添加日报
            addType = 0;
            break;
          case R.id.weekRecord:  // 添加周报
            addType = 1;
            break;
          case R.id.monthRecord:  // 添加月报
            addType = 2;
            break;
        }
        Intent intent = new Intent(mContext, JobRecordAddActivity.class);
        intent.putExtra("type", addType);
        startActivity(intent);
      }
    };
    view.findViewById(R.id.dailyRecord).setOnClickListener(listener);
    view.findViewById(R.id.weekRecord).setOnClickListener(listener);
    view.findViewById(R.id.monthRecord).setOnClickListener(listener);
  }

  /**
   * Builds the request from the current filter state, with every value sent as a string, and
   * handles the reply as either a first page or a later page.
   */
  private void getJobRecordByMemberId() {
    startTime = tv_startDate.getText().toString().trim();
    endTime = tv_endDate.getText().toString().trim();
    Map<String, String> params = new HashMap<>();
    params.put("pageIndex", "" + pageIndex);
    params.put("memberId", "" + memberId);
    params.put("type", "" + type);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("isOne",""+isOne);
    // Captured per request so the callbacks test the page and query the request was sent with.
    // Example: queryCount is 3 and the type changes, so the page-1 request carries 4. A load-more
    // sent later also carries 4, while a late reply to query 3 fails the 3 != 4 test and returns
    // without touching the list.
    final int requestPage = pageIndex;
    final int requestQuery = pageIndex == 1 ? ++queryCount : queryCount;
    OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetJobRecordByMemberId",
        params, new MyResultCallback<JobRecord>() {
          @Override public void onError(Request request, Exception e) {
            dismissLoadingDialog();
            // Replies to superseded queries are dropped, but the loading dialog has already been
            // dismissed above.
            if (requestQuery != queryCount) {
              return;
            }
            // Example: page 3 fails while pageIndex is still 3, so it goes back to 2 and the next
            // pull-up asks for page 3 again. If pageIndex has moved on to 4, it is left alone.
            if (requestPage > 1 && requestPage == pageIndex) {
              pageIndex--;
            }
            showSystemError();
          }

          @Override public void onResponse(JobRecord response) {
            dismissLoadingDialog();
            if (requestQuery != queryCount) {
              return;
            }
            Log.i("GetJobRecordByMemberId", response.toString());
            // A non-zero Code only shows a toast; the current list, paging state and footer stay
            // as they were.
            if (response.Code == 0) {
              // An empty first page keeps isMore and jobRecordBeans as they were and shows the
              // no-data image instead of the list. An empty later page ends paging.
              if (response.List.size() > 0) {
                isMore = response.IsMore;
                if (requestPage == 1) {
                  jobRecordBeans = response.List;
                } else {
                  jobRecordBeans.addAll(response.List);
                }
                lv.setVisibility(View.VISIBLE);
                iv_nodata.setVisibility(View.GONE);
                // A new adapter is built over the whole accumulated list on every page. Later pages
                // keep the scroll position.
                int firstPosition = lv.getFirstVisiblePosition();
                // getChildAt(0) is null when no rows are laid out, so the offset falls back to 0.
                View firstChild = lv.getChildAt(0);
                int firstTop = firstChild == null ? 0 : firstChild.getTop();
                adapter = new JobRecordAdapter(mContext, jobRecordBeans);
                lv.setAdapter(adapter);
                // Setting a new adapter jumps to the top, so later pages restore the saved row and
                // its pixel offset; first pages start at the top.
                if (requestPage > 1) {
                  lv.setSelectionFromTop(firstPosition, firstTop);
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                      long id) {
                    // Positions past the data, such as the end-of-list footer, open nothing.
                    if (position >= jobRecordBeans.size()) {
                      return;
                    }
                    isReload = false;
                    Intent intent =
                        new Intent(mContext, JobRecordDetailActivity.class);
                    intent.putExtra("JobRecordBean", (Serializable) jobRecordBeans.get(position));
                    mContext.startActivity(intent);
                  }
                });
              } else if (requestPage > 1) {
                isMore = false;
              } else {
                lv.setVisibility(View.GONE);
                iv_nodata.setVisibility(View.VISIBLE);
              }
              // The footer marks the end only after paging; a single first page that has no more
              // data gets no footer.
              if (requestPage > 1 && !isMore) {
                lv.addFooterView(view);
              }
            } else {
              showToast("获取工作记录失败,请重试");
            }
          }
        });
  }

  private void showSearchMenu() {
    ll_searchMenu.setVisibility(View.VISIBLE);
    ll_searchMenu.setAnimation(AnimationUtil.moveToViewLocationFromTop());
    view_cover.setVisibility(View.VISIBLE);
  }

  /**
   * Resets showChooseMenu so the next search tap opens the menu again, whichever control closed
   * it.
   */
  private void hideSearchMenu() {
    ll_searchMenu.setAnimation(AnimationUtil.moveToTopFromViewLocation());
    showChooseMenu = false;
    ll_searchMenu.setVisibility(View.GONE);
    view_cover.setVisibility(View.GONE);
  }

  /**
   * Each item sets type and the label, closes the search menu, removes the footer and starts again
   * from page 1.
   */
  private void showChooseTypeDialog() {
    new ActionSheetDialog(mContext).builder()
        .setCancelable(true) //设置是否能通过back取消
        .setCanceledOnTouchOutside(
            true) //设置能否通过点击背景取消
        .addSheetItem("所有类别", ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                type = -1;
                tv_chooseType.setText("所有类别");
                hideSearchMenu();
                lv.removeFooterView(view);
                pageIndex = 1;
                getJobRecordByMemberId();
              }
            })
        .addSheetItem("日报", ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                type = 0;
                tv_chooseType.setText("日报");
                hideSearchMenu();
                lv.removeFooterView(view);
                pageIndex = 1;
                getJobRecordByMemberId();
              }
            })

        .addSheetItem("周报", ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                type = 1;
                tv_chooseType.setText("周报");
                hideSearchMenu();
                lv.removeFooterView(view);
                pageIndex = 1;
                getJobRecordByMemberId();
              }
            })
        .addSheetItem("月报", ActionSheetDialog.SheetItemColor.Blue,
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                type = 2;
                tv_chooseType.setText("月报");
                hideSearchMenu();
                lv.removeFooterView(view);
                pageIndex = 1;
                getJobRecordByMemberId();
              }
            })
        .show();
  }

  /**
   * The picker shows only year, month and day and opens at the date already shown in the tapped
   * TextView. The chosen date is written back to that same TextView, which the reload then reads.
   */
  private void chooseDateTime(final TextView tv_time) {
    pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
      @Override public void onTimeSelect(Date date, View v) {//选中事件回调
        String timeStr = TimeUtils.getStringDate(date, "yyyy-MM-dd");
        tv_time.setText(timeStr);
        hideSearchMenu();
        lv.removeFooterView(view);
        pageIndex = 1;
        getJobRecordByMemberId();
      }
    }).setType(new boolean[] {
        true, true, true, false, false, false
    }).setLabel("年", "月", "日", "", "", "")
        .setDate(TimeUtils.stringToCalendar(tv_time.getText().toString().trim()))
        .setSubmitColor(Color.parseColor("#ec6d51"))
        .setCancelColor(Color.parseColor("#666666"))
        .build();
    pvTime.show();
  }

  /**
   * Opens the contact picker in job-record mode with an empty preselection; the chosen member
   * returns through onActivityResult under request code 123.
   */
  private void chooseMember() {
    List<MemberBean> list = new ArrayList<>();
    Intent intent = new Intent(mContext, ContactsActivity.class);
    intent.putExtra("isJobRecordSelect",true);
    intent.putExtra("HasSelectedMemberList", (Serializable) list);
    startActivityForResult(intent, 123);
  }
}
