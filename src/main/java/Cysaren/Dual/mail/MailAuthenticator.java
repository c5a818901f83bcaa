package Cysaren.Dual.mail;

import a.b.r;

public final class MailAuthenticator extends a.b.c_2 {
  
  String username = null;
  String password = null;
  
  public MailAuthenticator(String username, String password) {
    super();
    this.username = username;
    this.password = password;
  }
  
  @Override
  protected final r a() {
    return new r(this.username, this.password);
  }
  
}
