/*
 * Wraps a LocationManager that may be null, so callers can request a one-shot current location or
 * check a provider's state without their own null check.
 */
package de.pellatec.truth;

import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.concurrent.ExecutorService;

public final class LocationProviderWrapper {

  public final LocationManager locationManager;

  public LocationProviderWrapper(LocationManager manager) {
    this.locationManager = manager;
  }

  public final void requestCurrentLocation(
    String provider,
    CancellationSignal cancellationSignal,
    ExecutorService executor,
    LocationConsumer consumer) {
    LocationManager manager = this.locationManager;
    if (manager == null) {
      // With no manager, the signal is cancelled instead of making a request, so consumer is never
      // called and anything watching the signal sees cancellation.
      cancellationSignal.cancel();
      return;
    }
    manager.getCurrentLocation(provider, cancellationSignal, executor, consumer);
  }

  public final boolean isProviderEnabled(String provider) {
    LocationManager manager = this.locationManager;
    // With no manager, the provider is reported as disabled.
    return manager != null && manager.isProviderEnabled(provider);
  }
}
