package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 到推送服务器的长连接。读线程把收到的每一帧交给调度器，连接断开时报告调度器。
 */
public final class PushConnection implements Runnable {
	private final GexinTaskScheduler scheduler;
	private final Socket socket;
	private final InputStream in;
	private final OutputStream out;
	private volatile boolean closed;

	PushConnection(GexinTaskScheduler scheduler, Socket socket) throws IOException {
		this.scheduler = scheduler;
		this.socket = socket;
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
	}

	/** 开始读：调度器记下这条连接之后再调 */
	final void start() {
		new Thread(this, "GexinSdkReader").start();
	}

	/**
	 * Synchronized so frames written from different threads never interleave. lastUse moves only
	 * after a write succeeds.
	 */
	final synchronized void write(ClearFrame frame) throws IOException {
		frame.writeTo(out);
		scheduler.lastUse = System.currentTimeMillis();
	}

	final void close() {
		// Set before closing the socket, so the reader's resulting failure is not reported as a
		// lost connection.
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public final void run() {
		try {
			ClearFrame frame;
			// A null frame ends reading just like end of stream.
			while ((frame = ClearFrame.readFrom(in)) != null) {
				scheduler.lastUse = System.currentTimeMillis();
				scheduler.enqueue(frame);
				// Each frame is handed to the service before the next read.
				scheduler.flush();
			}
		} catch (IOException e) {
			Logger.debug("GexinSdk", "read failed: " + e);
		}
		if (!closed)
			scheduler.connectionLost(this);
	}
}
