package com.belvara.taofen8.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The error branches the parsers share: a transport failure is forwarded as its code, a
 * resultStatus outside 100-299 sends 5 (703 for a search) and a body that is not JSON sends 4. A
 * rebate conversion answer that can't be read still answers each id in 1000000.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserErrorTest {

    private final List<Integer> codes = new ArrayList<Integer>();
    /**
     * Parsers post their results, so codes fills only when the main looper is idled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }
    };

    private List<BaseResponseHandler> parsers() {
        return Arrays.<BaseResponseHandler>asList(new PagedListParser(handler), new ItemDetailParser(handler),
                new UserInfoParser(handler), new FocusListHandler(handler), new HomeFocusHandler(handler),
                new ItemListParser(handler), new BuyUrlParser(handler), new ShareInfoHandler(handler),
                new SimpleResultParser(handler), new ShopDetailHandler(handler));
    }

    private List<Integer> feed(ResultCallback parser, int code, Object data) {
        codes.clear();
        parser.onResult(code, data);
        // Delivers the posted messages before codes is copied.
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<Integer>(codes);
    }

    @Test
    public void transportFailureIsForwardedAsItsCode() {
        for (BaseResponseHandler parser : parsers()) {
            // Codes 1 to 3 are transport failures. Each must come out unchanged and without
            // parsing the null data.
            for (int code = 1; code <= 3; code++) {
                codes.clear();
                assertTrue(parser.onResult(code, null));
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(parser.getClass().getSimpleName(), Arrays.asList(code), codes);
            }
        }
    }

    @Test
    public void resultStatusOutside100To299SendsFive() {
        for (BaseResponseHandler parser : parsers()) {
            String name = parser.getClass().getSimpleName();
            // 99 and 300 are just outside the success range; 500 is a server error.
            assertEquals(name, Arrays.asList(5), feed(parser, 0, "{\"resultStatus\":99}"));
            assertEquals(name, Arrays.asList(5), feed(parser, 0, "{\"resultStatus\":300}"));
            assertEquals(name, Arrays.asList(5), feed(parser, 0, "{\"resultStatus\":500}"));
        }
        // the bounds themselves are successes
        assertEquals(Arrays.asList(701), feed(new SimpleResultParser(handler), 0, "{\"resultStatus\":100}"));
        assertEquals(Arrays.asList(701), feed(new SimpleResultParser(handler), 0, "{\"resultStatus\":299}"));
        // a failed search is told as "no matching data"
        assertEquals(Arrays.asList(703), feed(new SearchResultParser(handler), 0, "{\"resultStatus\":500}"));
    }

    @Test
    public void bodyThatIsNotJsonSendsFour() {
        List<BaseResponseHandler> all = new ArrayList<BaseResponseHandler>(parsers());
        all.add(new SearchResultParser(handler));
        for (BaseResponseHandler parser : all) {
            String name = parser.getClass().getSimpleName();
            assertEquals(name, Arrays.asList(4), feed(parser, 0, "<html><body>502 Bad Gateway</body></html>"));
            // An empty body also counts as not JSON.
            assertEquals(name, Arrays.asList(4), feed(parser, 0, ""));
        }
    }

    @Test
    public void aConversionAnswerWithoutTheConversionStillAnswersEveryId() throws Exception {
        ServerReplies replies = new ServerReplies();
        // An error_response in place of the conversion still answers the id, with rate "0".
        new ConvertListener(new ItemDetailParser(replies), "10001").onComplete("{\"error_response\":{\"code\":27,\"msg\":\"Invalid session\"}}");
        // 1000000 is the message that carries the conversion.
        assertEquals("0", ((ConvertResult) replies.await(1000000).obj).rate);

        // the second entry has no click url: the first keeps its rate, the ids left get "0"
        String partial = "{\"taobaoke_widget_items_convert_response\":{\"total_results\":2,\"taobaoke_items\":{\"taobaoke_item\":["
                + "{\"click_url\":\"http://s.click.example/t?num_iid=10005\",\"commission_rate\":\"700\",\"num_iid\":\"10005\"},"
                + "{\"commission_rate\":\"500\",\"num_iid\":\"10001\"}]}}}";
        // From the ids 10001, 10005 and 10004, only 10005 keeps its 700. The entry for 10001 has
        // no click url, and 10004 is absent, so both get "0".
        new ItemListConvertListener(new ItemListResultParser(replies), new HashSet<String>(Arrays.asList("10001", "10005", "10004"))).onComplete(partial);
        assertEquals("[10001=0, 10004=0, 10005=700]", rates(replies.await(1000000).obj));
        new SearchConvertListener(new SearchResultParser(replies), new HashSet<String>(Arrays.asList("10001", "10005", "10004"))).onComplete(partial);
        assertEquals("[10001=0, 10004=0, 10005=700]", rates(replies.await(1000000).obj));
    }

    private static String rates(Object results) {
        // The TreeSet sorts the entries, so the check doesn't depend on the order of the list.
        TreeSet<String> rates = new TreeSet<String>();
        for (Object r : (List<?>) results) {
            rates.add(((ConvertResult) r).itemId + "=" + ((ConvertResult) r).rate);
        }
        return rates.toString();
    }
}
