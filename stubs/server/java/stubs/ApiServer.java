/*
 * Stand-in for the app's server (http://api.example/service/mobile.htm, MobileApi's 33 operations),
 * for the TOP gateway's tql conversion (http://gw.api.example/tql) and for the image hosts
 * (http://img.example/...). It listens on 127.0.0.1 as the HTTP proxy that the app's proxy setting
 * points at, so each request arrives with its whole URL. Its goods, shops and pages come from
 * catalogue.json beside it; users, attention lists, views, clicks, orders, draws and feedback are kept
 * in memory for the life of the process. The feedback received so far can be read at
 * http://api.example/service/feedback.htm, and a user's rebated orders, the page queryMyFanli's
 * tkUrl names, at http://api.example/service/fanli.htm?userId=... The latest release
 * (catalogue.json's "release") is downloaded from http://api.example/apk/..., a placeholder package.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer implements HttpHandler {

	/** Set once a server runs in this JVM, so every class loader (each Robolectric sandbox) shares it. */
	static final String PORT_PROPERTY = "stubs.ApiServer.port";
	private static final String[] IMAGE_KINDS = { "goods", "logo", "banner", "king", "icon" };
	private static final Pattern TQL = Pattern.compile("num_iids\\s*=\\s*(.+?)(?:\\s+and\\s+outer_code\\s*=\\s*(\\S*))?\\s*$");

	/** A request the server turns down: its resultStatus and message. */
	static final class Refusal extends Exception {
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** One signed-up user and what the server keeps for them. */
	static final class User {
		String exId, taobaoId, nick, topSession, outerCode, account = "";
		int level = 1;
		final Map<String, String> attention = new LinkedHashMap<String, String>();
		final Map<String, JSONObject> views = new LinkedHashMap<String, JSONObject>();
		final List<JSONObject> clicks = new ArrayList<JSONObject>();
		final List<JSONObject> orders = new ArrayList<JSONObject>();
		final List<JSONObject> draws = new ArrayList<JSONObject>();
		final List<String> invited = new ArrayList<String>();
	}

	private final JSONObject data;
	private final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> themes = new LinkedHashMap<String, JSONObject>();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, User> usersByTaobaoId = new HashMap<String, User>();
	private final List<String> feedback = new ArrayList<String>();
	private final List<String> shareMarks = new ArrayList<String>();
	private final Random random = new Random();
	private HttpServer server;

	ApiServer() throws IOException, JSONException {
		data = new JSONObject(new String(read("catalogue.json"), StandardCharsets.UTF_8));
		index(data.getJSONArray("goods"), "itemId", goods);
		index(data.getJSONArray("shops"), "sellerNick", shops);
		index(data.getJSONArray("themes"), "focusId", themes);
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).server.getAddress().getPort();
		System.out.println("ApiServer: proxy on 127.0.0.1:" + port);
	}

	/** Starts one server for the JVM on a free port (once) and points the system proxy at it. */
	public static synchronized int ensureStarted() {
		String port = System.getProperty(PORT_PROPERTY);
		if (port == null) {
			try {
				port = String.valueOf(start(0).server.getAddress().getPort());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty(PORT_PROPERTY, port);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return Integer.parseInt(port);
	}

	static ApiServer start(int port) throws IOException, JSONException {
		ApiServer api = new ApiServer();
		api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		api.server.createContext("/", api);
		api.server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ApiServer");
			t.setDaemon(true);
			return t;
		}));
		api.server.start();
		return api;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath() == null ? "" : uri.getPath();
			Map<String, String> query = query(uri.getRawQuery());
			if (path.equals("/service/mobile.htm")) {
				reply(exchange, 200, "application/json; charset=UTF-8", api(query.get("requestData")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/service/feedback.htm")) {
				reply(exchange, 200, "application/json; charset=UTF-8", feedback().toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/service/fanli.htm")) {
				reply(exchange, 200, "text/html; charset=UTF-8", fanliPage(query.get("userId")).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/apk/")) {
				reply(exchange, 200, "application/vnd.android.package-archive", read("taofen8.apk"));
			} else if (path.equals("/tql")) {
				reply(exchange, 200, "application/json; charset=UTF-8", tql(query.get("ql")).toString().getBytes(StandardCharsets.UTF_8));
			} else {
				for (String kind : IMAGE_KINDS) {
					if (path.startsWith("/" + kind + "/")) {
						reply(exchange, 200, "image/png", read(kind + ".png"));
						return;
					}
				}
				reply(exchange, 404, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, null, null);
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Answers one MobileApi request: its result, or resultStatus and message when it is refused. */
	synchronized JSONObject api(String requestData) throws JSONException {
		try {
			if (requestData == null) {
				throw new Refusal(400, "缺少 requestData");
			}
			JSONObject req;
			try {
				req = new JSONObject(requestData);
			} catch (JSONException e) {
				throw new Refusal(400, "requestData 不是 JSON");
			}
			JSONObject answer = operation(req);
			answer.put("resultStatus", 200);
			return answer;
		} catch (Refusal r) {
			return new JSONObject().put("resultStatus", r.status).put("message", r.getMessage());
		}
	}

	private JSONObject operation(JSONObject req) throws Refusal, JSONException {
		String op = field(req, "operationType");
		if (!md5(op + field(req, "time")).equals(field(req, "sign"))) {
			throw new Refusal(403, "签名错误");
		}
		switch (op) {
		case "queryTopicStreet": {
			JSONArray list = new JSONArray();
			for (JSONObject theme : page(new ArrayList<JSONObject>(themes.values()), req)) {
				JSONArray images = new JSONArray();
				for (JSONObject g : themeGoods(theme)) {
					images.put(image(g));
				}
				list.put(new JSONObject().put("imageUrlList", images).put("title", theme.getString("title"))
						.put("focusId", theme.getString("focusId")).put("themeDesc", theme.getString("themeDesc")));
			}
			return new JSONObject().put("themeList", list);
		}
		case "queryMemberList": {
			String argument = field(req, "pageArgument");
			List<JSONObject> list = new ArrayList<JSONObject>(goods.values());
			if (!argument.isEmpty()) {
				list = goodsOf(data.getJSONObject("memberLists").optJSONArray(argument), argument);
			}
			String pageNo = field(req, "pageNo");
			JSONObject answer = new JSONObject().put("pageNo", pageNo).put("pageSize", number(req, "pageSize"))
					.put("totalPage", totalPage(list, req)).put("itemList", goodsArray(page(list, req)));
			if (pageNo.equals("1")) {
				answer.put("bannerList", banners());
			}
			return answer;
		}
		case "searchGoods": {
			String keyword = field(req, "keyWord").toLowerCase();
			String order = field(req, "orderBy");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject g : goods.values()) {
				if (g.getString("title").toLowerCase().contains(keyword) || shop(g).getString("shopNick").toLowerCase().contains(keyword)) {
					list.add(g);
				}
			}
			if (list.isEmpty()) {
				throw new Refusal(404, "没有匹配的宝贝");
			}
			list.sort(ordering(order));
			return new JSONObject().put("page", field(req, "pageNo")).put("pageSize", field(req, "pageSize"))
					.put("totalPage", totalPage(list, req)).put("order_by", order).put("outerCode", req.optString("outerCode"))
					.put("keyWord", req.getString("keyWord")).put("itemArray", goodsArray(page(list, req)));
		}
		case "queryItemByShopCategory": {
			JSONObject shop = shop(field(req, "sellerNick"));
			String cid1 = field(req, "shopCid1");
			String cid2 = req.optString("shopCid2");
			JSONObject category = null;
			JSONArray categories = shop.getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				if (categories.getJSONObject(i).getString("cid").equals(cid1)) {
					category = categories.getJSONObject(i);
				}
			}
			if (category == null) {
				throw new Refusal(404, "没有这个分类 " + cid1);
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject g : goods.values()) {
				if (g.getString("sellerNick").equals(shop.getString("sellerNick")) && inCategory(g, cid1) && (cid2.isEmpty() || inCategory(g, cid2))) {
					list.add(g);
				}
			}
			JSONArray subs = new JSONArray();
			JSONArray sub = category.getJSONArray("sub");
			for (int i = 0; i < sub.length(); i++) {
				subs.put(new JSONObject().put("title", sub.getJSONObject(i).getString("title")).put("cid", sub.getJSONObject(i).getString("cid")));
			}
			return new JSONObject().put("shopItemArray", goodsArray(page(list, req))).put("subCategoryArray", subs).put("shopCid1", cid1);
		}
		case "queryHomePage": {
			JSONArray pages = new JSONArray();
			JSONArray homePages = data.getJSONArray("homePages");
			for (int i = 0; i < homePages.length(); i++) {
				JSONObject p = homePages.getJSONObject(i);
				pages.put(new JSONObject().put("id", i + 1).put("dataType", p.getString("dataType")).put("pageArgument", p.getString("pageArgument"))
						.put("controllerName", p.getString("controllerName")).put("defaultPage", i == 0));
			}
			// a client whose channel is not the current one is told to fetch the current key
			String changeKey = data.getJSONObject("appKey").getString("ttid").equals(req.optString("ttid")) ? "NO" : "YES";
			return new JSONObject().put("changeKey", changeKey).put("startPage", 0).put("pageDetails", pages);
		}
		case "recommendation": {
			String content = field(req, "content").trim();
			if (content.isEmpty()) {
				throw new Refusal(400, "反馈内容为空");
			}
			feedback.add(content);
			return new JSONObject();
		}
		case "queryVersion": {
			// "yes" when the release is newer than the client's version
			String[] latest = data.getJSONObject("release").getString("version").split("\\.");
			String[] client = field(req, "version").split("\\.");
			int order = 0;
			for (int i = 0; order == 0 && i < Math.max(latest.length, client.length); i++) {
				order = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0, i < client.length && client[i].matches("[0-9]+") ? Integer.parseInt(client[i]) : 0);
			}
			return new JSONObject().put("update", order > 0 ? "yes" : "no");
		}
		case "queryShopDetail": {
			JSONObject shop = shop(field(req, "pageArgument"));
			int count = 0;
			for (JSONObject g : goods.values()) {
				count += g.getString("sellerNick").equals(shop.getString("sellerNick")) ? 1 : 0;
			}
			JSONObject outline = new JSONObject().put("sellerNick", shop.getString("sellerNick")).put("creditLevel", shop.getString("creditLevel"))
					.put("babyCount", String.valueOf(count)).put("goodRate", shop.getString("goodRate")).put("collection", shop.getString("collection"))
					.put("shopNick", shop.getString("shopNick")).put("shopLogo", logo(shop));
			JSONArray groups = new JSONArray();
			JSONArray categories = shop.getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				String cid = categories.getJSONObject(i).getString("cid");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject g : goods.values()) {
					if (g.getString("sellerNick").equals(shop.getString("sellerNick")) && inCategory(g, cid)) {
						list.add(g);
					}
				}
				groups.put(new JSONObject().put("title", categories.getJSONObject(i).getString("title")).put("parShopCid1", "0").put("shopCid1", cid)
						.put("isMore", list.size() > 6 ? "YES" : "NO").put("shopItemArray", goodsArray(list.subList(0, Math.min(6, list.size())))));
			}
			return new JSONObject().put("shopOutline", outline).put("shopCategoryList", groups);
		}
		case "queryShopHomePage": {
			JSONObject shop = shop(field(req, "shopId"));
			JSONArray banners = new JSONArray();
			JSONArray homeBanners = shop.getJSONArray("homeBanners");
			for (int i = 0; i < homeBanners.length(); i++) {
				JSONObject b = homeBanners.getJSONObject(i);
				JSONObject banner = new JSONObject().put("type", b.getString("type")).put("cid", b.optString("cid")).put("wapUrl", b.optString("wapUrl"))
						.put("wTitle", b.getString("wTitle")).put("imageUrl", "http://img.example/banner/" + shop.getString("sellerNick") + "-" + (i + 1) + ".png");
				if (b.has("itemId")) {
					JSONObject g = item(b.getString("itemId"));
					banner.put("itemId", g.getString("itemId")).put("price", g.getString("price")).put("oldPrice", g.getString("oldPrice")).put("fanli", fanli(g));
				}
				banners.put(banner);
			}
			JSONArray tiles = new JSONArray();
			for (JSONObject g : goods.values()) {
				if (g.getString("sellerNick").equals(shop.getString("sellerNick")) && tiles.length() < 13) {
					tiles.put(new JSONObject().put("type", "itemDetail").put("itemId", g.getString("itemId")).put("imageUrl", image(g)).put("wTitle", g.getString("title"))
							.put("price", g.getString("price")).put("oldPrice", g.getString("oldPrice")).put("fanli", fanli(g)));
				}
			}
			return new JSONObject().put("viewName", "ModelA").put("updateTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date()))
					.put("sellerNick", shop.getString("sellerNick")).put("pageNo", "1").put("pageSize", number(req, "pageSize")).put("totalPage", 1)
					.put("updateUrl", updateUrl()).put("viewData", new JSONObject().put("bannerList", banners).put("itemList", tiles));
		}
		case "updateShareMark":
			shareMarks.add(field(req, "weiboId") + "," + field(req, "renrenId") + "," + field(req, "content"));
			return new JSONObject();
		case "getExUserId": {
			String taobaoId = field(req, "userId");
			String nick = field(req, "buyerNick");
			String session = field(req, "topSession");
			if (!taobaoId.matches("[0-9]+")) {
				throw new Refusal(404, "没有这个淘宝用户");
			}
			User user = usersByTaobaoId.get(taobaoId);
			if (user == null) {
				user = new User();
				// the app refreshes the sign-in library's token under this id, so it is the Taobao user id
				user.exId = taobaoId;
				user.taobaoId = taobaoId;
				user.outerCode = "tf" + user.exId;
				JSONArray defaults = data.getJSONArray("defaultAttention");
				for (int i = 0; i < defaults.length(); i++) {
					user.attention.put(defaults.getJSONObject(i).getString("focusId"), defaults.getJSONObject(i).getString("allowRemove"));
				}
				users.put(user.exId, user);
				usersByTaobaoId.put(taobaoId, user);
			}
			user.nick = nick;
			user.topSession = session;
			return new JSONObject().put("level", user.level).put("nick", user.nick).put("userId", user.exId).put("outerCode", user.outerCode);
		}
		case "updateUserClickUrl": {
			User user = user(req);
			user.clicks.add(new JSONObject().put("itemId", item(field(req, "itemId")).getString("itemId")).put("price", field(req, "price"))
					.put("tkRate", field(req, "tkRate")).put("mobileTime", field(req, "mobileTime")).put("clickUrl", field(req, "clickUrl")));
			return new JSONObject();
		}
		case "updateUserOrder": {
			User user = user(req);
			JSONObject g = item(field(req, "itemId"));
			String mobileTime = field(req, "mobileTime");
			double fanli = decimal(req, "price") * decimal(req, "tkRate") * ratio(g);
			user.orders.add(new JSONObject().put("itemId", g.getString("itemId")).put("title", g.getString("title")).put("imageUrl", image(g))
					.put("price", field(req, "price")).put("fanli", money(fanli)).put("fanliDate", mobileTime.length() >= 10 ? mobileTime.substring(0, 10) : mobileTime)
					.put("clickUrl", field(req, "clickUrl")).put("orderNo", field(req, "orderNo")));
			return new JSONObject();
		}
		case "queryHotShop":
		case "searchHotShop": {
			String keyword = op.equals("searchHotShop") ? field(req, "keyword").toLowerCase() : "";
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject shop : shops.values()) {
				if (shop.getString("shopNick").toLowerCase().contains(keyword) || shop.getString("sellerNick").toLowerCase().contains(keyword)) {
					list.add(shop);
				}
			}
			list.sort(Comparator.comparingInt((JSONObject s) -> Integer.parseInt(s.optString("collection"))).reversed());
			JSONArray shopList = new JSONArray();
			for (JSONObject shop : page(list, req)) {
				JSONArray images = new JSONArray();
				for (JSONObject g : shopGoods(shop)) {
					if (images.length() < 3) {
						images.put(image(g));
					}
				}
				shopList.put(new JSONObject().put("logo", logo(shop)).put("imageUrlList", images).put("creditLevel", shop.getString("creditLevel"))
						.put("title", shop.getString("shopNick")).put("sellerId", shop.getString("sellerId")).put("shopName", shop.getString("sellerNick"))
						.put("focusId", shop.getString("sellerNick")));
			}
			return new JSONObject().put("shopList", shopList);
		}
		case "queryFocusIdItem": {
			String focusId = field(req, "focusId");
			String cid = field(req, "cid");
			JSONObject answer = new JSONObject();
			List<JSONObject> list = new ArrayList<JSONObject>();
			if (themes.containsKey(focusId)) {
				list = themeGoods(themes.get(focusId));
				answer.put("shopTitle", themes.get(focusId).getString("title")).put("vip", "no");
			} else {
				JSONObject shop = shop(focusId);
				JSONArray categories = new JSONArray();
				JSONArray shopCategories = shop.getJSONArray("categories");
				for (int i = 0; i < shopCategories.length(); i++) {
					categories.put(new JSONObject().put("title", shopCategories.getJSONObject(i).getString("title")).put("cid", shopCategories.getJSONObject(i).getString("cid")));
				}
				for (JSONObject g : shopGoods(shop)) {
					if (cid.isEmpty() || inCategory(g, cid)) {
						list.add(g);
					}
				}
				answer.put("shopTitle", shop.getString("shopNick")).put("vip", "yes").put("categoryArray", categories);
			}
			return answer.put("itemArray", goodsArray(page(list, req)));
		}
		case "queryAppKey": {
			JSONObject key = data.getJSONObject("appKey");
			return new JSONObject().put("APPKey", key.getString("APPKey")).put("APPSecret", key.getString("APPSecret")).put("ttid", key.getString("ttid"));
		}
		case "updateMyTaobao": {
			String body = field(req, "body");
			User user = users.get(req.optString("userId"));
			if (user != null) {
				user.account = body;
			}
			return new JSONObject();
		}
		case "queryItemDetail": {
			JSONObject g = item(field(req, "itemId"));
			User user = users.get(req.optString("userId"));
			if (user != null) {
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				JSONObject view = user.views.remove(g.getString("itemId"));
				user.views.put(g.getString("itemId"), new JSONObject().put("itemId", g.getString("itemId")).put("firstTime", view == null ? now : view.getString("firstTime")).put("lastTime", now));
			}
			JSONArray images = new JSONArray();
			for (int i = 0; i < g.getJSONArray("images").length(); i++) {
				images.put(new JSONObject().put("id", i + 1).put("position", i).put("url", g.getJSONArray("images").getString(i)));
			}
			JSONObject item = new JSONObject().put("item_imgs", new JSONObject().put("item_img", images))
					.put("location", new JSONObject().put("city", g.getString("city")).put("state", g.getString("state")))
					.put("price", g.getString("price")).put("express_fee", g.getString("express_fee")).put("nick", g.getString("sellerNick")).put("title", g.getString("title"))
					.put("props_name", g.getString("props_name"));
			// three levels of JSON text inside strings, as the item parser reads them
			String tf8Item = new JSONObject().put("item_get_response", new JSONObject().put("item", item.toString()).toString()).toString();
			boolean freeShipping = Double.parseDouble(g.getString("express_fee")) == 0;
			JSONObject detailData = new JSONObject().put("data", new JSONObject().put("totalSoldQuantity", g.getString("sold"))
					.put("user", new JSONObject().put("type", "yes".equals(g.getString("isTmall")) ? "B" : "C").put("seller_credit", new JSONObject().put("level", shop(g).getString("creditLevel"))))
					.put("delivery", new JSONObject().put("deliveryFeeType", freeShipping ? "0" : "1").put("destination", g.getString("state"))
							.put("title", freeShipping ? "卖家包邮" : "快递 " + g.getString("express_fee"))));
			return new JSONObject().put("tf8_item", tf8Item).put("tf8_data", detailData.toString()).put("itemId", g.getString("itemId"))
					.put("isTaoke", g.getString("isTaoke")).put("isTmall", g.getString("isTmall")).put("tfRate", g.getString("tfRate")).put("tmRate", g.getString("tmRate"))
					.put("fanli", fanli(g)).put("buyUrl", buyUrl(g)).put("tkRate", g.getString("tk_rate")).put("promPrice", g.getString("promPrice"));
		}
		case "queryHadFanliOrders": {
			List<JSONObject> orders = newestFirst(user(req).orders);
			JSONArray list = new JSONArray();
			for (JSONObject o : page(orders, req)) {
				list.put(new JSONObject().put("price", o.getString("price")).put("title", o.getString("title")).put("fanli", o.getString("fanli"))
						.put("imageUrl", o.getString("imageUrl")).put("fanliDate", o.getString("fanliDate")).put("itemId", o.getString("itemId")));
			}
			JSONObject share = data.getJSONObject("share");
			return new JSONObject().put("fanliList", list).put("shareUrl", share.getString("shareUrl")).put("shareTitle", share.getString("shareTitle"))
					.put("shareRule", share.getString("shareRule"));
		}
		case "queryKingShop": {
			JSONObject king = data.getJSONObject("kingShop");
			JSONArray banners = new JSONArray();
			JSONArray kingBanners = king.getJSONArray("banners");
			for (int i = 0; i < kingBanners.length() && i < 4; i++) {
				JSONObject b = kingBanners.getJSONObject(i);
				banners.put(new JSONObject().put("id", i + 1).put("pageArgument", b.getString("sellerNick")).put("imageUrl", "http://img.example/king/banner-" + (i + 1) + ".png")
						.put("floorid", 0).put("shopNick", shop(b.getString("sellerNick")).getString("shopNick")).put("imageIndex", String.valueOf(i + 1)));
			}
			JSONArray floors = new JSONArray();
			JSONArray kingFloors = king.getJSONArray("floors");
			int id = 0;
			for (int i = 0; i < kingFloors.length(); i++) {
				JSONObject f = kingFloors.getJSONObject(i);
				JSONArray list = new JSONArray();
				for (int j = 0; j < f.getJSONArray("shops").length(); j++) {
					JSONObject shop = shop(f.getJSONArray("shops").getString(j));
					list.put(new JSONObject().put("id", ++id).put("pageArgument", shop.getString("sellerNick")).put("imageUrl", "http://img.example/king/" + shop.getString("sellerNick") + ".png")
							.put("floorid", f.getInt("id")).put("shopNick", shop.getString("shopNick")).put("imageIndex", String.valueOf(j + 1)));
				}
				floors.put(new JSONObject().put("id", f.getInt("id")).put("title", f.getString("title")).put("floorText", f.getString("floorText")).put("kingShopList", list));
			}
			return new JSONObject().put("bannerList", banners).put("categoryList", floors);
		}
		case "queryMyFanli": {
			User user = user(req);
			field(req, "topSession");
			String since = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 90L * 24 * 3600 * 1000));
			double recent = 0, all = 0;
			for (JSONObject o : user.orders) {
				all += Double.parseDouble(o.getString("fanli"));
				recent += o.getString("fanliDate").compareTo(since) >= 0 ? Double.parseDouble(o.getString("fanli")) : 0;
			}
			JSONObject trade = new JSONObject().put("account", user.account).put("3mFanli", money(recent)).put("countFanli", money(all));
			return new JSONObject().put("tf8_tradeList", trade.toString()).put("tkUrl", "http://api.example/service/fanli.htm?userId=" + user.exId);
		}
		case "queryShakeMoney": {
			JSONArray list = new JSONArray();
			for (JSONObject d : page(newestFirst(user(req).draws), req)) {
				list.put(d);
			}
			return new JSONObject().put("ernieArray", list);
		}
		case "queryItemCategory":
			return new JSONObject().put("categoryList", data.getJSONArray("itemCategories"));
		case "queryItemDetailDes": {
			JSONObject g = item(field(req, "itemId"));
			JSONObject desc = new JSONObject().put("item_get_response", new JSONObject().put("item", new JSONObject().put("desc", g.getString("desc"))));
			return new JSONObject().put("tf8_desc", desc.toString());
		}
		case "queryUserItemHistory": {
			List<JSONObject> views = newestFirst(new ArrayList<JSONObject>(user(req).views.values()));
			JSONArray list = new JSONArray();
			for (JSONObject v : page(views, req)) {
				JSONObject g = item(v.getString("itemId"));
				list.put(new JSONObject().put("title", g.getString("title")).put("itemId", g.getString("itemId")).put("imageUrl", image(g))
						.put("sellerNick", g.getString("sellerNick")).put("price", g.getString("price")).put("fanli", fanli(g))
						.put("rate", money(Double.parseDouble(g.getString("tk_rate")) * ratio(g) * 100) + "%")
						.put("firstTime", v.getString("firstTime")).put("lastTime", v.getString("lastTime")).put("time", v.getString("lastTime").substring(0, 10)));
			}
			return new JSONObject().put("itemList", list);
		}
		case "queryDefaultAttention": {
			JSONArray list = new JSONArray();
			JSONArray defaults = data.getJSONArray("defaultAttention");
			for (int i = 0; i < defaults.length(); i++) {
				list.put(focus(defaults.getJSONObject(i).getString("focusId"), defaults.getJSONObject(i).getString("allowRemove")));
			}
			return new JSONObject().put("bannerList", banners()).put("focusList", list).put("updateUrl", updateUrl());
		}
		case "queryUserAttention":
			return attention(user(req));
		case "addUserAttention": {
			User user = user(req);
			String[] ids = field(req, "focusId").split(",");
			for (String id : ids) {
				focus(id, "YES");
			}
			for (String id : ids) {
				if (!user.attention.containsKey(id)) {
					user.attention.put(id, "YES");
				}
			}
			return attention(user);
		}
		case "deleteUserAttention": {
			User user = user(req);
			for (String id : field(req, "focusId").split(",")) {
				if ("YES".equals(user.attention.get(id))) {
					user.attention.remove(id);
				}
			}
			return attention(user);
		}
		case "updateClickUrl":
			return new JSONObject().put("buyUrl", buyUrl(item(field(req, "itemId"))));
		case "shakePrize": {
			User user = user(req);
			JSONArray prizes = data.getJSONArray("prizes");
			int total = 0;
			for (int i = 0; i < prizes.length(); i++) {
				total += prizes.getJSONObject(i).getInt("weight");
			}
			int draw = random.nextInt(total);
			JSONObject prize = prizes.getJSONObject(0);
			for (int i = 0; i < prizes.length(); i++) {
				prize = prizes.getJSONObject(i);
				draw -= prize.getInt("weight");
				if (draw < 0) {
					break;
				}
			}
			boolean won = !"未中奖".equals(prize.getString("result"));
			user.draws.add(new JSONObject().put("amount", prize.getString("amount")).put("result", prize.getString("result")).put("status", won ? "待发放" : "")
					.put("ernie_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			JSONObject share = data.getJSONObject("share");
			JSONObject answer = new JSONObject().put("result", prize.getString("result")).put("rule", data.getString("shakeRule")).put("shareController", won ? "YES" : "NO")
					.put("shareHit", "分享").put("shareUrl", share.getString("shareUrl")).put("shareTitle", share.getString("shareTitle")).put("shareRule", share.getString("shareRule"));
			if (prize.has("itemId")) {
				JSONObject g = item(prize.getString("itemId"));
				answer.put("itemId", g.getString("itemId")).put("title", g.getString("title")).put("imageUrl", image(g)).put("price", g.getString("price"))
						.put("oldPrice", g.getString("oldPrice")).put("fanli", fanli(g));
			}
			return answer;
		}
		case "shareFriend": {
			User user = user(req);
			String mobiles = field(req, "mobile");
			if (mobiles.isEmpty()) {
				throw new Refusal(400, "没有手机号");
			}
			for (String mobile : mobiles.split(",")) {
				user.invited.add(mobile.trim());
			}
			return new JSONObject();
		}
		default:
			throw new Refusal(400, "未知操作 " + op);
		}
	}

	/** Answers a tql conversion query in the TOP gateway's shape: the ids the taoke table holds. */
	synchronized JSONObject tql(String ql) throws JSONException {
		Matcher m = ql == null ? null : TQL.matcher(ql);
		if (m == null || !ql.contains("taobao.taobaoke.widget.items.convert") || !m.find()) {
			return new JSONObject().put("error_response", new JSONObject().put("code", 40).put("msg", "Missing or invalid arguments"));
		}
		JSONObject rates = data.getJSONObject("taokeRates");
		JSONArray hits = new JSONArray();
		for (String id : m.group(1).split(",")) {
			id = id.trim();
			if (rates.has(id)) {
				String clickUrl = "http://s.click.example/t?num_iid=" + id + (m.group(2) == null ? "" : "&outer_code=" + m.group(2));
				hits.put(new JSONObject().put("click_url", clickUrl).put("num_iid", id).put("commission_rate", rates.getString(id)));
			}
		}
		JSONObject response = new JSONObject().put("total_results", hits.length());
		if (hits.length() > 0) {
			response.put("taobaoke_items", new JSONObject().put("taobaoke_item", hits));
		}
		return new JSONObject().put("taobaoke_widget_items_convert_response", response);
	}

	private JSONObject attention(User user) throws Refusal, JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> e : user.attention.entrySet()) {
			list.put(focus(e.getKey(), e.getValue()));
		}
		return new JSONObject().put("focusList", list).put("updateUrl", updateUrl());
	}

	/** An attention entry for a theme (type 2) or a shop (type 1). */
	private JSONObject focus(String focusId, String allowRemove) throws Refusal, JSONException {
		JSONArray images = new JSONArray();
		if (themes.containsKey(focusId)) {
			JSONObject theme = themes.get(focusId);
			List<JSONObject> list = themeGoods(theme);
			for (JSONObject g : list) {
				images.put(new JSONObject().put("url", image(g)));
			}
			return new JSONObject().put("title", theme.getString("title")).put("allowRemove", allowRemove).put("sellerNick", "")
					.put("imageUrl", image(list.get(0))).put("imageArr", images).put("focusId", focusId).put("type", 2);
		}
		JSONObject shop = shop(focusId);
		for (JSONObject g : shopGoods(shop)) {
			if (images.length() < 3) {
				images.put(new JSONObject().put("url", image(g)));
			}
		}
		return new JSONObject().put("title", shop.getString("shopNick")).put("allowRemove", allowRemove).put("sellerNick", focusId)
				.put("imageUrl", logo(shop)).put("imageArr", images).put("focusId", focusId).put("type", 1);
	}

	/** Where the latest release's APK is downloaded; attention and shop home answers carry it. */
	private String updateUrl() throws JSONException {
		return data.getJSONObject("release").getString("updateUrl");
	}

	/** The feedback kept so far, for reading by hand or by tests. */
	private synchronized JSONObject feedback() throws JSONException {
		return new JSONObject().put("feedback", new JSONArray(feedback));
	}

	/** The rebate page of a user: their rebated orders, newest first. */
	private synchronized String fanliPage(String userId) throws Refusal, JSONException {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>我的返利</title></head><body><ul>");
		for (JSONObject o : newestFirst(user(new JSONObject().put("userId", userId)).orders)) {
			html.append("<li>").append(o.getString("fanliDate")).append(" ").append(o.getString("title")).append(" ￥").append(o.getString("price"))
					.append(" 返利 ￥").append(o.getString("fanli")).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	private JSONArray banners() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray banners = data.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject b = banners.getJSONObject(i);
			list.put(new JSONObject().put("id", i + 1).put("type", b.getString("type")).put("pageArgument", b.optString("pageArgument")).put("itemId", b.optString("itemId"))
					.put("imageUrl", "http://img.example/banner/" + (i + 1) + ".png").put("cooperation", b.optString("cooperation", "NO"))
					.put("screenIndex", b.optString("screenIndex", "0")).put("wTitle", b.getString("wTitle")));
		}
		return list;
	}

	/** Goods in the shape every list parser reads (each takes the keys it needs). */
	private JSONArray goodsArray(List<JSONObject> list) throws Refusal, JSONException {
		JSONArray array = new JSONArray();
		for (JSONObject g : list) {
			JSONArray cids = g.getJSONArray("shopCids");
			StringBuilder sellerCids = new StringBuilder();
			for (int i = 0; i < cids.length(); i++) {
				sellerCids.append(i > 0 ? "," : "").append(cids.getString(i));
			}
			array.put(new JSONObject().put("clickUrl", buyUrl(g)).put("price", g.getString("price")).put("title", g.getString("title")).put("itemId", g.getString("itemId"))
					.put("fanli", fanli(g)).put("tk_rate", g.getString("tk_rate")).put("imageUrl", image(g)).put("creditLevel", shop(g).getString("creditLevel"))
					.put("sold", g.getString("sold")).put("oldPrice", g.getString("oldPrice")).put("sellerCids", sellerCids.toString()).put("isTaoke", g.getString("isTaoke"))
					.put("isTmall", g.getString("isTmall")).put("tfRate", g.getString("tfRate")).put("tmRate", g.getString("tmRate")));
		}
		return array;
	}

	private Comparator<JSONObject> ordering(String orderBy) throws Refusal {
		switch (orderBy) {
		case "commissionNum_desc":
			return Comparator.comparingInt((JSONObject g) -> Integer.parseInt(g.optString("sold"))).reversed();
		case "price_asc":
			return Comparator.comparingDouble(ApiServer::price);
		case "price_desc":
			return Comparator.comparingDouble(ApiServer::price).reversed();
		case "credit_desc":
			return Comparator.comparingInt((JSONObject g) -> Integer.parseInt(shops.get(g.optString("sellerNick")).optString("creditLevel")))
					.thenComparingInt(g -> Integer.parseInt(g.optString("sold"))).reversed();
		default:
			throw new Refusal(400, "未知排序 " + orderBy);
		}
	}

	private User user(JSONObject req) throws Refusal {
		User user = users.get(req.optString("userId"));
		if (user == null) {
			throw new Refusal(401, "用户不存在");
		}
		return user;
	}

	private JSONObject item(String itemId) throws Refusal {
		JSONObject g = goods.get(itemId);
		if (g == null) {
			throw new Refusal(404, "没有这个商品 " + itemId);
		}
		return g;
	}

	private JSONObject shop(String sellerNick) throws Refusal {
		JSONObject shop = shops.get(sellerNick);
		if (shop == null) {
			throw new Refusal(404, "没有这个店铺 " + sellerNick);
		}
		return shop;
	}

	private JSONObject shop(JSONObject g) throws Refusal, JSONException {
		return shop(g.getString("sellerNick"));
	}

	private List<JSONObject> shopGoods(JSONObject shop) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject g : goods.values()) {
			if (g.getString("sellerNick").equals(shop.getString("sellerNick"))) {
				list.add(g);
			}
		}
		return list;
	}

	private List<JSONObject> themeGoods(JSONObject theme) throws Refusal, JSONException {
		return goodsOf(theme.getJSONArray("items"), theme.getString("focusId"));
	}

	private List<JSONObject> goodsOf(JSONArray ids, String listName) throws Refusal, JSONException {
		if (ids == null) {
			throw new Refusal(404, "没有这个列表 " + listName);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.length(); i++) {
			list.add(item(ids.getString(i)));
		}
		return list;
	}

	private static boolean inCategory(JSONObject g, String cid) throws JSONException {
		JSONArray cids = g.getJSONArray("shopCids");
		for (int i = 0; i < cids.length(); i++) {
			if (cids.getString(i).equals(cid)) {
				return true;
			}
		}
		return false;
	}

	private static <T> List<T> page(List<T> list, JSONObject req) throws Refusal {
		int pageNo = number(req, "pageNo");
		int pageSize = number(req, "pageSize");
		if (pageNo < 1 || pageSize < 1) {
			throw new Refusal(400, "页码错误");
		}
		int from = Math.min(list.size(), (pageNo - 1) * pageSize);
		return list.subList(from, Math.min(list.size(), from + pageSize));
	}

	private static int totalPage(List<?> list, JSONObject req) throws Refusal {
		int pageSize = number(req, "pageSize");
		return pageSize < 1 ? 0 : (list.size() + pageSize - 1) / pageSize;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list) {
		List<JSONObject> copy = new ArrayList<JSONObject>(list);
		java.util.Collections.reverse(copy);
		return copy;
	}

	private static String field(JSONObject req, String key) throws Refusal {
		if (!req.has(key) || req.isNull(key)) {
			throw new Refusal(400, "缺少参数 " + key);
		}
		return String.valueOf(req.opt(key));
	}

	private static int number(JSONObject req, String key) throws Refusal {
		try {
			return Integer.parseInt(field(req, key));
		} catch (NumberFormatException e) {
			throw new Refusal(400, "参数不是整数 " + key);
		}
	}

	private static double decimal(JSONObject req, String key) throws Refusal {
		try {
			return Double.parseDouble(field(req, key));
		} catch (NumberFormatException e) {
			throw new Refusal(400, "参数不是数字 " + key);
		}
	}

	private static double price(JSONObject g) {
		return Double.parseDouble(g.optString("price"));
	}

	/** The rebate share of the commission: Tmall goods take tmRate, the rest tfRate. */
	private static double ratio(JSONObject g) throws JSONException {
		return Double.parseDouble("yes".equals(g.getString("isTmall")) ? g.getString("tmRate") : g.getString("tfRate"));
	}

	private static String fanli(JSONObject g) throws JSONException {
		return money(price(g) * Double.parseDouble(g.getString("tk_rate")) * ratio(g));
	}

	private static String money(double value) {
		return String.format(java.util.Locale.ROOT, "%.2f", value);
	}

	private static String image(JSONObject g) throws JSONException {
		return g.getJSONArray("images").getString(0);
	}

	private static String logo(JSONObject shop) throws JSONException {
		return "http://img.example/logo/" + shop.getString("sellerNick") + ".png";
	}

	private static String buyUrl(JSONObject g) throws JSONException {
		return "http://item.example/item.htm?id=" + g.getString("itemId");
	}

	static String md5(String value) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static void index(JSONArray array, String key, Map<String, JSONObject> into) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			into.put(array.getJSONObject(i).getString(key), array.getJSONObject(i));
		}
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("/" + resource);
		if (in == null) {
			throw new IOException("missing " + resource);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
