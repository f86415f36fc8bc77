/*
 * Takes a single reading from each of five sensor types for a SensorSampler. Each sampler reading
 * starts at a sentinel: NaN, Short.MIN_VALUE or Byte.MIN_VALUE. The first event for a type
 * converts and stores its value, releases the sampler's semaphore once, and unregisters this
 * listener from that sensor. Later events for the same type fail the sentinel check and are
 * ignored. Accuracy changes and unlisted sensor types are ignored.
 */
package de.sellemex;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.Semaphore;

public final class SensorListener implements SensorEventListener
{
  public final SensorSampler sampler;

  public SensorListener(final SensorSampler sampler)
  {
    this.sampler = sampler;
  }

  @Override
  public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
  }

  @Override
  public void onSensorChanged(final SensorEvent e)
  {
    final SensorSampler sampler = this.sampler;

    float val;
    float absVal;
    final float[] valArray;
    final Sensor proxS = sampler.proximitySensor;
    final SensorListener listener = sampler.listener;
    final SensorManager manager = sampler.sensorManager;
    final Semaphore semaphore = sampler.sampleSemaphore;

    // each sensor is read once, then its listener is unregistered
    switch(e.sensor.getType())
    {
      case Sensor.TYPE_MAGNETIC_FIELD:
        // The NaN check lets only the first event through, even if more arrive before
        // unregistering takes effect. The three axis values go to readings 1 to 3.
        if(Float.isNaN(sampler.reading1))
        {
          valArray = e.values;
          sampler.reading1 = valArray[0];
          sampler.reading2 = valArray[1];
          sampler.reading3 = valArray[2];

          semaphore.release();
          manager.unregisterListener(listener, sampler.magneticSensor);
        }
        return;
      case Sensor.TYPE_LIGHT:
        if(sampler.reading4 == Short.MIN_VALUE)
        {
          val = e.values[0];
          // Values at or beyond the short range are stored as Short.MIN_VALUE, so 40000 becomes
          // -32768. Otherwise the cast drops the fraction, and 123.7 becomes 123.
          if(val >= Short.MAX_VALUE || val <= Short.MIN_VALUE)
            val = Short.MIN_VALUE;

          sampler.reading4 = (short) val;
          semaphore.release();
          manager.unregisterListener(listener, sampler.lightSensor);
        }
        return;
      case Sensor.TYPE_RELATIVE_HUMIDITY:
        if(sampler.reading7 == Byte.MIN_VALUE)
        {
          absVal = e.values[0];
          // Negatives are clamped to 0 before the byte cast, which drops the fraction: 55.9
          // becomes 55.
          if(absVal < 0)
            absVal = 0;

          sampler.reading7 = (byte) absVal;
          semaphore.release();
          manager.unregisterListener(listener, sampler.humiditySensor);
        }
        return;
      case Sensor.TYPE_PRESSURE:
        if(sampler.reading6 == Short.MIN_VALUE)
        {
          final float pressure = e.values[0];
          if(pressure < 0)
            val = 0;
          else
            val = pressure;

          // Negatives were set to 0 above, and the cast truncates, so 1013.6 is stored as 1013.
          sampler.reading6 = (short) val;
          semaphore.release();
          manager.unregisterListener(listener, sampler.pressureSensor);
        }
        return;
      case Sensor.TYPE_PROXIMITY:
        if(sampler.reading5 == Byte.MIN_VALUE)
        {
          absVal = e.values[0];
          final float maxP = sampler.proximityMaxRange;

          final String proxS_name = proxS.getName();

          // Negative values are clamped only when the maximum range is positive.
          if(absVal < 0 && maxP > 0)
            absVal = 0;

          // percentage of the maximum range, out of range values are stored as Byte.MIN_VALUE
          final byte percMaxPx = (byte) (int) (absVal / maxP * 100f);
          if(percMaxPx >= 0 && percMaxPx <= 100)
            sampler.reading5 = percMaxPx;
          else
          {
            sampler.reading5 = Byte.MIN_VALUE;
            Log2.debug("NCsysStateDevSensors", proxS_name + " value: %f max: %f", absVal, maxP);
          }

          semaphore.release();
          manager.unregisterListener(listener, proxS);
        }
        return;
      default:
        return;
    }
  }
}
