/* Stand-in for the Gexin push server, which can't be had: TCP frames and an HTTP side on 127.0.0.1 (see the class comment). */
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Gexin push server (the real one can't be had): a TCP server on 127.0.0.1 that
 * speaks the SDK's frames, [command u8][body length i32 big-endian][body].
 * <ul>
 * <li>login (28, five u8-length strings appId, appKey, clientId, pushToken, payload) is answered
 * with the session id (9, i64): the client's own if this server gave it out, else a new one; a
 * login for a refused app id is answered with an error (29);</li>
 * <li>a heartbeat (1) is answered with the server time (19) unless heartbeats are switched off;</li>
 * <li>a key/value packet (20) named "tags" sets the client's tags;</li>
 * <li>anything before login, or a command it doesn't know, is answered with an error (29);</li>
 * <li>{@link #sendMessage} sends a message packet (24) to every logged-in client.</li>
 * </ul>
 * Its HTTP side ({@link #startHttp}) serves the files under stubs/server/data/push (popup images,
 * notification icons, downloads) at http://127.0.0.1:&lt;port&gt;/push/&lt;name&gt;; {@link #failNext}
 * makes the next requests for a path answer 503 with Retry-After: 1.
 * Start: {@code java -cp target/test-classes stubs.PushServer [port]}, then type message JSON
 * lines to send them; point the SDK at it with {@code sdk.cm_address=socket://127.0.0.1:<port>}
 * in &lt;package&gt;.properties in the app's files folder (Context.getFilesDir()).
 */
public final class PushServer implements Runnable {
	private final ServerSocket server;
	private final List<Client> clients = new ArrayList<Client>();
	private final Set<Long> sessions = new HashSet<Long>();
	private long nextSession = 1000001;
	private int sequence;
	public volatile boolean answerHeartbeats = true;
	public volatile String refusedAppId;
	public volatile int heartbeats;
	public volatile int logins;
	public volatile String tags;

	private HttpServer http;
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	public volatile int httpRequests;

	public PushServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this, "PushServer");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Starts the HTTP side on a free port of 127.0.0.1; returns its base URL. */
	public String startHttp() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/push/", this::serve);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The next {@code count} requests for {@code path} are answered 503, Retry-After: 1. */
	public synchronized void failNext(String path, int count) {
		failures.put(path, count);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		httpRequests++;
		int fail;
		synchronized (this) {
			fail = failures.getOrDefault(path, 0);
			if (fail > 0)
				failures.put(path, fail - 1);
		}
		InputStream file = PushServer.class.getResourceAsStream(path);
		if (fail > 0 || file == null) {
			if (fail > 0)
				exchange.getResponseHeaders().add("Retry-After", "1");
			exchange.sendResponseHeaders(fail > 0 ? 503 : 404, -1);
			exchange.close();
			return;
		}
		byte[] body = file.readAllBytes();
		file.close();
		exchange.getResponseHeaders().add("Content-Type",
				path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void close() throws IOException {
		if (http != null)
			http.stop(0);
		server.close();
		synchronized (clients) {
			for (Client c : clients)
				c.close();
			clients.clear();
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				Client c = new Client(server.accept());
				synchronized (clients) {
					clients.add(c);
				}
				Thread t = new Thread(c, "PushServerClient");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/** Sends a message packet (24) with this title and content to every logged-in client; returns how many. */
	public int sendMessage(String title, String content) throws IOException {
		byte[] t = title.getBytes(StandardCharsets.UTF_8);
		byte[] c = content.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		synchronized (this) {
			out.writeShort(++sequence);
		}
		out.writeByte(0); // UTF-8
		out.writeLong(System.currentTimeMillis());
		out.writeByte(t.length);
		out.write(t);
		out.write(varint(c.length));
		out.write(c);
		out.writeLong(System.currentTimeMillis() + 86400000L);
		int sent = 0;
		synchronized (clients) {
			for (Client client : clients) {
				if (client.session != 0) {
					client.send(24, body.toByteArray());
					sent++;
				}
			}
		}
		return sent;
	}

	static byte[] varint(int value) {
		int groups = 1;
		while ((value >>> (7 * groups)) != 0)
			groups++;
		byte[] b = new byte[groups];
		for (int i = 0; i < groups; i++)
			b[i] = (byte) (((value >>> (7 * (groups - 1 - i))) & 0x7f) | (i < groups - 1 ? 0x80 : 0));
		return b;
	}

	private synchronized long session(String clientId) {
		long id;
		try {
			id = Long.parseLong(clientId);
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (!sessions.contains(id)) {
			id = nextSession++;
			sessions.add(id);
		}
		return id;
	}

	private final class Client implements Runnable {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		volatile long session;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		}

		synchronized void send(int command, byte[] body) throws IOException {
			out.writeByte(command);
			out.writeInt(body.length);
			out.write(body);
			out.flush();
		}

		void error(int code, String message) throws IOException {
			byte[] m = message.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(m.length);
			body.write(m);
			body.write(code >> 8);
			body.write(code);
			send(29, body.toByteArray());
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		@Override
		public void run() {
			try {
				while (true) {
					int command = in.read();
					if (command < 0)
						break;
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					handle(command, body);
				}
			} catch (IOException e) {
				// client gone
			}
			synchronized (clients) {
				clients.remove(this);
			}
			close();
		}

		private void handle(int command, byte[] body) throws IOException {
			if (command == 28) {
				String[] fields = new String[5];
				int offset = 0;
				for (int i = 0; i < 5; i++) {
					int length = body[offset] & 0xff;
					fields[i] = new String(body, offset + 1, length, StandardCharsets.UTF_8);
					offset += 1 + length;
				}
				if (fields[0].equals(refusedAppId)) {
					error(1, "app refused");
					return;
				}
				session = session(fields[2]);
				logins++;
				send(9, new DataOutputStreamBytes().writeLong(session).bytes());
			} else if (session == 0) {
				error(2, "not logged in");
			} else if (command == 1) {
				heartbeats++;
				if (answerHeartbeats)
					send(19, new DataOutputStreamBytes().writeLong(System.currentTimeMillis()).bytes());
			} else if (command == 20) {
				int nameLength = body[3] & 0xff;
				String name = new String(body, 4, nameLength, StandardCharsets.UTF_8);
				int offset = 4 + nameLength;
				int length = 0;
				while (offset < body.length) {
					length = (length << 7) | (body[offset] & 0x7f);
					if ((body[offset++] & 0x80) == 0)
						break;
				}
				if (name.equals("tags"))
					tags = new String(body, offset, length, StandardCharsets.UTF_8);
			} else {
				error(3, "unknown command " + command);
			}
		}
	}

	private static final class DataOutputStreamBytes {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		DataOutputStreamBytes writeLong(long v) throws IOException {
			new DataOutputStream(bytes).writeLong(v);
			return this;
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}
	}

	public static void main(String[] args) throws Exception {
		PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 5224);
		System.out.println("push server on 127.0.0.1:" + server.getPort() + ", files at " + server.startHttp() + "/push/");
		BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = lines.readLine()) != null)
			System.out.println("sent to " + server.sendMessage("push", line) + " client(s)");
	}
}
