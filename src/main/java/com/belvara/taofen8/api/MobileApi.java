/*
 * Builds and sends the app's server requests as static calls. Each request method parses
 * MyApp.getRequestJson() into a new JSONObject, adds an operationType and its own fields, then
 * stamps a time and a sign. It then hands the JSON text to buildUrl, which URL-encodes it into a
 * query string and appends a session hash over it. sendRequest passes that URL, together with a
 * reply parser built around the caller's Handler, to the HttpClientManager singleton. Three
 * methods pass no parser at all, and the class keeps no mutable state of its own.
 */
package com.belvara.taofen8.api;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.belvara.taofen8.MyApp;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileApi {

	/**
	 * Lowercase hex table indexed by a 4-bit nibble value from 0 to 15, used by md5 to print the
	 * digest bytes.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Requests one page of 10 topic-street entries. pageNo and pageSize are sent as strings, and
	 * ThemeListHandler parses the reply for the handler.
	 */
	public static void loadTopicStreet(int pageNo, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryTopicStreet");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));

			// The time field and the sign must use the same millisecond value. With time 1000 the
			// sign is md5("queryTopicStreet1000"), so the clock is read once into a local.
			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryTopicStreet" + time));

			// Every put must happen before buildUrl, because the session hash covers this exact
			// JSON text, including time and sign.
			sendRequest(buildUrl(json.toString()), new ThemeListHandler(handler));
		} catch (JSONException e) {
			// On JSONException nothing is sent and the handler receives no message.
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern with 12 per page, plus a caller-supplied pageArgument string passed through
	 * unchanged. PagedListParser handles the reply.
	 */
	public static void loadMemberList(int pageNo, String pageArgument,
			Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryMemberList");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(12));
			json.put("pageArgument", pageArgument);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryMemberList" + time));

			sendRequest(buildUrl(json.toString()), new PagedListParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the largest page in the class, 40 results. keyword and sortType are sent under keyWord
	 * and orderBy. Note the spelling keyWord here, against keyword in searchHotShops.
	 */
	public static void searchGoods(int pageNo, String keyword,
			String sortType, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "searchGoods");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(40));
			json.put("keyWord", keyword);
			json.put("orderBy", sortType);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("searchGoods" + time));

			sendRequest(buildUrl(json.toString()), new SearchResultParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void loadItemsByShopCategory(int pageNo,
			String sellerNick, String categoryId1, String categoryId2,
			Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryItemByShopCategory");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(12));
			json.put("sellerNick", sellerNick);
			json.put("shopCid1", categoryId1);
			// shopCid2 is left out, rather than sent empty, when categoryId2 is null or "", since
			// TextUtils.isEmpty is true for both. shopCid1 is always put.
			if (!TextUtils.isEmpty(categoryId2)) {
				json.put("shopCid2", categoryId2);
			}

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryItemByShopCategory" + time));

			sendRequest(buildUrl(json.toString()),
					new ShopItemsHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends device context with the home-page query: the SDK level string from Build.VERSION.SDK,
	 * and MyApp's platform, city name and cell id under the keys userAgent, smsc and cellId. There
	 * are no paging fields.
	 */
	public static void loadHomePage(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryHomePage");
			json.put("os", Build.VERSION.SDK);
			json.put("userAgent", MyApp.getPlatform());
			json.put("smsc", MyApp.getCityName());
			json.put("cellId", MyApp.getCellId());

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryHomePage" + time));

			sendRequest(buildUrl(json.toString()), new PageConfigParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes a null callback, so the reply reaches no Handler.
	 */
	public static void sendRecommendation(String content) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "recommendation");
			json.put("content", content);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("recommendation" + time));

			sendRequest(buildUrl(json.toString()), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The seller nick is sent under pageArgument, not under sellerNick as in
	 * loadItemsByShopCategory.
	 */
	public static void loadShopDetail(String sellerNick, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryShopDetail");
			json.put("pageArgument", sellerNick);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryShopDetail" + time));

			sendRequest(buildUrl(json.toString()), new ShopDetailHandler(
					handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single path to the network for every request method. callback is null for the calls whose
	 * reply is ignored.
	 */
	private static void sendRequest(String url, ResultCallback callback) {
		HttpClientManager.getInstance().request(url, callback);
	}

	/**
	 * Always asks for page 1 of 12. The time parameter is the caller's updateTime value and is
	 * separate from the request clock.
	 */
	public static void loadShopHomePage(String shopId, String time, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryShopHomePage");
			json.put("pageNo", String.valueOf(1));
			json.put("pageSize", String.valueOf(12));
			json.put("shopId", shopId);
			json.put("updateTime", time);
			

			// Named currentTime so it does not clash with the time parameter. The sign must use
			// this clock value, not the updateTime string.
			long currentTime = System.currentTimeMillis();
			json.put("time", String.valueOf(currentTime));
			json.put("sign", md5("queryShopHomePage" + currentTime));

			sendRequest(buildUrl(json.toString()), new HomeViewHandler(
					handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The mobile argument travels under the key content. As with the other null-callback calls,
	 * the reply is not parsed.
	 */
	public static void updateShareMark(String weibo, String renren,
			String mobile) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "updateShareMark");
			json.put("weiboId", weibo);
			json.put("renrenId", renren);
			json.put("content", mobile);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("updateShareMark" + time));

			sendRequest(buildUrl(json.toString()), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends userId, buyerNick and topSession exactly as given, and UserInfoParser handles the
	 * reply.
	 */
	public static void loadExUserId(String userId, String buyerNick,
			String topSession, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "getExUserId");
			json.put("userId", userId);
			json.put("buyerNick", buyerNick);
			json.put("topSession", topSession);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("getExUserId" + time));

			sendRequest(buildUrl(json.toString()), new UserInfoParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All purchase fields are caller-supplied strings and are not formatted here. The reply goes
	 * to SimpleResult1201Handler.
	 */
	public static void updateUserClickUrl(String itemId, String price,
			String tkRate, String mobileTime, String clickUrl, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "updateUserClickUrl");
			json.put("itemId", itemId);
			json.put("price", price);
			json.put("tkRate", tkRate);
			json.put("mobileTime", mobileTime);
			json.put("clickUrl", clickUrl);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("updateUserClickUrl" + time));

			sendRequest(buildUrl(json.toString()), new SimpleResult1201Handler(
					handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same fields as updateUserClickUrl plus orderNo, with SimpleResult1301Handler parsing the
	 * reply.
	 */
	public static void updateUserOrder(String itemId, String price,
			String tkRate, String mobileTime, String clickUrl, String orderNo,
			Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "updateUserOrder");
			json.put("itemId", itemId);
			json.put("price", price);
			json.put("tkRate", tkRate);
			json.put("mobileTime", mobileTime);
			json.put("clickUrl", clickUrl);
			json.put("orderNo", orderNo);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("updateUserOrder" + time));

			sendRequest(buildUrl(json.toString()), new SimpleResult1301Handler(
					handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 10 shops per page, parsed by ShopListParser.
	 */
	public static void loadHotShops(int pageNo, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryHotShop");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryHotShop" + time));

			sendRequest(buildUrl(json.toString()), new ShopListParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares ShopListParser with loadHotShops, so search results and the hot list reach the
	 * handler in the same form. The search term goes under lowercase keyword.
	 */
	public static void searchHotShops(int pageNo, String keyword,
			Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "searchHotShop");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));
			json.put("keyword", keyword);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("searchHotShop" + time));

			sendRequest(buildUrl(json.toString()), new ShopListParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void loadFocusItems(int pageNo, String focusId,
			String cid, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			// The only request that adds retina set to "yes".
			json.put("retina", "yes");
			json.put("operationType", "queryFocusIdItem");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(12));
			json.put("focusId", focusId);
			json.put("cid", cid);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryFocusIdItem" + time));

			sendRequest(buildUrl(json.toString()), new ItemListResultParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Carries only the base fields plus operationType, time and sign.
	 */
	public static void loadAppKey(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryAppKey");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryAppKey" + time));

			sendRequest(buildUrl(json.toString()),  new AppKeyHandler(
					handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * unionKey is sent under the key body, and no callback is attached.
	 */
	public static void updateMyTaobao(String unionKey) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "updateMyTaobao");
			json.put("body", unionKey);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("updateMyTaobao" + time));

			sendRequest(buildUrl(json.toString()), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches one item by id, and ItemDetailParser handles the reply.
	 */
	public static void loadItemDetail(String itemId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryItemDetail");
			json.put("itemId", itemId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryItemDetail" + time));

			sendRequest(buildUrl(json.toString()), new ItemDetailParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of value's bytes in the platform default charset.
	 * If the MD5 algorithm is unavailable it returns "" instead of throwing.
	 */
	public static String md5(String value) {
		String s = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes());
			byte[] datas = md.digest();

         // Each digest byte becomes two characters, so the 16-byte digest gives 32.
         StringBuilder sb = new StringBuilder( datas.length *2 );
          
         for ( int i = 0 ; i < datas.length ; i++) {  
            // The byte is sign-extended to int, so the mask matters. Byte 0xA5 is -91, which
            // widens to 0xFFFFFFA5; & 0xf0 gives 0xA0, and >>> 4 gives 10, which is 'a'. The low
            // nibble 0x05 gives '5', so the pair is "a5".
            sb.append(HEX_DIGITS[(datas[i] & 0xf0) >>> 4]);  
            sb.append(HEX_DIGITS[datas[i] & 0x0f]);  
         }
         s = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 10 orders per page, parsed by FanliListParser.
	 */
	public static void loadHadFanliOrders(int pageNo, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryHadFanliOrders");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryHadFanliOrders" + time));

			sendRequest(buildUrl(json.toString()), new FanliListParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No paging fields, and HomeParser handles the reply.
	 */
	public static void loadKingShops(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryKingShop");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryKingShop" + time));

			sendRequest(buildUrl(json.toString()), new HomeParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * pageNo and pageSize are both sent as "0", and the session id goes under topSession.
	 */
	public static void loadMyFanli(String sessionId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryMyFanli");
			json.put("pageNo", String.valueOf(0));
			json.put("pageSize", String.valueOf(0));
			json.put("topSession", sessionId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryMyFanli" + time));

			sendRequest(buildUrl(json.toString()), new TradeInfoParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 10 per page, with ErnieResultHandler parsing the reply.
	 */
	public static void loadShakeMoney(int pageNo, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryShakeMoney");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryShakeMoney" + time));

			sendRequest(buildUrl(json.toString()), new ErnieResultHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// The session parameter is the MD5 of the request data plus a shared salt.
	private static String buildUrl(String requestValue) {
		// requestData is URL-encoded so the JSON braces and quotes survive the query string, but
		// the session hash is taken over the unencoded text. The api parameter is fixed.
		return "http://api.example/service/mobile.htm?requestData="
				+ URLEncoder.encode(requestValue)
				+ "&session="
				+ md5(requestValue
					+ "SESSION_SALT_PLACEHOLDER")
				+ "&api=api2";
	}

	/**
	 * CategoryListHandler parses the reply, sending 701 with the list, 5 for a status outside 100
	 * to 299, or 4 on a parse error.
	 */
	public static void loadItemCategories(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryItemCategory");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryItemCategory" + time));

			sendRequest(buildUrl(json.toString()), new CategoryListHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the same itemId as loadItemDetail, but uses a different operation and ItemDescParser.
	 */
	public static void loadItemDetailDescription(String itemId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryItemDetailDes");
			json.put("itemId", itemId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryItemDetailDes" + time));

			sendRequest(buildUrl(json.toString()), new ItemDescParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 10 history entries per page, parsed by ItemListParser.
	 */
	public static void loadUserItemHistory(int pageNo, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryUserItemHistory");
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(10));

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryUserItemHistory" + time));

			sendRequest(buildUrl(json.toString()), new ItemListParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No extra fields, and HomeFocusHandler handles the reply.
	 */
	public static void loadDefaultAttention(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryDefaultAttention");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryDefaultAttention" + time));

			sendRequest(buildUrl(json.toString()), new HomeFocusHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike updateUserClickUrl, sends only itemId and parses the reply with BuyUrlParser.
	 */
	public static void updateClickUrl(String itemId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "updateClickUrl");
			json.put("itemId", itemId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("updateClickUrl" + time));

			sendRequest(buildUrl(json.toString()), new BuyUrlParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * loadUserAttention, deleteUserAttention and addUserAttention all use FocusListHandler, so add
	 * and delete replies go through the same parser as the full list.
	 */
	public static void loadUserAttention(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryUserAttention");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryUserAttention" + time));

			sendRequest(buildUrl(json.toString()), new FocusListHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void deleteUserAttention(String focusId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "deleteUserAttention");
			json.put("focusId", focusId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("deleteUserAttention" + time));

			sendRequest(buildUrl(json.toString()), new FocusListHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No extra fields, and ShareInfoHandler parses the reply.
	 */
	public static void shakePrize(Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "shakePrize");

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("shakePrize" + time));

			sendRequest(buildUrl(json.toString()), new ShareInfoHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void addUserAttention(String focusId, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "addUserAttention");
			json.put("focusId", focusId);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("addUserAttention" + time));

			sendRequest(buildUrl(json.toString()), new FocusListHandler(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The number is sent under the key mobile, and SimpleResultParser reports the result.
	 */
	public static void shareFriend(String mobile, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "shareFriend");
			json.put("mobile", mobile);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("shareFriend" + time));

			sendRequest(buildUrl(json.toString()), new SimpleResultParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's version string is sent as given, and VersionCheckParser reports the outcome.
	 */
	public static void checkVersion(String version, Handler handler) {
		try {
			JSONObject json = new JSONObject(MyApp.getRequestJson());
			json.put("operationType", "queryVersion");
			json.put("version", version);

			long time = System.currentTimeMillis();
			json.put("time", String.valueOf(time));
			json.put("sign", md5("queryVersion" + time));

			sendRequest(buildUrl(json.toString()), new VersionCheckParser(handler));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
