/*
 * Collects a reason text and an optional picture for a late sign-in or an early sign-out, with the
 * screen's wording chosen by the "type" extra. The picture is picked through Matisse and converted
 * to Base64 in onActivityResult, replacing pic only on a successful conversion. save stores pic in
 * SPUtils under the key for the type, then returns the reason as the activity result and closes.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.TimeUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.List;

/**
 * Asks the reason of a late sign-in ("type" 1) or an early sign-out ("type" 2) and an optional
 * picture. On confirm the reason goes back in the result as "AttendanceLateReason" or
 * "AttendanceEarlyReason", and the picture (Base64, "" when none) is left in SPUtils under
 * "AttendanceLatePic" or "AttendanceEarlyPic", where AttendanceActivity reads and removes it.
 */
public class AttendanceRecordActivity extends BaseActivity {

    ImageView iv_back;
    ImageView iv_save;
    ImageView iv_image;
    TextView tv_title;
    TextView tv_pic;
    EditText et_reason;

    /**
     * 1 迟到, 2 早退.
     */
    private int type = 1;
    /**
     * Stays "" unless a picture converts to Base64; save writes it out as it stands.
     */
    private String pic = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_record);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        et_reason = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Any value other than 1 is handled as an early sign-out, both in the texts and in the
        // keys save uses.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_pic.setTypeface(tf);
        et_reason.setTypeface(tf);
        if (type == 1) {
            tv_title.setText("迟到理由");
            et_reason.setHint("请输入迟到理由");
        } else {
            tv_title.setText("早退理由");
            et_reason.setHint("请输入早退理由");
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_image.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                save();
                break;
            case R.id.iv_image:
                choosePhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is closed without a choice; the picture shown stays.
        if (requestCode == 302 && data != null) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() > 0) {
                // Only the first URI is used, which matches maxSelectable(1) in choosePhoto. The
                // content URI is turned into a file path by LeaveAddActivity's helper.
                String path = LeaveAddActivity.getFilePathFromContentUri(mSelected.get(0), this);
                String base64 = ImageUtils.imgToBase64(path);
                // If the picture cannot be converted, pic and the preview keep their earlier
                // values.
                if (base64 == null) {
                    showToast("取消选择");
                    return;
                }
                pic = base64;
                // The preview is loaded from the file path, not from the Base64 text.
                Picasso.with(mContext)
                        .load("file://" + path)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(iv_image);
            }
        }
    }

    private void save() {
        String reason = et_reason.getText().toString().trim();
        // An empty reason, after trimming, blocks saving; the picture alone is not enough.
        if (reason.isEmpty()) {
            showToast(type == 1 ? "请输入迟到理由" : "请输入早退理由");
            return;
        }
        Intent intent = new Intent();
        if (type == 1) {
            // The picture is written to SPUtils before the result is set, so it is already stored
            // when the caller handles the result.
            SPUtils.put(mContext, "AttendanceLatePic", pic);
            intent.putExtra("AttendanceLateReason", reason);
        } else {
            SPUtils.put(mContext, "AttendanceEarlyPic", pic);
            intent.putExtra("AttendanceEarlyReason", reason);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void choosePhoto() {
        int theme;
        // The light Zhihu theme is used when TimeUtils.isDayOrNight returns true, the dark Dracula
        // theme otherwise.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else
            theme = R.style.Matisse_Dracula;

        // Request code 302 must match the check in onActivityResult, or the chosen picture is
        // never read.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(theme)
                .imageEngine(new PicassoEngine())
                .forResult(302);
    }
}
