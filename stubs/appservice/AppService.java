/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * A small HTTP server on the loopback address that keeps its records in memory (Store) and
 * answers the app's form posts to /AppService.svc/<Endpoint> with one JSON object in the shape
 * the caller parses, computed from what was stored. Routing is on the last path segment; each
 * feature area registers its endpoints with on(...) from its constructor (see the areas below).
 * Pictures sent as Base64 are kept and served back under /Files/.
 *
 * Run alone: java -cp <classes>:gson.jar appservice.AppService [port]   (port 8089 by default)
 * In tests:  AppService s = AppService.start(0); ... s.port() ... s.stop();
 * GetVersionApp answers the version the server is started with: the system properties
 * appservice.version (int, default 1), appservice.url (the APK address, default "") and
 * appservice.adDelayMinute (default 120).
 */
package appservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppService {

    /** Answers one endpoint from its params: a Rec (or any object Gson writes). */
    public interface Handler {
        Object answer(Params p);
    }

    /** Codes the callers tell apart; 0 is success everywhere, any other is a plain failure. */
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int PHONE_EXISTS = 3;
    public static final int WRONG_PASSWORD = 4;
    public static final int DEPARTMENT_HAS_MEMBERS = 10;
    public static final int ROOM_HAS_MEETINGS = 11;
    public static final int MEETING_TIME_CLASH = 12;
    public static final int NO_PROCESS_RULE = 13;
    public static final int COMPANY_EXISTS = 14;
    public static final int NO_COMPANY = 15;
    public static final int ALREADY_APPLIED = 16;
    public static final int CATEGORY_HAS_ASSETS = 17;
    public static final int ASSET_RECEIVED = 18;
    public static final int ASSET_HAS_RECEIVES = 19;
    public static final int CUSTOMER_HAS_VISITS = 20;
    public static final int CUSTOMER_HAS_CONTRACTS = 21;

    private static final Map<Integer, String> MESSAGES = new HashMap<>();
    static {
        MESSAGES.put(OK, "");
        MESSAGES.put(FAILED, "操作失败");
        MESSAGES.put(PHONE_EXISTS, "手机号已存在");
        MESSAGES.put(WRONG_PASSWORD, "密码不正确");
        MESSAGES.put(DEPARTMENT_HAS_MEMBERS, "该部门下存在员工,不允许删除");
        MESSAGES.put(ROOM_HAS_MEETINGS, "该会议室下存在会议,无法删除");
        MESSAGES.put(MEETING_TIME_CLASH, "当前会议时间段与其他会议冲突");
        MESSAGES.put(NO_PROCESS_RULE, "该部门尚未设置审批流程");
        MESSAGES.put(COMPANY_EXISTS, "公司已存在");
        MESSAGES.put(NO_COMPANY, "公司不存在");
        MESSAGES.put(ALREADY_APPLIED, "您已提交过申请,请等待审核");
        MESSAGES.put(CATEGORY_HAS_ASSETS, "该分类下有资产,不允许删除");
        MESSAGES.put(ASSET_RECEIVED, "该资产已被领用");
        MESSAGES.put(ASSET_HAS_RECEIVES, "该资产存在领用记录,不允许删除");
        MESSAGES.put(CUSTOMER_HAS_VISITS, "该客户存在外勤拜访记录,无法删除");
        MESSAGES.put(CUSTOMER_HAS_CONTRACTS, "该客户存在合同记录,无法删除");
    }

    /** Rows per page of a paged list (the app does not say; the server chooses). */
    public static final int PAGE_SIZE = 10;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    /* The feature areas; each registers its endpoints. */
    public final Members members = new Members(this);
    public final Accounts accounts = new Accounts(this);
    public final Mine mine = new Mine(this);
    public final Company company = new Company(this);
    public final Assets assets = new Assets(this);
    public final Attendance attendance = new Attendance(this);
    public final Work work = new Work(this);
    public final Crm crm = new Crm(this);
    public final Processes processes = new Processes(this);
    public final Applications applications = new Applications(this);

    public void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static AppService start(int port) throws IOException {
        AppService service = new AppService();
        service.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        service.server.createContext("/", service::serve);
        service.server.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        AppService service = start(port);
        System.out.println("AppService stand-in on http://127.0.0.1:" + service.port() + "/AppService.svc/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file;
            synchronized (files) {
                file = files.get(path);
            }
            if (file != null) {
                reply(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Handler handler = handlers.get(endpoint);
            if (handler == null) {
                System.err.println("AppService: no endpoint " + endpoint);
                replyJson(exchange, 404, code(FAILED).with("Message", "no endpoint " + endpoint));
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            Object answer;
            synchronized (store) {
                answer = handler.answer(new Params(form));
            }
            replyJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            replyJson(exchange, 500, code(FAILED).with("Message", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String body, Map<String, String> form) {
        if (body == null || body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void replyJson(HttpExchange exchange, int status, Object answer) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /* ---- answers ---- */

    /** The answer of a write that worked: {Code:0, Message:""}. */
    public static Rec ok() {
        return code(OK);
    }

    /** {Code, Message}. */
    public static Rec code(int code) {
        return new Rec().with("Code", code).with("Message", MESSAGES.getOrDefault(code, ""));
    }

    /** A single-object read: the bean itself with Code 0 beside its fields. */
    public static Rec bean(Rec r) {
        return r.with("Code", OK);
    }

    /** A list read without paging: {Code:0, List}. */
    public static Rec list(List<?> rows) {
        return new Rec().with("Code", OK).with("List", new ArrayList<>(rows));
    }

    /** Page pageIndex (from 1) of the rows: {Code:0, IsMore, List}. */
    public static Rec page(List<?> rows, int pageIndex) {
        int from = Math.min(rows.size(), (Math.max(1, pageIndex) - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        return new Rec().with("Code", OK).with("IsMore", to < rows.size()).with("List", new ArrayList<>(rows.subList(from, to)));
    }

    /* ---- times ---- */

    /** Now as the app shows add times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /**
     * Whether the day of a date or time ("yyyy-MM-dd..." text) lies within start..end
     * ("yyyy-MM-dd", either may be "" for open).
     */
    public static boolean within(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /* ---- pictures ---- */

    /**
     * Keeps one picture sent as Base64 text and gives the path the app appends to its image host
     * ("/Files/Image/3.jpg"); "" when none was sent. A value that already is a path is kept.
     */
    public String image(String base64) {
        if (base64.isEmpty() || base64.startsWith("/Files/")) {
            return base64;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        boolean png = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        synchronized (files) {
            String path = "/Files/Image/" + (files.size() + 1) + (png ? ".png" : ".jpg");
            files.put(path, bytes);
            return path;
        }
    }

    /** Several pictures joined with ",", as the app sends them; [] when none. */
    public List<String> images(String joined) {
        List<String> paths = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                paths.add(image(part.trim()));
            }
        }
        return paths;
    }

    /* ---- operation log (GetLogList) ---- */

    /** Logs an add/update/delete ("添加"/"修改"/"删除") by a member, in that member's company. */
    public void log(int memberId, String type, String content) {
        Rec member = store.get("member", memberId);
        if (member != null) {
            store.add("log", new Rec().with("CompanyId", member.i("CompanyId")).with("MemberId", memberId)
                    .with("Type", type).with("Content", content));
        }
    }
}
