package de.sellemex;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.LatencyRecord;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TrainRecord;
import de.dalnevia.data.impl.TriggerType;

/**
 * Kind 0 is the tool/latency sampler and kind 1 the train sampler; each holds one pending record
 * and attaches it to the next matching state record.
 */
public final class PortalSampler extends SilentStateListener implements CallSampleSink {

   public final int kind;
   public static Long lastRunTime;
   public static final PortalSampler toolSampler = new PortalSampler(0);
   public static final PortalSampler trainSampler = new PortalSampler(1);
   public static boolean running = false;
   public static LatencyRecord pendingToolSample;
   public static TrainRecord portalTrain;
   public static ArrayList serverQueue;
   public static kotlinx.coroutines.Job latencyJob;
   public static kotlinx.coroutines.Job trainJob;
   
   public PortalSampler(int kind) {
      super();
      this.kind = kind;
   }

   /**
    * Runs only while the screen is off and no earlier latency job is still active.
    */
   public void runLatencyProbe(boolean manual) {
      if(!SysStateMonitor.INSTANCE.screenOn && (latencyJob == null || !latencyJob.isActive())) {
         String server;
         if(NetCheckController.instance.collectServerUrls().isEmpty()) {
            server = null;
         } else {
            // Servers are drawn without repetition, and the queue is refilled from the controller
            // only once it is empty.
            ArrayList queue = serverQueue;
            if(queue == null || queue.isEmpty()) {
               serverQueue = NetCheckController.instance.collectServerUrls();
            }

            ArrayList currentQueue = serverQueue;
            double queueSize = (double)serverQueue.size();
            // Math.random() is below 1, so the index stays within 0..size-1. With 3 servers the
            // index is 0, 1 or 2.
            server = (String)currentQueue.remove((int)(Math.random() * queueSize));
         }

         if(server != null) {
            Log2.debug("NCsysStateDevLatency", "Server for latency execution: " + server);
            NetCheckController controller = NetCheckController.instance;
            long now = System.currentTimeMillis();
            // The execution time is stored before the job starts, so a failed measurement still
            // counts as a run.
            controller.config.int1LatencyExec.value = now;
            controller.config.clearPreferences();
            latencyJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                  CoroutineStart.DEFAULT, new LatencyMeasureTask(manual, server, null));
         }
      }
   }

   private final void onIdle() {
   }

   private final void onPause() {
   }

   private final void onReset() {
   }

   private final void onShutdown() {
   }

   @Override
   public final void stAddSample(SysStateMonitor monitor, StateRecord record) {
      switch(this.kind) {
      case 0:
         // The pending sample is attached once and then cleared, so a later record never receives
         // it twice.
         if(pendingToolSample != null && (record.type == TriggerType.TOOL || record.type == TriggerType.LATENCY)) {
            SysStateMonitor.addSampleTo(record, pendingToolSample);
            pendingToolSample = null;
         }
         break;
      default:
         if(portalTrain != null && record.type == TriggerType.DB_TRAIN) {
            SysStateMonitor.addSampleTo(record, portalTrain);
            portalTrain = null;
         }
      }

   }

   @Override
   public final void start() {
   }

   @Override
   public final void stop() {
   }

   /**
    * Bounds are exclusive. Only JSONException is swallowed; a value that is not a number, such as
    * a String, throws ClassCastException to the caller.
    */
   public static float readFloatInRange(JSONObject json, String key, float min, float max) {
      try {
         double value = ((Number)json.get(key)).doubleValue();
         if(value > min && value < max) {
            return (float)value;
         }
      } catch (JSONException e) {
      }

      return Float.NaN;
   }

   public static TrainRecord parseTrainInfo(JSONObject json) {
      TrainRecord record = null;
      try {
         String trainType;
         try {
            trainType = json.getString("trainType");
         } catch (JSONException e) {
            trainType = "";
         }

         String tzn;
         try {
            tzn = json.getString("tzn");
         } catch (JSONException e) {
            tzn = "";
         }

         float latitude = readFloatInRange(json, "latitude", -90.0F, 90.0F);
         float longitude = readFloatInRange(json, "longitude", -180.0F, 180.0F);

         String gpsStatus;
         try {
            gpsStatus = json.getString("gpsStatus");
         } catch (JSONException e) {
            gpsStatus = "";
         }

         // Short.MIN_VALUE marks a missing tile. Values outside the short range wrap: 40000
         // becomes -25536.
         short tileY = Short.MIN_VALUE;
         short tileX = Short.MIN_VALUE;
         try {
            tileX = (short)((Integer)json.get("tileX")).intValue();
         } catch (JSONException e) {
         }

         try {
            tileY = (short)((Integer)json.get("tileY")).intValue();
         } catch (JSONException e) {
         }

         // A missing or out-of-range speed gives NaN, and casting NaN to int yields 0. A speed of
         // 123.7 becomes 123.
         short speed = (short)(int)readFloatInRange(json, "speed", 0.0F, 500.0F);

         // Long.MIN_VALUE marks a missing server time.
         long serverTime = Long.MIN_VALUE;
         try {
            serverTime = json.getLong("serverTime");
         } catch (JSONException e) {
         }

         // Without any valid coordinate the record is discarded
         if(Float.isNaN(latitude) && Float.isNaN(longitude)) {
            throw new Exception();
         }

         record = new TrainRecord(trainType, tzn, latitude, longitude, gpsStatus, tileY, tileX, speed, serverTime);
      } catch (Exception e) {
      }

      return record;
   }

   /**
    * Returns true only when a record was parsed. On a parse failure portalTrain is set to null,
    * which drops any earlier pending train.
    */
   public static final boolean fetchPortalData(String callUrl) {
      Log2.debug("NCsysStateDevTrain", "Calling portal URL=" + callUrl);
      TrainRecord record;
      try (InputStream stream = new URL(callUrl).openStream()) {
         // The whole body is read as UTF-8, one character at a time.
         Reader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
         Log2.debug("NCsysStateDevTrain", "Reading portal data...");
         StringBuilder builder = new StringBuilder();

         while(true) {
            int read = reader.read();
            if(read == -1) {
               break;
            }

            builder.append((char)read);
         }

         String data = builder.toString();
         Log2.debug("NCsysStateDevTrain", "DB Info: " + data);
         record = portalTrain = parseTrainInfo(new JSONObject(data));
      } catch (Exception e) {
         Log2.debug("NCsysStateDevTrain",
               androidx.privacysandbox.ads.adservices.java.internal.a.i("Error on reading the portal data: ",
               e.getLocalizedMessage()));
         return false;
      }

      return record != null;
   }
}
