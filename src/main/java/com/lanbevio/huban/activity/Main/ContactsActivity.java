package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Message.AddGroupActivity;
import com.lanbevio.huban.adapter.ContactExpandableListAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.Contact;
import com.lanbevio.huban.entity.ContactBean;
import com.lanbevio.huban.entity.GroupMemberBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.SelectedAuthorityMemberBean;
import com.lanbevio.huban.entity.SelectedAuthorityMemberList;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts chooser. The company's departments and members are shown as an expandable list; a
 * boolean extra chooses the mode:
 * - none: multi-select, preselected from "HasSelectedMemberList"; "确定" answers
 *   "SelectedMemberList" (ArrayList of MemberBean).
 * - isTaskSelect / isJobRecordSelect: a tap on a member answers "MemberBean" and closes.
 * - isAddGroupMember / isDeleteGroupMember: members of the IM group "groupId" (user names in
 *   "GroupMemberBeans") are added or removed through JMessageClient.
 * - isAddGroup: the picked members go on to AddGroupActivity as "HasSelectedMemberList".
 * - isAuthoritySelect: the holders of authority "AuthorityCategoryId" are preselected and "确定"
 *   stores the picked members as its holders.
 * Callers tell results apart by request code and test only data != null, so back returns no data.
 * IM user names are members' phone numbers (MainActivity logs in with Phone).
 */
public class ContactsActivity extends BaseActivity implements ContactExpandableListAdapter.ContactExpandableListDelegate {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_confirm;
    private ExpandableListView elv;

    private MemberInfo memberInfo;
    private ContactExpandableListAdapter expandableListAdapter;

    /**
     * gData and iData are parallel: iData.get(i) holds the members shown under gData.get(i).
     */
    private List<ContactBean> gData = new ArrayList<>();
    private List<List<MemberBean>> iData = new ArrayList<>();

    private boolean isTaskSelect;
    private boolean isJobRecordSelect;
    private boolean isAddGroupMember;
    private boolean isDeleteGroupMember;
    private boolean isAddGroup;
    private boolean isAuthoritySelect;

    private long groupId;
    private int authorityCategoryId;

    /**
     * The preselection: member ids (from MemberBean or Integer elements, or the authority's
     * holders) and IM user names, that is phones (String elements, from MessageViewHolder).
     */
    private Set<Integer> selectedIds = new HashSet<>();
    private Set<String> selectedNames = new HashSet<>();
    /**
     * User names of the group's current members (isAddGroupMember / isDeleteGroupMember).
     */
    private Set<String> groupUserNames = new HashSet<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contacts_choose);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        elv = (ExpandableListView) findViewById(R.id.elv);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        isTaskSelect = getIntent().getBooleanExtra("isTaskSelect", false);
        isJobRecordSelect = getIntent().getBooleanExtra("isJobRecordSelect", false);
        isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember", false);
        isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember", false);
        isAddGroup = getIntent().getBooleanExtra("isAddGroup", false);
        isAuthoritySelect = getIntent().getBooleanExtra("isAuthoritySelect", false);
        groupId = getIntent().getLongExtra("groupId", 0);
        authorityCategoryId = getIntent().getIntExtra("AuthorityCategoryId", 0);

        // The list arrives with MemberBean, Integer or String elements depending on the caller,
        // so each element is looked at before it is used.
        Serializable hasSelected = getIntent().getSerializableExtra("HasSelectedMemberList");
        if (hasSelected instanceof List) {
            for (Object item : (List<?>) hasSelected) {
                if (item instanceof MemberBean) {
                    selectedIds.add(((MemberBean) item).Id);
                } else if (item instanceof Integer) {
                    selectedIds.add((Integer) item);
                } else if (item instanceof String) {
                    selectedNames.add((String) item);
                }
            }
        }

        Serializable groupMembers = getIntent().getSerializableExtra("GroupMemberBeans");
        if (groupMembers instanceof List) {
            for (Object item : (List<?>) groupMembers) {
                if (item instanceof GroupMemberBean) {
                    groupUserNames.add(((GroupMemberBean) item).UserName);
                }
            }
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_confirm.setTypeface(tf);
        if (isAddGroup) {
            tv_title.setText("发起群聊");
        } else if (isAddGroupMember) {
            tv_title.setText("添加成员");
        } else if (isDeleteGroupMember) {
            tv_title.setText("删除成员");
        }
        // In the single-select modes a tap on a member answers at once.
        if (isTaskSelect || isJobRecordSelect) {
            tv_confirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group taps are consumed, so the groups stay expanded.
                return true;
            }
        });
        if (isAuthoritySelect) {
            // The current holders are preselected, so they are loaded before the contacts.
            getAuthorityMemberList();
        } else {
            getMemberByCompanyId();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * 获取当前权限的成员
     */
    private void getAuthorityMemberList() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("authorityCategoryId", "" + authorityCategoryId);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetAuthorityMemberList", params, new MyResultCallback<SelectedAuthorityMemberList>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(SelectedAuthorityMemberList response) {
                Log.i("GetAuthorityMemberList", response.toString());
                if (response.Code == 0) {
                    for (SelectedAuthorityMemberBean bean : response.List) {
                        selectedIds.add(bean.MemberId);
                    }
                    getMemberByCompanyId();
                } else {
                    showToast("获取权限成员失败,请重试");
                }
            }
        });
    }

    /**
     * 获取通讯录信息
     */
    private void getMemberByCompanyId() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("key", "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetMembersByCompanyId", params, new MyResultCallback<Contact>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Contact response) {
                Log.i("GetMembersByCompanyId", response.toString());
                if (response.Code == 0) {
                    initData(response.List);
                } else {
                    showToast("获取通讯录信息失败,请重试");
                }
            }
        });
    }

    private void initData(List<ContactBean> contactBeans) {
        gData = new ArrayList<>();
        iData = new ArrayList<>();
        for (ContactBean contactBean : contactBeans) {
            List<MemberBean> members = new ArrayList<>();
            for (MemberBean memberBean : contactBean.MemberResult) {
                boolean inGroup = groupUserNames.contains(memberBean.Phone);
                // Only the group's own members can be removed from it.
                if (isDeleteGroupMember && !inGroup) {
                    continue;
                }
                memberBean.isSelected = selectedIds.contains(memberBean.Id)
                        || selectedNames.contains(memberBean.Phone);
                // Who is already in the group can't be added again; the current member owns a
                // new group and can't remove himself (he exits the group instead).
                if ((isAddGroupMember && inGroup)
                        || ((isAddGroup || isDeleteGroupMember) && memberBean.Id == memberInfo.Id)) {
                    memberBean.canSelect = false;
                    memberBean.isSelected = false;
                }
                members.add(memberBean);
            }
            if (isDeleteGroupMember && members.isEmpty()) {
                continue;
            }
            gData.add(contactBean);
            iData.add(members);
        }
        boolean isChoose = !isTaskSelect && !isJobRecordSelect;
        expandableListAdapter = new ContactExpandableListAdapter(mContext, gData, iData, 1, isChoose, isTaskSelect, false, false, isJobRecordSelect);
        expandableListAdapter.setDelegate(this);
        elv.setAdapter(expandableListAdapter);
        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
    }

    /**
     * The ticked members, each once (a member may be listed under more than one group).
     */
    private ArrayList<MemberBean> getSelectedMembers() {
        ArrayList<MemberBean> list = new ArrayList<>();
        Set<Integer> ids = new HashSet<>();
        for (List<MemberBean> members : iData) {
            for (MemberBean memberBean : members) {
                if (memberBean.isSelected && memberBean.canSelect && ids.add(memberBean.Id)) {
                    list.add(memberBean);
                }
            }
        }
        return list;
    }

    private void confirm() {
        // Nothing loaded yet: leave as back does, so the caller keeps what it had.
        if (expandableListAdapter == null) {
            finish();
            return;
        }
        final ArrayList<MemberBean> selectedMembers = getSelectedMembers();
        if (isAddGroupMember || isDeleteGroupMember || isAddGroup) {
            if (selectedMembers.isEmpty()) {
                showToast("请选择成员");
                return;
            }
        }
        if (isAddGroup) {
            Intent intent = new Intent(mContext, AddGroupActivity.class);
            intent.putExtra("HasSelectedMemberList", selectedMembers);
            startActivity(intent);
            finish();
        } else if (isAddGroupMember) {
            JMessageClient.addGroupMembers(groupId, getUserNames(selectedMembers), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        showToast("添加成功");
                        finish();
                    } else {
                        showToast("添加失败,请重试");
                    }
                }
            });
        } else if (isDeleteGroupMember) {
            JMessageClient.removeGroupMembers(groupId, getUserNames(selectedMembers), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        showToast("删除成功");
                        finish();
                    } else {
                        showToast("删除失败,请重试");
                    }
                }
            });
        } else if (isAuthoritySelect) {
            updateAuthorityMember(selectedMembers);
        } else {
            Intent intent = new Intent();
            intent.putExtra("SelectedMemberList", selectedMembers);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * IM user names are the members' phones.
     */
    private List<String> getUserNames(List<MemberBean> members) {
        List<String> userNames = new ArrayList<>();
        for (MemberBean memberBean : members) {
            userNames.add(memberBean.Phone);
        }
        return userNames;
    }

    /**
     * 设置权限成员: the picked members become the authority's holders, replacing the old ones.
     */
    private void updateAuthorityMember(List<MemberBean> members) {
        String memberIds = "";
        for (MemberBean memberBean : members) {
            memberIds = memberIds + memberBean.Id + ",";
        }
        if (!memberIds.isEmpty()) {
            memberIds = memberIds.substring(0, memberIds.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("authorityCategoryId", "" + authorityCategoryId);
        params.put("memberIds", memberIds);
        params.put("operationMemberId", "" + memberInfo.Id);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateAuthorityMember", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                if (response.Code == 0) {
                    showToast("设置成功");
                    finish();
                } else {
                    showToast("设置失败,请重试");
                }
            }
        });
    }

    /**
     * A tick on one row also ticks the same member's rows in other groups.
     */
    @Override
    public void click(MemberBean memberBean) {
        for (List<MemberBean> members : iData) {
            for (MemberBean bean : members) {
                if (bean.Id == memberBean.Id) {
                    bean.isSelected = memberBean.isSelected;
                }
            }
        }
        expandableListAdapter.notifyDataSetChanged();
    }

    @Override
    public void forward(UserInfo userInfo) {

    }

    @Override
    public void taskSelect(MemberBean memberBean) {
        Intent intent = new Intent();
        intent.putExtra("MemberBean", memberBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void atMember(MemberBean memberBean) {

    }

    @Override
    public void jobRecordSelect(MemberBean memberBean) {
        Intent intent = new Intent();
        intent.putExtra("MemberBean", memberBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
