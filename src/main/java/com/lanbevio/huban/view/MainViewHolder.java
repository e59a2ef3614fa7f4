/*
 * Fills the work tab: findViews looks up the title, two headings, two grids and the ad frame, and
 * initViews, which uses them, sets the fonts and gives each grid a MenuAdapter over every constant
 * of its menu enum. Each grid's click handler reads the tapped position from that same list and
 * starts the matching activity from the host activity. The ad frame is public and left empty here
 * for the host to fill.
 */
package com.lanbevio.huban.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Main.AttendanceActivity;
import com.lanbevio.huban.activity.Main.ContractActivity;
import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.JobRecordActivity;
import com.lanbevio.huban.activity.Main.MeetingActivity;
import com.lanbevio.huban.activity.Main.OutsideOfficeActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalActivity;
import com.lanbevio.huban.activity.Main.ProjectManagerActivity;
import com.lanbevio.huban.activity.Main.ScheduleActivity;
import com.lanbevio.huban.activity.Main.TaskActivity;
import com.lanbevio.huban.adapter.MenuAdapter;
import com.lanbevio.huban.entity.CRMMenu;
import com.lanbevio.huban.entity.MenuType;
import com.lanbevio.huban.entity.WorkMenu;

import java.util.Arrays;
import java.util.List;

/**
 * Work tab: the WorkMenu grid and the CRMMenu grid, each entry opening its screen, and the ad
 * container that MainActivity fills.
 */
public class MainViewHolder extends BaseViewHolder {
    private TextView tv_title, tv_work, tv_crm;
    private GridView gv_work, gv_crm;
    public FrameLayout adContainer;

    /**
     * Both lists keep enum declaration order, and the adapters and click handlers index the same
     * lists, so grid position n is the nth constant.
     */
    private List<WorkMenu> workMenus = Arrays.asList(WorkMenu.values());
    private List<CRMMenu> crmMenus = Arrays.asList(CRMMenu.values());

    public MainViewHolder(Activity act) {
        super(act);
    }

    @Override
    protected void findViews() {
        // Binds this holder's ButterKnife-annotated members to mRoot; the fields below are still
        // found by id one by one.
        ButterKnife.bind(this, mRoot);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_crm = (TextView) findViewById(R.id.tv_crm);
        gv_work = (GridView) findViewById(R.id.gv_work);
        gv_crm = (GridView) findViewById(R.id.gv_crm);
        // Public so the host can add the ad view into this frame.
        adContainer = (FrameLayout) findViewById(R.id.tt_native_video_layout);
    }

    @Override
    protected void initViews() {
        tv_title.setTypeface(heiti);
        tv_work.setTypeface(tf);
        tv_crm.setTypeface(tf);

        // The adapter takes the work list, null for the CRM list and MenuType.Work; the CRM grid
        // below gets the mirror arguments.
        gv_work.setAdapter(new MenuAdapter(mAct, workMenus, null, MenuType.Work));
        gv_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> cls = null;
                // Example: tapping the third cell reads workMenus.get(2), the third WorkMenu
                // constant, and its case picks the activity class.
                switch (workMenus.get(position)) {
                    case Attendance:
                        cls = AttendanceActivity.class;
                        break;
                    case WorkRecord:
                        cls = JobRecordActivity.class;
                        break;
                    case Task:
                        cls = TaskActivity.class;
                        break;
                    case Approval:
                        cls = ProcessApprovalActivity.class;
                        break;
                    case Fieldwork:
                        cls = OutsideOfficeActivity.class;
                        break;
                    case Schedule:
                        cls = ScheduleActivity.class;
                        break;
                    case Meeting:
                        cls = MeetingActivity.class;
                        break;
                }
                // An explicit intent with no extras, started from the host activity.
                mAct.startActivity(new Intent(mAct, cls));
            }
        });

        gv_crm.setAdapter(new MenuAdapter(mAct, null, crmMenus, MenuType.CRM));
        gv_crm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> cls = null;
                // Same position-to-constant lookup over crmMenus: Customer, Contract and Project
                // each map to their screen.
                switch (crmMenus.get(position)) {
                    case Customer:
                        cls = CustomerActivity.class;
                        break;
                    case Contract:
                        cls = ContractActivity.class;
                        break;
                    case Project:
                        cls = ProjectManagerActivity.class;
                        break;
                }
                mAct.startActivity(new Intent(mAct, cls));
            }
        });
    }
}
