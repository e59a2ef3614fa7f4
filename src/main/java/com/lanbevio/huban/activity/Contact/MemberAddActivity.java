/*
 * Hosts a form for creating a new member record and posting it to a remote service. Free text
 * comes from the edit fields. Gender, marital status and child status come from action-sheet
 * dialogs, and the three dates come from a date picker. The department comes back from a separate
 * picker activity, and the avatar from the gallery or camera as a Base64 string. The dialogs and
 * activity results write into shared fields (gender, maritalStatus, haveChild, departmentId,
 * baseStr). addMember reads those fields together with the text fields and the memberInfo loaded
 * before the views are initialised.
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.ImageUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.ActionSheetDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs inside the BaseActivity lifecycle hooks, which bind the layout first, then load data, then
 * style the bound views.
 */
public class MemberAddActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_avatar) TextView tv_avatar;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_sex) TextView tv_sex;
    @BindView(R.id.item_sex) TextView item_sex;
    @BindView(R.id.tv_password) TextView tv_password;
    @BindView(R.id.tv_department) TextView tv_department;
    @BindView(R.id.tv_position) TextView tv_position;
    @BindView(R.id.tv_number) TextView tv_number;
    @BindView(R.id.tv_mobile) TextView tv_mobile;
    @BindView(R.id.tv_secret) TextView tv_secret;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.item_birthday) TextView item_birthday;
    @BindView(R.id.tv_birthPlace) TextView tv_birthPlace;
    @BindView(R.id.tv_nation) TextView tv_nation;
    @BindView(R.id.tv_idno) TextView tv_idno;
    @BindView(R.id.tv_marriage) TextView tv_marriage;
    @BindView(R.id.item_marriage) TextView item_marriage;
    @BindView(R.id.tv_child) TextView tv_child;
    @BindView(R.id.item_child) TextView item_child;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.tv_emergency) TextView tv_emergency;
    @BindView(R.id.tv_emergencyMobile) TextView tv_emergencyMobile;
    @BindView(R.id.tv_graduateDate) TextView tv_graduateDate;
    @BindView(R.id.item_graduateDate) TextView item_graduateDate;
    @BindView(R.id.tv_employedDate) TextView tv_employedDate;
    @BindView(R.id.item_employedDate) TextView item_employedDate;
    @BindView(R.id.item_department) TextView item_department;

    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.et_position) EditText et_position;
    @BindView(R.id.et_number) EditText et_number;
    @BindView(R.id.et_mobile) EditText et_mobile;
    @BindView(R.id.et_birthPlace) EditText et_birthPlace;
    @BindView(R.id.et_nation) EditText et_nation;
    @BindView(R.id.et_idno) EditText et_idno;
    @BindView(R.id.et_address) EditText et_address;
    @BindView(R.id.et_emergency) EditText et_emergency;
    @BindView(R.id.et_emergencyMobile) EditText et_emergencyMobile;

    @BindView(R.id.xcr_avatar) XCRoundImageView xcr_avatar;
    @BindView(R.id.ll_avatar) LinearLayout ll_avatar;
    @BindView(R.id.ll_sex) LinearLayout ll_sex;
    @BindView(R.id.ll_department) LinearLayout ll_department;
    @BindView(R.id.ll_birthday) LinearLayout ll_birthday;
    @BindView(R.id.ll_marriage) LinearLayout ll_marriage;
    @BindView(R.id.ll_child) LinearLayout ll_child;
    @BindView(R.id.ll_graduateDate) LinearLayout ll_graduateDate;
    @BindView(R.id.ll_employedDate) LinearLayout ll_employedDate;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_save) ImageView iv_save;

    /**
     * Typeface loaded in dealLogicBeforeInitView and applied to every label and input in initView.
     */
    private Typeface tf;
    /**
     * Base64 of the chosen avatar. It stays empty until setPic succeeds, and it is sent as
     * headImage even when empty.
     */
    private String baseStr="";
    /**
     * Codes written by the dialogs. The defaults (maritalStatus 0, haveChild 0, gender 1) are what
     * gets submitted if the user never opens a dialog.
     */
    private int maritalStatus=0;
    private int haveChild=0;
    private int gender=1;
    /**
     * Stays 0 until a department comes back from the request-106 picker, and 0 is submitted as is.
     */
    private int departmentId=0;
    private String departmentName="";

    /**
     * Used only while reading the captured photo's path in onActivityResult.
     */
    private Cursor cursor;
    private DatePickerDialog datePickerDialog;
    /**
     * Created in takePhoto and read again when the camera result with code 303 arrives, so it must
     * still hold the same row at that point.
     */
    private Uri photoUri;
    /**
     * Makes the permission checks in onResume run once per activity instance instead of on every
     * return from the camera, gallery or department picker.
     */
    private boolean permissionAsked;
    private Calendar calendar;
    /**
     * Shared by all three date pickers and overwritten on each date selection.
     */
    private String dateYear;
    private String dateMonth;
    private String dateDay;
    /**
     * Member returned by MemberManager; its Id is sent as operationMemberId, so addMember needs it
     * to be non-null.
     */
    private MemberInfo memberInfo;
    /**
     * Request code shared by every runtime permission request in this screen.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_add);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // Runs before initView and long before any save click, so memberInfo is in place when
        // addMember dereferences it.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        // The title uses the heiti typeface held by the base class; every other text view uses tf.
        tv_title.setTypeface(heiti);
        tv_avatar.setTypeface(tf);
        tv_name.setTypeface(tf);
        tv_sex.setTypeface(tf);
        item_sex.setTypeface(tf);
        tv_password.setTypeface(tf);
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

        et_name.setTypeface(tf);
        et_password.setTypeface(tf);
        et_position.setTypeface(tf);
        et_number.setTypeface(tf);
        et_mobile.setTypeface(tf);
        et_birthPlace.setTypeface(tf);
        et_nation.setTypeface(tf);
        et_idno.setTypeface(tf);
        et_address.setTypeface(tf);
        et_emergency.setTypeface(tf);
        et_emergencyMobile.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //Android6.0以上动态访问权限
        if (Build.VERSION.SDK_INT >= 23 && !permissionAsked) {
            // The flag is set before the checks, so a denied request is not repeated on later
            // resumes.
            permissionAsked = true;
            // If camera is missing, camera and storage are requested together. The storage check
            // that follows can issue its own request as well.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            }
        }
    }
    @Override
    @OnClick({R.id.iv_back,R.id.iv_save,R.id.ll_sex,R.id.ll_avatar,R.id.ll_birthday,R.id.ll_marriage,R.id.ll_child,
            R.id.ll_department,R.id.ll_graduateDate,R.id.ll_employedDate})
    public void onClickEvent(View view) {
        // One handler for all bound click targets, dispatched by view id.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addMember();
                break;
            case R.id.ll_sex://选择性别
                showChooseSexDialog();
                break;
            case R.id.ll_avatar://选择头像
                showChooseAvatarDialog();
                break;
            case R.id.ll_birthday://生日
                // The three date rows share getDataTime and differ only in which TextView receives
                // the formatted date.
                getDataTime(item_birthday);
                break;
            case R.id.ll_marriage://婚姻状态
                showChooseMarriageDialog();
                break;
            case R.id.ll_child://是否有孩子
                showChooseChildDialog();
                break;
            case R.id.ll_graduateDate://毕业时间
                getDataTime(item_graduateDate);
                break;
            case R.id.ll_employedDate://入职时间
                getDataTime(item_employedDate);
                break;
            case R.id.ll_department:
                Intent intentDepartment = new Intent(mContext, DepartmentManagerActivity.class);
                intentDepartment.putExtra("isSelect",true);
                // Request code 106 is matched in onActivityResult, which reads the DepartmentId
                // and DepartmentName extras.
                startActivityForResult(intentDepartment,106);
                break;
        }
    }

    /**
     * 选择图片弹框
     */
    private void showChooseAvatarDialog(){
        // The gallery item starts choosePhoto (result 301) and the camera item starts takePhoto
        // (result 303).
        new ActionSheetDialog(mContext).builder()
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
     * 选择性别弹框
     */
    private void showChooseSexDialog(){
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_sex.setText("男");
                                // The first item stores 1 and the second stores 0; the text shown
                                // and the code sent are set together so they stay consistent.
                                gender=1;
                            }
                        })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_sex.setText("女");
                                gender=0;
                            }
                        })
                .show();
    }

    /**
     * 婚姻状态 未婚=0 已婚=1 离异=2
     */
    private void showChooseMarriageDialog(){
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("未婚", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_marriage.setText("未婚");
                              // Stores 0, 1 or 2 in the order of the sheet items, matching the
                              // codes in the method's doc comment.
                              maritalStatus=0;
                            }
                        })
                .addSheetItem("已婚", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_marriage.setText("已婚");
                                maritalStatus=1;
                            }
                        })
                .addSheetItem("离异", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_marriage.setText("离异");
                                maritalStatus=2;
                            }
                        })
                .show();
    }

    /**
     * 是否有小孩 无=0 有=1
     */
    private void showChooseChildDialog(){
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("有", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_child.setText("有");
                                // The first item stores 1 and the second stores 0, so haveChild is
                                // always one of these two codes.
                                haveChild=1;
                            }
                        })
                .addSheetItem("无", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                item_child.setText("无");
                                haveChild=0;
                            }
                        })
                .show();
    }

    /**
     * 添加member
     */
    private void addMember(){
        // Every field is trimmed, so input made only of spaces counts as empty in the checks
        // below.
        final String name = et_name.getText().toString().trim();
        String jobNumber = et_number.getText().toString().trim();
        String birthday = item_birthday.getText().toString().trim();
        String birthPlace = et_birthPlace.getText().toString().trim();
        String nation = et_nation.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String idCard = et_idno.getText().toString().trim();
        String emergencyContact = et_emergency.getText().toString().trim();
        String emergencyPhone = et_emergencyMobile.getText().toString().trim();
        String position = et_position.getText().toString().trim();
        String graduateDate = item_graduateDate.getText().toString().trim();
        String employedDate = item_employedDate.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        final String phone = et_mobile.getText().toString().trim();

        // Only name, password and phone are required, checked in that order. The first empty one
        // shows a toast and returns before any request is built.
        if (name.isEmpty()) {
            showToast("请输入姓名");
            return;
        }

        if (password.isEmpty()) {
            showToast("请输入初始密码");
            return;
        }

        if (phone.isEmpty()) {
            showToast("请输入手机");
            return;
        }

        // All values are sent as strings, so the int fields are converted with +"", for example
        // gender 1 becomes "1". Unpicked dates and untouched optional fields go out as empty
        // strings.
        Map<String, String> params = new HashMap<>();
        params.put("userName",name);
        params.put("jobNumber",jobNumber);
        params.put("gender",gender+"");
        params.put("birthday",birthday);
        params.put("nativePlace",birthPlace);
        params.put("nation",nation);
        params.put("address",address);
        params.put("maritalStatus",maritalStatus+"");
        params.put("idCard",idCard);
        params.put("emergencyContact",emergencyContact);
        params.put("emergencyPhone",emergencyPhone);
        params.put("entryTime",employedDate);
        params.put("graduationTime",graduateDate);
        params.put("position",position);
        params.put("haveChild",haveChild+"");
        // Identifies the member performing the addition, taken from memberInfo loaded at startup.
        params.put("operationMemberId",memberInfo.Id+"");
        params.put("departmentId",departmentId+"");
        params.put("headImage",baseStr);
        params.put("password",password);
        params.put("phone",phone);

        // The post is asynchronous; the response body is parsed into a Code object before
        // onResponse runs.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddMember", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                // Code 0 closes the screen, 3 means the phone number already exists, and any other
                // value is a generic failure. In both failure cases the form stays open with its
                // input for a retry.
                if(code.Code==0){
                    showToast("添加成功");
                    finish();
                }else if(code.Code==3){
                    showToast("手机号已存在,不能重复添加");
                }else{
                    showToast("添加失败,请重试");
                }
            }
        });
    }

    /**
     * 选择生日/毕业时间/入职时间
     * @param dialogStartDate
     */
    private void getDataTime(final TextView dialogStartDate){
        //使用Calendar获得本地时间的方法
        calendar = Calendar.getInstance();
        // Defaults to today when the target field is still empty. Calendar.MONTH is zero-based,
        // which matches what DatePickerDialog expects.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String selectDate = dialogStartDate.getText().toString().trim();
        // Assumes the field holds text in the YYYY-MM-DD layout that onDateSet writes. For
        // example, month part "03" becomes 3, then 2 after the zero-based shift, and day part "07"
        // becomes 7.
        if (!selectDate.isEmpty()) {
            String yearCurrent = selectDate.substring(0, 4);
            year = Integer.valueOf(yearCurrent);
            String MonthCurrent = selectDate.substring(5, 7);
            // The leading zero is dropped before parsing. Both branches yield the same number;
            // only the second subtracts 1 inline.
            if (MonthCurrent.substring(0, 1).equals("0")) {
                month = Integer.valueOf(MonthCurrent.substring(1, 2));
                month -= 1;
            } else {
                month = Integer.valueOf(MonthCurrent) - 1;
            }
            String dayCurrent = selectDate.substring(8, 10);
            if (dayCurrent.substring(0, 1).equals("0")) {
                day = Integer.valueOf(dayCurrent.substring(1, 2));
            } else {
                day = Integer.valueOf(dayCurrent);
            }

        }
        // The dialog opens on the previously chosen date or today and writes its result back into
        // the TextView passed in.
        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                dateYear = String.valueOf(year);
                // The picker reports a zero-based month, so 1 is added before formatting. Single
                // digits are zero-padded, for example month index 2 becomes "03" and day 9 becomes
                // "09".
                month = month + 1;
                if (String.valueOf(month).length() == 1) {
                    dateMonth = "0" + String.valueOf(month);
                } else {
                    dateMonth = String.valueOf(month);
                }
                if (String.valueOf(day).length() == 1) {
                    dateDay = "0" + String.valueOf(day);
                } else {
                    dateDay = String.valueOf(day);
                }
                if (dateYear != null && dateMonth != null) {
                    // The resulting text is in the same layout that the parsing above expects when
                    // the dialog is reopened.
                    dialogStartDate.setText(dateYear + "-" + dateMonth + "-" + dateDay);
                }
            }
        }, year, month, day);

        // Each call builds a new dialog and stores it in the field, replacing any earlier one.
        datePickerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 106 (department), 303 (camera) and 301 (gallery) match the startActivityForResult
        // calls in this class. Only the camera branch looks at resultCode.
        switch (requestCode) {
            case 106://返回部门id 部门名称
                // A null intent leaves the previous department untouched. A missing DepartmentId
                // extra resets the id to 0.
                if(data!=null){
                    departmentId=data.getIntExtra("DepartmentId",0);
                    departmentName=data.getStringExtra("DepartmentName");
                    item_department.setText(departmentName);
                }
                break;
            case 303://拍照
                // On cancel, the empty MediaStore row created in takePhoto is deleted so no blank
                // image entry is left behind.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(photoUri, null, null);
                    break;
                }
                // Looks up the file path behind photoUri through the DATA column, then closes the
                // cursor before handing the path to setPic.
                String[] pro = {MediaStore.Images.Media.DATA};
                cursor = this.getContentResolver().query(photoUri, pro, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(pro[0]);
                    cursor.moveToFirst();
                    String temp = cursor.getString(columnIndex);
                    cursor.close();
                    setPic(temp, data);
                }
                break;
            case 301://获取图片
                // A cancelled gallery pick returns no intent, so the method exits after a toast.
                if (data == null) {
                    showToast("取消选择");
                    return;
                }
                // 如果是直接从相册获取
                String filePath = getFilePathFromContentUri(data.getData(), this);
                setPic(filePath, data);
                break;

        }
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        //判断是否存在存储卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //执行拍照操作
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Inserting empty values creates a new image row, and EXTRA_OUTPUT tells the camera
            // app to write the photo into it.
            ContentValues values = new ContentValues();
            photoUri = this
                    .getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 303);
        } else {
            // Without mounted external storage no row is created and the camera is not started.
            showToast("内存卡不存在");
        }
    }


    private void choosePhoto() {
        // The permission request is asynchronous, so the picker below is launched whether or not
        // it has been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 301);
        } else {
            showToast("未找到图片查看器");
        }

    }

    /**
     * Works for any content URI despite the parameter name. Returns null when the query gives no
     * cursor, the DATA column is absent, or the result is empty.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   Context context) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(selectedVideoUri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // moveToFirst is only attempted when the column exists, so an empty cursor yields null
        // instead of an exception.
        filePath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
        cursor.close();
        return filePath;
    }

    /**
     * 显示图片
     *
     * @param filePath
     */
    private void setPic(String filePath, Intent intent) {
        // A null result is treated as a cancelled selection and an empty one as a failed
        // selection; in both cases the previous avatar is kept.
        String str = ImageUtils.imgToBase64(filePath);
        if (str == null) {
            showToast("取消选择");
            return;
        }
        if (!str.isEmpty()) {
            // baseStr is replaced only here, so the last successful image is what addMember
            // submits.
            baseStr = str;
            Picasso.with(mContext).load("file://" + filePath).placeholder(R.mipmap.ic_launcher).transform(new CropSquareTransform())
                    .into(xcr_avatar);

        } else {
            showToast("选择图片失败");
        }
    }
}
