/*
 * Stand-in for the WebLogic application server's class of the same name, which no registry
 * serves. It only keeps the user name token credentials it is given, so a caller can read back
 * which credentials reached a stub.
 */
package weblogic.wsee.security.unt;

import weblogic.xml.crypto.wss.provider.CredentialProvider;

/**
 * Username token credentials for a client stub.
 */
public class ClientUNTCredentialProvider implements CredentialProvider {

	private final byte[] username;

	private final byte[] password;

	public ClientUNTCredentialProvider(byte[] username, byte[] password) {
		this.username = username;
		this.password = password;
	}

	public byte[] getUsername() {
		return username;
	}

	public byte[] getPassword() {
		return password;
	}
}
