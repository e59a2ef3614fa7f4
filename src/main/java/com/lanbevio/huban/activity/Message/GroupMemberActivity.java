/*
 * Shows the members of one group in a grid, plus extra action tiles. The group id and manager flag
 * come from the launching intent; group info is then fetched, turned into a list of
 * GroupMemberBean entries and given to GroupMemberAdapter. The adapter calls back through the
 * delegate methods, which open ContactsActivity to add or remove members, or MemberCardActivity
 * for one member.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Contact.MemberCardActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.adapter.GroupMemberAdapter;
import com.lanbevio.huban.entity.GroupMemberBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity implements GroupMemberAdapter.GroupMemberDelegate {

    /**
     * Read from the "groupId" extra; it is 0 when the caller supplies none.
     */
    private long groupId;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Set only when getGroupInfo succeeds; the delegate methods read it without a null check,
     * which holds because the adapter that calls them is attached only after this is set.
     */
    private GroupInfo mGroupInfo;
    /**
     * Read from the "IsManager" extra; it decides whether initData adds the type 2 entry.
     */
    private boolean isManager;//是否是管理员

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gv)
    GridView gv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        groupId = getIntent().getLongExtra("groupId",0);
        isManager = getIntent().getBooleanExtra("IsManager",false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Relies on groupId already being read in dealLogicBeforeInitView. On a nonzero result
        // code the grid stays empty and only a toast is shown.
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                if (i ==0){
                    // Stored before initData attaches the adapter, so no delegate callback can run
                    // while this is still null.
                    mGroupInfo = groupInfo;
                    initData(groupInfo);
                }else {
                    showToast("获取群组成员信息失败");
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClickEvent(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    private void initData(GroupInfo groupInfo){
        List<GroupMemberBean> gmbList = new ArrayList<>();
        // Each member becomes a bean holding its avatar file, user name and nickname; type is left
        // at its default, which sets these apart from the entries added below.
        for (GroupMemberInfo groupMemberInfo:groupInfo.getGroupMemberInfos()){
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.AvatarFile = groupMemberInfo.getUserInfo().getAvatarFile();
            groupMemberBean.UserName = groupMemberInfo.getUserInfo().getUserName();
            groupMemberBean.NickName = groupMemberInfo.getUserInfo().getNickname();
            gmbList.add(groupMemberBean);
        }
        // After the members, one entry of type 1 is always added, and one of type 2 only for
        // managers; for 3 members a manager gets 5 entries and others get 4.
        GroupMemberBean groupMemberBeanPlus = new GroupMemberBean();
        groupMemberBeanPlus.type = 1;
        gmbList.add(groupMemberBeanPlus);
        if (isManager){
            GroupMemberBean groupMemberBeanCut = new GroupMemberBean();
            groupMemberBeanCut.type = 2;
            gmbList.add(groupMemberBeanCut);
        }
        groupMemberAdapter = new GroupMemberAdapter(mContext,gmbList);
        groupMemberAdapter.setDelegate(this);
        gv.setAdapter(groupMemberAdapter);
    }

    @Override
    public void addMember() {
        // Only user names are copied, giving ContactsActivity the current membership along with
        // the isAddGroupMember flag and the group id.
        List<GroupMemberBean> beans = new ArrayList<>();
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()){
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.UserName = groupMemberInfo.getUserInfo().getUserName();
            beans.add(groupMemberBean);
        }
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("isAddGroupMember",true);
        intent.putExtra("groupId",groupId);
        intent.putExtra("GroupMemberBeans", (Serializable) beans);
        startActivity(intent);
    }

    @Override
    public void deleteMember() {
        // Builds the same user-name list as addMember; only the isDeleteGroupMember flag differs.
        List<GroupMemberBean> beans = new ArrayList<>();
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()){
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.UserName = groupMemberInfo.getUserInfo().getUserName();
            beans.add(groupMemberBean);
        }
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("isDeleteGroupMember",true);
        intent.putExtra("groupId",groupId);
        intent.putExtra("GroupMemberBeans", (Serializable) beans);
        startActivity(intent);
    }

    @Override
    public void showMemberInfo(GroupMemberBean memberBean) {
        Intent intent = new Intent(mContext,MemberCardActivity.class);
        // The member's user name is sent as the "Phone" extra, with UsePhone set to true.
        intent.putExtra("UsePhone",true);
        intent.putExtra("Phone",memberBean.UserName);
        startActivity(intent);
    }
}
