/*
 * Serializable pair of username and password strings with get and set methods; the values are held
 * as given, without checks.
 */
package unnamed;

import java.io.Serializable;

public final class Credentials implements Serializable {
	private String username;
	private String password;

	public final String getUsername() {
		return this.username;
	}

	public final void setUsername(String u) {
		this.username = u;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String p) {
		this.password = p;
	}

	public Credentials() {
		super();
	}
}
