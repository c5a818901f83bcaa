/*
 * Sends one plain-text message described by a MailMessage through JavaMail and reports success as
 * a boolean. Whether or not sending worked, it then schedules a KillProcessRunnable to run two
 * seconds later.
 */
package Cysaren.Dual.mail;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import android.os.Handler;

import java.util.Date;

public final class MailSender 
{
	public final boolean send(MailMessage message)
	{


		 Session mailSession = Session.getInstance(message.toProperties(),

		         message.isEnabled() ? new MailAuthenticator(message.getUsername(), message.getPassword()) : null);

		 boolean result = true;
		 try 
		 {   
		     Message mimeMessage = new MimeMessage(mailSession);
		     // The sender address is taken from the username, not from the from field.
		     mimeMessage.setFrom(new InternetAddress(message.getUsername()));

		     InternetAddress toAddress = new InternetAddress(message.getRecipient());
		     mimeMessage.setRecipients(Message.RecipientType.TO, new javax.mail.Address[]{toAddress}); // set the recipient(s)
		  
		     mimeMessage.setSubject(message.getSubject());

		     mimeMessage.setSentDate(new Date());

		     mimeMessage.setText(message.getBody());

		     Transport.send(mimeMessage);

		 } catch (Exception ex) 

		 {
			 // Any failure, from address parsing to the transport, ends here and turns the result
			 // into false.
			 ex.printStackTrace();
			 result = false;

		 } finally {

		                // A Handler made with no arguments binds to the calling thread's Looper,
		                // so send must run on a thread that has one, or this constructor throws.
		                Handler handler = new Handler();
					 handler.postDelayed(new KillProcessRunnable(this), 2000L);
		 }

		return result;
	}
}
