package de.sellemex;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.google.android.gms.internal.measurement.p4;
import com.google.android.gms.measurement.internal.i;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import de.dalnevia.data.impl.CallType;
import de.dalnevia.data.impl.TriggerType;

/**
 * Per-slot arrays have length 2, so slotIndex must be 0 or 1.
 */
public final class SignalMonitor {

   public final NetCheckController sink;
   public final i[] slotSamples;
   public final long[] slotTimes;
   public final ServiceState[] slotServiceStates;
   public final ObjectList coverageVectors;
   public final long[] slotStamps;
   public CallType callType = CallType.NONE;
   public final androidx.core.provider.f executor;
   public final SerialDataFile monitorLog;
   public boolean coarsePermitted;
   public boolean pending;
   public long nextPermissionCheck;
   public long startTime;
   public long lastBoostTime;
   public Boolean boostSent;
   public long callActiveUntil;
   /**
    * SimpleDateFormat is not thread-safe; this shared instance must not be used from several
    * threads at once.
    */
   public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);


   public SignalMonitor(NetCheckController controller) {
      super();
      this.sink = controller;
      this.executor = new androidx.core.provider.f(controller.config);
      this.monitorLog = new SerialDataFile("MCsrvMonitor");
      this.slotSamples = new i[2];
      this.slotTimes = new long[2];
      this.slotServiceStates = new ServiceState[2];
      this.slotStamps = new long[2];
      this.coverageVectors = new ObjectList(new LteSignalCache[]{new LteSignalCache()});
      // Primes the coarse-location flag and its recheck time.
      this.hasCoarseLocation();

      // The last boost time survives restarts when the log holds one.
      Long storedBoostTime = (Long)this.monitorLog.read(Long.class);
      if(storedBoostTime != null) {
         this.lastBoostTime = storedBoostTime;
      }

      this.boostSent = Boolean.FALSE;
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Handles at most one reading per slot per 1000 ms. During an active call a call sample is
    * taken instead.
    */
   public final void boostInfo(SignalStrength signalStrength, int slotIndex) {
      long now = System.currentTimeMillis();
      long[] times = this.slotTimes;
      if(now - times[slotIndex] >= 1000L) {
         times[slotIndex] = now;
         if(this.callActiveUntil > now) {
            Log2.debugObject("add call sample", "MCsrvMonitor");
            this.sink.startSample(now, TriggerType.CALL_ACTIVE);
            return;
         }

         SysStateMonitor state = SysStateMonitor.INSTANCE;
         PermissionType finePermission = PermissionType.ACCESS_FINE_LOCATION;
         // Needs fine location and a fix younger than the current activity's maxAge.
         if(p4.c(finePermission) && state.lastLocation != null
               && state.lastLocation.getTime() + ActivityMonitor.INSTANCE.activityAt(System.currentTimeMillis()).intervalMs > System.currentTimeMillis()) {
            Log2.debugObject("_doBoostInfo called", "MCsrvMonitor");
            int registeredIndex = 0;
            CellSignalStrength cellStrength = null;
            if(Build.VERSION.SDK_INT < 29) {
               if(!p4.c(finePermission)) {
                  return;
               }

               // Before API 29 only LTE cells give a strength; a registered non-LTE cell in this
               // slot leaves it null.
               List<CellInfo> allCellInfo = p4.a(0).getAllCellInfo();
               if(allCellInfo == null || allCellInfo.isEmpty()) {
                  return;
               }

               // The n-th registered cell belongs to slot n
               for(CellInfo info : allCellInfo) {
                  if(info.isRegistered()) {
                     if(registeredIndex != slotIndex) {
                        ++registeredIndex;
                        continue;
                     }

                     if(info instanceof CellInfoLte) {
                        cellStrength = ((CellInfoLte)info).getCellSignalStrength();
                     }
                     break;
                  }
               }
            } else {
               // From API 29 on, the first reported strength is used whatever the slot.
               List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
               if(!cellSignalStrengths.isEmpty()) {
                  cellStrength = cellSignalStrengths.get(0);
               }
            }

            if(cellStrength != null) {
               Log2.debugObject("CSS: si = " + slotIndex + "; " + cellStrength, "MCsrvMonitor");
               i slot = this.slotSamples[slotIndex];
               // The first reading of a slot is only stored; there is nothing to compare it with
               // yet.
               if(slot == null) {
                  Log2.debugObject("Slot was null", "MCsrvMonitor");
                  this.slotSamples[slotIndex] = new i(slotIndex, now, cellStrength);
                  return;
               }

               try {
                  // A previous reading older than 60 s is not compared. The finally block still
                  // stores the new one.
                  if(now - slot.a > 60000L) {
                     return;
                  }

                  this.boostSignalStrength(now, slot, cellStrength);
               } finally {
                  slot.a = now;
                  slot.c = cellStrength;
               }
            }
         }
      }

   }

   public final void boostSignalStrength(long time, i slot, CellSignalStrength strength) {
      Log2.debugObject("_doBoostSignalStrength called", "MCsrvMonitor");
      boolean boost = false;
      // A change of signal class, such as LTE to NR, triggers a technology sample and skips the
      // coverage checks.
      if(slot.c != null && strength.getClass() != ((CellSignalStrength)slot.c).getClass()) {
         Log2.debug("MCsrvMonitor", "CSS: type changed %s", strength.getClass().getSimpleName());
         this.sink.startSample(time, TriggerType.NF_BOOST_TECHNOLOGY);
         return;
      }

      ObjectList vectors = (ObjectList)slot.b;
      Log2.debugObject("checkCov with css", "MCsrvMonitor");
      if(slot.c != null) {
         boolean vectorBoost = false;
         if(vectors != null) {
            for(int index = 0; index < vectors.size(); ++index) {
               LteSignalCache vector = (LteSignalCache)vectors.elements[index];
               Class signalClass = vector.signalClass;
               boolean tooWeak = false;
               if(signalClass.isInstance(strength)) {
                  // After the stored boundary has passed, the first 100 matching samples are
                  // skipped. After that the boundary moves to the next UTC midnight and is
                  // persisted.
                  if(time >= vector.storedValue) {
                     if(vector.lastSignal++ < 100) {
                        continue;
                     }

                     // At 1.5 days past the epoch this gives 2 × 86400000 ms.
                     long nextDay = vector.storedValue = 86400000L * (time / 86400000L + 1L);
                     vector.cache.write(nextDay);
                  }

                  CellSignalStrengthLte lte = (CellSignalStrengthLte)signalClass.cast(strength);
                  Log2.debugObject("CellSignalStrengthLte check coverage", "MCmonTechLTE-");
                  Log2.debugObject("css: " + lte, "MCmonTechLTE-");
                  int dbm = lte.getDbm();
                  // Normalise to a negative level; -32768 marks an invalid value
                  short level = -32768;
                  short rawLevel;
                  // Integer.MAX_VALUE means no value. Positive readings are negated, so 95 becomes
                  // -95.
                  if(dbm == Integer.MAX_VALUE) {
                     rawLevel = -32768;
                  } else {
                     if(dbm > 0) {
                        dbm = -dbm;
                     }
                     rawLevel = (short)dbm;
                  }

                  // Readings below -140 are taken as tenths: -1050 becomes -105.
                  if(rawLevel < -140 && rawLevel != -32768) {
                     rawLevel /= 10;
                  }

                  // Values above -40 stay at -32768, which is below any normal threshold and so
                  // counts as too weak.
                  if(rawLevel <= -40) {
                     level = rawLevel;
                  }

                  Log2.debugObject("level = " + (int)level, "MCmonTechLTE-");
                  tooWeak = level < ((IntSetting)this.executor.c).value;
               }

               vectorBoost |= tooWeak;
            }
         }

         Log2.debugObject("Check after vectors: " + vectorBoost, "MCsrvMonitor");
         Log2.debugObject("Current slot level = " + ((CellSignalStrength)slot.c).getDbm(), "MCsrvMonitor");
         // A drop of at least 10 dB triggers a boost, for example from -90 to -100.
         if(((CellSignalStrength)slot.c).getDbm() >= strength.getDbm() + 10) {
            boost = true;
         }

         boost |= vectorBoost;
         Log2.debugObject("Check after slot: " + boost, "MCsrvMonitor");
      }

      if(!boost) {
         return;
      }

      Log2.debugObject("boost sample", "MCsrvMonitor");
      this.sink.startSample(time, TriggerType.NF_BOOST_COVERAGE);
   }

   /** The monitor checks coverage while the SDK is active. */
   public final boolean isActive() {
      return sink.isActive();
   }

   /**
    * Once granted, the result is cached. Otherwise the permission is rechecked at most once a
    * minute.
    */
   public final boolean hasCoarseLocation() {
      if(this.coarsePermitted) {
         return true;
      } else {
         if(this.nextPermissionCheck < System.currentTimeMillis()) {
            this.coarsePermitted = p4.c(PermissionType.ACCESS_COARSE_LOCATION);
            this.nextPermissionCheck = System.currentTimeMillis() + 60000L;
         }

         return this.coarsePermitted;
      }
   }
}
