/*
 * Lists the groups the user belongs to, with pull-to-refresh and an empty-state image. Each resume
 * or refresh calls getGroups, which fetches the group id list and hands it to initData. initData
 * then requests info for every id and redraws the list once all of those replies are in. A
 * generation counter shared by both methods makes replies from a superseded load do nothing.
 * Tapping a row opens ChatActivity for that group.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.MyGroupAdapter;
import com.lanbevio.huban.widgets.PtrClassicHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity {

    /**
     * Backs both the adapter and the item-click handler; its contents are replaced only after a
     * load has received every reply.
     */
    private List<GroupInfo> groupInfos = new ArrayList<>();
    private MyGroupAdapter myGroupAdapter;
    /**
     * Incremented by each getGroups call; callbacks compare it with the value they captured to
     * tell whether their load is still the latest.
     */
    private int loadGeneration;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        tv_title.setTypeface(heiti);

    }

    @Override
    public void dealLogicAfterInitView() {
        PtrClassicHeader header = new PtrClassicHeader(mContext);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may begin only when the content cannot scroll further up, so pulling
                // down inside a scrolled list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getGroups only starts the asynchronous request, so refreshComplete hides the
                // header before any result arrives.
                getGroups();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load, including the first display; no other lifecycle step
        // loads the list.
        getGroups();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClickEvent(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
    private void getGroups(){
        // Each load gets its own number so replies from an older, still pending load are ignored.
        final int generation = ++loadGeneration;
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                // A reply from an older call is dropped when a newer getGroups has started since.
                if (generation != loadGeneration){
                    return;
                }
                // On a failed request or a null list nothing on screen changes, so the previous
                // list or empty state stays.
                if (i != 0 || list == null){
                    return;
                }
                initData(list);
            }
        });
    }


    private void initData(List<Long> groupIds){
        // A one-element array lets the anonymous callbacks decrement a shared counter, since
        // captured locals must be final.
        final int[] groupSize = {groupIds.size()};
        // Equals the generation of the getGroups call that passed its check, because initData runs
        // straight from that reply.
        final int generation = loadGeneration;
        // Replies gather here instead of in groupInfos, so the visible list stays intact until
        // every reply for this load is in.
        final List<GroupInfo> loaded = new ArrayList<>();
        // no group callbacks will arrive, so show the empty state right away
        if (groupIds.isEmpty()){
            iv_nodata.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            return;
        }
        for (final Long groupId:groupIds){
            JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
                @Override
                public void gotResult(int i, String s, GroupInfo groupInfo) {
                    if (generation != loadGeneration){
                        return;
                    }
                    // Null results still count down below, so the load completes even when some
                    // lookups fail; for 3 ids with one null result, 2 groups are shown.
                    if (groupInfo != null){
                        loaded.add(groupInfo);
                    }
                    groupSize[0]--;
                    if (groupSize[0] ==0){
                        // The list is filled in reply order, not in the order of the ids.
                        groupInfos.clear();
                        groupInfos.addAll(loaded);
                        if (groupInfos.size()>0){
                            // Each completed load builds a new adapter and click listener on the
                            // updated list.
                            myGroupAdapter = new MyGroupAdapter(mContext,groupInfos);
                            lv.setAdapter(myGroupAdapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The clicked position indexes groupInfos directly, which
                                    // matches because the adapter was built from this same list.
                                    GroupInfo clickedGroup = groupInfos.get(i);
                                    Intent intent = new Intent(mContext,ChatActivity.class);
                                    intent.putExtra("mIsSingle",false);
                                    intent.putExtra("groupId",clickedGroup.getGroupID());
                                    // The title adds the member count in full-width brackets, e.g.
                                    // a group "Team" with 5 members gives "Team（5）".
                                    intent.putExtra("title",clickedGroup.getGroupName()+"（"+clickedGroup.getGroupMemberInfos().size()+"）");
                                    startActivity(intent);
                                }
                            });
                            iv_nodata.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }else {
                            iv_nodata.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
