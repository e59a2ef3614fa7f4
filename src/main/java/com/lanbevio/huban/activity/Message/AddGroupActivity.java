/*
 * Creates a chat group from members chosen on an earlier screen, then adds those members to it
 * through JMessageClient. The member list arrives as a serializable intent extra before the views
 * are set up. Pressing save runs createGroup, whose callback stores the new group id and then
 * calls addGroupMember. Because groupId is kept on the activity, a retry after a failed member add
 * skips group creation and only adds the members again.
 */
package com.lanbevio.huban.activity.Message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_groupName)
    TextView tv_groupName;
    @BindView(R.id.et_groupName)
    EditText et_groupName;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Filled from the "HasSelectedMemberList" extra; each member's Phone becomes one of the user
     * names passed to addGroupMembers.
     */
    private List<MemberBean>  selectedMemberList;
    /**
     * Zero means no group has been created from this screen yet; a nonzero value is the id
     * returned by createGroup.
     */
    long groupId=0;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_group);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        selectedMemberList=(List<MemberBean>)getIntent().getSerializableExtra("HasSelectedMemberList");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_groupName.setTypeface(tf);
        et_groupName.setTypeface(tf);
        btn_save.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.btn_save})
    public  void onClickEvent(View view){
        switch(view.getId()){
            case R.id.iv_back:this.finish();break;
            case R.id.btn_save:createGroup();break;
        }
    }

    private void createGroup(){
        // A second save after a failed member add reuses the group already made instead of
        // creating another one.
        if(groupId!=0){
            addGroupMember();
            return;
        }
        String  groupName=et_groupName.getText().toString().trim();
        // Because of trim, a name of only spaces counts as empty.
        if(groupName.isEmpty()){
            showToast("请输入群组名称");
            return;
        }
        // addGroupMember is started from this success branch, or directly when a group was
        // already created here, so the groupId it uses is always the one returned.
        JMessageClient.createGroup(groupName, "", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                if(responseCode==0){
                    // The callback parameter shadows the field, so the value is assigned
                    // explicitly through AddGroupActivity.this before addGroupMember reads it.
                    AddGroupActivity.this.groupId=groupId;
                    addGroupMember();
                }else{
                    showToast("创建失败,请重试");
                }
            }
        });
    }

    private void addGroupMember(){
        List<String> members=new ArrayList<String>();
        // An empty list still leads to an addGroupMembers call, with no names in it.
        for(MemberBean member:selectedMemberList){
            members.add(member.Phone);
        }
        JMessageClient.addGroupMembers(groupId, members, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if(responseCode==0){
                    showToast("创建成功");
                    // The shared flag is set only when both group creation and the member add have
                    // succeeded, just before the screen closes.
                    MyApplication.hasAddConversation=true;
                    AddGroupActivity.this.finish();
                }else{
                    showToast("创建失败,请重试");
                }
            }
        });
    }
}
