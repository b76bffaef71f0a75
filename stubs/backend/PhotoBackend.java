package backend;

import com.gw.photoapp.DefaultAppWsClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own back end, which cannot be had here: the PHP pages under /ihappy/ and
 * the warehouse service at /wms/service/rest, on loopback. It keeps members, their paid points,
 * orders and uploaded photos, and serves the home slides' products and images from stubs/backend.
 * A member starts with no points; only addPoints, a test's own call, gives any.
 */
public class PhotoBackend {
	private final HttpServer server;
	private final File uploads;
	private final File data = new File("stubs/backend");
	private final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Integer> points = new HashMap<String, Integer>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	private int nextMemberId = 1001;

	/** Serves on the loopback port of the given server address (the photoapp.server setting). */
	public PhotoBackend(String address, File uploads) throws IOException {
		this.uploads = uploads;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, handle(exchange));
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void reset() {
		members.clear();
		points.clear();
		orders.clear();
	}

	public synchronized void addPoints(String memberId, int count) {
		points.put(memberId, pointsOf(memberId) + count);
	}

	public synchronized int pointsOf(String memberId) {
		Integer count = points.get(memberId);
		return count == null ? 0 : count;
	}

	public synchronized Map<String, String> member(String memberId) {
		return members.get(memberId);
	}

	private synchronized Object handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		// as a PHP page reads $_POST: fields come only from a form-encoded body
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = form(type == null || !type.startsWith("application/x-www-form-urlencoded") ? ""
				: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		switch (path) {
		case "/wms/service/rest":
			return warehouse(form).toString();
		case "/ihappy/normalmobileregister.php":
			return register(form);
		case "/ihappy/checkexistinguser.php":
			return existingUser(form.get("username"), form.get("password"));
		case "/ihappy/updateprofile.php":
			return updateProfile(form);
		case "/ihappy/orderimageupload.php":
			File folder = new File(uploads, form.get("orderid"));
			folder.mkdirs();
			Files.write(new File(folder, new File(form.get("ImageName")).getName()).toPath(),
					Base64.getMimeDecoder().decode(form.get("base64")));
			return "uploaded";
		case "/ihappy/products.php":
			return products(exchange).toString();
		default:
			File image = new File(data, path.replaceFirst("^/ihappy/", ""));
			if (path.startsWith("/ihappy/images/") && image.isFile()) {
				return Files.readAllBytes(image.toPath());
			}
			return null;
		}
	}

	private String register(Map<String, String> form) {
		boolean facebook = "1".equals(form.get("fb"));
		for (Map<String, String> member : members.values()) {
			if (facebook && "1".equals(member.get("fb")) && member.get("useremail").equalsIgnoreCase(form.get("useremail"))) {
				return "registrationok_" + member.get("memberid");
			}
			if (!facebook && member.get("loginname").equals(form.get("loginname"))) {
				return "Login name " + form.get("loginname") + " is taken, please choose another.";
			}
		}
		Map<String, String> member = new LinkedHashMap<String, String>();
		for (String key : new String[] {"firstname", "lastname", "address", "mobilenumber", "langselect",
				"useremail", "loginname", "password", "fb"}) {
			member.put(key, form.containsKey(key) ? form.get(key) : "");
		}
		String id = String.valueOf(nextMemberId++);
		member.put("memberid", id);
		members.put(id, member);
		return "registrationok_" + id;
	}

	private String existingUser(String loginname, String password) {
		for (Map<String, String> member : members.values()) {
			if (member.get("loginname").equals(loginname) && member.get("password").equals(password)) {
				return new JSONArray().put(new JSONObject(member)).toString();
			}
		}
		return "Fail";
	}

	private String updateProfile(Map<String, String> form) {
		Map<String, String> member = members.get(form.get("memberid"));
		if (member == null) {
			return "Fail";
		}
		for (String key : new String[] {"firstname", "lastname", "address", "mobilenumber", "langselect"}) {
			member.put(key, form.get(key));
		}
		member.put("useremail", form.get("email"));
		return "updated";
	}

	/** The warehouse service: checks the sign, then answers the named method. */
	private JSONObject warehouse(Map<String, String> form) throws JSONException {
		JSONObject reply = new JSONObject().put("status", "success");
		TreeMap<String, String> signed = new TreeMap<String, String>(form);
		String sign = signed.remove("sign");
		if (sign == null || !sign.equals(sign(signed))) {
			return reply.put("status", "fail").put("message", "sign error");
		}
		JSONObject request = new JSONObject(form.get("data"));
		switch (form.get("method")) {
		case "wms.warehouse.points.fb":
			String member = request.getString("cust_id");
			return reply.put("data", new JSONObject().put("cust_id", member).put("points", pointsOf(member)));
		case "wms.warehouse.deliver.push":
			String customer = request.getJSONObject("customers").getString("cust_id");
			int fee = request.getJSONArray("ship_orders").getJSONObject(0).getInt("pay_fee");
			if (pointsOf(customer) < fee) {
				return reply.put("status", "fail").put("message", "not enough points");
			}
			points.put(customer, pointsOf(customer) - fee);
			orders.add(request);
			return reply.put("data", new JSONObject().put("oid", request.getString("oid")));
		default: // wms.warehouse.points.triggers, acknowledged
			return reply;
		}
	}

	private static String sign(TreeMap<String, String> params) {
		StringBuilder origin = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			origin.append(param.getKey()).append(param.getValue());
		}
		return md5(md5(origin.toString()) + DefaultAppWsClient.TOKEN);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject products(HttpExchange exchange) throws IOException, JSONException {
		String base = "http://" + exchange.getLocalAddress().getHostString() + ":"
				+ exchange.getLocalAddress().getPort() + "/ihappy/images/";
		JSONArray products = new JSONArray(new String(Files.readAllBytes(new File(data, "products.json").toPath()),
				StandardCharsets.UTF_8));
		for (int i = 0; i < products.length(); i++) {
			JSONObject product = products.getJSONObject(i);
			product.put("image_url", base + product.remove("image"));
		}
		return new JSONObject().put("status", "ok").put("products", products);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, Object body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
