// Stand-in for the app's API server, which cannot be had: a JDK HTTP server on 127.0.0.1 answering
// POST /api/<name> (the names in URLConstants, form-encoded fields) and POST /index.php/Flow/index with JSON
// computed from the request and the in-memory State, GET /h5/<name>.html pages, GET /bank/<x>.png and
// /img/<x>.png pictures drawn in code, and GET /download/<x>.apk, the app's update (a small generated package).
// Each area's endpoints are a class implementing Api, listed in apis().
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

	/** One endpoint: the request's fields in, the JSON answer out (or an ApiError thrown). */
	public interface Handler {
		JSONObject handle(Map<String, String> params);
	}

	/** One area's endpoints: puts its handlers into the routes by api name. */
	public interface Api {
		void register(Map<String, Handler> routes);
	}

	/** A refused request: answered as {"r": r, "msg": message}. */
	public static class ApiError extends RuntimeException {
		public final Object r;

		public ApiError(Object r, String msg) {
			super(msg);
			this.r = r;
		}
	}

	/** Every area's endpoints; a new area adds its line here. */
	private List<Api> apis() {
		return Arrays.<Api>asList(
				new StartApi(state),
				new AccountApi(state),
				new MoneyApi(state),
				new ShareApi(state),
				new LoanApi(state),
				new PortfolioApi(state));
	}

	private final HttpServer http;
	private final State state;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	private ApiServer(HttpServer http) {
		this.http = http;
		String base = "http://127.0.0.1:" + port() + "/";
		this.state = new State(JSON.parseObject(readSeed().replace("{server}", base), Feature.OrderedField), base);
		for (Api api : apis()) {
			api.register(routes);
		}
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
	}

	/** Starts the server on 127.0.0.1 at the port (0: any free port). */
	public static ApiServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ApiServer server = new ApiServer(http);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port/ (URLConstants.SERVER for the app) */
	public String baseUrl() {
		return state.baseUrl;
	}

	public State state() {
		return state;
	}

	public static void main(String[] args) {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("API server stand-in at " + server.baseUrl());
	}

	/** An answer of success. */
	public static JSONObject ok(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("r", 1);
		o.put("msg", msg);
		return o;
	}

	private static String readSeed() {
		try {
			InputStream in = ApiServer.class.getResourceAsStream("/server/seed.json");
			if (in == null) {
				return new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
			}
			try {
				return new String(readAll(in), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				api(ex, path.substring("/api/".length()));
			} else if (path.equals("/index.php/Flow/index")) {
				api(ex, "Flow/index");
			} else if (path.startsWith("/h5/") && path.endsWith(".html")) {
				page(ex, path.substring("/h5/".length(), path.length() - ".html".length()));
			} else if (path.startsWith("/bank/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(64, 64, path));
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(720, 320, path));
			} else if (path.startsWith("/download/") && path.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", ShareApi.apk(path));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String name) throws IOException {
		Map<String, String> params = params(ex);
		Handler handler = routes.get(name);
		int status = 200;
		JSONObject answer;
		synchronized (state) {
			try {
				if (handler == null) {
					status = 404;
					throw new ApiError(0, "没有这个接口：" + name);
				}
				if (state.maintenance != null && !"serverWeiHu".equals(name)) {
					status = 503;
					throw new ApiError(State.MAINTENANCE, state.maintenance);
				}
				String at = params.get("at");
				if (at != null && !state.tokenValid(at)) {
					throw new ApiError(State.TOKEN_INVALID, "访问令牌无效，请重试");
				}
				answer = handler.handle(params);
			} catch (ApiError e) {
				answer = new JSONObject(true);
				answer.put("r", e.r);
				answer.put("msg", e.getMessage());
			}
		}
		send(ex, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** The fields of the query string and of a form-encoded body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		decode(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(ex.getRequestBody());
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			decode(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void decode(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void page(HttpExchange ex, String name) throws IOException {
		JSONObject pages = state.seed.getJSONObject("pages");
		String title = pages != null && pages.getString(name) != null ? pages.getString(name) : name;
		title = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
				+ "<body><h1>" + title + "</h1><p>" + title + "（页面 " + name.replaceAll("[^A-Za-z0-9_-]", "") + "）</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** A solid w x h RGB PNG, its colour taken from the name. */
	static byte[] png(int w, int h, String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		byte[] row = new byte[1 + 3 * w];
		for (int x = 0; x < w; x++) {
			row[1 + 3 * x] = (byte) (rgb >> 16);
			row[2 + 3 * x] = (byte) (rgb >> 8);
			row[3 + 3 * x] = (byte) rgb;
		}
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// one request a connection: no pooled connection outlives a test's client
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
