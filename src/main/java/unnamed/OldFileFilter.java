/*
 * Accepts files last modified more than 86400000 ms, one day, before the filter was made; the
 * cutoff is fixed at construction.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class OldFileFilter implements FileFilter {
	final PushMessageHandler owner;
	long startTime;
	long maxAge;

	OldFileFilter(PushMessageHandler s) {
		super();
		this.owner = s;
		startTime = System.currentTimeMillis();
		maxAge = 86400000;
	}

	@Override
	public final boolean accept(File f) {
		return this.startTime - f.lastModified() > maxAge;
	}
}
