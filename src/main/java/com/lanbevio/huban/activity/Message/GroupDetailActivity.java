/*
 * Shows and edits one chat group's details. Every onResume fetches the group named by the
 * launching intent's groupId through JMessageClient, and the reply fills the member grid, the
 * avatar, the name and the description. Name and description edits go to UpdateGroupInfoActivity
 * under request code 122, and editType records which field the returned text belongs to. Avatar
 * changes come from the camera (303) or the gallery (301) and pass through setPic to
 * updateGroupAvatar. mGroupInfo stays null until the first fetch answers, so clicks that need it
 * do nothing before then; leaving, clearing media and clearing history act on the local group
 * conversation and set flags on MyApplication.
 */
package com.lanbevio.huban.activity.Message;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Contact.MemberCardActivity;
import com.lanbevio.huban.activity.Contact.MemberInfoActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.GroupMemberAdapter;
import com.lanbevio.huban.entity.GroupMemberBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.lanbevio.huban.widgets.AlertDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the grid adapter's delegate in initData, so the add cell, the delete cell and
 * member cells call back into addMember, deleteMember and showMemberInfo here.
 */
public class GroupDetailActivity extends BaseActivity implements GroupMemberAdapter.GroupMemberDelegate {

    @BindView(R.id.iv_back)
    ImageView   iv_back;
    @BindView(R.id.tv_title)
    TextView    tv_title;
    @BindView(R.id.ll_avatar)
    LinearLayout    ll_avatar;
    @BindView(R.id.tv_avatar)
    TextView    tv_avatar;
    @BindView(R.id.iv_avatar)
    ImageView   iv_avatar;
    @BindView(R.id.tv_name)
    TextView    tv_name;
    @BindView(R.id.item_name)
    TextView    item_name;
    @BindView(R.id.ll_name)
    LinearLayout    ll_name;
    @BindView(R.id.tv_desc)
    TextView    tv_desc;
    @BindView(R.id.item_desc)
    TextView    item_desc;
    @BindView(R.id.ll_desc)
    LinearLayout    ll_desc;
    @BindView(R.id.ll_clearData)
    LinearLayout    ll_clearData;
    @BindView(R.id.tv_clearData)
    TextView        tv_clearData;
    @BindView(R.id.ll_chatRecord)
    LinearLayout    ll_chatRecord;
    @BindView(R.id.tv_chatRecord)
    TextView        tv_chatRecord;
    @BindView(R.id.btn_delete)
    Button          btn_delete;
    @BindView(R.id.gv)
    GridView        gv;
    @BindView(R.id.tv_allMember)
    TextView        tv_allMember;

    private long                groupId;
    /**
     * 0 means the next edit result is the group name, 1 means the description; it is set just
     * before launching the edit screen and read in onActivityResult, which lets both launches
     * share request code 122.
     */
    private int                 editType = 0;
    /**
     * Latest group returned by getGroupInfo; null until the first successful callback and replaced
     * on each later resume.
     */
    private GroupInfo           mGroupInfo;
    private GroupMemberAdapter  groupMemberAdapter;

    private MemberInfo memberInfo;

    /**
     * Used only while reading the camera result; it is closed right after the path is read.
     */
    private Cursor cursor;
    /**
     * MediaStore row created by takePhoto before the camera starts; the camera writes the picture
     * into it, and onActivityResult either reads its file path or deletes the row when the capture
     * was not completed.
     */
    private Uri photoUri;
    /**
     * Base64 text of the last chosen image; within this class it is only checked for null or empty
     * in setPic.
     */
    private String baseStr = "";
    /**
     * Request code handed to the storage permission request in choosePhoto.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * Set to true in initData when the logged-in member is a keeper or owner of the group; it is
     * also passed on to GroupMemberActivity.
     */
    boolean isManager = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Falls back to 0 when the launching intent carries no groupId extra.
        groupId         = getIntent().getLongExtra("groupId",0);
        // Logged-in member; its Phone value is compared with IM user names to find this user among
        // the group members.
        memberInfo      = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);

        tv_avatar.setTypeface(tf);
        tv_name.setTypeface(tf);
        item_name.setTypeface(tf);
        tv_desc.setTypeface(tf);
        item_desc.setTypeface(tf);
        tv_clearData.setTypeface(tf);
        tv_chatRecord.setTypeface(tf);
        btn_delete.setTypeface(tf);
        tv_allMember.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume rather than once during setup means the grid and labels
        // reload whenever the user returns from a screen this one launched.
        getGroupInfo();
    }

    @Override
    @OnClick({
            R.id.iv_back,
            R.id.ll_avatar,
            R.id.ll_desc,
            R.id.ll_name,
            R.id.ll_clearData,
            R.id.ll_chatRecord,
            R.id.btn_delete,
            R.id.tv_allMember
    })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_avatar:
                // mGroupInfo is still null until the first fetch returns, so this action is
                // skipped until then.
                if (mGroupInfo == null) break;
                showChooseAvatarDialog();
                break;
            case R.id.ll_name:
                if (mGroupInfo == null) break;
                // Must be set before the launch because the shared request code 122 cannot tell
                // the two edit results apart.
                editType = 0;
                Intent intent1 = new Intent(mContext,UpdateGroupInfoActivity.class);
                intent1.putExtra("Title",   "群组名称");
                intent1.putExtra("Hint",    "请输入群名称");
                intent1.putExtra("initValue",mGroupInfo.getGroupName());
                intent1.putExtra("isDescEdit",false);
                startActivityForResult(intent1,122);
                break;
            case R.id.ll_desc:
                if (mGroupInfo == null) break;
                editType = 1;
                Intent intent2 = new Intent(mContext,UpdateGroupInfoActivity.class);
                intent2.putExtra("Title",   "群组描述");
                intent2.putExtra("Hint",    "请输入群描述");
                intent2.putExtra("initValue",mGroupInfo.getGroupDescription());
                intent2.putExtra("isDescEdit",true);
                startActivityForResult(intent2,122);
                break;
            case R.id.ll_clearData:
                showClearDataDialog();
                break;
            case R.id.ll_chatRecord:
                showClearChatRecord();
                break;
            case R.id.btn_delete:
                if (mGroupInfo == null) break;
                showDeleteDialog();
                break;
            case R.id.tv_allMember:
                // Needs only groupId and isManager, so it works before the group data loads,
                // though isManager is still false at that point.
                Intent intent3 = new Intent(mContext,GroupMemberActivity.class);
                intent3.putExtra("groupId",groupId);
                intent3.putExtra("IsManager",isManager);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: a cancelled or failed capture removes the empty MediaStore row
            // inserted by takePhoto; otherwise the row's DATA column gives the file path on disk.
            case 303:                                   //拍照
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    break;
                }
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(photoUri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    setPic(path,data);
                }
                break;

            case 301:                                   //相册
                // A null result means the picker returned nothing, so a toast is shown and return
                // skips the remaining cases.
                if (data == null) {
                    showToast("取消选择");
                    return;
                }
                Uri  uri = data.getData();

                // Can be null when the URI query yields no cursor, no DATA column or no rows; see
                // getFilePathFromContentUri.
                String pickedPath = getFilePathFromContentUri(uri, this);
                setPic(pickedPath,data);
                break;

            case 122:
                // The edit screen returns the new text under GroupEditValue; editType decides
                // whether it updates the name or the description.
                if (data != null) {
                    String value = data.getStringExtra("GroupEditValue");
                    if (editType == 0) {                //群名称
                        updateGroupName(value);
                    } else if (editType == 1) {          //群描述
                        updateGroupDesc(value);
                    }
                }
                break;
        }
    }

    private void getGroupInfo() {
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                // Code 0 is success; any other code keeps the previous mGroupInfo and screen
                // contents and only shows a toast.
                if (responseCode == 0) {
                    mGroupInfo = groupInfo;
                    initData();
                } else {
                    showToast("获取群组信息失败");
                }
            }
        });
    }

    /**
     * Builds the grid list from the group members and then appends action cells: type 1 is the add
     * cell and type 2 the delete cell, rendered and dispatched by GroupMemberAdapter. A manager
     * sees at most 12 members plus two action cells and anyone else at most 13 plus one, so the
     * grid holds at most 14 cells either way. For example, a 20-member group shows its first 12
     * members to a keeper, its first 13 to a plain member, and makes tv_allMember visible in both
     * cases.
     */
    private void initData() {
        List<GroupMemberBean>   memberBeans = new ArrayList<>();
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            UserInfo userInfo = groupMemberInfo.getUserInfo();
            groupMemberBean.AvatarFile  = userInfo.getAvatarFile();
            groupMemberBean.UserName    = userInfo.getUserName();
            groupMemberBean.NickName    = userInfo.getNickname();
            memberBeans.add(groupMemberBean);

            // Membership is matched by comparing the IM user name with the member's phone number;
            // both group_keeper and group_owner count as managers here.
            if (groupMemberInfo.getUserInfo().getUserName().equals(memberInfo.Phone)
                    && (groupMemberInfo.getType().equals(GroupMemberInfo.Type.group_keeper) || groupMemberInfo.getType().equals(GroupMemberInfo.Type.group_owner))) {
                isManager = true;
            }
        }

        if (isManager) {
            if (memberBeans.size() > 12) {
                memberBeans = memberBeans.subList(0,12);
                tv_allMember.setVisibility(View.VISIBLE);
            }
            GroupMemberBean addButton = new GroupMemberBean();
            addButton.type = 1;
            memberBeans.add(addButton);
            GroupMemberBean deleteButton = new GroupMemberBean();
            deleteButton.type = 2;
            memberBeans.add(deleteButton);
        } else {
            if (memberBeans.size() > 13) {
                memberBeans = memberBeans.subList(0,13);
                tv_allMember.setVisibility(View.VISIBLE);
            }
            GroupMemberBean addButton = new GroupMemberBean();
            addButton.type = 1;
            memberBeans.add(addButton);
        }

        groupMemberAdapter = new GroupMemberAdapter(mContext,memberBeans);
        groupMemberAdapter.setDelegate(this);
        gv.setAdapter(groupMemberAdapter);

        // Groups without an avatar file show the bundled default icon instead.
        if (mGroupInfo.getAvatarFile() != null) {
            Picasso.with(mContext).load(mGroupInfo.getAvatarFile())
                    .into(iv_avatar);
        } else {
            Picasso.with(mContext).load(R.mipmap.icon_avatar)
                    .into(iv_avatar);
        }
        item_name.setText(mGroupInfo.getGroupName());
        // Descriptions longer than 15 characters are cut to their first 15 plus "...", so a
        // 20-character text shows characters 0 to 14 followed by the ellipsis.
        if (mGroupInfo.getGroupDescription().length() > 15) {
            String desc = mGroupInfo.getGroupDescription().substring(0,15);
            item_desc.setText(desc + "...");
        } else {
            item_desc.setText(mGroupInfo.getGroupDescription());
        }
    }

    /**
     * Sends the new name to the IM server and changes the label only after the callback reports
     * code 0; on failure the label keeps the old name.
     */
    private void updateGroupName(final String name) {
        mGroupInfo.updateName(name,new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    item_name.setText(name);
                } else {
                    showToast("修改失败,请重试");
                }
            }
        });
    }

    /**
     * Same as updateGroupName, but the label follows the 15-character truncation rule from
     * initData; shorter texts are read back from mGroupInfo.
     */
    private void updateGroupDesc(final String desc) {
        mGroupInfo.updateDescription(desc,new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    item_desc.setText(desc);
                    if (desc.length() > 15) {
                        item_desc.setText(desc.substring(0,15) + "...");
                    } else {
                        item_desc.setText(mGroupInfo.getGroupDescription());
                    }
                } else {
                    showToast("修改失败,请重试");
                }
            }
        });
    }

    /**
     * Owners dissolve the group and everyone else exits it. On success both paths delete cached
     * media with clearData, remove the local group conversation, set MyApplication.isExitGroup and
     * close this screen; on failure they show a toast and stay open.
     */
    private void deleteGroup(boolean isOwner) {
        if (isOwner) {
            JMessageClient.adminDissolveGroup(groupId,new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        // clearData looks up the group conversation to find attachment files, so
                        // it runs before deleteGroupConversation removes that conversation.
                        clearData();
                        showToast("群组已解散");
                        JMessageClient.deleteGroupConversation(groupId);
                        MyApplication.isExitGroup = true;
                        finish();
                    } else {
                        showToast("退出失败,请重试");
                    }
                }
            });
        } else {
            JMessageClient.exitGroup(groupId,new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        clearData();
                        showToast("已退出");
                        MyApplication.isExitGroup = true;
                        JMessageClient.deleteGroupConversation(groupId);
                        finish();
                    } else {
                        showToast("退出失败,请重试");
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting this group's downloaded attachments; only the positive
     * button does any work.
     */
    private void showClearDataDialog() {
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认清除缓存？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearData();
                    }
                })
                .show();
    }

    /**
     * Asks for confirmation before deleting every message in the group conversation; only the
     * positive button does any work.
     */
    private void showClearChatRecord() {
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认清空聊天记录？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearChatRecord();
                    }
                })
                .show();
    }

    /**
     * Only group_owner counts as owner here, unlike isManager in initData, which also accepts
     * group_keeper; an owner sees a warning that leaving will dissolve the group, and the choice
     * decides which call deleteGroup makes.
     */
    private void showDeleteDialog() {
        boolean isOwner     = false;
        String  title       = "确认删除并退出该群组？";
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()) {
            if (groupMemberInfo.getUserInfo().getUserName().equals(memberInfo.Phone) && groupMemberInfo.getType().equals(GroupMemberInfo.Type.group_owner)) {
                isOwner = true;
                break;
            }
        }
        if (isOwner) {
            title = "您是群主,退出时将解散该群,确定退出？";
        }
        // A final copy is needed because the anonymous click listener below captures it.
        final boolean finalIsOwner = isOwner;
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg(title)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteGroup(finalIsOwner);
                    }
                })
                .show();
    }

    /**
     * Two-item action sheet: the first item opens the gallery, the second the camera; both results
     * come back through onActivityResult.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhoto();
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                })
                .show();
    }

    /**
     * Deletes from disk the local copies of every image and file attachment in the group
     * conversation; the messages themselves stay in the history. Other content types are skipped,
     * and empty or missing paths are ignored. The success toast is shown however many files were
     * actually removed.
     */
    private void clearData() {
        Conversation mConv = JMessageClient.getGroupConversation(groupId);
        List<Message>   messages  = mConv.getAllMessage();
        for (Message m:messages) {
            MessageContent messageContent = m.getContent();
            if (messageContent.getContentType() == ContentType.image) {
                String path = ((ImageContent) messageContent).getLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else if (messageContent.getContentType() == ContentType.file) {
                String path = ((FileContent) messageContent).getLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        showToast("清理成功");
    }

    /**
     * deleteAllMessage reports success as a boolean; only on true is MyApplication.clearChatRecord
     * set.
     */
    private void clearChatRecord() {
        if (JMessageClient.getGroupConversation(groupId).deleteAllMessage()) {
            showToast("清除成功");
            MyApplication.clearChatRecord = true;
        } else {
            showToast("清除失败");
        }
    }

    /**
     * Hands ContactsActivity the user names of the current members in add mode; the cast works
     * because ArrayList implements Serializable.
     */
    @Override
    public void addMember() {
        List<GroupMemberBean>   memberBeans = new ArrayList<>();
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.UserName    = groupMemberInfo.getUserInfo().getUserName();
            memberBeans.add(groupMemberBean);
        }
        Intent intent = new Intent(mContext,ContactsActivity.class);
        intent.putExtra("isAddGroupMember",true);
        intent.putExtra("groupId",groupId);
        intent.putExtra("GroupMemberBeans", (Serializable) memberBeans);
        startActivity(intent);
    }

    /**
     * Same member-name list as addMember, but ContactsActivity is opened in delete mode.
     */
    @Override
    public void deleteMember() {
        List<GroupMemberBean>   memberBeans = new ArrayList<>();
        for (GroupMemberInfo groupMemberInfo:mGroupInfo.getGroupMemberInfos()) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.UserName    = groupMemberInfo.getUserInfo().getUserName();
            memberBeans.add(groupMemberBean);
        }
        Intent intent = new Intent(mContext,ContactsActivity.class);
        intent.putExtra("isDeleteGroupMember",true);
        intent.putExtra("groupId",groupId);
        intent.putExtra("GroupMemberBeans", (Serializable) memberBeans);
        startActivity(intent);
    }

    /**
     * Tapping your own entry opens MemberInfoActivity with just your member Id; any other member
     * opens MemberCardActivity looked up by phone, which is the IM user name.
     */
    @Override
    public void showMemberInfo(GroupMemberBean memberBean) {
        Intent intent;
        if (memberBean.UserName.equals(memberInfo.Phone)) {
            MemberBean bean = new MemberBean();
            bean.Id     = memberInfo.Id;
            intent = new Intent(mContext, MemberInfoActivity.class);
            intent.putExtra("MemberBean", bean);
        } else {
            intent = new Intent(mContext,MemberCardActivity.class);
            intent.putExtra("UsePhone",true);
            intent.putExtra("Phone",memberBean.UserName);
        }
        startActivity(intent);
    }

    /**
     * On success the avatar view loads the local file directly instead of fetching the group
     * again; on failure the old avatar stays.
     */
    private void updateGroupAvatar(final File picFile, String groupId) {
        mGroupInfo.updateAvatar(picFile, groupId, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Picasso.with(mContext).load(picFile)
                            .into(iv_avatar);
                    showToast("修改成功");
                } else {
                    showToast("修改失败,请重试");
                }
            }
        });
    }

    /**
     * Requires mounted external storage. It inserts an empty MediaStore image row and passes its
     * URI as EXTRA_OUTPUT, so the camera writes the full picture there instead of returning a
     * thumbnail.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            showToast("内存卡不存在");
        }
    }

    private void choosePhoto() {
        // The permission request is asynchronous; this method goes on to start the picker in the
        // same call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)  !=  PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // resolveActivity returns null when no installed app handles ACTION_PICK for images, and
        // starting the intent then would throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 301);
        } else {
            showToast("未找到图片查看器");
        }
    }

    /**
     * Reads the DATA column from the first row returned for the content URI. It returns null when
     * the query yields no cursor, the column is absent or there are no rows, and it closes the
     * cursor whenever one was returned.
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) return null;
        String  filePath    = null;
        int     columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (columnIndex >= 0 && cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Encodes the image to Base64 as a readability check: null is treated as a cancelled choice,
     * an empty string as a failed one, and any other value sends the file itself to
     * updateGroupAvatar with an empty group id string.
     */
    private void setPic(String path,Intent data) {
        baseStr = ImageUtils.imgToBase64(path);
        if (baseStr == null) {
            showToast("取消选择");
            return;
        }
        if (!baseStr.isEmpty()) {
            File picFile = new File(path);
            String groupId = "";
            String types[] = path.split("\\.");
            updateGroupAvatar(picFile,groupId);
        } else {
            showToast("选择图片失败");
        }
    }
}
