/*
 * Shows a member's past feedback and lets them submit new feedback. Member info is loaded before
 * the views are styled, and each onResume reloads the earlier suggestions into mlv. The submit
 * button posts the trimmed text from the input box. A submission does not reload the list itself,
 * so a new entry appears only at the next onResume.
 */
package com.lanbevio.huban.activity.Mine;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.FeedbackAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.SuggestionList;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.MyListView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.tv_title)
    TextView tv_title;

    Typeface tf;
    private MemberInfo memberInfo;
    private FeedbackAdapter feedbackAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Loaded before initView because both server calls send memberInfo.Id.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_feedback.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here, not once at creation, refreshes the list every time the screen comes back
        // to the foreground.
        getSuggestionList();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_clear, R.id.tv_submit})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Only clears the text box; nothing is sent.
                et_feedback.setText("");
                break;

            case R.id.tv_submit:
                addSuggestion();
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void addSuggestion() {
        String content = et_feedback.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input is rejected the same as empty input.
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", String.valueOf(memberInfo.Id));
        map.put("content", content);

        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/AddSuggestion", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                // Code 0 is the only success; any other value shows the retry message.
                if (response.Code == 0) {
                    showSuccessDialog("提交成功");
                } else {
                    showFailedDialog("提交失败,请重试");
                }
            }
        });
    }

    private void getSuggestionList() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", String.valueOf(memberInfo.Id));

        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/GetSuggestionList", map, new MyResultCallback<SuggestionList>() {
            // An error only closes the progress dialog, leaving the list as it was and telling the
            // user nothing.
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(SuggestionList response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                // A nonzero Code leaves the list untouched. Code 0 with an empty list hides mlv;
                // otherwise a new FeedbackAdapter replaces any earlier one.
                if (response.Code == 0) {
                    if (response.List.size() > 0) {
                        mlv.setVisibility(View.VISIBLE);
                        feedbackAdapter = new FeedbackAdapter(mContext, response.List);
                        mlv.setAdapter(feedbackAdapter);
                    } else
                        mlv.setVisibility(View.GONE);
                }
            }
        });
    }
}
