/*
 * Lists the current member's company contacts in an always-expanded grouped list so the user can
 * pick someone to forward a stored chat message to. memberInfo is read first, because every query
 * sends its CompanyId together with the trimmed search text. Each successful response replaces the
 * group list and the per-group member lists and builds a new adapter with this activity as its
 * delegate. When the adapter calls forward, the message in Const.forwardMsg is sent through
 * JMessageClient to a one-to-one conversation with that user, and the screen closes only when the
 * send succeeds.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Contact.MemberAddActivity;
import com.lanbevio.huban.adapter.ContactExpandableListAdapter;
import com.lanbevio.huban.entity.Contact;
import com.lanbevio.huban.entity.ContactBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.Const;
import com.lanbevio.huban.utili.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends BaseActivity implements ContactExpandableListAdapter.ContactExpandableListDelegate{

    @BindView(R.id.tv_title)
    TextView                              tv_title;
    @BindView(R.id.et_search)
    EditText                              et_search;
    @BindView(R.id.elv)
    ExpandableListView                    elv;
    @BindView(R.id.iv_add)
    ImageView                             iv_add;
    private MemberInfo                    memberInfo;

    private List<ContactBean>             contactBeans;

    private ContactExpandableListAdapter  expandableListAdapter;

    /**
     * Parallel lists: entry i of iData holds the members of group i in gData. Both are replaced on
     * every successful response.
     */
    private List<ContactBean>             gData = new ArrayList<ContactBean>();
    private List<List<MemberBean>>        iData = new ArrayList<List<MemberBean>>();

    @Override
    public void setContentLayout() {
        this.setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must be loaded before getMemberByCompanyId runs, since the request reads
        // memberInfo.CompanyId.
        this.memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Returning true consumes group clicks, so groups can't be collapsed; with the expandGroup
        // loop after each load, every group stays open.
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索：输入法的发送/完成键或回车键按下时重新查询
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())
                        )
                {
                    getMemberByCompanyId();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
        // First load, using whatever text the search box holds at this point.
        getMemberByCompanyId();
    }

    @Override
    @OnClick({R.id.iv_add})
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.iv_add:
                startActivity(new Intent(mContext, MemberAddActivity.class));
                break;

            default:
                break;
        }
    }

    private void getMemberByCompanyId() {
        // Trimmed, so a key of only spaces is sent as an empty key.
        final String _key = et_search.getText().toString().trim();
        String url = "http://api.example/AppService.svc/GetMembersByCompanyId";
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", memberInfo.CompanyId + "");
        params.put("key", _key);
        OkHttpClientManager.postAsyn(url,
                params,
                new BaseActivity.MyResultCallback<Contact>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showSystemError();
                    }

                    @Override
                    public void onResponse(Contact response) {
                        Log.i("", response.toString());
                        // Only Code 0 is treated as success; any other code leaves the current
                        // list untouched and shows a failure toast.
                        if (response.Code == 0) {
                            contactBeans = response.List;
                            // gData becomes the same list object as contactBeans, not a copy.
                            gData = contactBeans;
                            // Rebuilt from scratch in group order, so it always has as many
                            // entries as gData, with one list per group.
                            iData = new ArrayList<List<MemberBean>>();
                            for (ContactBean contactBean : contactBeans) {
                                iData.add(contactBean.MemberResult);
                            }
                            // A new adapter is built on every load rather than refreshing the old
                            // one.
                            expandableListAdapter = new ContactExpandableListAdapter(mContext, gData, iData, 2, false, false, true, false, false);
                            elv.setAdapter(expandableListAdapter);
                            // Registers this activity as the adapter's delegate; forward and the
                            // other callbacks below are invoked through it.
                            expandableListAdapter.setDelegate(FriendListActivity.this);
                            // Expands each group by index; for example, 3 groups expands 0, 1 and
                            // 2.
                            for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                                elv.expandGroup(i);
                            }
                        } else {
                            showToast("获取通讯录信息失败,请重试");
                        }
                    }
                }
        );
    }

    @Override
    public void forward(UserInfo userInfo) {
        //将 forwardMsg 转发给指定用户
        Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
        // Reuses an existing one-to-one conversation with the user and creates one only if none
        // exists.
        if(null == conv) {
            conv = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
        }
        JMessageClient.forwardMessage(Const.forwardMsg, conv, null, new RequestCallback<Message>() {
            @Override
            public void gotResult(int status, String desc, Message msg) {
                // Status 0 means the forward succeeded, so the activity finishes. On failure it
                // stays open so another contact can be tried.
                if (0 == status) {
                    showToast("转发成功");
                    FriendListActivity.this.finish();
                } else {
                    showToast("转发失败");
                }
            }
        });
    }

    /**
     * These delegate callbacks have no behaviour on this screen; only forward acts.
     */
    @Override
    public void click(MemberBean memberBean) {

    }

    @Override
    public void atMember(MemberBean memberBean) {

    }

    @Override
    public void taskSelect(MemberBean memberBean) {

    }

    @Override
    public void jobRecordSelect(MemberBean memberBean) {

    }
}
