package com.belvara.taofen8.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One operation along the app's own path: MobileApi builds the request, HttpClientManager and
 * HttpRequestTask send it through the proxy to the server stand-in on 127.0.0.1, its parser reads
 * the answer and a Handler message carries the parsed model.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEndToEndTest {

	@Test
	public void shopDetailArrivesAsItsModel() throws Exception {
		ServerReplies replies = new ServerReplies();
		// No login is needed. The request goes over the real HTTP path, and await idles the main
		// looper until the Handler message is delivered.
		MobileApi.loadShopDetail("mofashijia", replies);

		ShopDetailData detail = (ShopDetailData) replies.await(301).obj;
		assertEquals("mofashijia", detail.shopOutline.sellerNick);
		assertEquals("魔法世家旗舰店", detail.shopOutline.name);
		assertEquals("14", detail.shopOutline.star);
		assertEquals("http://img.example/logo/mofashijia.png", detail.shopOutline.logoUrl);
		// The shop has 3 groups, and the first one lists 5 goods.
		assertEquals(3, detail.categories.size());
		CategoryGroup tops = (CategoryGroup) detail.categories.get(0);
		assertEquals("上装", tops.name);
		assertEquals("c1", tops.cid);
		assertEquals("NO", tops.moreFlag);
		assertEquals(5, tops.items.size());
		CategoryItem first = tops.items.get(0);
		assertEquals("10001", first.itemId);
		// 59.00 x 5% = 2.95, and half of that is 1.475, which the model gives as "1.48".
		assertEquals("59.00", first.price);
		// 59.00 x 5% commission x half of it as rebate
		assertEquals("1.48", first.fanli);
	}
}
