/*
 * Supplies a fixed username and password to a JavaMail session whenever it asks for credentials,
 * building a new PasswordAuthentication from the two stored fields on every call.
 */
package Cysaren.Dual.mail;

import javax.mail.PasswordAuthentication;

public final class MailAuthenticator extends javax.mail.Authenticator {
  
  String username = null;
  String password = null;
  
  public MailAuthenticator(String username, String password) {
    super();
    this.username = username;
    this.password = password;
  }
  
  @Override
  protected final PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(this.username, this.password);
  }
  
}
