/*
 * Stand-in for the WebLogic application server's interface of the same name, which no registry
 * serves. It holds only what the core library uses.
 */
package weblogic.xml.crypto.wss.provider;

/**
 * Supplies credentials to a web service stub's security header.
 */
public interface CredentialProvider {
}
