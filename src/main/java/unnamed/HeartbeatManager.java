/*
 * Adapts the heartbeat interval through a lazily created singleton: onEvent moves between DETECT,
 * STABLE and PENDING and changes the interval in 120000 ms steps within 235000 to 835000 ms.
 * getInterval supplies the value used to schedule heartbeats. retries counts failures since the
 * last setState, which resets it even when the state stays the same.
 */
package unnamed;

public final class HeartbeatManager {
	// Fields
	/** 当前心跳间隔 */
	private long interval = minInterval;
	/** 当前心跳状态 */
	private HeartbeatState state = HeartbeatState.DETECT;
	/** 达到状态转移条件的重试次数的累计 */
	private long retries = 0;
	/** 每次调整心跳间隔的步长 */
	static final long intervalDivision = 120000;
	/** 最小心跳间隔 */
	static final long minInterval = 235000;
	/** 最大心跳间隔 */
	private static final long maxInterval = 835000;

	// Singleton
	private static HeartbeatManager instance;

	public static HeartbeatManager getInstance() {
		if (instance == null)
			instance = new HeartbeatManager();
		return instance;
	}

	// Constructors
	private HeartbeatManager() {
	}

	// Private methods
	private void setInterval(long v) {
		Logger.debug("GexinSdk", "--心跳间隔调整 interval:" + v);
		interval = v;
	}

	private void setState(HeartbeatState v) {
		Logger.debug("GexinSdk", "--心跳状态转换 state:" + v);
		state = v;
		retries = 0;
	}

	private static long clampInterval(long v) {
		return v > minInterval ? v : minInterval;
	}

	// Public methods
	public final void onEvent(HeartbeatEvent event) {
		Logger.debug("GexinSdk", "--心跳onEvent state:" + state + " event:" + event + " heart:" + interval + " retries:" + retries);

		switch (state) {
		case DETECT:
			switch (event) {
			case NETWORK_ERROR:
			case HEARTBEAT_TIMEOUT:
				// It takes two failures with no OK between them: from 595000, two timeouts give
				// 475000 and STABLE.
				retries++;
				if (retries >= 2) {
					setInterval(clampInterval(interval - intervalDivision));
					setState(HeartbeatState.STABLE);
				}
				break;
			case HEARTBEAT_OK:
				// Starting from the minimum, OKs give 355000, 475000, 595000, 715000, and then the
				// 835000 cap.
				long next = interval + intervalDivision;
				setInterval(next >= maxInterval ? maxInterval : next);
				setState(HeartbeatState.DETECT);
				break;
			case NETWORK_SWITCH:
				setInterval(minInterval);
				setState(HeartbeatState.DETECT);
				break;
			}
			break;
		case STABLE:
			switch (event) {
			case NETWORK_ERROR:
			case HEARTBEAT_TIMEOUT:
				// Each failure shrinks the interval at once: from 475000 one timeout gives 355000,
				// and a second before any OK sets the minimum and PENDING.
				setInterval(clampInterval(interval - intervalDivision));
				retries++;
				if (retries >= 2) {
					setInterval(minInterval);
					setState(HeartbeatState.PENDING);
				}
				break;
			case HEARTBEAT_OK:
				setState(HeartbeatState.STABLE);
				break;
			case NETWORK_SWITCH:
				setInterval(minInterval);
				setState(HeartbeatState.DETECT);
				break;
			}
			break;
		case PENDING:
			switch (event) {
			case NETWORK_ERROR:
			case HEARTBEAT_TIMEOUT:
				// Failures keep PENDING at the minimum; only OK or a network switch leaves it, and
				// both restart DETECT.
				setState(HeartbeatState.PENDING);
				break;
			case HEARTBEAT_OK:
				setInterval(minInterval);
				setState(HeartbeatState.DETECT);
				break;
			case NETWORK_SWITCH:
				setInterval(minInterval);
				setState(HeartbeatState.DETECT);
				break;
			}
			break;
		}
	}

	public final long getInterval() {
		return interval;
	}
}
