package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarira.framework.utils.VKDES_PLUS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: a small server on this machine that speaks the app's protocol.
 * POST /<endpoint> with the form field "para" = VKDES_PLUS.Encrypt(JSON of the request map); the reply
 * body is VKDES_PLUS.Encrypt({"errcode","errmsg","data"}), every scalar in data a JSON string.
 * GET serves the pages the app opens (/product, /myproduct, /page/..., /pay/... of the payment stand-in,
 * /download/...) and the placeholder images /img/<name>.png from stubs/backend/img/.
 * Endpoints live in InvestApi, AccountApi, MineApi, ParkApi, RecommendApi and MiscApi; the state in {@link Store}.
 */
public class BackendServer {
	public interface Api { JSONObject call(Req r) throws Exception; }
	/** 返回 String(HTML), byte[](文件) 或 null(404) */
	public interface Page { Object call(Req r) throws Exception; }

	/** 一次请求: 参数(解密后的JSON, 或GET的查询串), 来源地址(http://主机:端口), 路径 */
	public static class Req {
		public JSONObject p = new JSONObject();
		public String origin, path;
		public Store store;

		public String get(String k) {
			String v = p.getString(k);
			return v == null ? "" : v.trim();
		}
	}

	public final Store store = new Store();
	final Map<String, Api> apis = new HashMap<>();
	final Map<String, Page> pages = new HashMap<>();
	HttpServer server;

	public static BackendServer start(int port) throws IOException {
		BackendServer b = new BackendServer();
		InvestApi.register(b);
		AccountApi.register(b);
		MineApi.register(b);
		ParkApi.register(b);
		RecommendApi.register(b);
		MiscApi.register(b);
		b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void api(String name, Api a) {
		apis.put(name, a);
	}

	/** prefix: 路径的第一段, 如 "/pay" */
	void page(String prefix, Page p) {
		pages.put(prefix, p);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req();
			r.store = store;
			r.path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			r.origin = "http://" + (host != null ? host : "localhost:" + port());
			if ("POST".equals(ex.getRequestMethod())) {
				String para = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("para");
				Api a = apis.get(r.path.substring(1));
				JSONObject reply;
				if (a == null) {
					reply = err("404", "没有该接口");
				} else if (para == null || (r.p = JSON.parseObject(VKDES_PLUS.Decrypt(para))) == null) {
					reply = err("1", "参数错误");
				} else {
					synchronized (store) {
						reply = a.call(r);
					}
				}
				send(ex, a == null ? 404 : 200, "text/plain; charset=UTF-8",
						VKDES_PLUS.Encrypt(reply.toJSONString()).getBytes(StandardCharsets.UTF_8));
			} else {
				r.p.putAll(form(ex.getRequestURI().getRawQuery()));
				int slash = r.path.indexOf('/', 1);
				Page pg = pages.get(slash < 0 ? r.path : r.path.substring(0, slash));
				Object body;
				synchronized (store) {
					body = pg == null ? null : pg.call(r);
				}
				if (body instanceof String) {
					send(ex, 200, "text/html; charset=UTF-8", ((String) body).getBytes(StandardCharsets.UTF_8));
				} else if (body instanceof byte[]) {
					send(ex, 200, r.path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", (byte[]) body);
				} else {
					send(ex, 404, "text/html; charset=UTF-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	// ---------- 回复的构成 ----------
	static JSONObject ok(Object data) {
		JSONObject o = err("0", "成功");
		o.put("data", data);
		return o;
	}

	static JSONObject err(String code, String msg) {
		JSONObject o = new JSONObject();
		o.put("errcode", code);
		o.put("errmsg", msg);
		return o;
	}

	/** 键值对 -> JSON对象, 值都转成字符串 */
	static JSONObject row(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], String.valueOf(kv[i + 1]));
		return o;
	}

	static int num(String v, int dflt) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** 按 "page"(从1开始) 取一页; 没有 page 时全部返回 */
	static JSONArray page(Req r, List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		int page = num(r.get("page"), 0);
		int from = page <= 0 ? 0 : (page - 1) * Store.PAGE_SIZE, to = page <= 0 ? rows.size() : Math.min(rows.size(), from + Store.PAGE_SIZE);
		for (int i = from; i < to; i++) a.add(rows.get(i));
		return a;
	}

	/** 简单HTML页面(空行略去) */
	static String html(String title, String... lines) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3>");
		for (String l : lines) if (!l.isEmpty()) b.append("<p>").append(l).append("</p>");
		return b.append("</body></html>").toString();
	}

	static byte[] img(Req r) throws IOException {
		File f = new File(System.getProperty("backend.img", "stubs/backend/img"), new File(r.path).getName());
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}
}
