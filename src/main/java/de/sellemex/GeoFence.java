/*
 * Builds an immutable fence from a JSON object with id, longitude, latitude, maxDistance and
 * expirationDate, after checking the coordinate ranges. Two fences are equal when their ids match,
 * and the hash code follows the id too.
 */
package de.sellemex;

import android.location.Location;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Geographical location with a maximum distance around it and an expiration date.
 */
public final class GeoFence
{
  public final String id;
  public final Location location;
  public final int maxDistance;
  public final long expirationTime;

  public GeoFence(final JSONObject geoFence) throws Exception
  {
    // The pattern is day.month.four-digit year. Parsing uses the formatter's default time zone, so
    // the expiration time is the start of that day in that zone.
    final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    id = geoFence.getString("id");

    final double x = geoFence.getDouble("longitude");
    final double y = geoFence.getDouble("latitude");
    // Rejects latitudes beyond ±90 or longitudes beyond ±180. For example, latitude 91 throws
    // before the Location is built.
    if(Math.abs(y) > 90 || Math.abs(x) > 180)
      throw new Exception("Latitude or longitude exceeds max values");

    location = new Location("");
    location.setLatitude(y);
    location.setLongitude(x);
    maxDistance    = geoFence.getInt("maxDistance");
    // A date text that does not match the pattern makes parse throw, and the constructor passes
    // that exception on.
    expirationTime = dateFormat.parse(geoFence.getString("expirationDate")).getTime();
  }

  @Override
  public boolean equals(final Object obj)
  {
    if(obj != null && GeoFence.class == obj.getClass())
    {
      final GeoFence o = (GeoFence) obj;
      return id.equals(o.id);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return id.hashCode();
  }
}
