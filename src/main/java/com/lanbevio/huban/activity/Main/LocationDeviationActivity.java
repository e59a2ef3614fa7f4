/*
 * Lets the user pick a location deviation distance from a fixed list, and returns the chosen label
 * to the caller. Before the views are set up, it decides whether to show an ad: only when the
 * member's VipStatus is not 1 and the application's showAd flag is set. The list rows come from
 * deviationArr. A tap sends that row's string back under result code 103 and closes the screen,
 * and the back arrow closes it with no result.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.lanbevio.huban.adapter.LocationDeviationAdapter;
import com.lanbevio.huban.manager.MemberManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LocationDeviationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * These strings serve as both row labels and return values; the string itself, not its index,
     * is what the caller receives, so row 1 returns "200米".
     */
    private String[] deviationArr = {"100米", "200米", "300米", "500米", "800米", "1000米", "2000米"};
    private LocationDeviationAdapter adapter;
    private Typeface tf;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_location_deviation);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initView applies this typeface to tv_tips, so it is loaded here first.
        tf = getLantingXihei();
        // Both conditions must hold to show the ad; otherwise the container is set to GONE, so it
        // takes no space in the layout.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd) {//不是会员
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_tips.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        initData();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initData() {
        // The adapter receives the same array the click handler indexes, so row positions and
        // returned strings stay aligned.
        adapter = new LocationDeviationAdapter(mContext, deviationArr);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // A caller must check for result code 103 and read the "LocationDeviation" extra
                // as a String.
                intent.putExtra("LocationDeviation", deviationArr[i]);
                setResult(103, intent);
                finish();
            }
        });
    }
}
