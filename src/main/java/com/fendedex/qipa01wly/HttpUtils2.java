/*
 * Sends a single HTTP POST or GET to a URL and reduces the outcome to a fixed status string; the
 * response body is never returned. Each call opens its own HttpURLConnection, allows 10 s to
 * connect and 5 s per read, and treats only status 200 as success. Any exception, including a
 * malformed URL or a non-200 status, is caught and turned into the failure string. The connection
 * is disconnected in finally on every path.
 */
package com.fendedex.qipa01wly;

import android.accounts.NetworkErrorException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils2 {
   /**
    * Writes json as the request body, encoded with the platform default charset through
    * getBytes(). A null url or json throws inside the try, so it is reported as the failure string
    * rather than thrown.
    */
   public static String post(String url, String json) {
      HttpURLConnection connection = null;

      String result;
      try {
         URL urlObj = new URL(url);
         connection = (HttpURLConnection)urlObj.openConnection();
         connection.setRequestMethod("POST");
         connection.setReadTimeout(5000);
         connection.setConnectTimeout(10000);
         // getOutputStream throws a ProtocolException unless output was enabled first, so this
         // line must stay before it.
         connection.setDoOutput(true);
         OutputStream outputStream = connection.getOutputStream();
         outputStream.write(json.getBytes());
         outputStream.flush();
         outputStream.close();
         // This call blocks until the server answers or the 5 s read timeout fires. A timeout
         // throws and ends in the failure string.
         int responseCode = connection.getResponseCode();
         // Only 200 counts as success. A 201 or 204, for example, is thrown here and comes back as
         // the failure string.
         if(responseCode != 200) {
            throw new NetworkErrorException("response status is " + responseCode);
         }

         Log.d("response", "responseCode----------   " + responseCode);
         // The return still runs finally, so the connection is disconnected before the value
         // leaves.
         return "post sucess";
      } catch (Exception e) {
         e.printStackTrace();
         result = "post fail";
      } finally {
         if(connection != null) {
            connection.disconnect();
         }

      }

      return result;
   }

   /**
    * Sends no body, so doOutput stays off. Status 200 returns the success string; anything else,
    * or any exception, returns the failure string.
    */
   public static String get(String url) {
      HttpURLConnection connection = null;

      String result;
      try {
         URL urlObj = new URL(url);
         connection = (HttpURLConnection)urlObj.openConnection();
         connection.setRequestMethod("GET");
         connection.setReadTimeout(5000);
         connection.setConnectTimeout(10000);
         int responseCode = connection.getResponseCode();
         if(responseCode == 200) {
            return "get sucess";
         }

         throw new NetworkErrorException("response status is " + responseCode);
      } catch (Exception e) {
         e.printStackTrace();
         result = "get fail";
      } finally {
         if(connection != null) {
            connection.disconnect();
         }

      }

      return result;
   }

   /**
    * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes it. It
    * decodes the bytes with the default charset through ByteArrayOutputStream.toString().
    */
   private static String getStringFromInputStream(InputStream in) throws IOException {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];

      int len;
      while((len = in.read(buffer)) != -1) {
         os.write(buffer, 0, len);
      }

      in.close();
      String result = os.toString();
      os.close();
      return result;
   }
}
