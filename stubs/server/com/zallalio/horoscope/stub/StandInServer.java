// A plain stand-in for the two servers the app talks to (the horoscope service and the app server),
// written for this project. Every answer is computed from the request; nothing is canned.
package com.zallalio.horoscope.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves, on 127.0.0.1:
 * <ul>
 * <li>/horoscope?star=&lt;keyword&gt;&amp;needTomorrow=..&amp;needWeek=..&amp;needMonth=..&amp;needYear=..: the sign's
 * day block plus each block whose flag is "1", derived from the sign and today's date (retCode 0); an unknown
 * keyword gets retCode 1.</li>
 * <li>/servlet/AppCheckPackageServlet (form packageId): isSuccess, and actualPackageId + url for a package in the
 * moved-apps table (package -> url; the new package is the url's id parameter, else the url itself).</li>
 * <li>/servlet/AppUpdateFCMTokenServlet (form token): records the token, answers isSuccess.</li>
 * </ul>
 * Run: java StandInServer.java [port (8765)] [movedPackage=url ...]
 */
public class StandInServer {

    private static final String[][] SIGNS = {
            {"mojie", "Capricorn"}, {"shuiping", "Aquarius"}, {"shuangyu", "Pisces"}, {"baiyang", "Aries"},
            {"jinniu", "Taurus"}, {"shuangzi", "Gemini"}, {"juxie", "Cancer"}, {"shizi", "Leo"},
            {"chunv", "Virgo"}, {"tiancheng", "Libra"}, {"tianxie", "Scorpio"}, {"sheshou", "Sagittarius"}};
    private static final String[] PHRASES = {"patience pays off", "a bright turn comes", "keep plans simple",
            "small risks go well", "an old friend helps", "a steady pace wins", "listen before you act"};
    private static final String[] COLORS = {"Red", "Blue", "Green", "Gold", "White", "Purple", "Silver"};
    private static final String[] DIRECTIONS = {"North", "South", "East", "West", "Northeast", "Northwest",
            "Southeast", "Southwest"};
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",
            "Sunday"};
    private static final String[] DAY_FIELDS = {"time", "dayNotice", "summaryStar", "loveStar", "moneyStar",
            "workStar", "generalTxt", "loveTxt", "moneyTxt", "workTxt", "guiRenXingZuo", "luckyNumber", "luckyColor",
            "luckyTime", "luckyDirection"};
    private static final String[] WEEK_FIELDS = {"time", "weekNotice", "summaryStar", "loveStar", "moneyStar",
            "workStar", "generalTxt", "loveTxt", "moneyTxt", "workTxt", "healthTxt", "guiRenXingZuo", "xiaoRenXingZuo",
            "luckyNumber", "luckyColor", "luckyDay", "luckyDirection"};
    private static final String[] MONTH_FIELDS = {"time", "summaryStar", "loveStar", "moneyStar", "workStar",
            "generalTxt", "loveTxt", "moneyTxt", "workTxt", "guiRenXingZuo", "xiaoRenXingZuo", "yuanFenXingZuo",
            "luckyDirection", "monthAdvantage", "monthWeakness"};
    private static final String[] YEAR_FIELDS = {"time", "oneWord", "generalIndex", "loveIndex", "moneyIndex",
            "workIndex", "generalTxt", "loveTxt", "moneyTxt", "workTxt", "healthTxt"};

    private final HttpServer server;
    private final Map<String, String> movedApps;
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    public StandInServer(int port, Map<String, String> movedApps) throws IOException {
        this.movedApps = movedApps;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/horoscope", ex -> reply(ex, horoscope(parse(ex.getRequestURI().getRawQuery()))));
        server.createContext("/servlet/AppCheckPackageServlet", ex -> reply(ex, checkPackage(parse(body(ex)))));
        server.createContext("/servlet/AppUpdateFCMTokenServlet", ex -> reply(ex, updateToken(parse(body(ex)))));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The tokens recorded so far, oldest first. */
    public List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    private String horoscope(Map<String, String> q) {
        int sign = -1;
        for (int i = 0; i < SIGNS.length; i++) {
            if (SIGNS[i][0].equals(q.get("star"))) {
                sign = i;
            }
        }
        if (sign < 0) {
            return "{\"responseData\":{\"retCode\":1}}";
        }
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        StringBuilder json = new StringBuilder("{\"responseData\":{\"retCode\":0");
        json.append(",\"dayData\":").append(block(sign, today, "today", today.format(day), DAY_FIELDS));
        if ("1".equals(q.get("needTomorrow"))) {
            LocalDate tomorrow = today.plusDays(1);
            json.append(",\"tomorrowData\":").append(block(sign, tomorrow, "tomorrow", tomorrow.format(day), DAY_FIELDS));
        }
        if ("1".equals(q.get("needWeek"))) {
            String time = monday.format(day) + "-" + monday.plusDays(6).format(day);
            json.append(",\"weekData\":").append(block(sign, monday, "this week", time, WEEK_FIELDS));
        }
        if ("1".equals(q.get("needMonth"))) {
            LocalDate first = today.withDayOfMonth(1);
            json.append(",\"monthData\":").append(block(sign, first, "this month",
                    first.format(DateTimeFormatter.ofPattern("yyyyMM")), MONTH_FIELDS));
        }
        if ("1".equals(q.get("needYear"))) {
            LocalDate first = today.withDayOfYear(1);
            json.append(",\"yearData\":").append(block(sign, first, "this year", String.valueOf(first.getYear()), YEAR_FIELDS));
        }
        return json.append("}}").toString();
    }

    /** One period block; each field's value follows from its name, the sign and the period's first day. */
    private static String block(int sign, LocalDate date, String period, String time, String[] fields) {
        String name = SIGNS[sign][1];
        StringBuilder json = new StringBuilder("{");
        for (String field : fields) {
            int h = Math.floorMod((SIGNS[sign][0] + "|" + date + "|" + field).hashCode(), 1 << 20);
            Object value;
            if (field.equals("time")) {
                value = time;
            } else if (field.endsWith("Star")) {
                value = 1 + h % 5;
            } else if (field.endsWith("Index")) {
                value = (40 + h % 60) + "%";
            } else if (field.endsWith("XingZuo")) {
                value = SIGNS[(sign + 1 + h % 11) % 12][1];
            } else if (field.equals("luckyNumber")) {
                value = String.valueOf(1 + h % 9);
            } else if (field.equals("luckyColor")) {
                value = COLORS[h % COLORS.length];
            } else if (field.equals("luckyTime")) {
                int hour = 6 + h % 14;
                value = String.format("%02d:00-%02d:00", hour, hour + 2);
            } else if (field.equals("luckyDirection")) {
                value = DIRECTIONS[h % DIRECTIONS.length];
            } else if (field.equals("luckyDay")) {
                value = DAYS[h % DAYS.length];
            } else {
                String topic = field.replaceAll("(Txt|Notice)$", "").replace("oneWord", "outlook")
                        .replace("month", "").toLowerCase();
                value = name + " " + period + " (" + topic + "): " + PHRASES[h % PHRASES.length] + ".";
            }
            json.append(json.length() > 1 ? "," : "").append(quote(field)).append(':')
                    .append(value instanceof String ? quote((String) value) : value);
        }
        return json.append("}").toString();
    }

    private String checkPackage(Map<String, String> form) {
        String packageId = form.getOrDefault("packageId", "");
        String url = movedApps.getOrDefault(packageId, "");
        String actual = packageId;
        if (url.length() > 0) {
            int at = url.indexOf("id=");
            actual = at >= 0 ? url.substring(at + 3).split("&")[0] : url;
        }
        return "{\"isSuccess\":" + (packageId.length() > 0) + ",\"actualPackageId\":" + quote(actual)
                + ",\"url\":" + quote(url) + "}";
    }

    private String updateToken(Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        if (token.length() > 0) {
            tokens.add(token);
        }
        return "{\"isSuccess\":" + (token.length() > 0) + "}";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Splits a query string or form body into URL-decoded names and values. */
    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Map<String, String> moved = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            moved.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        new StandInServer(port, moved).start();
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }
}
