/*
 * Shows a single-field editor for one member attribute. The caller passes a title, the current
 * value and a hint as intent extras, and the screen returns the trimmed new text under the same
 * "MemberBean" key it read the value from. An ad container is shown only for members whose
 * VipStatus is not 1 while MyApplication.showAd is set.
 */
package com.lanbevio.huban.activity.Contact;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.manager.MemberManager;

public class MemberInfoEditActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_value)
    EditText et_value;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;


    private String title = "";
    private String value = "";

    private String hint = "";
    private Typeface tf;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_info_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        title = getIntent().getStringExtra("EditMemberTitle");
        value = getIntent().getStringExtra("MemberBean");
        hint = getIntent().getStringExtra("EditMemberEtHint");

        // flContainer must already be bound by ButterKnife.bind in setContentLayout, or this line
        // throws. When VipStatus is 1 or ads are off, the container is hidden and no ad is loaded.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        }else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_value.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title.setText(title);
        et_value.setText(value);
        et_value.setHint(hint);
    }

    @OnClick({R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Trimming makes input of only spaces count as empty, and input of "  abc " is
                // returned as "abc".
                String result = et_value.getText().toString().trim();
                if(result.isEmpty()){
                    // The hint doubles as the error text; the screen stays open and no result is
                    // set.
                    showToast(hint);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("MemberBean", result);
                // The caller has to check for result code 400 to read the new value; leaving with
                // the back button sets no result.
                setResult(400, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
