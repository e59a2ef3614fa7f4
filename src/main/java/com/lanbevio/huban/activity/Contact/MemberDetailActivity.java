/*
 * Shows one member's profile. The member to show comes from the launching intent, and the
 * logged-in user comes from MemberManager. dealLogicAfterInitView decides whether the private
 * section is visible, then initData copies every profile field into its value view. ButterKnife
 * binds the layout in setContentLayout, and typefaces are applied in initView. initData reads
 * memberBean, so it depends on dealLogicBeforeInitView having stored it first. The only click
 * handled is the back button, which closes the screen.
 */
package com.lanbevio.huban.activity.Contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;

public class MemberDetailActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	/**
	 * Each row pairs a tv_ label view, which only receives a typeface, with an item_ value view
	 * that initData fills.
	 */
	@BindView(R.id.tv_gender)
	TextView tv_gender;
	@BindView(R.id.item_gender)
	TextView item_gender;
	@BindView(R.id.tv_department)
	TextView tv_department;
	@BindView(R.id.item_department)
	TextView item_department;
	@BindView(R.id.tv_position)
	TextView tv_position;
	@BindView(R.id.item_position)
	TextView item_position;
	@BindView(R.id.tv_jobNumber)
	TextView tv_jobNumber;
	@BindView(R.id.item_jobNumber)
	TextView item_jobNumber;
	@BindView(R.id.tv_mobile)
	TextView tv_mobile;
	@BindView(R.id.item_mobile)
	TextView item_mobile;
	@BindView(R.id.tv_secret)
	TextView tv_secret;
	@BindView(R.id.tv_birthday)
	TextView tv_birthday;
	@BindView(R.id.item_birthday)
	TextView item_birthday;
	@BindView(R.id.tv_birthPlace)
	TextView tv_birthPlace;
	@BindView(R.id.item_birthPlace)
	TextView item_birthPlace;
	@BindView(R.id.tv_nation)
	TextView tv_nation;
	@BindView(R.id.item_nation)
	TextView item_nation;
	@BindView(R.id.tv_idno)
	TextView tv_idno;
	@BindView(R.id.item_idno)
	TextView item_idno;
	@BindView(R.id.tv_marriage)
	TextView tv_marriage;
	@BindView(R.id.item_marriage)
	TextView item_marriage;
	@BindView(R.id.tv_child)
	TextView tv_child;
	@BindView(R.id.item_child)
	TextView item_child;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.item_address)
	TextView item_address;
	@BindView(R.id.tv_emergency)
	TextView tv_emergency;
	@BindView(R.id.item_emergency)
	TextView item_emergency;
	@BindView(R.id.tv_emergencyMobile)
	TextView tv_emergencyMobile;
	@BindView(R.id.item_emergencyMobile)
	TextView item_emergencyMobile;
	@BindView(R.id.tv_graduateDate)
	TextView tv_graduateDate;
	@BindView(R.id.item_graduateDate)
	TextView item_graduateDate;
	@BindView(R.id.tv_employedDate)
	TextView tv_employedDate;
	@BindView(R.id.item_employedDate)
	TextView item_employedDate;
	@BindView(R.id.ll_secret)
	LinearLayout ll_secret;

	/**
	 * The member being shown. The launching intent must carry it under the key "MemberBean",
	 * because later methods dereference it directly.
	 */
	private MemberBean memberBean;
	/**
	 * The logged-in user's info. Its Id and IsManager decide whether the private section is shown.
	 */
	private MemberInfo memberInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_member_detail);
		// Binding must follow setContentView because it looks views up in the window's decor view.
		// A missing id or wrong view type throws here.
		ButterKnife.bind(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
		memberBean = (MemberBean)getIntent().getSerializableExtra("MemberBean");
	}

	@Override
	public void initView() {
		// The title uses heiti, while every label and value row below shares one other typeface.
		tv_title.setTypeface(heiti);
		tv_gender.setTypeface(tf);item_gender.setTypeface(tf);
		tv_department.setTypeface(tf);item_department.setTypeface(tf);
		tv_position.setTypeface(tf);item_position.setTypeface(tf);
		tv_jobNumber.setTypeface(tf);item_jobNumber.setTypeface(tf);
		tv_mobile.setTypeface(tf);item_mobile.setTypeface(tf);
		tv_secret.setTypeface(tf);
		tv_birthday.setTypeface(tf);item_birthday.setTypeface(tf);
		tv_birthPlace.setTypeface(tf);item_birthPlace.setTypeface(tf);
		tv_nation.setTypeface(tf);item_nation.setTypeface(tf);
		tv_idno.setTypeface(tf);item_idno.setTypeface(tf);
		tv_marriage.setTypeface(tf);item_marriage.setTypeface(tf);
		tv_child.setTypeface(tf);item_child.setTypeface(tf);
		tv_address.setTypeface(tf);item_address.setTypeface(tf);
		tv_emergency.setTypeface(tf);item_emergency.setTypeface(tf);
		tv_emergencyMobile.setTypeface(tf);item_emergencyMobile.setTypeface(tf);
		tv_graduateDate.setTypeface(tf);item_graduateDate.setTypeface(tf);
		tv_employedDate.setTypeface(tf);item_employedDate.setTypeface(tf);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The private section is shown to the member themselves, managers and employee administrators
		if (memberBean.Id == memberInfo.Id) {
			ll_secret.setVisibility(View.VISIBLE);
		} else {
			// A viewer of someone else's profile sees the section only with IsManager equal to 1
			// or the EmployeeManager authority. For example, IsManager 0 without that authority
			// leads to GONE, which also removes the section's space from the layout.
			if (memberInfo.IsManager == 1 || AuthorityUtils.hasAuth(mContext, Authority.EmployeeManager)) {
				ll_secret.setVisibility(View.VISIBLE);
			} else {
				ll_secret.setVisibility(View.GONE);
			}
		}
		// initData fills every field, including those inside a hidden private section; GONE only
		// hides them.
		initData();
	}

	@OnClick({R.id.iv_back})
	@Override
	public void onClickEvent(View view) {
		// Only iv_back is registered through @OnClick, so any other id falls through the switch
		// and does nothing.
		switch (view.getId()){
			case R.id.iv_back:
				this.finish();
				break;
		}
	}

	private void initData() {
		tv_title.setText(memberBean.UserName);
		// Gender 1 shows "男"; any other value, such as 0 or 2, shows "女".
		if (memberBean.Gender == 1) {
			item_gender.setText("男");
		} else {
			item_gender.setText("女");
		}
		item_department.setText(memberBean.DepartmentName);
		item_position.setText(memberBean.Position);
		item_jobNumber.setText(memberBean.JobNumber);
		item_mobile.setText(memberBean.Phone);

		item_birthday.setText(memberBean.Birthday);
		item_birthPlace.setText(memberBean.NativePlace);
		item_nation.setText(memberBean.Nation);
		item_idno.setText(memberBean.IdCard);

		String marriage;
		// MaritalStatus 0 and 1 each have their own label; every other value, for example 2 or -1,
		// falls to the default "离异".
		switch (memberBean.MaritalStatus) {
			case 0: marriage = "未婚"; break;
			case 1: marriage = "已婚"; break;
			default: marriage = "离异"; break;
		}
		item_marriage.setText(marriage);

		// Only HaveChild equal to 1 shows "有"; every other value shows "无".
		if (memberBean.HaveChild == 1) {
			item_child.setText("有");
		} else {
			item_child.setText("无");
		}

		item_address.setText(memberBean.Address);
		item_emergency.setText(memberBean.EmergencyContact);
		item_emergencyMobile.setText(memberBean.EmergencyPhone);

		item_graduateDate.setText(memberBean.GraduationTime);
		item_employedDate.setText(memberBean.EntryTime);
	}

}
