/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Feedback, the operation log and settings of the mine tab (endpoints.md 4.16 and the mine tab's screens).
 *
 * Kinds: "suggestion" {MemberId, Content, Reply, ReplyTime} (no reply: Reply "" and ReplyTime
 * "1900-01-01 00:00:00"; nothing in the app replies), "log" {CompanyId, MemberId, Type, Content}
 * written by AppService.log for the changes the other areas make.
 */
package appservice;

import java.util.ArrayList;
import java.util.List;

public class Mine {

    /** ReplyTime of a suggestion not replied to. */
    private static final String NO_TIME = "1900-01-01 00:00:00";

    private final AppService app;
    private final Store store;

    Mine(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("AddSuggestion", this::addSuggestion);
        app.on("GetSuggestionList", this::getSuggestionList);
        app.on("GetLogList", this::getLogList);
        app.on("ClearLog", this::clearLog);
    }

    private Object addSuggestion(Params p) {
        if (store.get("member", p.i("memberId")) == null || p.s("content").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("suggestion", new Rec().with("MemberId", p.i("memberId")).with("Content", p.s("content"))
                .with("Reply", "").with("ReplyTime", NO_TIME));
        return AppService.ok();
    }

    /** SuggestionList: the member's suggestions, newest first. */
    private Object getSuggestionList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec s : store.newest("suggestion", s -> s.i("MemberId") == p.i("memberId"))) {
            rows.add(s.copy());
        }
        return AppService.list(rows);
    }

    /** Logs: the company's log, newest first, of one member (0 = all), one type ("" = all), within start..end. */
    private Object getLogList(Params p) {
        int memberId = p.i("memberId");
        String type = p.s("type");
        List<Rec> rows = new ArrayList<>();
        for (Rec l : store.newest("log", l -> l.i("CompanyId") == p.i("companyId")
                && (memberId == 0 || l.i("MemberId") == memberId)
                && (type.isEmpty() || l.s("Type").equals(type))
                && AppService.within(l.s("AddTime"), p.s("start"), p.s("end")))) {
            rows.add(l.copy("CompanyId").with("UserName", store.name("member", l.i("MemberId"), "UserName")));
        }
        return AppService.page(rows, p.page());
    }

    /** Code: removes the whole log of the company. */
    private Object clearLog(Params p) {
        if (store.get("company", p.i("companyId")) == null) {
            return AppService.code(AppService.FAILED);
        }
        store.removeAll("log", l -> l.i("CompanyId") == p.i("companyId"));
        return AppService.ok();
    }
}
