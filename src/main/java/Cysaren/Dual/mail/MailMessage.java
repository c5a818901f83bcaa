/*
 * Holds the settings and content of one outgoing mail and turns the server settings into the
 * Properties a JavaMail session is created from. Callers fill it through the setters before
 * handing it to the sender, which reads the username, password, recipient, subject and body back
 * through the getters.
 */
package Cysaren.Dual.mail;

import java.util.Properties;

public final class MailMessage
{

  /**
   * Starts true, and only enable() writes it, so as shown isEnabled() always returns true; the
   * sender uses it to decide whether to attach an authenticator.
   */
  private boolean enabled = true;
  
  private String host;
  /**
   * Used unchanged when setPort is never called.
   */
  private String port = "25";
  private String username;
  private String password;
  private String recipient;
  private String subject;
  private String body;
  private String from;

  /**
   * Only host and port come from the fields. Authentication is always requested, and the SSL
   * socket factory is forced with no fallback to a plain socket. A null host makes Properties.put
   * throw NullPointerException, so setHost must be called first.
   */
  public final Properties toProperties() {
    Properties variables = new Properties();
    variables.put("mail.smtp.host", this.host);
    variables.put("mail.smtp.port", this.port);
    variables.put("mail.smtp.auth", "true");
    variables.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
    variables.setProperty("mail.smtp.socketFactory.fallback", "false");
    return variables;
  }

  /**
   * @param argHost The host to set.
   */
  public final void setHost(String argHost) {
    this.host = argHost;
  }

  /**
   * @param argPort The port to set.
   */
  public final void setPort(String argPort) {
    this.port = argPort;
  }

  /**
   * @return Returns the enabled value.
   */
  public final boolean isEnabled() {
    return this.enabled;
  }

  public final void enable() {
    this.enabled = true;
  }

  public final void setUsername(String username) {
    this.username = username;
  }
  
  public final String getUsername() {
    return username;
  }
  
  public final void setPassword(String password)
  {
	  this.password = password;
  }
  
  public final String getPassword()
  {
   return this.password;
  }
  
  public final void setRecipient(String recipient)
  {
	  this.recipient = recipient;
  }
  
  public final String getRecipient()
  {
	  return this.recipient;
  }
  
  public final void setSubject(String subject)
  {
	this.subject = subject;  
  }
  
  public final String getSubject()
  {
	return this.subject;  
  }
  
  public final void setBody(String body)
  {
	  this.body = body;
  }
  
  public final String getBody()
  {
	  return this.body;
  }
  
  public final void setFrom(String from)
  {
	  this.from = from;
  }
  
  public final String getFrom()
  {
	  return this.from;
  }

  
}
