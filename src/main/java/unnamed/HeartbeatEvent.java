/*
 * Inputs to HeartbeatManager.onEvent, which change the heartbeat interval and state.
 */
package unnamed;

public enum HeartbeatEvent {
	HEARTBEAT_OK, HEARTBEAT_TIMEOUT, NETWORK_ERROR, NETWORK_SWITCH
}
