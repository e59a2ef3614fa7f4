/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Company administration: authorities and meeting rooms (endpoints.md 4.1, 4.2, 4.6), and the
 * member card's look-up by phone (GetMemberByPhone: phone → the member as GetMemberById answers).
 *
 * Kinds: "meetingRoom" {CompanyId, RoomName, Remark}; the holders of an authority are the
 * "memberAuthority" records {MemberId, AuthorityCategoryId, MemberCategoryName} of Members.
 * A room with meetings (kind "meeting" {MeetingRoomId, ...} of Work) is not deleted (Code 11).
 */
package appservice;

import java.util.ArrayList;
import java.util.List;

public class Company {

    private final AppService app;
    private final Store store;

    Company(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetMemberByPhone", this::getMemberByPhone);
        app.on("GetAuthorityMemberList", this::getAuthorityMemberList);
        app.on("UpdateAuthorityMember", this::updateAuthorityMember);
        app.on("GetMeetingRoomByComPanyId", this::getMeetingRoomByCompanyId);
        app.on("AddMeetingRoom", this::addMeetingRoom);
        app.on("UpdateMeetingRoom", this::updateMeetingRoom);
        app.on("DeleteMeetingRoom", this::deleteMeetingRoom);
    }

    /** MemberBean of the phone's member (IM user names are phones). */
    private Object getMemberByPhone(Params p) {
        Rec m = app.members.byPhone(p.s("phone"));
        return m == null || p.s("phone").isEmpty() ? AppService.code(AppService.FAILED) : app.members.view(m);
    }

    /** The company's members that hold the authority, as SelectedAuthorityMemberList. */
    private List<Rec> holders(int companyId, int categoryId) {
        return store.find("memberAuthority", a -> a.i("AuthorityCategoryId") == categoryId
                && store.get("member", a.i("MemberId")) != null
                && store.get("member", a.i("MemberId")).i("CompanyId") == companyId);
    }

    private Object getAuthorityMemberList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec a : holders(p.i("companyId"), p.i("authorityCategoryId"))) {
            rows.add(a.copy().with("UserName", store.name("member", a.i("MemberId"), "UserName")));
        }
        return AppService.list(rows);
    }

    /**
     * Code: the members of memberIds (of the company) become the authority's holders, in place of
     * the old ones; one who held it keeps his MemberCategoryName, a new one is named by the authority.
     */
    private Object updateAuthorityMember(Params p) {
        int companyId = p.i("companyId");
        Rec category = store.get("authorityCategory", p.i("authorityCategoryId"));
        if (category == null || store.get("company", companyId) == null) {
            return AppService.code(AppService.FAILED);
        }
        List<Rec> old = holders(companyId, category.id());
        store.removeAll("memberAuthority", old::contains);
        for (int memberId : p.ids("memberIds")) {
            Rec m = store.get("member", memberId);
            if (m == null || m.i("CompanyId") != companyId) {
                continue;
            }
            String name = category.s("CategoryName");
            for (Rec a : old) {
                if (a.i("MemberId") == memberId) {
                    name = a.s("MemberCategoryName");
                }
            }
            store.add("memberAuthority", new Rec().with("MemberId", memberId)
                    .with("AuthorityCategoryId", category.id()).with("MemberCategoryName", name));
        }
        app.log(p.i("operationMemberId"), "修改", "设置权限:" + category.s("CategoryName"));
        return AppService.ok();
    }

    /** MeetingRoom: the company's rooms whose name holds key, paged. */
    private Object getMeetingRoomByCompanyId(Params p) {
        int companyId = p.i("companyId");
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.find("meetingRoom", r -> r.i("CompanyId") == companyId && r.s("RoomName").contains(p.s("key")))) {
            rows.add(r.copy().with("CompanyName", store.name("company", companyId, "CompanyName")));
        }
        return AppService.page(rows, p.page());
    }

    private Object addMeetingRoom(Params p) {
        if (store.get("company", p.i("companyId")) == null || p.s("roomName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("meetingRoom", new Rec().with("CompanyId", p.i("companyId")).with("RoomName", p.s("roomName"))
                .with("Remark", p.s("remark")));
        return AppService.ok();
    }

    private Object updateMeetingRoom(Params p) {
        Rec r = store.get("meetingRoom", p.i("id"));
        if (r == null || p.s("roomName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        r.with("RoomName", p.s("roomName")).with("Remark", p.s("remark"));
        return AppService.ok();
    }

    /** Code: 11 = the room has meetings. */
    private Object deleteMeetingRoom(Params p) {
        Rec r = store.get("meetingRoom", p.i("id"));
        if (r == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("meeting", m -> m.i("MeetingRoomId") == r.id()) != null) {
            return AppService.code(AppService.ROOM_HAS_MEETINGS);
        }
        store.remove("meetingRoom", r.id());
        return AppService.ok();
    }
}
