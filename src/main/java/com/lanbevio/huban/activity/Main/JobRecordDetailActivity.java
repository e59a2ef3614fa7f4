/*
 * Shows one work log entry with its pictures and a paged list of comments, lets the user post
 * comments, and shows a delete icon to the entry's author or to a member with the delete
 * permission. Each onResume fetches the entry again by Id and calls initData whether that fetch
 * succeeds or fails, then reloads page 1 of the comments. pageIndex and isMore are shared by the
 * pull handler and the comment callback: a refresh resets to page 1, a load-more moves to the next
 * page, and a response for a page that was superseded is dropped or rolls the index back. A posted
 * comment also reloads from page 1.
 */
package com.lanbevio.huban.activity.Main;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.CommentAdapter;
import com.lanbevio.huban.adapter.PictureAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.Comment;
import com.lanbevio.huban.entity.CommentBean;
import com.lanbevio.huban.entity.JobRecordBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Picture;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SoftKeyBoardListener;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：工作日志详情
 */
public class JobRecordDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_rootView)
    LinearLayout ll_rootView;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Page of comments most recently requested, starting at 1. Load-more increments it, and a
     * failed later page decrements it again.
     */
    private int pageIndex = 1;
    /**
     * IsMore flag from the last successful comment page. It decides whether load-more is allowed
     * and whether the footer is shown.
     */
    private boolean isMore = false;

    /**
     * Starts as the intent's JobRecordBean extra and is replaced by the server copy only when
     * GetJobRecordById returns Code 0.
     */
    private JobRecordBean jobRecordBean;
    private MemberInfo memberInfo;
    private CommentAdapter commentAdapter;
    /**
     * Comment list handed to commentAdapter. Page 1 replaces it and later pages append to it.
     */
    private List<CommentBean> commentBeans;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_job_record_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The extra must be a JobRecordBean, because every request below reads its Id.
        jobRecordBean = (JobRecordBean) getIntent().getSerializableExtra("JobRecordBean");
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(heiti);
        tv_type.setTypeface(tf);
        tv_addTime.setTypeface(tf);
        tv_content.setTypeface(tf);
        tv_comment.setTypeface(tf);
        et_comment.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Pulling down reloads page 1. Pulling up loads the next page, but only while isMore is
        // true.
        ptr.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Hides the load-more footer when the server reported no further pages, so pulling
                // up shows nothing.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                getJobRecordCommentList();
                // Ends the pull animation at once. The list changes later, when the comment
                // callback runs.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Removes the end-of-list footer that a last page may have added before page 1 is
                // reloaded.
                lv.removeFooterView(view);
                pageIndex = 1;
                getJobRecordCommentList();
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        //1.判定是不是创建者 2.有没有删除工作日志的权限
        if (memberInfo.Id == jobRecordBean.MemberId
                || AuthorityUtils.hasAuth(mContext, Authority.DeleteJobRecord)) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        setKeyBoardListener();
        setCommentEditListener();
        setEditTextListener();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_delete,R.id.ll_rootView,R.id.tv_send})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_delete://删除
                showDeleteDialog();
                break;
            // Tapping outside the input hides the keyboard and resets the comment bar's bottom
            // margin to 0.
            case R.id.ll_rootView:
                hideKeyboard();
                setCommentEditParams(0);
                break;
            case R.id.tv_send:
                // The text is trimmed, so a comment of only spaces counts as empty and is not
                // sent.
                String content = et_comment.getText().toString().trim();
                if (content.isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                addJobRecordComment(content);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity resumes, so the entry and page 1 of the comments are fetched
        // again every time.
        getJobRecordById();
        pageIndex = 1;
        // Removes the end-of-list footer first, so that repeated reloads do not stack one footer
        // on another.
        lv.removeFooterView(view);
        getJobRecordCommentList();
    }

    /**
     * 获取工作日志详情
     */
    private void getJobRecordById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", jobRecordBean.Id + "");

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetJobRecordById", params,
                new MyResultCallback<JobRecordBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure, the copy from the intent is drawn instead.
                        initData();
                    }

                    @Override
                    public void onResponse(JobRecordBean response) {
                        Log.i("GetJobRecordById", response.toString());
                        // A nonzero Code keeps the current jobRecordBean. initData runs in both
                        // cases.
                        if (response.Code == 0) {
                            jobRecordBean = response;
                        }
                        initData();
                    }
                });
    }

    private void initData() {
        tv_title.setText(jobRecordBean.Date);
        tv_name.setText(jobRecordBean.UserName);
        // Type 0, 1 and 2 map to the daily, weekly and monthly report labels. Any other value
        // leaves tv_type unchanged.
        switch (jobRecordBean.Type) {
            case 0:
                tv_type.setText("日报");
                break;
            case 1:
                tv_type.setText("周报");
                break;
            case 2:
                tv_type.setText("月报");
                break;
        }
        tv_addTime.setText(jobRecordBean.AddTime);

        tv_content.setText(jobRecordBean.Content);
        // HeadImage is a path appended to the image host. An empty path falls back to the launcher
        // icon, and both images are cropped square.
        if (!jobRecordBean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://image.example" + jobRecordBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        }

        // When there are pictures, each URL becomes a Picture with Source 1 for the grid. When
        // there are none, the grid is hidden.
        if (jobRecordBean.JobPic.size() > 0) {
            List<Picture> pictures = new ArrayList<>();
            for (String url : jobRecordBean.JobPic) {
                Picture picture = new Picture();
                picture.Source = 1;
                picture.Url = url;
                pictures.add(picture);
            }
            PictureAdapter sdga = new PictureAdapter(mContext, pictures, false);
            mgv.setAdapter(sdga);
            mgv.setVisibility(View.VISIBLE);

            List<String> displays = new ArrayList<>();
            for (String url : jobRecordBean.JobPic) {
                displays.add("http://image.example" + url);
            }
        } else {
            mgv.setVisibility(View.GONE);
        }
    }

    /**
     * 删除日志前的确认对话框
     */
    private void showDeleteDialog() {
        // A cancelable confirmation dialog. Only the positive button sends the delete request, and
        // the negative button's handler is empty.
        new AlertDialog(mContext).builder().setCancelable(true).setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteJobRecord();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * 删除日志
     */
    private void deleteJobRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("id", jobRecordBean.Id + "");

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteJobRecord", params,
                new MyResultCallback<Code>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        showSystemError();
                    }

                    @Override
                    public void onResponse(Code response) {
                        Log.i("DeleteJobRecord", response.toString());
                        if (response.Code == 0) {
                            // Sets the application-wide isRefresh flag and closes the screen, but
                            // only when the server returns Code 0.
                            MyApplication.isRefresh = true;
                            showToast("删除成功");
                            finish();
                        } else {
                            showToast("删除失败,请重试");
                        }
                    }
                });
    }

    /**
     * 获取评论列表
     */
    private void getJobRecordCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("jobRecordId", jobRecordBean.Id + "");
        // Records which page this request is for, because pageIndex may change before the response
        // arrives.
        final int requestPage = pageIndex;

        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetJobRecordCommentList", params,
                new MyResultCallback<Comment>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls the index back only if no other request has moved it since. For
                        // example, if page 3 fails while pageIndex is still 3, it returns to 2 and
                        // the next pull-up asks for page 3 again.
                        if (requestPage > 1 && requestPage == pageIndex) {
                            pageIndex--;
                        }
                        showSystemError();
                    }

                    @Override
                    public void onResponse(Comment response) {
                        Log.i("GetJobRecordCommentList", response.toString());
                        // Drops a later page that arrives after a refresh has reset pageIndex to
                        // 1. For example, page 2 is requested and the user then pulls down;
                        // without this check, page 2 would be appended to the fresh list.
                        if (requestPage > 1 && pageIndex == 1) {
                            return;
                        }
                        if (response.Code == 0) {
                            isMore = response.IsMore;
                            if (response.List.size() > 0) {
                                // Page 1 replaces the list and later pages append to it. Appending
                                // relies on commentBeans having been set by an earlier page.
                                if (requestPage == 1) {
                                    commentBeans = response.List;
                                } else {
                                    commentBeans.addAll(response.List);
                                }
                                lv.setVisibility(View.VISIBLE);
                                iv_nodata.setVisibility(View.GONE);
                                // Builds a new adapter for page 1, or when none exists yet.
                                // Otherwise it notifies the existing adapter that items were
                                // appended.
                                if (requestPage == 1 || commentAdapter == null) {
                                    commentAdapter = new CommentAdapter(mContext, commentBeans);
                                    lv.setAdapter(commentAdapter);
                                } else {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } else if (requestPage == 1) {
                                lv.setVisibility(View.GONE);
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                            // After a later page that reports no more items, the end-of-list
                            // footer is added. onRefreshBegin and onResume remove it again.
                            if (requestPage > 1) {
                                if (!isMore) {
                                    lv.addFooterView(view);
                                }
                            }
                        } else {
                            // Applies the same rollback as onError, then hides the list behind the
                            // no-data image.
                            if (requestPage > 1 && requestPage == pageIndex) {
                                pageIndex--;
                            }
                            lv.setVisibility(View.GONE);
                            iv_nodata.setVisibility(View.VISIBLE);
                            showToast("获取评论信息失败");
                        }
                    }
                });
    }

    /**
     * 添加评论
     */
    private void addJobRecordComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("jobRecordId", jobRecordBean.Id + "");
        params.put("memberId", memberInfo.Id + "");
        params.put("content", content);

        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddJobRecordComment", params,
                new MyResultCallback<Code>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        showSystemError();
                    }

                    @Override
                    public void onResponse(Code response) {
                        dismissProgressDialog();
                        Log.i("AddJobRecordComment", response.toString());
                        if (response.Code == 0) {
                            showToast("评论成功");
                            et_comment.setText("");
                            // Reloads from page 1 so that the new comment appears in a freshly
                            // built list.
                            pageIndex = 1;
                            getJobRecordCommentList();
                        } else {
                            showToast("评论失败");
                        }
                    }

                });
    }

    /**
     * 监听评论的文字输入
     */
    private void setEditTextListener() {
        et_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send text turns gray when the box is empty and bg_color otherwise. This is
                // only a visual cue, and tv_send still checks for empty input itself.
                if (s.length() == 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.bg_color));
                }
            }
        });
    }

    /**
     * 监听评论输入框的发送动作
     */
    private void setCommentEditListener() {
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // 4: IME_ACTION_SEND
                if (actionId == 4) {
                    // Uses the same trim-and-reject check as the tv_send click.
                    String condition = textView.getText().toString().trim();
                    if (condition.isEmpty()) {
                        showToast("请输入评论内容");
                    } else {
                        addJobRecordComment(condition);
                    }
                }
                // Returning false leaves the action unconsumed, so the input method's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * 监听软键盘的打开与关闭
     */
    private void setKeyBoardListener() {
        // Both show and hide set the margin to 0, so the reported keyboard height is never used.
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

                    @Override
                    public void keyBoardShow(int height) {
                        setCommentEditParams(0);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        setCommentEditParams(0);
                    }
                });
    }

    /**
     * 设置评论输入框距底部的距离
     */
    private void setCommentEditParams(int height) {
        // The cast requires ll_comment's layout parameters to be FrameLayout.LayoutParams. height
        // becomes its bottom margin in pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_comment
                .getLayoutParams();
        params.bottomMargin = height;
        ll_comment.setLayoutParams(params);
    }
}
