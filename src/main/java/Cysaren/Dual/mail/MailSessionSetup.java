/*
 * An empty final class; its only constructor calls the Object constructor, and it holds no state.
 */
package Cysaren.Dual.mail;

public final class MailSessionSetup {

	public MailSessionSetup() {
		super();
	}
}
