/*
 * Backs an expandable contact list where each group is a department from gData and the children of
 * group n are the members in iData at index n, so the two lists must stay aligned in size and
 * order. Each header and member row is inflated once, its views cached in a holder kept as the
 * view tag, and refilled whenever the row is reused. The mode flags given to the constructor
 * decide what touching a member does: toggle a checkbox, hand the member to one of the delegate
 * callbacks, or open the member card. The delegate is supplied later through setDelegate, and
 * every callback is skipped while it is null.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Contact.MemberCardActivity;
import com.lanbevio.huban.entity.ContactBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.ToastUtils;

import java.util.List;

public class ContactExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Department headers; entry i pairs with the member list at index i of iData.
     */
    private List<ContactBean> gData;
    /**
     * Members grouped per department; getChildrenCount and getChild read the inner list at the
     * group's index, so an inner list must exist for every group.
     */
    private List<List<MemberBean>> iData;
    private Context context;
    private ContactExpandableListDelegate delegate;
    private int flag = 1;//2: 不显示职位
    /**
     * When true, member rows show a checkbox that toggles MemberBean.isSelected, and the tap modes
     * below are not used.
     */
    private boolean isChoose;
    /**
     * Row taps pass the member to delegate.taskSelect; only read when isChoose is false.
     */
    private boolean isTaskChoose = false;
    private boolean isForward = false; //转发
    private boolean isChooseAtMember = false; //选择@成员
    private boolean isJobRecordSelect = false; //选择业务记录抄送人
    /**
     * Light face for member names and positions; heiti is used for department headers.
     */
    private Typeface tf;
    private Typeface heiti;

    /**
     * The lists are kept by reference, so edits the caller makes appear on the next rebind. In
     * getChildView the modes are checked in the order isChoose, isTaskChoose, isChooseAtMember,
     * isJobRecordSelect, then isForward, so when several are true the first one wins.
     */
    public ContactExpandableListAdapter(Context context,List<ContactBean> contactBeenList,List<List<MemberBean>> memberBeenList,int flag,boolean isChoose,boolean isTaskChoose,boolean isForward,boolean isChooseAtMember,boolean isJobRecordSelect){
        super();
        this.gData = contactBeenList;
        this.iData = memberBeenList;
        this.context = context;
        this.flag = flag;
        this.isChoose = isChoose;
        this.isTaskChoose = isTaskChoose;
        this.isForward = isForward;
        this.isChooseAtMember = isChooseAtMember;
        this.isJobRecordSelect = isJobRecordSelect;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return iData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group, since they are the bare child position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so an id moves with whatever row occupies that slot after the
        // lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup groupHolder = null;
        // A null convertView means no recycled header is available, so the layout is inflated and
        // its views looked up once; otherwise the cached holder from the tag is reused.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_group,parent,false);
            groupHolder = new ViewHolderGroup();
            groupHolder.tv_departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
            groupHolder.tv_departmentName.setTypeface(heiti);
            groupHolder.ll_group = (LinearLayout) convertView.findViewById(R.id.ll_group);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (ViewHolderGroup)convertView.getTag();
        }
        // the "everyone" group gets no header
        if (gData.get(groupPosition).DepartmentName.equals("所有人")){
            groupHolder.ll_group.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled header may come from the
            // hidden group.
            groupHolder.ll_group.setVisibility(View.VISIBLE);
            groupHolder.tv_departmentName.setText(gData.get(groupPosition).DepartmentName);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_item, parent, false);
            itemHolder = new ViewHolderItem();
            itemHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            itemHolder.iv_checkbox = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            itemHolder.line = convertView.findViewById(R.id.line);
            itemHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            itemHolder.tv_name.setTypeface(tf);
            itemHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            itemHolder.tv_position.setTypeface(tf);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolderItem) convertView.getTag();
        }
        // Only flag 2 changes the position view here; other values leave it as the layout or a
        // previous bind left it.
        if (flag == 2) {
            itemHolder.tv_position.setVisibility(View.GONE);
        }
        final MemberBean memberBean = iData.get(groupPosition).get(childPosition);

        String name = memberBean.UserName;
        // A member with IsManager equal to 1 gets a fixed suffix appended to the shown name; any
        // other value shows the bare name.
        if (iData.get(groupPosition).get(childPosition).IsManager == 1) {
            name += "(管理员)";
        }
        itemHolder.tv_name.setText(name);
        itemHolder.tv_position.setText(memberBean.Position);
        String headImage = memberBean.HeadImage;
        // A non-empty HeadImage is appended to the image host prefix and loaded with the launcher
        // icon as placeholder; an empty one loads the icon itself. Both are cropped square.
        if (!headImage.isEmpty()) {
            Picasso.with(context).load("http://image.example" + headImage)
                    .placeholder(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(itemHolder.iv_avatar);
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(itemHolder.iv_avatar);
        }
        if (isLastChild) {
            if (groupPosition == getGroupCount() - 1) {
                itemHolder.line.setVisibility(View.GONE);
            } else {
                itemHolder.line.setVisibility(View.GONE);
            }
        } else {
            // The divider is shown explicitly because this row may have been recycled from a last
            // child, where it was hidden.
            itemHolder.line.setVisibility(View.VISIBLE);
        }

        // Captured as final so the click listener below can redraw this row's checkbox.
        final ViewHolderItem finalItemHolder = itemHolder;
        if (isChoose) {
            // canSelect only affects whether the checkbox shows; INVISIBLE still keeps its space
            // in the layout.
            if (memberBean.canSelect) {
                itemHolder.iv_checkbox.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iv_checkbox.setVisibility(View.INVISIBLE);
            }
            if (memberBean.isSelected) {
                itemHolder.iv_checkbox.setImageResource(R.mipmap.picture_select);
            } else {
                itemHolder.iv_checkbox.setImageResource(R.mipmap.picture_unselect);
            }
            // The tap flips isSelected on the MemberBean itself, so the choice survives scrolling
            // and the next bind of this member draws the matching image. The delegate is told
            // after the flip, so click sees the new value.
            itemHolder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (memberBean.isSelected) {
                        finalItemHolder.iv_checkbox.setImageResource(R.mipmap.picture_unselect);
                        memberBean.isSelected = false;
                    } else {
                        finalItemHolder.iv_checkbox.setImageResource(R.mipmap.picture_select);
                        memberBean.isSelected = true;
                    }
                    if (delegate != null) {
                        delegate.click(memberBean);
                    }
                }
            });

        } else {
            // Outside choose mode the checkbox is removed from the layout and the whole row
            // becomes the tap target.
            itemHolder.iv_checkbox.setVisibility(View.GONE);
            itemHolder.iv_avatar.setVisibility(View.VISIBLE);
            // Exactly one row listener is attached, picked by the first true flag in this chain.
            if (isTaskChoose) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.taskSelect(memberBean);
                        }
                    }
                });
            } else if (isChooseAtMember) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.atMember(memberBean);
                        }
                    }
                });
            }else if(isJobRecordSelect){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.jobRecordSelect(memberBean);
                        }
                    }
                });
            }else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forward mode is read when the tap happens, not when the row is bound.
                        if (isForward) {//如果是转发
                            if (delegate != null) {
                                // Forwarding needs the JMessage UserInfo, looked up by the
                                // member's Phone. Result code 0 passes the info to
                                // delegate.forward; any other code shows a failure toast. The
                                // lookup only starts when a delegate exists.
                                JMessageClient.getUserInfo(memberBean.Phone, new GetUserInfoCallback() {
                                    @Override
                                    public void gotResult(int i, String s, UserInfo userInfo) {
                                        if (i == 0) {
                                            delegate.forward(userInfo);
                                        } else {
                                            ToastUtils.showShortToast(context, "获取用户信息失败");
                                        }
                                    }
                                });
                            }
                        } else {
                            // Default action opens the member card, passing the member's Id as the
                            // MemberId extra.
                            Intent intent = new Intent(context, MemberCardActivity.class);
                            intent.putExtra("MemberId", memberBean.Id);
                            context.startActivity(intent);
                        }

                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable; taps are handled by the listeners set in getChildView.
        return true;
    }

    /**
     * Listeners read this field at click time, so a delegate set after the list is shown is still
     * used.
     */
    public void setDelegate(ContactExpandableListDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * click follows a checkbox toggle, forward receives the looked-up UserInfo, and taskSelect,
     * atMember and jobRecordSelect serve the matching tap modes.
     */
    public interface ContactExpandableListDelegate{
        void click(MemberBean memberBean);
        void forward(UserInfo userInfo);
        void taskSelect(MemberBean memberBean);
        void atMember(MemberBean memberBean);
        void jobRecordSelect(MemberBean memberBean);
    }

    /**
     * Views of one member row, kept in the view tag so findViewById runs only when the row is
     * inflated.
     */
    private static class ViewHolderItem{
        private ImageView iv_avatar;
        private ImageView iv_checkbox;
        private View line;
        private TextView tv_name;
        private TextView tv_position;
    }
    /**
     * Views of one department header, cached the same way as the member row views.
     */
    private static class ViewHolderGroup{
        private TextView tv_departmentName;
        private LinearLayout ll_group;
    }

}
