/*
 * Shows a company's departments in a pull-to-refresh list and, depending on intent flags, either
 * manages them or lets the caller pick some. Without isChoose, onResume and pull-to-refresh call
 * getDepartmentByCompanyId, and a tapped row either returns that department (isSelect) or opens
 * the editor. With isChoose, one of two requests stores an AttendanceDepartment in the shared
 * attendanceDepartment field, and initData then marks rows and builds the adapter with this
 * activity as its delegate. click edits selectedDepartmentList, which goes back to the caller with
 * result code 106, either from click itself or from the add button.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.DepartmentAdapter;
import com.lanbevio.huban.entity.AttendanceDepartment;
import com.lanbevio.huban.entity.AttendanceDepartmentBean;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Department;
import com.lanbevio.huban.entity.DepartmentBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter delegate so that row taps in choose mode reach click().
 */
public class DepartmentManagerActivity extends BaseActivity implements DepartmentAdapter.DepartmentDelegate {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Holds the last list from getDepartmentByCompanyId; the item listeners index into it by row
     * position, so it must stay the same list the adapter shows.
     */
    private LinkedList<DepartmentBean> departmentBeans;
    private DepartmentAdapter adapter;
    private MemberInfo memberInfo;

    /**
     * isChoose picks the loading path and turns the add button into a confirm button; isSelect
     * makes a tap return a single department; isEdit changes how initData marks rows.
     */
    private boolean isChoose;
    private boolean isSelect;
    private boolean isEdit;
    private AttendanceDepartment attendanceDepartment;
    /**
     * Replaced in dealLogicBeforeInitView by the caller's list, and returned as the result;
     * initData and click iterate it with no null check, so choose-mode callers must pass
     * HasSelectedDepartmentList.
     */
    private List<AttendanceDepartmentBean> selectedDepartmentList = new ArrayList<>();
    /**
     * Only read when isEdit is set.
     */
    private List<AttendanceDepartmentBean> canChooseDepartmentList = new ArrayList<>();
    /**
     * 0 selects the attendance request and its rules; any other value selects the process request,
     * which sends processTypeId.
     */
    private int type = 0;
    private int processTypeId = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_department);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Dismissed in the success and error callbacks of whichever request onResume starts.
        showLoadingDialog();

        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The ad container is shown only when VipStatus is not 1 and the app-wide ad flag is on;
        // otherwise it is collapsed.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            //show express ad
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

        isChoose = getIntent().getBooleanExtra("isChoose", false);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        type = getIntent().getIntExtra("type", 0);
        processTypeId = getIntent().getIntExtra("ProcessTypeId", 0);
        selectedDepartmentList = (List<AttendanceDepartmentBean>) getIntent().getSerializableExtra("HasSelectedDepartmentList");

        if(isEdit){
            canChooseDepartmentList= (List<AttendanceDepartmentBean>)getIntent().getSerializableExtra("CanChooseDepartmentList");
        }

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Without DepartmentManager authority the button is hidden, which in choose mode also
        // hides the confirm button.
        if(AuthorityUtils.hasAuth(mContext,Authority.DepartmentManager)) {
            iv_add.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_add.setVisibility(View.GONE);
        }

        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Tests lv rather than the content argument, so a pull starts only when the list
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (isChoose) {
                    if(type==0)
                        getAttendanceDepartmentByCId();
                    else
                        getProcessDepartmentSet();
                } else {
                    getDepartmentByCompanyId();
                }
                // Runs right after the request is queued, not when the response arrives, so the
                // header retracts before new data shows.
                frame.refreshComplete();
            }
        });

        if(isChoose)
        {
            // The width is set in pixels so the confirm icon fits the title bar.
            iv_add.setImageResource(R.mipmap.icon_ok);
            ViewGroup.LayoutParams layoutParams=iv_add.getLayoutParams();
            layoutParams.width=70;
            iv_add.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        // Loading happens on every resume and not earlier, so the first display and a return from
        // the add or edit screens both fetch fresh data.
        super.onResume();
        if (isChoose) {
            if(type==0)
                getAttendanceDepartmentByCId();
            else
                getProcessDepartmentSet();
        } else {
            getDepartmentByCompanyId();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onClickEvent(View v){
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                if(isChoose)
                {

                    // Reuses the launching intent, so the result carries the caller's original
                    // extras plus SelectedDepartmentList.
                    Intent intent = getIntent();
                    intent.putExtra("SelectedDepartmentList", (Serializable) selectedDepartmentList);

                    setResult(106, intent);
                    finish();
                }
                else {
                    startActivity(new Intent(mContext, DepartmentAddActivity.class));
                }
                break;
        }
    }


    private void getDepartmentByCompanyId() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + memberInfo.CompanyId);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetDepartmentByCompanyId", map, new MyResultCallback<Department>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(Department response) {
                dismissLoadingDialog();
                Log.i("GetDepartmentByCId", response.toString());
                // Code 0 means success; any other code only shows a failure toast and leaves the
                // list unchanged.
                if (response.Code == 0) {
                    departmentBeans = response.List;
                    adapter = new DepartmentAdapter(mContext, departmentBeans, null, false);
                    lv.setAdapter(adapter);
                    // In select mode a tap returns the department's Id and name with code 106; the
                    // intent only carries extras back and DepartmentEditActivity is not started.
                    if (isSelect) {
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(mContext, DepartmentEditActivity.class);
                                intent.putExtra("DepartmentId", departmentBeans.get(i).Id);
                                intent.putExtra("DepartmentName", departmentBeans.get(i).DepartmentName);
                                setResult(106, intent);
                                finish();
                            }
                        });
                    } else {
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Without authority, tapping a row does nothing.
                                if(AuthorityUtils.hasAuth(mContext,Authority.DepartmentManager)){
                                    Intent intent = new Intent(mContext, DepartmentEditActivity.class);
                                    intent.putExtra("DepartmentBean", (Serializable) departmentBeans.get(i));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    showToast("获取部门信息失败,请重试");
                }
            }
        });

    }


    private void getAttendanceDepartmentByCId() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + memberInfo.CompanyId);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetAttendanceDepartmentByCId", map, new MyResultCallback<AttendanceDepartment>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceDepartment response) {
                dismissLoadingDialog();
                Log.i("GetAttendanceDepartment", response.toString());
                // Both choose-mode requests store the response and rebuild the list through
                // initData.
                if (response.Code == 0) {
                    attendanceDepartment = response;
                    initData();
                } else {
                    showToast("获取部门信息失败,请重试");
                }
            }
        });

    }

    private void getProcessDepartmentSet() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + memberInfo.CompanyId);
        // processTypeId is sent under the key type.
        map.put("type", "" + processTypeId);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetProcessDepartmentSet", map, new MyResultCallback<AttendanceDepartment>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceDepartment response) {
                dismissLoadingDialog();
                Log.i("GetProcessDepartmentSet", response.toString());

                if (response.Code == 0) {
                    attendanceDepartment = response;
                    initData();
                } else {
                    showToast("获取部门信息失败,请重试");
                }
            }
        });
    }

    private void initData() {
        // departmentList is the same object as attendanceDepartment.List, so the addFirst calls
        // below also put the synthetic Id 0 row into departmentList, and later loops visit it.
        List<AttendanceDepartmentBean> departmentList = attendanceDepartment.List;

        // Departments in canChooseDepartmentList, matched by DepartmentId against Id, get IsSet 0
        // so they show as selectable again.
        if(isEdit){
            for(AttendanceDepartmentBean a : canChooseDepartmentList ){
                for(AttendanceDepartmentBean b :departmentList ) {
                    if (a.DepartmentId == b.Id) {
                        b.IsSet = 0;
                        break;
                    }
                }
            }
        }

        if(type==0) {
            if(!isEdit) {


                // finish() does not return, so the checks and list building below still run after
                // these toasts.
                if (attendanceDepartment.IsAll == 1) {
                    showToast("所有部门都已设置");
                    finish();
                }


                // isAllSet ends true when at least one department still has IsSet 0; for example
                // IsSet values [1,0,1] keep the screen open, while [1,1] shows the toast and
                // finishes.
                boolean isAllSet = false;
                for (AttendanceDepartmentBean bean : departmentList) {
                    if (bean.IsSet == 0) {
                        isAllSet = true;
                        break;
                    }
                }
                if (!isAllSet) {
                    showToast("所有部门都已设置");
                    finish();
                }

                // The Id 0 row is added only when no department has IsSet 1 (all unset, or the
                // list is empty); once any department is set, this row is not offered.
                boolean isNoSet = true;
                for (AttendanceDepartmentBean bean : departmentList) {
                    if (bean.IsSet == 1) {
                        isNoSet = false;
                        break;
                    }
                }
                if (isNoSet) {
                    AttendanceDepartmentBean bean = new AttendanceDepartmentBean();
                    bean.IsSet = 0;
                    bean.IsSelected = false;
                    bean.Id = 0;
                    bean.DepartmentName = "所有人";
                    attendanceDepartment.List.addFirst(bean);
                }

                //设置已经选择的
                for (AttendanceDepartmentBean seleted : selectedDepartmentList) {
                    for (AttendanceDepartmentBean bean : departmentList) {
                        if (seleted.Id == bean.Id) {
                            bean.IsSelected = true;
                            break;
                        }
                    }
                }

            }
            else
            {
                // Edit mode always adds the Id 0 row and clears IsSet on every row, so all rows
                // can be chosen.
                AttendanceDepartmentBean bean = new AttendanceDepartmentBean();
                bean.IsSet = 0;
                bean.IsSelected = false;
                bean.Id = 0;
                bean.DepartmentName = "所有人";
                attendanceDepartment.List.addFirst(bean);

                for(AttendanceDepartmentBean dept: departmentList){
                    dept.IsSet = 0;

                    // When IsAll is 1, each pass clears the selection and adds only the Id 0 row,
                    // so that row ends up as the sole selection; otherwise rows whose Id is in the
                    // selection are marked.
                    if(attendanceDepartment.IsAll==1){
                        selectedDepartmentList.clear();
                        bean.IsSelected = true;
                        selectedDepartmentList.add(bean);
                    }else {
                        for (AttendanceDepartmentBean seleted : selectedDepartmentList) {
                            if (dept.Id== seleted.Id) {
                                dept.IsSelected =true;
                            }



                        }
                    }
                }



            }
        }
        else
        {
            //所有人模拟假数据
            AttendanceDepartmentBean bean = new AttendanceDepartmentBean();
            // For process types the Id 0 row is always added, and its IsSelected ends up false
            // after the second assignment.
            bean.IsSet = 0;
            bean.IsSelected = true;
            bean.Id = 0;
            bean.DepartmentName = "所有人";
            bean.IsSelected = false;
            attendanceDepartment.List.addFirst(bean);

            // An empty incoming selection defaults to the Id 0 row, so the loop below then marks
            // that row through the Id match.
            if(selectedDepartmentList.size()==0)
            {
                selectedDepartmentList.add(bean);
            }


            for(AttendanceDepartmentBean dept: departmentList)
            {
               dept.IsSet=0;
               if(selectedDepartmentList.size()==0)
               {
                   if(dept.Id==0)
                        dept.IsSelected =true;
               }
               else {
                   for (AttendanceDepartmentBean seleted : selectedDepartmentList) {
                       if (dept.Id== seleted.Id) {
                           dept.IsSelected =true;
                       }
                   }

               }
            }
        }

        // Only the attendance list is passed; isChoose tells the adapter to render rows for
        // choosing.
        adapter = new DepartmentAdapter(mContext, null, departmentList, isChoose);
        lv.setAdapter(adapter);
        // Without the delegate, taps would not reach click().
        adapter.setDelegate(this);
    }

    @Override
    public void click(AttendanceDepartmentBean bean) {
        // Tapping the Id 0 row deselects it if it is selected; otherwise it replaces the whole
        // selection and returns at once.
        if (bean.Id == 0) {
            boolean isContain = false;
            for (Iterator<AttendanceDepartmentBean> it = selectedDepartmentList.iterator(); it.hasNext(); ) {
                AttendanceDepartmentBean value = it.next();
                if (value.Id == bean.Id) {
                    it.remove();
                    isContain = true;
                    break;
                }
            }

            // For example, a selection of [3,5] followed by a tap on the Id 0 row becomes [0],
            // returned with code 106.
            if (!isContain) {
                selectedDepartmentList.clear();
                selectedDepartmentList.add(bean);

                Intent intent = getIntent();
                intent.putExtra("SelectedDepartmentList", (Serializable) selectedDepartmentList);
                setResult(106, intent);
                finish();
            }
        } else {
            // Any other row toggles its membership, matched by Id.
            boolean isContain = false;
            for (Iterator<AttendanceDepartmentBean> it = selectedDepartmentList.iterator(); it.hasNext(); ) {
                AttendanceDepartmentBean value = it.next();
                if (value.Id == bean.Id) {
                    isContain = true;
                    it.remove();
                    break;
                }
            }

            // Adding a specific department removes the Id 0 entry; for example [0] followed by a
            // tap on department 4 becomes [4].
            if (!isContain) {
                selectedDepartmentList.add(bean);

                //判断是否把所有人的 ID 0 删除
                for (Iterator<AttendanceDepartmentBean> it = selectedDepartmentList.iterator(); it.hasNext(); ) {
                    AttendanceDepartmentBean value = it.next();
                    if (value.Id == 0) {
                        it.remove();
                        //找到所有人那一项
                        //TODO 目前所有人都是在第一个位置
                        // child index of list position 0; null when that row is scrolled out of view
                        View allView = lv.getChildAt(0 - lv.getFirstVisiblePosition());
                        if (allView != null) {
                            // The row's check image is changed in place because no adapter refresh
                            // happens here; if that row is off screen, its image is not reset.
                            ImageView imageView = (ImageView) allView.findViewById(R.id.iv_check);
                            imageView.setImageResource(R.mipmap.picture_unselect);
                        }
                        break;
                    }
                }
            }
        }




    }
}
