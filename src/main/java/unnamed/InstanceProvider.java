/*
 * Lazily created singleton with no state; getInstance creates it on the first call and returns the
 * same object afterwards.
 */
package unnamed;

public final class InstanceProvider {
	// Fields
	private static InstanceProvider instance;

	// Singleton
	public static InstanceProvider getInstance() {
		if (instance == null)
			instance = new InstanceProvider();
		return instance;
	}
}
