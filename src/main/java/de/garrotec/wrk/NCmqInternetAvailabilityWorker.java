/*
 * WorkManager worker that, when the latency setting is on and the local hour lies between 8 and
 * 22, creates an InternetAvailabilityListener, assigns it to field b of a new h and calls execute.
 * Outside those hours it only logs. It returns success in every case, so skipped runs are not
 * retried.
 */
package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.ads.internal.h;

import de.sellemex.Log2;
import de.sellemex.NetCheckController;

import java.util.Calendar;

import unnamed.MeasurementSettings;

@Deprecated
public class NCmqInternetAvailabilityWorker extends Worker {

        public final int startStunde = 8;
        public final int endeStunde = 22;

        public NCmqInternetAvailabilityWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            final NetCheckController netCheck = NetCheckController.instance;
            final MeasurementSettings config = netCheck.config;
            final boolean ncEnabled = config.latency.value;
            if (ncEnabled) {

                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                // Both bounds are inclusive, so a run at 22:59 still proceeds; the hour comes from
                // the device's default time zone.
                if ((startStunde <= hour) && (hour <= endeStunde)) {
                    // nur 8-22 Uhr
                    final InternetAvailabilityListener internetAvab = new InternetAvailabilityListener();
                    final h collect = new h();
                    collect.b = internetAvab;
                    // doWork does not wait for the started work and reports success right after
                    // starting it.
                    collect.execute();
                } else {
                    Log2.debugObject("skip hour", "NCmqInternetAvailabilityWorker");
                }
            }
            return Result.success();
        }
}
