/*
 * Shows one attendance exception, either a late arrival or an early leave, taken from a record
 * passed in the intent. dealLogicBeforeInitView reads the serialized record and a type flag.
 * initView applies fonts. dealLogicAfterInitView fills the title, minute count, clock time, reason
 * and an optional photo from the field set that type selects. The pull-to-refresh layout gets a
 * handler that ends every refresh and load-more at once, so the screen never reloads. The record
 * must be read before dealLogicAfterInitView runs, or the details stay blank.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.PhotoViewActivity;
import com.lanbevio.huban.entity.AttendanceRecordBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class AttendanceAbnormalReasonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.item_time)
    TextView item_time;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    /**
     * This is the record from the "AttendanceRecordBean" extra. When the extra is missing it is
     * null, and the text views keep whatever the layout set.
     */
    private AttendanceRecordBean attendanceRecordBean;
    /**
     * A value of 1 shows the late-arrival fields, and any other value shows the early-leave
     * fields. It stays 1 when the intent has no "type" extra.
     */
    private int type = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_abnormal_reason);
        // Binding happens right after the layout is inflated, so the @BindView fields are set
        // before initView uses them.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        attendanceRecordBean = (AttendanceRecordBean) getIntent().getSerializableExtra("AttendanceRecordBean");
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initView() {
        // heiti and tf are typefaces inherited from the base class. The title uses heiti, and the
        // time and reason use tf.
        tv_title.setTypeface(heiti);
        tv_time.setTypeface(tf);
        tv_reason.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        if (attendanceRecordBean != null) {
            // In the late branch, a LateMinute of 12 makes item_time read "迟到12分钟". The time shown
            // is StartTime and the reason is LateReason.
            if (type == 1) {
                tv_title.setText("迟到理由");
                item_time.setText("迟到" + attendanceRecordBean.LateMinute + "分钟");
                tv_time.setText(attendanceRecordBean.StartTime);
                tv_reason.setText(attendanceRecordBean.LateReason);

                // An empty picture path hides the image. Otherwise the path is appended to a fixed
                // image host and loaded with Picasso.
                if (!attendanceRecordBean.LatePic.isEmpty()) {
                    iv_image.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load("http://image.oa-app.example" + attendanceRecordBean.LatePic).into(iv_image);
                    // The click reads the field again, so PhotoViewActivity gets the bare relative
                    // path, not the full URL used for loading.
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PhotoViewImgUrl", attendanceRecordBean.LatePic);
                            startActivity(intent);
                        }
                    });
                } else {
                    iv_image.setVisibility(View.GONE);
                }
            } else {
                tv_title.setText("早退理由");
                tv_time.setText(attendanceRecordBean.EndTime);
                item_time.setText("早退" + attendanceRecordBean.LeaveEarlyMinute + "分钟");
                tv_reason.setText(attendanceRecordBean.LeaveEarlyReason);

                if (!attendanceRecordBean.LeaveEarlyPic.isEmpty()) {
                    iv_image.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load("http://image.oa-app.example" + attendanceRecordBean.LeaveEarlyPic).into(iv_image);
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PhotoViewImgUrl", attendanceRecordBean.LeaveEarlyPic);
                            startActivity(intent);
                        }
                    });
                } else {
                    iv_image.setVisibility(View.GONE);
                }
            }
        }

        // Nothing is reloaded. Both checks hide their third view argument, complete the refresh
        // and return true. Both begin callbacks complete immediately, so no indicator stays
        // visible.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Only iv_back is routed here, and clicking it closes the screen.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
