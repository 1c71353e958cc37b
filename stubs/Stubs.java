/*
 * 本机替身服务器：代替程序访问的外部服务器（授权、QQ 登录、支付页、xd0 资源站、词库、百度推送、阿里云 OSS、七牛上传），
 * 仅用于开发和测试。JDK 自带 HttpServer，HTTP 127.0.0.1:80，HTTPS 127.0.0.1:443，按 Host 头分发。
 * 启动（在项目根目录）：java stubs/Stubs.java <keystore.p12> <password>
 *   或 -Dstubs.keystore=... -Dstubs.password=...；文件目录默认 stubs（-Dstubs.dir=...）。
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Stubs {

    static Path dir = Paths.get(System.getProperty("stubs.dir", "stubs"));
    static Path run = dir.resolve("run");
    static AtomicInteger baiduTotal = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        String ks = args.length > 0 ? args[0] : System.getProperty("stubs.keystore", run.resolve("stubs.p12").toString());
        char[] pw = (args.length > 1 ? args[1] : System.getProperty("stubs.password", "changeit")).toCharArray();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", Stubs::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Stubs::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("stubs listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI());
        try {
            if (host.equals("licence.wc-cms.example")) {
                licence(ex);
            } else if (host.equals("graph.qq.com")) {
                qq(ex, path);
            } else if (host.equals("pay.example")) {
                pay(ex);
            } else if (host.equals("www.xd0.com")) {
                serveFile(ex, dir.resolve("xd0"), path.equals("/") ? "/index.html" : path, "text/html; charset=utf-8");
            } else if (host.equals("oss.wordbank.example")) {
                serveFile(ex, dir, path.equals("/ciku_1.0.txt") ? path : "/-", "text/plain; charset=GBK");
            } else if (host.equals("data.zz.baidu.com")) {
                baidu(ex, path);
            } else if (host.endsWith("oss.wc-cms.example")) {
                oss(ex, path);
            } else if (host.contains("qiniu") || host.contains("qbox")) {
                qiniu(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "unknown host " + host);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    // 厂商授权（ATO）服务器：一律拒绝，不给 sign
    static void licence(HttpExchange ex) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", "{\"code\":1,\"msg\":\"授权验证失败：本机替身服务器不提供授权\"}");
    }

    // QQ 互联 OAuth2：authorize 直接回跳，token / me / get_user_info 按 code 推出固定值
    static void qq(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "/oauth2.0/authorize" -> {
                String code = md5(UUID.randomUUID().toString()).substring(0, 16);
                String to = q.get("redirect_uri");
                to += (to.contains("?") ? "&" : "?") + "code=" + code + "&state=" + q.getOrDefault("state", "");
                ex.getResponseHeaders().set("Location", to);
                send(ex, 302, "text/plain", "");
            }
            case "/oauth2.0/token" -> {
                String token = md5("token:" + q.get("code")).toUpperCase();
                send(ex, 200, "text/plain", "access_token=" + token + "&expires_in=7776000&refresh_token=" + md5("refresh:" + token).toUpperCase());
            }
            case "/oauth2.0/me" -> {
                String openid = md5("openid:" + q.get("access_token")).toUpperCase();
                send(ex, 200, "text/plain", "callback( {\"client_id\":\"100000000\",\"openid\":\"" + openid + "\"} );\n");
            }
            case "/user/get_user_info" -> {
                String openid = String.valueOf(q.get("openid"));
                send(ex, 200, "application/json;charset=utf-8", "{\"ret\":0,\"msg\":\"\",\"nickname\":\"QQ用户" + js(openid.substring(0, Math.min(6, openid.length())))
                        + "\",\"gender\":\"男\",\"figureurl_qq_2\":\"https://graph.qq.com/stub/" + js(openid) + "/100\"}");
            }
            default -> send(ex, 404, "text/plain", "not found");
        }
    }

    // 支付网关页面：永远显示未支付，从不发支付通知
    static void pay(HttpExchange ex) throws IOException {
        String no = query(ex.getRequestURI().getRawQuery()).getOrDefault("outTradeNo", "");
        no = no.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<h1>未支付</h1><p>订单号：<span id=\"outTradeNo\">" + no + "</span></p><p>状态：未支付（本机替身支付页，不会发送支付通知）</p></body></html>");
    }

    // 百度主动推送：POST /urls 计数 URL 行，GET /count 返回累计数（供测试）
    static void baidu(HttpExchange ex, String path) throws IOException {
        if (path.equals("/urls") && ex.getRequestMethod().equals("POST")) {
            int n = 0;
            for (String line : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    n++;
                }
            }
            int total = baiduTotal.addAndGet(n);
            send(ex, 200, "application/json", "{\"remain\":" + (10000 - total) + ",\"success\":" + n + "}");
        } else if (path.equals("/count")) {
            send(ex, 200, "text/plain", String.valueOf(baiduTotal.get()));
        } else {
            send(ex, 404, "application/json", "{\"error\":404,\"message\":\"not found\"}");
        }
    }

    // 阿里云 OSS（bucket wc-cms，虚拟主机方式）：PUT 存文件，GET 取回
    static void oss(HttpExchange ex, String path) throws IOException {
        Path file = safe(run.resolve("oss"), path);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        if (ex.getRequestMethod().equals("PUT")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
            send(ex, 200, null, "");
        } else {
            serveFile(ex, run.resolve("oss"), path, "application/octet-stream");
        }
    }

    // 七牛表单上传（up/upload.qiniup.com）：multipart 里的 file 存到 run/qiniu/<key>
    static void qiniu(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String name = part.substring(0, sep).replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
            parts.put(name, part.substring(sep + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()));
        }
        byte[] data = parts.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1);
        String hash = md5(data);
        String key = parts.containsKey("key") ? new String(parts.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : hash;
        Path file = safe(run.resolve("qiniu"), "/" + key);
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, 200, "application/json", "{\"hash\":\"" + hash + "\",\"key\":\"" + js(key) + "\"}");
    }

    static void serveFile(HttpExchange ex, Path root, String path, String type) throws IOException {
        Path file = safe(root, path);
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // 把请求路径限制在 root 目录下
    static Path safe(Path root, String path) {
        Path p = root.resolve(URLDecoder.decode(path, StandardCharsets.UTF_8).replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(root.normalize()) || p.equals(root.normalize())) {
            throw new IllegalArgumentException("bad path " + path);
        }
        return p;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // JSON 字符串转义（引号与反斜杠）
    static String js(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
