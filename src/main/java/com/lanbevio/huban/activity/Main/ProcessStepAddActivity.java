/*
 * Lets the user name one approval step and returns that name to the caller. The step number comes
 * from the ProcessStepNo extra and is shown as a label. Save sends the trimmed name back under
 * ProcessStepName with result code 117, while back finishes with no result set.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;

public class ProcessStepAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_stepNo)
    TextView tv_stepNo;
    @BindView(R.id.et_stepName)
    EditText et_stepName;

    private Typeface tf;

    private int stepNo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_step_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();

        // The default of 1 applies when the caller passes no number.
        stepNo = getIntent().getIntExtra("ProcessStepNo", 1);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_stepNo.setTypeface(tf);
        et_stepName.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_stepNo.setText("第"+stepNo+"步");
    }

    @OnClick({R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Trimmed so a name made only of spaces counts as empty and is refused.
                String stepName=et_stepName.getText().toString().trim();
                if(stepName.isEmpty()){
                    showToast("请输入步骤名称");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("ProcessStepName",stepName);
                    // Callers must check for 117, not RESULT_OK, to pick up the name.
                    setResult(117,intent);
                    finish();
                }
                break;
        }
    }
}
