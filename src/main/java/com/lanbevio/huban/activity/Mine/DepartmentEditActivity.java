/*
 * Edits or deletes one department passed in through the launching intent's "DepartmentBean" extra.
 * dealLogicBeforeInitView loads the member, decides on the ad container and pre-fills the name
 * field. Save posts the trimmed new name with the department and member ids, and delete asks for
 * confirmation before posting a removal. departmentBean and memberInfo are set in that first step
 * and read by both request methods. Only a successful delete closes the screen.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.DepartmentBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CustomDialog;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class DepartmentEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * The department being edited, taken from the intent; its Id selects the record for both
     * update and delete. It is null when the extra is absent.
     */
    private DepartmentBean departmentBean;
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_department_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        // Any VipStatus other than 1, with showAd on, shows the ad container; VIP members never
        // see it.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

        departmentBean = (DepartmentBean) getIntent().getSerializableExtra("DepartmentBean");
        // Without the extra, the name field simply starts empty.
        if (departmentBean != null) {
            et_name.setText(departmentBean.DepartmentName);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_name.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Pull gestures only bounce back; nothing is refreshed or loaded.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    /**
     * All three buttons share this one handler, which dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.iv_delete})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                delete();
                break;
            case R.id.iv_save:
                updateDepartment();
                break;
        }
    }

    private void updateDepartment() {
        String name = et_name.getText().toString().trim();
        // Input of only spaces trims to empty and is stopped with a toast, so no request is sent.
        if (name.isEmpty()) {
            showToast("请输入部门名称");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The record id, not a company id as on the add screen, chooses which department is
        // renamed.
        params.put("id", "" + departmentBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("departmentName", name);

        // Both callbacks dismiss this progress dialog, whatever the outcome.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.office.example/AppService.svc/UpdateDepartment", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                // Code 0 means the rename succeeded, and the screen stays open; any other code
                // shows the failure dialog.
                if (response.Code == 0) {
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });
    }

    /**
     * Nothing is sent unless the positive button is pressed; the negative button only dismisses
     * the dialog.
     */
    private void delete() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除?");
        builder.setTitle("提示");
        builder.create();
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request starts before the dialog closes, and its result arrives later
                // through the callback.
                deleteDepartment();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // Cancelable, so the back key closes the dialog without deleting.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Unlike the save path, no progress dialog is shown while this request runs.
     */
    private void deleteDepartment() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + departmentBean.Id);
        params.put("memberId", "" + memberInfo.Id);

        OkHttpClientManager.postAsyn("http://appservice.office.example/AppService.svc/DeleteDepartment", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                // Codes are checked in turn. For example, 0 toasts success and finishes the
                // activity; 10 means employees still belong to the department, and the screen
                // stays open; any other value toasts a retry message.
                if (response.Code == 0) {
                    showToast("删除成功");
                    finish();
                } else if (response.Code == 10) {
                    showToast("该部门下存在员工,不允许删除");
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
