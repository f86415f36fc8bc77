package de.sellemex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

import de.dalnevia.data.impl.CallSampleSink;

public final class WifiPortalProbe extends Thread {

   public final String url;
   public final PathHolder target;
   public final Semaphore semaphore;

   public WifiPortalProbe(String url, PathHolder target, Semaphore semaphore) {
     super("NCsysStateDevWifi");
     this.url = url;
     this.target = target;
     this.semaphore = semaphore;
   }

   @Override
   public final void run() {
      String result = null;
      BufferedReader reader = null;

      try{
         // HTTPS is tried first. Plain HTTP follows only when the first line does not match. An
         // exception, including a null first line, ends the probe without the fallback.
         String httpsUrl = this.url.replace("http", "https");
         URL secureUrl = new URL(httpsUrl);
         reader = new BufferedReader(new InputStreamReader(secureUrl.openStream()));
         String line = reader.readLine();
         Pattern pattern = CallSampleSink.urlPattern;
         if(pattern.matcher(line).matches()) {
            result = line;
         } else {
            FileUtils.closeQuietly(reader);
            URL plainUrl = new URL(this.url);
            reader = new BufferedReader(new InputStreamReader(plainUrl.openStream()));
            String plainLine = reader.readLine();
            if(pattern.matcher(plainLine).matches()) {
               result = plainLine;
            }
         }
      } catch (Throwable e) {
         // probe failures leave the target untouched
      } finally{
         FileUtils.closeQuietly(reader);
      }

      // Only the first probe to deliver fills the target and releases the semaphore; later ones
      // find it set.
      if(result != null) {
         String current = (String)this.target.value;
         if(current == null || current.length() == 0) {
            this.target.value = result;
            this.semaphore.release();
         }
      }
   }
}
