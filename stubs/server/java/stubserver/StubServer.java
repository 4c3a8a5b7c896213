// 书站服务端的替身(真实服务端无从获得), 只供本机运行与测试: stubs/server/README.md
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 书站服务端的替身(真实服务端无从获得): 只绑 127.0.0.1, 按 Host 头的子域名 + 路径分派.
 * public.client.H / private.client.H: /v1708/{服务}/{sitetype}/{路径} (见 Api);
 * z.A: /!/api_author_client/{动作} (应用用 https: 另一个端口上的 HTTPS, 证书在 stub.p12; 见 Author);
 * img.H: data/img 下的封面、头像、图标与新版安装包; 任一主机的 /client/blockstatistics/: 页面统计(记下).
 */
public class StubServer {
    static final String[] SUBS = {"public.client.", "private.client.", "z.", "img."};

    private final HttpServer server;
    private HttpsServer tls;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
    }

    /** 作者站(z.A)用 https: 同一个处理, 在另一个回环端口上, 用 stub.p12 里的自签证书 */
    private void startTls(File keystore, HttpHandler handler) throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(keystore);
        ks.load(in, pass);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        tls.setExecutor(pool);
        tls.createContext("/", handler);
        tls.start();
    }

    /** 作者站的 https 端口 */
    public int tlsPort() {
        return tls.getAddress().getPort();
    }

    public static StubServer start(int port) {
        String data = System.getProperty("stub.data", "stubs/server/data");
        Store store = new Store(new File(data));
        try {
            HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            final StubServer s = new StubServer(hs, pool, store);
            hs.setExecutor(pool);
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    s.serve(ex);
                }
            };
            hs.createContext("/", handler);
            hs.start();
            s.startTls(new File(System.getProperty("stub.keystore", "stubs/server/stub.p12")), handler);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        pool.shutdownNow();
    }

    /** 测试钩子: 给用户加书币(充值订单从不支付, 这是余额增加的唯一途径) */
    public void credit(String username, int points) {
        synchronized (store) {
            JSONObject u = store.userByName(username);
            if (u == null) throw new IllegalArgumentException("no such user: " + username);
            u.put("points", u.getIntValue("points") + points);
        }
    }

    /** 测试钩子: 收到的意见反馈(JSON 数组文本) */
    public String feedback() {
        synchronized (store) {
            return com.alibaba.fastjson.JSON.toJSONString(store.feedback);
        }
    }

    /** 测试钩子: 收到的页面统计(JSON 数组文本) */
    public String statistics() {
        synchronized (store) {
            return com.alibaba.fastjson.JSON.toJSONString(store.statistics);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on port " + s.port() + ", author site (https) on port " + s.tlsPort());
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase();
            String sub = "";
            for (String p : SUBS) {
                if (host.startsWith(p)) sub = p;
            }
            String base = host.substring(sub.length());
            String path = ex.getRequestURI().getPath();
            if (sub.equals("img.")) {
                File f = new File(store.dir, "img" + path);
                if (path.contains("..") || !f.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Object out = null;
            synchronized (store) {
                if (path.equals("/client/blockstatistics/")) {
                    store.statistics.add(new JSONObject(new TreeMap<String, Object>(p)));
                    out = Api.ok(null);
                } else if (sub.equals("z.") && path.startsWith("/!/api_author_client/")) {
                    out = new Author(store).handle(path.substring("/!/api_author_client/".length()), p);
                } else if (sub.endsWith(".client.") && path.startsWith("/v1708/")) {
                    String[] seg = path.substring(7).split("/", 3);
                    if (seg.length >= 2) {
                        String rest = seg.length > 2 ? seg[2] : seg[1];
                        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
                        out = new Api(store).route(sub.startsWith("public"), seg[0], rest, p);
                    }
                }
            }
            if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", Api.err(-404, "not found").toJSONString());
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).replace(Store.IMG, "http://img." + base));
            } else {
                String json = ((JSONObject) out).toJSONString().replace(Store.IMG, "http://img." + base);
                send(ex, 200, "application/json; charset=utf-8", json);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Api.err(-500, String.valueOf(e)).toJSONString());
        }
    }

    private static void form(String raw, Map<String, String> p) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
