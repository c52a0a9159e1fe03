/*
 * Phases of the heartbeat controller: DETECT grows the interval on success, STABLE holds it, and
 * PENDING sits at the minimum.
 */
package unnamed;

enum HeartbeatState {
	DETECT, STABLE, PENDING
}
