/*
 * Keeps the logged-in member's profile in the SharedPreferences file named MemberInfo, one key per
 * MemberInfo field. setMemberInfo writes every field and commits; getMemberInfo rebuilds a
 * MemberInfo from those keys, but only when getIsLogin finds a stored Id above zero;
 * clearMemberInfo resets the file. One shared instance comes from getInstance, which swaps in the
 * caller's Context on every call. Each method reopens the preferences through that context and
 * caches the handle in sp.
 */
package com.lanbevio.huban.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanbevio.huban.entity.MemberInfo;

public class MemberManager {

    /**
     * Replaced on every getInstance call, so all preference access uses whichever Context was
     * passed last.
     */
    private Context context;
    private static MemberManager instance;
    /**
     * Reassigned by each public method before use; getMemberInfo relies on getIsLogin having just
     * set it.
     */
    private SharedPreferences sp;
    /**
     * When the stored Id is not positive, getMemberInfo returns whatever this holds: null if never
     * built, or the object from an earlier call.
     */
    private MemberInfo memberInfo;

    @SuppressLint("WrongConstant")
    public void clearMemberInfo() {
        sp = context.getSharedPreferences("MemberInfo", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("UserName", "");
        edit.putString("Phone", "");
        edit.putInt("IsManager", 0);
        edit.putInt("CompanyId", 0);
        edit.putString("CompanyName", "");
        edit.putInt("Id", 0);
        edit.putInt("Status", 0);
        edit.putString("AddTime", "");
        edit.putString("Token", "");
        edit.putString("HeadImage", "");
        edit.putString("JobNumber", "");
        edit.putInt("Gender", 0);
        edit.putInt("DepartmentId", 0);
        edit.putString("DepartmentName", "");
        edit.putString("Birthday", "");
        edit.putString("NativePlace", "");
        edit.putString("Nation", "");
        edit.putString("Address", "");
        edit.putInt("MaritalStatus", 0);
        edit.putString("IdCard", "");
        edit.putString("EmergencyContact", "");
        edit.putString("EmergencyPhone", "");
        edit.putString("EntryTime", "");
        edit.putString("GraduationTime", "");
        edit.putString("Position", "");
        edit.putString("ExpireDate", "");
        edit.putBoolean("IsRecharge", false);
        edit.putInt("HaveChild", 0);
        edit.putInt("OperationMemberId", 0);
        edit.putString("OperationName", "");
        edit.putString("LeaveOfficeTime", "");
        edit.putInt("VipStatus", 0);
        // Editor applies clear before the puts on commit regardless of call order, so the file
        // ends holding these blank and zero values, and Id 0 makes getIsLogin report false.
        edit.clear();
        // commit writes synchronously, so the reset values are in place when this returns.
        edit.commit();
    }

    @SuppressLint("WrongConstant")
    public boolean getIsLogin() {
        sp = context.getSharedPreferences("MemberInfo", Context.MODE_APPEND);
        // Login is judged by the stored Id alone: a missing key defaults to 0, so a fresh install
        // reads as logged out; Id 57 gives true, Id 0 gives false.
        return sp.getInt("Id", 0) > 0;
    }

    public MemberInfo getMemberInfo() {
        // getIsLogin also refreshes sp, so the reads below use that same handle.
        if (getIsLogin()) {
            // A new object is built on each logged-in call, so objects returned earlier are not
            // updated by later reads.
            memberInfo = new MemberInfo();
            memberInfo.Id = sp.getInt("Id", 0);
            // Missing keys fall back to empty strings, 0 or false, the same values clearMemberInfo
            // writes.
            memberInfo.UserName = sp.getString("UserName", "");
            memberInfo.Phone = sp.getString("Phone", "");
            memberInfo.IsManager = sp.getInt("IsManager", 0);
            memberInfo.CompanyId = sp.getInt("CompanyId", 0);
            memberInfo.Status = sp.getInt("Status", 0);
            memberInfo.CompanyName = sp.getString("CompanyName", "");
            memberInfo.AddTime = sp.getString("AddTime", "");
            memberInfo.Token = sp.getString("Token", "");
            memberInfo.HeadImage = sp.getString("HeadImage", "");
            memberInfo.JobNumber = sp.getString("JobNumber", "");
            memberInfo.Gender = sp.getInt("Gender", 0);
            memberInfo.DepartmentId = sp.getInt("DepartmentId", 0);
            memberInfo.DepartmentName = sp.getString("DepartmentName", "");
            memberInfo.Birthday = sp.getString("Birthday", "");
            memberInfo.NativePlace = sp.getString("NativePlace", "");
            memberInfo.Nation = sp.getString("Nation", "");
            memberInfo.Address = sp.getString("Address", "");
            memberInfo.MaritalStatus = sp.getInt("MaritalStatus", 0);
            memberInfo.IdCard = sp.getString("IdCard", "");
            memberInfo.EmergencyContact = sp.getString("EmergencyContact", "");
            memberInfo.EmergencyPhone = sp.getString("EmergencyPhone", "");
            memberInfo.EntryTime = sp.getString("EntryTime", "");
            memberInfo.GraduationTime = sp.getString("GraduationTime", "");
            memberInfo.Position = sp.getString("Position", "");
            memberInfo.ExpireDate = sp.getString("ExpireDate", "");
            memberInfo.IsRecharge = sp.getBoolean("IsRecharge", false);
            memberInfo.HaveChild = sp.getInt("HaveChild", 0);
            memberInfo.OperationMemberId = sp.getInt("OperationMemberId", 0);
            memberInfo.OperationName = sp.getString("OperationName", "");
            memberInfo.LeaveOfficeTime = sp.getString("LeaveOfficeTime", "");
            memberInfo.VipStatus = sp.getInt("VipStatus", 0);
        }
        return memberInfo;
    }


    @SuppressLint("WrongConstant")
    public void setMemberInfo(MemberInfo memberInfo) {
        sp = context.getSharedPreferences("MemberInfo", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("Id", memberInfo.Id);
        edit.putString("UserName", memberInfo.UserName);
        edit.putString("Phone", memberInfo.Phone);
        edit.putInt("IsManager", memberInfo.IsManager);
        edit.putInt("CompanyId", memberInfo.CompanyId);
        edit.putInt("Status", memberInfo.Status);
        edit.putString("CompanyName", memberInfo.CompanyName);
        edit.putString("AddTime", memberInfo.AddTime);
        edit.putString("Token", memberInfo.Token);
        edit.putString("HeadImage", memberInfo.HeadImage);
        edit.putString("JobNumber", memberInfo.JobNumber);
        edit.putInt("Gender", memberInfo.Gender);
        edit.putInt("DepartmentId", memberInfo.DepartmentId);
        edit.putString("DepartmentName", memberInfo.DepartmentName);
        edit.putString("Birthday", memberInfo.Birthday);
        edit.putString("NativePlace", memberInfo.NativePlace);
        edit.putString("Nation", memberInfo.Nation);
        edit.putString("Address", memberInfo.Address);
        edit.putInt("MaritalStatus", memberInfo.MaritalStatus);
        edit.putString("IdCard", memberInfo.IdCard);
        edit.putString("EmergencyContact", memberInfo.EmergencyContact);
        edit.putString("EmergencyPhone", memberInfo.EmergencyPhone);
        edit.putString("EntryTime", memberInfo.EntryTime);
        edit.putString("GraduationTime", memberInfo.GraduationTime);
        edit.putString("Position", memberInfo.Position);
        edit.putString("ExpireDate", memberInfo.ExpireDate);
        edit.putBoolean("IsRecharge", memberInfo.IsRecharge);
        edit.putInt("HaveChild", memberInfo.HaveChild);
        edit.putInt("OperationMemberId", memberInfo.OperationMemberId);
        edit.putString("OperationName", memberInfo.OperationName);
        edit.putString("LeaveOfficeTime", memberInfo.LeaveOfficeTime);
        edit.putInt("VipStatus", memberInfo.VipStatus);
        // commit is synchronous, so a following getIsLogin or getMemberInfo sees the new values.
        edit.commit();
    }

    /**
     * The argument is not stored here; getInstance assigns the context field right after
     * construction.
     */
    private MemberManager(Context context) {

    }

    public static MemberManager getInstance(Context context) {
        // Creates the instance on the first call; later calls reuse it.
        if (instance == null) instance = new MemberManager(context);
        // Runs on every call, so the instance always holds the most recent caller's Context.
        instance.context = context;
        return instance;
    }
}
