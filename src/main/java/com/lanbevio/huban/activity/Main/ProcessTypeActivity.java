/*
 * Lists the process types from ProcessType and reacts to a tap in one of two modes, chosen by
 * intent flags. In choose mode a tap returns a ProcessTypeBean with result code 115. In apply mode
 * a tap opens the add form for that type with request code 120, and onActivityResult closes this
 * screen too when the form asks to go back. The flags are read in dealLogicBeforeInitView and must
 * be set before initList installs the listeners. A banner ad is loaded into flContainer for
 * members whose VipStatus is not 1 while MyApplication.showAd is set, and pull-to-refresh is kept
 * inert.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ProcessTypeAdapter;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.entity.ProcessTypeBean;
import com.lanbevio.huban.manager.MemberManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class ProcessTypeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private boolean isChoose = false;//是否是选择模式
    private boolean isApply = false;//是否是申请模式

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_type);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        isApply = getIntent().getBooleanExtra("isApply", false);

        // The ad container is shown only when both conditions hold. Otherwise it is set to GONE,
        // so it takes no space in the layout.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("945248381", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Every callback calls refreshComplete at once, and the check methods hide the header or
        // footer. Pulls in either direction therefore load nothing, and the list stays as the
        // adapter built it.
        final PtrHandler2 ptrHandler2 = new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        };
        ptr.setPtrHandler(ptrHandler2);

        initList();
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Reached through the @OnClick binding on the back button.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initList() {
        ProcessTypeAdapter adapter = new ProcessTypeAdapter(mContext);
        lv.setAdapter(adapter);
        // With neither flag set, no listener is installed and taps do nothing. With both set, the
        // apply listener below replaces this one, since a ListView keeps only one item click
        // listener.
        if (isChoose) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes ProcessType.values() directly, so the adapter must
                    // list the types in the enum's declaration order. For example, the third row
                    // maps to the third constant.
                    ProcessType processType = ProcessType.values()[position];
                    ProcessTypeBean processTypeBean = new ProcessTypeBean();
                    processTypeBean.Name = processType.getName();
                    processTypeBean.Id = processType.getId();

                    Intent intent = new Intent();
                    intent.putExtra("ProcessTypeBean", processTypeBean);
                    setResult(115, intent);
                    finish();
                }
            });
        }

        if (isApply) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProcessType processType = ProcessType.values()[position];

                    Intent intent;
                    // Ids 1 to 8 each open one add screen, and any other id leaves the tap without
                    // effect. All of them use request code 120, so onActivityResult treats every
                    // form alike.
                    switch (processType.getId()) {
                        case 1:
                            intent = new Intent(mContext, LeaveAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 2:
                            intent = new Intent(mContext, ExtraWorkAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 3:
                            intent = new Intent(mContext, ReimburseAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 4:
                            intent = new Intent(mContext, BusinessAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 5:
                            intent = new Intent(mContext, ExpenseAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 6:
                            intent = new Intent(mContext, OfficialSealAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 7:
                            intent = new Intent(mContext, CarApplyAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                        case 8:
                            intent = new Intent(mContext, OtherProcessApplyAddActivity.class);
                            startActivityForResult(intent, 120);
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not checked. Any return from an add screen whose intent carries
        // toPreviousScreen true closes this list as well, taking the user back one more step. A
        // null intent, as when a form finishes without setting data, keeps this screen open.
        if (requestCode == 120 && intent != null && intent.getBooleanExtra("toPreviousScreen", false)) {
            finish();
        }
    }
}
