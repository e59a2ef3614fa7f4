/*
 * Shows one member's profile, lets permitted users edit it field by field, and saves each change
 * to the server. The member to show arrives as a serialized MemberBean extra. onResume refetches
 * it by id, and initData copies it into the row views and into the int fields for gender, marital
 * status, children, status and department. Most edit paths first write the new value into a view
 * or field and then call updateMember, which builds the whole request from those views and fields.
 * Results from started activities come back through onActivityResult, matched by request code.
 */
package com.lanbevio.huban.activity.Contact;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Mine.DepartmentManagerActivity;
import com.lanbevio.huban.activity.Mine.EditMobileActivity;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.ActionSheetDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MemberInfoActivity extends BaseActivity {
    /**
     * Request code shared by every runtime-permission request in this class. It is distinct from
     * the activity request codes 106, 301, 303 and 401 to 410 that onActivityResult handles.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Typeface from getLantingXihei, loaded in dealLogicBeforeInitView and applied to the row
     * labels and values in initView.
     */
    private Typeface tf;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;

    /**
     * Status and leave-date rows. initData makes them visible only when the member's status is
     * neither 1 nor 2, and the status dialog shows or hides the leave-date row and its divider.
     */
    @BindView(R.id.ll_status) LinearLayout ll_status;
    @BindView(R.id.tv_status) TextView tv_status;
    @BindView(R.id.ll_leaveWorkDate) LinearLayout ll_leaveWorkDate;
    @BindView(R.id.tv_leaveWorkDate) TextView tv_leaveWorkDate;
    @BindView(R.id.line_status) View line_status;
    @BindView(R.id.item_status) TextView item_status;
    @BindView(R.id.item_leaveWorkDate) TextView item_leaveWorkDate;

    /**
     * Avatar row. Tapping it opens the gallery/camera sheet without the hasAuth check that the
     * other editable rows apply.
     */
    @BindView(R.id.ll_avatar) LinearLayout ll_avatar;
    @BindView(R.id.xcr_avatar) XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_avatar) TextView tv_avatar;

    @BindView(R.id.ll_name) LinearLayout ll_name;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.item_name) TextView item_name;
    @BindView(R.id.ll_sex) LinearLayout ll_sex;
    @BindView(R.id.tv_sex) TextView tv_sex;
    @BindView(R.id.item_sex) TextView item_sex;
    @BindView(R.id.ll_department) LinearLayout ll_department;
    @BindView(R.id.tv_department) TextView tv_department;
    @BindView(R.id.item_department) TextView item_department;
    @BindView(R.id.ll_position) LinearLayout ll_position;
    @BindView(R.id.tv_position) TextView tv_position;
    @BindView(R.id.item_position) TextView item_position;

    @BindView(R.id.ll_number) LinearLayout ll_number;
    @BindView(R.id.tv_number) TextView tv_number;
    @BindView(R.id.item_number) TextView item_number;
    @BindView(R.id.ll_mobile) LinearLayout ll_mobile;
    @BindView(R.id.tv_mobile) TextView tv_mobile;
    @BindView(R.id.item_mobile) TextView item_mobile;
    @BindView(R.id.tv_secret) TextView tv_secret;

    @BindView(R.id.ll_birthday) LinearLayout ll_birthday;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.item_birthday) TextView item_birthday;
    @BindView(R.id.ll_birthPlace) LinearLayout ll_birthPlace;
    @BindView(R.id.tv_birthPlace) TextView tv_birthPlace;
    @BindView(R.id.item_birthPlace) TextView item_birthPlace;
    @BindView(R.id.ll_nation) LinearLayout ll_nation;
    @BindView(R.id.tv_nation) TextView tv_nation;
    @BindView(R.id.item_nation) TextView item_nation;
    @BindView(R.id.ll_idno) LinearLayout ll_idno;
    @BindView(R.id.tv_idno) TextView tv_idno;
    @BindView(R.id.item_idno) TextView item_idno;
    @BindView(R.id.ll_marriage) LinearLayout ll_marriage;
    @BindView(R.id.tv_marriage) TextView tv_marriage;
    @BindView(R.id.item_marriage) TextView item_marriage;
    @BindView(R.id.ll_child) LinearLayout ll_child;
    @BindView(R.id.tv_child) TextView tv_child;
    @BindView(R.id.item_child) TextView item_child;

    @BindView(R.id.ll_address) LinearLayout ll_address;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.item_address) TextView item_address;
    @BindView(R.id.ll_emergency) LinearLayout ll_emergency;
    @BindView(R.id.tv_emergency) TextView tv_emergency;
    @BindView(R.id.item_emergency) TextView item_emergency;
    @BindView(R.id.ll_emergencyMobile) LinearLayout ll_emergencyMobile;
    @BindView(R.id.tv_emergencyMobile) TextView tv_emergencyMobile;
    @BindView(R.id.item_emergencyMobile) TextView item_emergencyMobile;
    @BindView(R.id.ll_graduateDate) LinearLayout ll_graduateDate;
    @BindView(R.id.tv_graduateDate) TextView tv_graduateDate;
    @BindView(R.id.item_graduateDate) TextView item_graduateDate;
    @BindView(R.id.ll_employedDate) LinearLayout ll_employedDate;
    @BindView(R.id.tv_employedDate) TextView tv_employedDate;
    @BindView(R.id.item_employedDate) TextView item_employedDate;

    /**
     * MediaStore row inserted by takePhoto for the camera app to write into. onActivityResult
     * reads the captured file's path back through this URI, or deletes the row if capture is
     * cancelled.
     */
    private Uri photoUri;

    private MemberInfo memberInfo;
    private MemberBean memberBean;
    /**
     * Base64 text of the avatar picked in this session, set by setPic. It stays "" until a picture
     * is chosen and is sent as headImage on every updateMember call, so once set it is resent with
     * each later field change.
     */
    private String baseStr = "";
    /**
     * Department sent by updateMember. It is taken from memberBean in initData, or from the
     * department picker's result (request 106).
     */
    private int departmentId = 0;
    /**
     * Only used to display the picked department's name; updateMember sends departmentId instead.
     */
    private String departmentName = "";
    /**
     * Marital status code: 0 is shown as 未婚, 1 as 已婚, and any other value as 离异. Both initData and
     * the marriage dialog follow this mapping.
     */
    private int maritalStatus = 0;
    /**
     * 1 means the member has children (有); any other value displays as 无.
     */
    private int haveChild = 0;
    /**
     * Status code: 1 is normal, 2 is awaiting review, and anything else is shown as having left.
     * The status dialog can only set 1 or 0.
     */
    private int status = 1;
    /**
     * 1 displays as 男; any other value displays as 女. The sex dialog writes 1 or 0.
     */
    private int gender = 1;

    /**
     * Cursor used only for the camera result query; it is closed right after the path is read.
     */
    private Cursor cursor;
    private DatePickerDialog datePickerDialog;
    /**
     * Zero-padded parts of the last date picked, joined as yyyy-MM-dd in onDateSet.
     */
    private String dateYear, dateMonth, dateDay;
    private Calendar calendar;

    /**
     * Gate for every editable row except the avatar; computed once in dealLogicAfterInitView.
     */
    private boolean hasAuth = false;
    /**
     * Cleared by onActivityResult so that the next onResume skips one server reload. onResume then
     * sets it back to true, so later resumes refetch again.
     */
    private boolean isReload = true;
    /**
     * Makes the permission check in onResume run only once per activity instance, not on every
     * resume.
     */
    private boolean permissionAsked;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // memberInfo is the logged-in member (used for the auth check and as operationMemberId);
        // memberBean is the member being shown and edited.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // The extra must be present: dealLogicAfterInitView, getMemberById and updateMember all
        // read memberBean.Id without a null check.
        memberBean = (MemberBean) getIntent().getSerializableExtra("MemberBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        item_status.setTypeface(tf);
        tv_status.setTypeface(tf);
        tv_leaveWorkDate.setTypeface(tf);
        item_leaveWorkDate.setTypeface(tf);
        tv_avatar.setTypeface(tf);
        tv_name.setTypeface(tf);
        tv_sex.setTypeface(tf);
        item_sex.setTypeface(tf);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_number.setTypeface(tf);
        tv_mobile.setTypeface(tf);
        tv_secret.setTypeface(tf);
        tv_birthday.setTypeface(tf);
        item_birthday.setTypeface(tf);
        tv_birthPlace.setTypeface(tf);
        tv_nation.setTypeface(tf);
        tv_idno.setTypeface(tf);
        tv_marriage.setTypeface(tf);
        item_marriage.setTypeface(tf);
        tv_child.setTypeface(tf);
        item_child.setTypeface(tf);
        tv_address.setTypeface(tf);
        tv_emergency.setTypeface(tf);
        tv_emergencyMobile.setTypeface(tf);
        tv_graduateDate.setTypeface(tf);
        item_graduateDate.setTypeface(tf);
        tv_employedDate.setTypeface(tf);
        item_employedDate.setTypeface(tf);
        item_department.setTypeface(tf);
        item_name.setTypeface(tf);
        item_position.setTypeface(tf);
        item_number.setTypeface(tf);
        item_mobile.setTypeface(tf);
        item_birthPlace.setTypeface(tf);
        item_nation.setTypeface(tf);
        item_idno.setTypeface(tf);
        item_address.setTypeface(tf);
        item_emergency.setTypeface(tf);
        item_emergencyMobile.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Editing is allowed when the viewer is looking at their own profile, has the IsManager
        // flag set to 1, or holds the EmployeeManager authority. It relies on both beans already
        // being loaded in dealLogicBeforeInitView.
        hasAuth = memberInfo.Id == memberBean.Id || memberInfo.IsManager == 1
                || AuthorityUtils.hasAuth(mContext, Authority.EmployeeManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a normal resume, including returning from EditMobileActivity, the member is
        // refetched. After an activity result, one reload is skipped and the flag is re-armed.
        if (isReload) getMemberById();
        else isReload = true;
        // Runtime permissions exist only from API 23, so older versions skip the check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionAsked) {
            permissionAsked = true;
            // A missing camera permission triggers a request for camera and storage together.
            // Storage is then checked on its own, so a second request can follow while the first
            // is still pending.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_status, R.id.ll_leaveWorkDate,
            R.id.ll_avatar, R.id.ll_name, R.id.ll_number, R.id.ll_position,
            R.id.ll_department, R.id.ll_sex, R.id.ll_mobile, R.id.ll_idno, R.id.ll_nation,
            R.id.ll_birthday, R.id.ll_birthPlace, R.id.ll_marriage, R.id.ll_child, R.id.ll_address,
            R.id.ll_emergency, R.id.ll_emergencyMobile, R.id.ll_graduateDate, R.id.ll_employedDate})
    public void onClickEvent(View view) {
        // Back and avatar ignore hasAuth. Every other row returns early without feedback when
        // hasAuth is false.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_status:
                if (!hasAuth) return;
                showChooseStatusDialog();
                break;
            case R.id.ll_leaveWorkDate:
                if (!hasAuth) return;
                getDataTime(item_leaveWorkDate);
                break;
            case R.id.ll_avatar:
                showChooseAvatarDialog();
                break;
            case R.id.ll_name:
                if (!hasAuth) return;
                // Request codes 401 to 410 tie each text-edit launch to the view that
                // onActivityResult fills with the returned text.
                edit(item_name, 401, "修改姓名", "请输入姓名");
                break;
            case R.id.ll_position:
                if (!hasAuth) return;
                edit(item_position, 402, "修改职位", "请输入职位");
                break;
            case R.id.ll_number:
                if (!hasAuth) return;
                edit(item_number, 403, "修改工号", "请输入工号");
                break;
            case R.id.ll_sex:
                if (!hasAuth) return;
                showChooseSexDialog();
                break;
            case R.id.ll_department:
                if (!hasAuth) return;
                // Opens the department list in selection mode. Its result (request 106) carries
                // DepartmentId and DepartmentName.
                Intent intent = new Intent(mContext, DepartmentManagerActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, 106);
                break;
            case R.id.ll_mobile:
                if (!hasAuth) return;
                // Started without a result code, so no updateMember call follows from here.
                // Because onActivityResult never runs, isReload stays true and the next onResume
                // refetches the member, which shows the new phone.
                startActivity(new Intent(mContext, EditMobileActivity.class));
                break;
            case R.id.ll_birthday:
                if (!hasAuth) return;
                getDataTime(item_birthday);
                break;
            case R.id.ll_birthPlace:
                if (!hasAuth) return;
                edit(item_birthPlace, 405, "修改籍贯", "请输入籍贯");
                break;
            case R.id.ll_nation:
                if (!hasAuth) return;
                edit(item_nation, 406, "修改民族", "请输入民族");
                break;
            case R.id.ll_idno:
                if (!hasAuth) return;
                edit(item_idno, 407, "修改身份证号", "请输入身份证号");
                break;
            case R.id.ll_marriage:
                if (!hasAuth) return;
                showChooseMarriageDialog();
                break;
            case R.id.ll_child:
                if (!hasAuth) return;
                showChooseChildDialog();
                break;
            case R.id.ll_address:
                if (!hasAuth) return;
                edit(item_address, 408, "修改地址", "请输入地址");
                break;
            case R.id.ll_emergency:
                if (!hasAuth) return;
                edit(item_emergency, 409, "修改紧急联系人", "请输入紧急联系人");
                break;
            case R.id.ll_emergencyMobile:
                if (!hasAuth) return;
                edit(item_emergencyMobile, 410, "修改紧急联系人手机", "请输入紧急联系人手机");
                break;
            case R.id.ll_graduateDate:
                if (!hasAuth) return;
                getDataTime(item_graduateDate);
                break;
            case R.id.ll_employedDate:
                if (!hasAuth) return;
                getDataTime(item_employedDate);
                break;
        }
    }

    /**
     * Launches the shared text editor with the view's current trimmed text under the "MemberBean"
     * key, plus a title and a hint. The edited text returns under the same key, and the request
     * code decides which view receives it.
     */
    private void edit(TextView tv, int id, String title, String hint) {
        String oldStr = tv.getText().toString().trim();
        Intent intent = new Intent(mContext, MemberInfoEditActivity.class);
        intent.putExtra("MemberBean", oldStr);
        intent.putExtra("EditMemberTitle", title);
        intent.putExtra("EditMemberEtHint", hint);
        startActivityForResult(intent, id);
    }

    /**
     * Fetches the member by memberBean.Id and always finishes in initData. On success memberBean
     * is replaced; on a network error or a non-zero Code the current bean is shown again, which
     * also reverts any unsaved view edits.
     */
    private void getMemberById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + memberBean.Id);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetMemberById", params, new MyResultCallback<MemberBean>() {
            @Override
            public void onError(Request request, Exception e) {
                initData();
            }

            @Override
            public void onResponse(MemberBean response) {
                Log.i("", response.toString());
                // Code 0 means success. Any other code keeps the bean from the intent or the last
                // good fetch.
                if (response.Code==0) memberBean = response;
                initData();
            }
        });
    }

    /**
     * Sends the whole profile, not only the changed field. Text values are read from the views and
     * codes from the int fields, so callers must update the view or field before calling this. All
     * values are sent as strings, with ints concatenated onto "".
     */
    private void updateMember() {
        String leaveOfficeTime = item_leaveWorkDate.getText().toString().trim();
        String userName = item_name.getText().toString().trim();
        String jobNumber = item_number.getText().toString().trim();
        String birthday = item_birthday.getText().toString().trim();
        String nativePlace = item_birthPlace.getText().toString().trim();
        String nation = item_nation.getText().toString().trim();
        String address = item_address.getText().toString().trim();
        String idCard = item_idno.getText().toString().trim();
        String emergencyContact = item_emergency.getText().toString().trim();
        String emergencyPhone = item_emergencyMobile.getText().toString().trim();

        String position = item_position.getText().toString().trim();
        String graduationTime = item_graduateDate.getText().toString().trim();
        String entryTime = item_employedDate.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("leaveofficeTime", leaveOfficeTime);
        params.put("id", "" + memberBean.Id);
        params.put("userName", userName);
        params.put("jobNumber", jobNumber);
        params.put("gender", "" + gender);
        params.put("birthday", birthday);
        params.put("nativePlace", nativePlace);
        params.put("nation", nation);
        params.put("address", address);
        params.put("maritalStatus", "" + maritalStatus);
        params.put("idCard", idCard);
        params.put("emergencyContact", emergencyContact);
        params.put("emergencyPhone", emergencyPhone);

        params.put("entryTime", entryTime);
        params.put("graduationTime", graduationTime);
        params.put("position", position);
        params.put("haveChild", "" + haveChild);

        // The logged-in member is sent as the one performing the change, which is separate from
        // the edited member's id.
        params.put("operationMemberId", "" + memberInfo.Id);
        params.put("departmentId", "" + departmentId);
        // headImage is "" unless an avatar was picked in this session; see baseStr.
        params.put("headImage", baseStr);
        params.put("status", "" + status);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/UpdateMember", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure the views keep the unsaved values and no reload happens.
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                int code = response.Code;
                // On a non-zero code the save is reported as failed and the member is refetched,
                // so the views snap back to the server's values.
                if (code != 0) {
                    showToast("保存失败");
                    getMemberById();
                }
            }
        });
    }

    /**
     * Copies memberBean into the views and resets gender, departmentId, maritalStatus, haveChild
     * and status from it. A following updateMember therefore sends the loaded values for any field
     * the user has not touched.
     */
    private void initData() {
        item_name.setText(memberBean.UserName);
        gender = memberBean.Gender;
        // Gender 1 shows 男; any other value shows 女.
        if (gender == 1) item_sex.setText("男");
        else item_sex.setText("女");
        item_department.setText(memberBean.DepartmentName);
        departmentId = memberBean.DepartmentId;
        item_position.setText(memberBean.Position);
        item_number.setText(memberBean.JobNumber);
        item_mobile.setText(memberBean.Phone);
        item_birthday.setText(memberBean.Birthday);
        item_birthPlace.setText(memberBean.NativePlace);
        item_nation.setText(memberBean.Nation);
        item_idno.setText(memberBean.IdCard);
        maritalStatus = memberBean.MaritalStatus;
        String strMaritalStatus;
        // Same 0/1/other mapping as the marriage dialog.
        if (maritalStatus == 0) strMaritalStatus = "未婚";
        else if (maritalStatus == 1) strMaritalStatus = "已婚";
        else strMaritalStatus = "离异";
        item_marriage.setText(strMaritalStatus);
        haveChild = memberBean.HaveChild;
        if (haveChild == 1) item_child.setText("有");
        else item_child.setText("无");
        item_address.setText(memberBean.Address);
        item_emergency.setText(memberBean.EmergencyContact);
        item_emergencyMobile.setText(memberBean.EmergencyPhone);
        item_graduateDate.setText(memberBean.GraduationTime);
        item_employedDate.setText(memberBean.EntryTime);

        // HeadImage is a path appended to the image host. An empty path leaves whatever the avatar
        // view already shows.
        if (!memberBean.HeadImage.isEmpty()) {
            Picasso
                .with(mContext)
                .load("http://image.example" + memberBean.HeadImage)
                .transform(new CropSquareTransform())
                .into(xcr_avatar);
        }

        status = memberBean.Status;
        // Statuses 1 and 2 only set the text. Only the final branch, for any other status, makes
        // the status rows visible, and nothing here hides them again.
        if (status == 1) {
            item_status.setText("正常");
        } else if (status == 2) {
            item_status.setText("待审核");
        } else {
            item_status.setText("离职");
            ll_status.setVisibility(View.VISIBLE);
            ll_leaveWorkDate.setVisibility(View.VISIBLE);
            line_status.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both choices start an activity for a result: gallery uses 301 and camera uses 303. The
     * picked image is then encoded in setPic and saved through onActivityResult's closing
     * updateMember.
     */
    private void showChooseAvatarDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                choosePhoto();
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto();
                            }
                        })
                .show();
    }

    /**
     * Each choice sets the code and its label together before saving, because updateMember sends
     * the gender field rather than the label.
     */
    private void showChooseSexDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                gender = 1;
                                item_sex.setText("男");
                                updateMember();
                            }
                        })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                gender = 0;
                                item_sex.setText("女");
                                updateMember();
                            }
                        })
                .show();
    }

    /**
     * Codes 0, 1 and 2 match the labels that initData derives from memberBean.MaritalStatus.
     */
    private void showChooseMarriageDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("未婚", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                maritalStatus = 0;
                                item_marriage.setText("未婚");
                                updateMember();
                            }
                        })
                .addSheetItem("已婚", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                maritalStatus = 1;
                                item_marriage.setText("已婚");
                                updateMember();
                            }
                        })
                .addSheetItem("离异", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                maritalStatus = 2;
                                item_marriage.setText("离异");
                                updateMember();
                            }
                        })
                .show();
    }

    /**
     * The haveChild code is set to 1 or 0 to match the label before saving.
     */
    private void showChooseChildDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("有", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                haveChild = 1;
                                item_child.setText("有");
                                updateMember();
                            }
                        })
                .addSheetItem("无", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                haveChild = 0;
                                item_child.setText("无");
                                updateMember();
                            }
                        })
                .show();
    }

    /**
     * Only 正常 (1) and 离职 (0) are offered. Choosing 正常 hides the leave-date row and divider, and
     * choosing 离职 shows them, before the save.
     */
    private void showChooseStatusDialog() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("正常", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                status = 1;
                                item_status.setText("正常");
                                ll_leaveWorkDate.setVisibility(View.GONE);
                                line_status.setVisibility(View.GONE);
                                updateMember();
                            }
                        })
                .addSheetItem("离职", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                status = 0;
                                item_status.setText("离职");
                                ll_leaveWorkDate.setVisibility(View.VISIBLE);
                                line_status.setVisibility(View.VISIBLE);
                                updateMember();
                            }
                        })
                .show();
    }

    /**
     * Opens a date picker preset to the view's current date, or to today when the view is empty. A
     * picked date is written back as yyyy-MM-dd and saved at once with updateMember.
     */
    private void getDataTime(final TextView tv) {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String str = tv.getText().toString().trim();
        // Existing value is expected as yyyy-MM-dd
        if (!str.isEmpty()) {
            // Non-empty text must be at least ten characters in yyyy-MM-dd form, otherwise
            // substring or Integer.valueOf throws. The month part "03" loses its leading zero and
            // becomes 3, then 2, because DatePickerDialog months are zero-based; "12" becomes 11.
            // The day part "07" becomes 7.
            year = Integer.valueOf(str.substring(0, 4));
            String subStrMonth = str.substring(5, 7);
            String firstMonth = subStrMonth.substring(0, 1);
            if (firstMonth.equals("0")) {
                month = Integer.valueOf(subStrMonth.substring(1, 2)) - 1;
            } else {
                month = Integer.valueOf(subStrMonth) - 1;
            }
            String subStrDay = str.substring(8, 10);
            String firstDay = subStrDay.substring(0, 1);
            if (firstDay.equals("0")) {
                day = Integer.valueOf(subStrDay.substring(1, 2));
            } else {
                day = Integer.valueOf(subStrDay);
            }
        }
        // The holo-light theme constant selects the older spinner-style picker. year, month and
        // day are the values parsed above or today's.
        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateYear = String.valueOf(year);
                // monthOfYear is zero-based, so 2 becomes 3. Single digits are then padded: month
                // 3 becomes "03" and day 7 becomes "07", while 11 stays "11".
                monthOfYear = monthOfYear + 1;
                if (String.valueOf(monthOfYear).length() == 1) {
                    dateMonth = "0" + String.valueOf(monthOfYear);
                } else {
                    dateMonth = String.valueOf(monthOfYear);
                }
                if (String.valueOf(dayOfMonth).length() == 1) {
                    dateDay = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateDay = String.valueOf(dayOfMonth);
                }
                if (dateYear == null || dateMonth == null) {
                    return;
                } else {
                    // The text is set before updateMember because updateMember reads every date
                    // from its view.
                    tv.setText(dateYear + "-" + dateMonth + "-" + dateDay);
                    updateMember();
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 随后的 onResume 不再读取旧资料，以免覆盖刚选的值
        isReload = false;
        // The camera was given a pre-inserted MediaStore row, so a cancelled capture deletes that
        // row to avoid leaving an empty image entry.
        if (requestCode == 303 && resultCode == RESULT_CANCELED) {
            getContentResolver().delete(photoUri, null, null);
        }
        // Every cancelled result ends here without saving, yet isReload is already false, so the
        // next resume still skips the reload.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case 301:
                // A null intent from the gallery ends the result without saving.
                if (data == null) {
                    showToast("取消选择");
                    return;
                }
                Uri uri = data.getData();
                // Resolves the content URI to a file path so that setPic can read and encode the
                // file.
                String mImagePath = getFilePathFromContentUri(uri, this);
                setPic(mImagePath, data);
                break;
            case 303:
                // With EXTRA_OUTPUT set, the photo's location is known from photoUri, so the file
                // path is looked up there instead of in the result intent.
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(photoUri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    String photoPath = cursor.getString(column_index);
                    setPic(photoPath, data);
                    cursor.close();
                }
                break;
            // The department name is only displayed; departmentId is what the closing updateMember
            // sends.
            case 106:
                if (data != null) {
                    departmentId = data.getIntExtra("DepartmentId", 0);
                    departmentName = data.getStringExtra("DepartmentName");
                    item_department.setText(departmentName);
                }
                break;
            // Each text-edit request code writes the returned text into its own view, which
            // updateMember then reads.
            case 401:
                if (data != null) {
                    String newName = data.getStringExtra("MemberBean");
                    item_name.setText(newName);
                }
                break;
            case 402:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_position.setText(newStr);
                }
                break;
            case 403:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_number.setText(newStr);
                }
                break;
            case 404:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_mobile.setText(newStr);
                }
                break;
            case 405:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_birthPlace.setText(newStr);
                }
                break;
            case 406:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_nation.setText(newStr);
                }
                break;
            case 407:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_idno.setText(newStr);
                }
                break;
            case 408:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_address.setText(newStr);
                }
                break;
            case 409:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_emergency.setText(newStr);
                }
                break;
            case 410:
                if (data != null) {
                    String newStr = data.getStringExtra("MemberBean");
                    item_emergencyMobile.setText(newStr);
                }
                break;
        }
        // Every non-cancelled result that reaches this point, whatever its request code, ends in
        // exactly one save of the full profile.
        updateMember();
    }

    /**
     * Needs mounted external storage; otherwise it shows a toast and starts no capture.
     */
    private void takePhoto() {
        String sdState = Environment.getExternalStorageState();
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            showToast("内存卡不存在");
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        ContentValues values = new ContentValues();
        // An empty ContentValues creates a new image row whose URI the camera app fills. The URI
        // is kept in photoUri for onActivityResult.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 303);
    }

    /**
     * Asks for read permission when missing, but the request is asynchronous and the picker starts
     * immediately without waiting for the answer.
     */
    private void choosePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // resolveActivity returns null when no app can pick images, so the toast is shown instead
        // of starting an intent that nothing can handle.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 301);
        } else {
            showToast("未找到图片查看器");
        }
    }

    /**
     * Returns the DATA column of the first row for the URI. It returns null when the query yields
     * no cursor, the column is absent (getColumnIndex gives -1), or there are no rows.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri,
                filePathColumn, null, null, null);
        if (cursor == null) return null;
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // moveToFirst is only tried when the column exists, so an empty result or a missing column
        // both yield null rather than an exception.
        filePath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
        cursor.close();
        return filePath;
    }

    /**
     * Encodes the image at path into baseStr and previews it from the local file. A null encoding
     * is treated as a cancelled choice and an empty one as a failure; in both cases baseStr keeps
     * its previous value. The intent argument is not read.
     */
    private void setPic(String path, Intent intent) {
        String str = ImageUtils.imgToBase64(path);
        if (str == null) {
            showToast("取消选择");
        } else {
            if (!str.isEmpty()) {
                baseStr = str;
                Picasso
                    .with(mContext)
                    .load("file://" + path)
                    .placeholder(R.mipmap.ic_launcher)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
            } else {
                showToast("选择图片失败");
            }
        }
    }

}
