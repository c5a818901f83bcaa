package Cysaren.Dual.mail;

import a.b.ag;
import a.b.b.g;
import a.b.b.m;
import a.b.l;
import a.b.x;

import android.os.Handler;

import java.util.Date;

public final class MailSender 
{
	public final boolean send(MailMessage message)
	{


		 x mailSession = x.a(message.toProperties(),

		         message.isEnabled() ? new MailAuthenticator(message.getSubject(), message.getPassword()) : null);

		 boolean result = true;
		 try 
		 {   
		     l mailDate = new m(mailSession);
		     mailDate.a(new g(message.getUsername()));

		     g toAddress = new g(message.getRecipient());
		     mailDate.a(a.b.m.a, new a.b.a_2[]{toAddress}); // set the recipient(s)
		  
		     mailDate.a(message.getBody());

		     mailDate.a(new Date());

		     mailDate.b(message.getFrom());

		     ag.a(mailDate);

		 } catch (Exception ex) 

		 {
			 ex.printStackTrace();
			 result = false;

		 } finally {

		                Handler handler = new Handler();
					 handler.postDelayed(new ResetRunnable(this), 2000L);
		 }

		return result;
	}
}
