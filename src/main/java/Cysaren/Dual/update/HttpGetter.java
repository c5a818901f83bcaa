/*
 * Downloads the update text file over HTTP, using one timeout for both connecting and reading. It
 * returns the file's body, or an empty string when the request fails or the status is not 200.
 */
package Cysaren.Dual.update;

import android.net.ParseException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpGetter {

    public static String fetchUpdateText(int timeout) {
        String versionContent = "";
        HttpClient client = null;
        try {
            String address = "http://update.example:8007/dual/client/" + "update/dual.txt";
            HttpGet get = new HttpGet(address);
            BasicHttpParams args = new BasicHttpParams();
            // The timeout is in milliseconds and applies to both the connection and the socket
            // read; zero means wait without limit.
            HttpConnectionParams.setConnectionTimeout(args, timeout);
            HttpConnectionParams.setSoTimeout(args, timeout);
            client = new DefaultHttpClient(args);
            HttpResponse response = client.execute(get);
            // Any other status leaves the result empty and the body unread.
            if (response.getStatusLine().getStatusCode() == 200) {
                versionContent = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager releases the connection even when an exception
            // was thrown.
            if (client != null)
                client.getConnectionManager().shutdown();
        }
        return versionContent;
    }
}
