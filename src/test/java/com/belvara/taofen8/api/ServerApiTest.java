package com.belvara.taofen8.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvara.taofen8.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The api layer's rules and error branches that the screens rest on, through MobileApi against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	private final ServerReplies replies = new ServerReplies();

	/** Signs a new Taobao user in and keeps the server's user as LoginHandler does. */
	private LoginResult login() throws Exception {
		// The id changes on every call, so each login() signs in a Taobao user the server has not
		// seen; the modulo keeps it below 1000000000.
		String taobaoId = String.valueOf(System.nanoTime() % 1000000000L);
		MobileApi.loadExUserId(taobaoId, "buyer" + taobaoId, "session" + taobaoId, replies);
		// The login reply arrives as message 1401.
		LoginResult user = (LoginResult) replies.await(1401).obj;
		MyApp.setUserId(user.userId);
		MyApp.setUserNick(user.userNick);
		MyApp.setOuterCode(user.outerCode);
		MyApp.setTopSession("session" + taobaoId);
		// Called after the four setters, so the request JSON is built from the user just signed
		// in.
		MyApp.buildRequestJson();
		return user;
	}

	@Test
	public void pagingStopsAfterTheLastPage() throws Exception {
		MobileApi.loadMemberList(1, "", replies);
		GoodsList first = (GoodsList) replies.await(201).obj;
		// Page 1 holds 12 of the 5 pages. Page 5 holds 8 below, so 4 x 12 + 8 = 56 goods in all.
		assertEquals(12, first.items.size());
		assertEquals(5, first.totalPage);
		assertEquals(3, first.banners.size());

		MobileApi.loadMemberList(5, "", replies);
		GoodsList last = (GoodsList) replies.await(201).obj;
		assertEquals(8, last.items.size());
		// Banners come only with the first page.
		assertNull(last.banners);

		// A page past totalPage is an empty list, not an error.
		MobileApi.loadMemberList(6, "", replies);
		GoodsList past = (GoodsList) replies.await(201).obj;
		assertTrue(past.items.isEmpty());
	}

	@Test
	public void searchFindsByKeywordInTheAskedOrder() throws Exception {
		// The "t恤" search below returns the same three goods as "T恤", so the keyword matches
		// regardless of case.
		assertEquals(Arrays.asList("39.90", "59.00", "79.00"), prices(search("T恤", "price_asc")));
		assertEquals(Arrays.asList("79.00", "59.00", "39.90"), prices(search("T恤", "price_desc")));
		// sales: 1250 sold before 320 before 86
		assertEquals(Arrays.asList("39.90", "59.00", "79.00"), prices(search("t恤", "commissionNum_desc")));
		// the shops' credit first, then sales
		List<String> ids = new ArrayList<String>();
		for (SearchItem item : search("耳机", "credit_desc").items) {
			ids.add(item.itemId);
		}
		// 10014 comes first although 10013 has the lower id.
		assertEquals(Arrays.asList("10014", "10013"), ids);
	}

	private SearchResult search(String keyword, String order) throws Exception {
		MobileApi.searchGoods(1, keyword, order, replies);
		SearchResult result = (SearchResult) replies.await(701).obj;
		// The reply echoes the sort order that was asked for.
		assertEquals(order, result.sort);
		// Every search also sends a 1000000 message. It is taken here because await leaves other
		// codes queued, and a later await(1000000) would otherwise get this stale one.
		replies.await(1000000);
		return result;
	}

	private static List<String> prices(SearchResult result) {
		List<String> prices = new ArrayList<String>();
		for (SearchItem item : result.items) {
			prices.add(item.price);
		}
		return prices;
	}

	@Test
	public void attentionChangesWithAddThenDelete() throws Exception {
		login();
		MobileApi.loadUserAttention(replies);
		// A new user starts with these two shops in this order.
		assertEquals(Arrays.asList("t-summer", "mofashijia"), focusIds(replies.await(801).obj));

		MobileApi.addUserAttention("qingfeng", replies);
		assertEquals(Arrays.asList("t-summer", "mofashijia", "qingfeng"), focusIds(replies.await(801).obj));

		// t-summer is a default the user may not remove
		MobileApi.deleteUserAttention("qingfeng,t-summer", replies);
		// Delete takes comma-separated ids. The id it may not remove is kept, and the rest of the
		// request still applies.
		assertEquals(Arrays.asList("t-summer", "mofashijia"), focusIds(replies.await(801).obj));
		// Reloading shows that the deletion was stored, not only echoed.
		MobileApi.loadUserAttention(replies);
		assertEquals(Arrays.asList("t-summer", "mofashijia"), focusIds(replies.await(801).obj));
	}

	private static List<String> focusIds(Object reply) {
		List<String> ids = new ArrayList<String>();
		for (Object entry : ((FocusListData) reply).entries) {
			ids.add(((AttentionItem) entry).focusId);
		}
		return ids;
	}

	@Test
	public void loginKeepsOneIdPerTaobaoUserAndFindsNoUserWithoutOne() throws Exception {
		MobileApi.loadExUserId("20130502", "buyer", "s1", replies);
		LoginResult first = (LoginResult) replies.await(1401).obj;
		MobileApi.loadExUserId("20130502", "buyer", "s2", replies);
		LoginResult again = (LoginResult) replies.await(1401).obj;
		MobileApi.loadExUserId("20130503", "other", "s3", replies);
		LoginResult other = (LoginResult) replies.await(1401).obj;
		// The same Taobao id with a new session keeps both its userId and its outerCode.
		assertEquals(first.userId, again.userId);
		assertEquals(first.outerCode, again.outerCode);
		assertNotEquals(first.userId, other.userId);
		// CommendActivity reads the id as an int
		Integer.valueOf(first.userId);

		// An empty Taobao id yields message 5 with no user.
		MobileApi.loadExUserId("", "buyer", "s4", replies);
		assertNull(replies.await(5).obj);
	}

	@Test
	public void aWrongRequestIsAResultStatusError() throws Exception {
		// nobody signed in: the user's list has no user
		MobileApi.loadUserAttention(replies);
		// await throws unless code 5 comes, so reaching the next line is the check.
		replies.await(5);
		// a search without its keyword
		MobileApi.searchGoods(1, null, "price_asc", replies);
		// A null keyword comes back as 703, not 701.
		replies.await(703);
	}

	@Test
	public void conversionThroughTqlHitsTaokeGoodsAndMissesTheRest() throws Exception {
		// 10005 is in the taoke table, 10004 is flagged taoke by the server but not in it
		MobileApi.searchGoods(1, "衬衫", "price_asc", replies);
		assertTrue(((SearchResult) replies.await(701).obj).showPopup);
		Map<String, ConvertResult> converted = new HashMap<String, ConvertResult>();
		// The conversion reply is a list with one result per flagged item, in no fixed order, so
		// it is keyed by itemId.
		for (Object r : (List<?>) replies.await(1000000).obj) {
			converted.put(((ConvertResult) r).itemId, (ConvertResult) r);
		}
		assertEquals("http://s.click.example/t?num_iid=10005", converted.get("10005").clickUrl);
		assertEquals("700", converted.get("10005").rate);
		// A miss is no link and a rate of "0", not a missing entry.
		assertNull(converted.get("10004").clickUrl);
		assertEquals("0", converted.get("10004").rate);

		// an item page converts with the user's outer code
		LoginResult user = login();
		MobileApi.loadItemDetail("10001", replies);
		ItemDetail detail = (ItemDetail) replies.await(701).obj;
		// showLoading is true only when a conversion will follow as message 1000000.
		assertTrue(detail.showLoading);
		ConvertResult one = (ConvertResult) replies.await(1000000).obj;
		// After login() the click URL carries that user's outerCode.
		assertEquals("http://s.click.example/t?num_iid=10001&outer_code=" + user.outerCode, one.clickUrl);
		assertEquals("500", one.rate);

		// goods the server does not flag as taoke are not converted
		MobileApi.loadItemDetail("10003", replies);
		// An unflagged item sends no conversion, so none is awaited.
		assertFalse(((ItemDetail) replies.await(701).obj).showLoading);
	}
}
