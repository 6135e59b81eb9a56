/*
 * Replacement for the coin and calibration server that the app calls, which can't be had here.
 * It answers the app's calls by path and Action and keeps each user's state in memory, seeded at
 * start from a properties file (a run's input): USER.coin is the user's coins, and USER.topic,
 * USER.reply and USER.comment are true for the forum tasks that the user has done today.
 * The app reaches it through the JVM's proxy setting: http.proxyHost=127.0.0.1, http.proxyPort=PORT.
 * Start it by hand with: java -cp target/classes appserver.AppServer users.properties 8080
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    private final Properties mUsers;
    private final Map<String, String> mFixes = new ConcurrentHashMap<>();
    private HttpServer mServer;

    public AppServer(Properties users) {
        mUsers = users;
    }

    public static void main(String[] args) throws IOException {
        Properties users = new Properties();
        try (Reader in = new FileReader(args[0], StandardCharsets.UTF_8)) {
            users.load(in);
        }
        int port = new AppServer(users).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("listening on 127.0.0.1:" + port);
    }

    /** Starts on this port of 127.0.0.1 (0 for any free one) and gives the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last calibration kept for the user, null where there is none. */
    public String getFix(String username) {
        return mFixes.get(username);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String user = query.getOrDefault("username", "");
        String call = exchange.getRequestURI().getPath().replaceAll(".*/", "") + "?" + query.get("Action");
        String answer;
        switch (call) {
            case "do_coin.php?getCoinNumber":
                answer = "{\"coinNum\":" + Integer.parseInt(mUsers.getProperty(user + ".coin", "0")) + "}";
                break;
            case "do_task.php?getTodayTaskStatus":
                answer = "{\"hasTopic\":" + done(user, "topic") + ",\"hasReply\":" + done(user, "reply")
                        + ",\"hasComment\":" + done(user, "comment") + "}";
                break;
            case "do_fix.php?addFix":
                mFixes.put(user, query.getOrDefault("value", ""));
                answer = "{\"status\":\"success\"}";
                break;
            case "do_fix.php?addFixByHand":
                answer = addFixByHand(user, query.get("value"), query.get("hr"));
                break;
            default:
                reply(exchange, 404, "{}");
                return;
        }
        reply(exchange, 200, answer);
    }

    private boolean done(String user, String task) {
        return Boolean.parseBoolean(mUsers.getProperty(user + "." + task));
    }

    private String addFixByHand(String user, String value, String heartRate) {
        try {
            String[] heightWeight = value.split("/");
            String fix = Integer.parseInt(heightWeight[0]) + "/" + Integer.parseInt(heightWeight[1]) + "/"
                    + Integer.parseInt(heartRate);
            if (user.isEmpty()) {
                return "{\"status\":\"fail\"}";
            }
            mFixes.put(user, fix);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return "{\"status\":\"success\",\"fix_str\":\"" + fix + "\",\"fix_date\":\"" + date + "\"}";
        } catch (RuntimeException e) {
            return "{\"status\":\"fail\"}";
        }
    }

    private static void reply(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
