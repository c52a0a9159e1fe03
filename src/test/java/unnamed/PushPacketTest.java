package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class PushPacketTest {
	/**
	 * Fills the given empty packet from the other packet's encoded bytes and returns it.
	 */
	private static <T extends ClearFrame> T readBack(ClearFrame packet, T empty) {
		empty.decode(packet.encode());
		return empty;
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(s);
		return sb.toString();
	}

	@Test
	public void eachPacketReadsBackAsWritten() {
		TopicPacket topic = new TopicPacket();
		// Every byte differs, so a swapped byte order would not read back equal.
		topic.messageId = 0x0102030405060708L;
		topic.topic = "news";
		// 200 characters, which is 400 bytes in GBK.
		topic.contents = repeat("推送", 100);
		topic.charset = "GBK";
		TopicPacket topic2 = readBack(topic, new TopicPacket());
		assertEquals(topic.messageId, topic2.messageId);
		assertEquals("news", topic2.topic);
		assertEquals(topic.contents, topic2.contents);
		assertEquals("GBK", topic2.charset);

		CounterPacket counter = new CounterPacket();
		counter.counter = -5L;
		assertEquals(-5L, readBack(counter, new CounterPacket()).counter);
		TimestampPacket time = new TimestampPacket();
		time.timestamp = 1700000000123L;
		assertEquals(1700000000123L, readBack(time, new TimestampPacket()).timestamp);

		KeyValuePacket kv = new KeyValuePacket();
		// 65000 is above 32767 and must still read back as 65000.
		kv.requestId = 65000;
		kv.name = "tags";
		kv.value = "a,b,c";
		KeyValuePacket kv2 = readBack(kv, new KeyValuePacket());
		assertEquals(65000, kv2.requestId);
		assertEquals("tags", kv2.name);
		assertEquals("a,b,c", kv2.value);
		// A 300-byte array with a nonzero last byte, so a truncated value would not match.
		kv.valueType = 0xc0;
		kv.value = new byte[300];
		((byte[]) kv.value)[299] = 9;
		kv2 = readBack(kv, new KeyValuePacket());
		assertEquals(0xc0, kv2.valueType);
		assertArrayEquals((byte[]) kv.value, (byte[]) kv2.value);

		MessagePacket msg = new MessagePacket();
		msg.sequence = 7;
		msg.flags = 0x40;
		msg.timestamp = 123456789L;
		msg.title = "标题";
		msg.content = repeat("{\"k\":1}", 40);
		msg.expireTime = 987654321L;
		MessagePacket msg2 = readBack(msg, new MessagePacket());
		assertEquals(7, msg2.sequence);
		assertEquals(0x40, msg2.flags);
		assertEquals(123456789L, msg2.timestamp);
		assertEquals("标题", msg2.title);
		assertEquals(msg.content, msg2.content);
		assertEquals(987654321L, msg2.expireTime);
	}

	@Test
	public void frameSplitsByteStreamIntoPackets() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CounterPacket counter = new CounterPacket();
		counter.counter = 42;
		counter.writeTo(out);
		// readFrom skips this frame. The next read yields the ConnectMessage, command 1.
		out.write(new byte[] { 99, 0, 0, 0, 2, 1, 2 }); // a command the client doesn't know
		new ConnectMessage().writeTo(out);
		MessagePacket msg = new MessagePacket();
		msg.title = "t";
		msg.content = "c";
		msg.writeTo(out);

		InputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(42, ((CounterPacket) ClearFrame.readFrom(in)).counter);
		assertEquals(1, ClearFrame.readFrom(in).command);
		assertEquals("c", ((MessagePacket) ClearFrame.readFrom(in)).content);
		// At the end of the stream readFrom returns null.
		assertNull(ClearFrame.readFrom(in));
	}

	@Test
	public void errorPacketSetsErrorState() {
		// SdkStatus.state is static, so it is set at the start and reset at the end.
		SdkStatus.state = 0;
		ErrorPacket ok = new ErrorPacket();
		// An error code of 0 leaves the state alone, and the nonzero code below sets it to 2.
		ok.decode(new byte[] { 2, 'o', 'k', 0, 0 });
		assertEquals(0, SdkStatus.state);
		ErrorPacket error = new ErrorPacket();
		error.decode(new byte[] { 3, 'b', 'a', 'd', 0, 5 });
		assertEquals("bad", error.message);
		assertEquals(5, error.errorCode);
		assertEquals(2, SdkStatus.state);
		byte[] longer = (" " + repeat("x", 200) + "\0\7").getBytes();
		// (byte) 200 is -56, so this length reads back as 200 only if taken unsigned.
		longer[0] = (byte) 200;
		error.decode(longer);
		assertEquals(repeat("x", 200), error.message);
		assertEquals(7, error.errorCode);
		SdkStatus.state = 0;
	}
}
