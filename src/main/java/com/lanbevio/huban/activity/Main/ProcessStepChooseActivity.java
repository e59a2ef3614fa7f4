/*
 * Shows a list of process steps handed in by the caller and returns the one the user taps. The
 * step list is read from the launching intent in dealLogicBeforeInitView and later given to
 * ProcessStepChooseAdapter in dealLogicAfterInitView, so the first must run before the second. A
 * tap puts the chosen ProcessStepBean into a result intent with result code 119 and closes the
 * screen.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.ProcessStepChooseAdapter;
import com.lanbevio.huban.entity.ProcessStepBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ProcessStepChooseActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    private Typeface tf;

    private List<ProcessStepBean> processStepBeanList;//步骤列表

    private ProcessStepChooseAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_step_choose);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();

        // The caller must put a Serializable List of ProcessStepBean under the key
        // ProcessStepBeanList. The cast is unchecked, so a list of another element type only fails
        // when an item is used.
        processStepBeanList = (List<ProcessStepBean>) getIntent().getSerializableExtra("ProcessStepBeanList");


    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        adapter = new ProcessStepChooseAdapter(mContext, processStepBeanList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The adapter is given this same list, so the tapped position maps straight onto
                // it. The caller reads the bean back from the ProcessStepBean extra.
                intent.putExtra("ProcessStepBean", processStepBeanList.get(position));
                setResult(119, intent);
                finish();
            }
        });
    }

    @Override
    public void onClickEvent(View view) {

    }


}
