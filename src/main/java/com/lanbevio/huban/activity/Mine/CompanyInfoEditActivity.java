/*
 * Lets the member edit their company's name and description. dealLogicAfterInitView fetches the
 * current record by the member's CompanyId and fills both edit fields. The save icon checks the
 * trimmed text and posts it back, and the screen closes only when the server answers with Code 0.
 * Both requests read memberInfo, which dealLogicBeforeInitView must set before either of them
 * runs.
 */
package com.lanbevio.huban.activity.Mine;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.CompanyBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class CompanyInfoEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_companyName)
    EditText et_companyName;
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * Taken from MemberManager. Its CompanyId is sent as the "id" parameter by both the fetch and
     * the update.
     */
    private MemberInfo memberInfo;
    private Typeface tf;

    /**
     * Holds the last fetched record. It is set only when the response Code is 0, so it stays null
     * after a failed fetch.
     */
    private CompanyBean companyBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_info_edit);
        // Binding must follow setContentView, because the lookups search the window content that
        // setContentView has just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(CompanyInfoEditActivity.this.heiti);
        et_companyName.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        getCompanyById();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateCompany();
                break;
        }
    }

    /**
     * Posts the company id as a form field. For example, CompanyId 42 is sent as "42". On Code 0
     * it keeps the response and copies CompanyName and Remark into the edit fields. Any other code
     * shows a toast. A transport failure ends in showSystemError instead.
     */
    private void getCompanyById(){
        Map<String,String> map = new HashMap<>();
        map.put("id",memberInfo.CompanyId + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetCompanyById", map, new MyResultCallback<CompanyBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(CompanyBean response) {
                Log.i("",response.toString());
                // Only Code 0 counts as success. On any other code the fields keep whatever they
                // held.
                if(response.Code == 0){
                    companyBean = response;
                    et_companyName.setText(response.CompanyName);
                    et_remark.setText(response.Remark);
                }else{
                    showToast("获取公司信息失败");
                }
            }
        });
    }

    /**
     * Both values are trimmed before checking, so whitespace-only input counts as empty. The name
     * is checked first, so when both are empty only the name prompt appears. An entry of "  Acme "
     * is sent as "Acme".
     */
    private void updateCompany(){
        String companyName = et_companyName.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        if(companyName.isEmpty()){
            showToast("请输入公司名称");
        }else if(remark.isEmpty()){
            showToast("请输入公司描述");
        }else{
            Map<String,String> map = new HashMap<>();
            map.put("id",memberInfo.CompanyId + "");
            map.put("companyName",companyName);
            map.put("remark",remark);
            OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateCompany", map, new MyResultCallback<Code>() {
                @Override
                public void onError(Request request, Exception e) {
                    showSystemError();
                }

                @Override
                public void onResponse(Code response) {
                    Log.i("",response.toString());
                    // The screen closes only on success. On failure the typed text stays in place
                    // for another try.
                    if(response.Code == 0){
                        showToast("修改成功");
                        finish();
                    }else{
                        showToast("获取公司信息失败");
                    }
                }
            });
        }
    }
}
