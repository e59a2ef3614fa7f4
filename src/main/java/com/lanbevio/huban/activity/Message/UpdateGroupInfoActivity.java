/*
 * Edits one group text value, either the name or the description, and returns it to the caller.
 * The title, hint, starting text and mode all come from intent extras. Save checks the trimmed
 * text against a length limit that depends on the mode, then finishes with result code 122.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;

public class UpdateGroupInfoActivity extends BaseActivity {

    private String title;
    private String hint;
    private String initValue;
    private boolean isDescEdit = false;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_value)
    EditText et_value;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_info_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // isDescEdit defaults to false, so callers that omit it get the name limits; a missing
        // string extra comes back as null.
        isDescEdit = getIntent().getBooleanExtra("isDescEdit",false);
        title = getIntent().getStringExtra("Title");
        hint = getIntent().getStringExtra("Hint");
        initValue = getIntent().getStringExtra("initValue");
    }

    @Override
    public void initView() {

        tv_title.setTypeface(heiti);
        et_value.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        et_value.setText(initValue);
        tv_title.setText(title);
        et_value.setHint(hint);
        if (isDescEdit){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)et_value.getLayoutParams();
            // Layout params height is in pixels, so the field is 600px tall on any screen density;
            // the cast requires the EditText's parent to be a LinearLayout.
            layoutParams.height = 600;
            et_value.setLayoutParams(layoutParams);
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onClickEvent(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            // Back finishes without calling setResult, so the caller gets no GroupEditValue.
            finish();
        } else if (i == R.id.iv_save) {
            // Surrounding spaces are removed before checking, e.g. "  Team  " is saved as "Team",
            // and all-space input counts as empty.
            String result = et_value.getText().toString().trim();
            if (result.isEmpty()){
                showToast("请输入修改内容");
                return;
            }
            if (isDescEdit){
                // length() counts UTF-16 units, so 60 for a description and 20 for a name are
                // limits on those units.
                if (result.length() >60){
                    showToast("群组描述不能超过60个字");
                    return;
                }
            }else {
                if (result.length() >20){
                    showToast("群组名称不能超过20个字");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("GroupEditValue",result);
            // The caller receives result code 122 with the text under "GroupEditValue".
            setResult(122,intent);
            finish();
        }
    }
}
