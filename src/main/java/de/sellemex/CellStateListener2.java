/*
 * Caches the latest telephony state delivered through PhoneStateListener callbacks. Each int code
 * is turned into a project enum by its index, and codes outside the enum give null. The raw
 * ServiceState is also kept, and isRoaming reads it, falling back to its text form for data
 * roaming. Airplane mode in the owning SysStateMonitor overrides the service state type with
 * FLIGHT_MODE.
 */
package de.sellemex;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dalnevia.data.impl.CallState;
import de.dalnevia.data.impl.DataActivity;
import de.dalnevia.data.impl.DataConnection;
import de.dalnevia.data.impl.ServiceState2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public final class CellStateListener2 extends PhoneStateListener
{
/**
 * Last ServiceState received; it stays null until the first onServiceStateChanged, and until then
 * isRoaming returns false.
 */
public ServiceState serviceState;
public @Nullable ServiceState2 serviceStateType = null;
public @Nullable CallState callState = null;
public @Nullable DataConnection dataConnectionState = null;
public @Nullable DataActivity dataActivity = null;

public final @NonNull SysStateMonitor owner;

public CellStateListener2(final @NonNull SysStateMonitor sysStateMonitor, final int subId)
{
    this.owner = sysStateMonitor;
}

public final boolean isRoaming()
{
    final @Nullable ServiceState serviceState = this.serviceState;
    if (serviceState == null)
        return false;

    Log2.debugObject("ServiceState roaming flag: " + this.serviceState.getRoaming(), "NCsysState");
    boolean extractedDataRoaming = this.serviceState.getRoaming();
    if (extractedDataRoaming)
        return true;

    // the data roaming flag is only available in the ServiceState's text form
    String value = this.serviceState.toString();
    try
    {
        // Below API 26 only getRoaming counts, and it has already returned false by this point.
        if (Build.VERSION.SDK_INT >= 26)
        {
            // Looks for mIsDataRoamingFromRegistration set to true or false in the text; when the
            // match is absent, the result stays false.
            final Pattern regexExp = Pattern.compile("(mIsDataRoamingFromRegistration\\s*?\\=\\s*?(?<mIsDataRoamingFromRegistration>true|false))");
            final Matcher matcher = regexExp.matcher(value);

            if (matcher.find())
            {
                extractedDataRoaming = Boolean.parseBoolean(matcher.group("mIsDataRoamingFromRegistration"));
            }
        }
    }
    catch (final Exception e)
    {
        Log2.debugObject("Error on checking the ServiceState for roaming", "NCsysState");
        Log2.debugObject(e.getLocalizedMessage(), "NCsysState");
        // Any parsing error reports no roaming.
        extractedDataRoaming = false;
    }

    return extractedDataRoaming;
}

@Override
public final void onCallStateChanged(final int state, final String incomingNumber)
{
    // The int state indexes CallState in declaration order, so state 1 gives values[1]; negative
    // or too-large states give null.
    final @NonNull CallState[] values = CallState.values();
    callState = state >= 0 && state < values.length ? values[state] : null;
}

@Override
public final void onDataActivity(final int direction)
{
    final @NonNull DataActivity[] values = DataActivity.values();
    // Same index-to-enum rule as onCallStateChanged.
    dataActivity = direction >= 0 && direction < values.length ? values[direction] : null;
}

@Override
public final void onDataConnectionStateChanged(final int state)
{
    final @NonNull DataConnection[] values = DataConnection.values();
    // Same index-to-enum rule as onCallStateChanged.
    dataConnectionState = state >= 0 && state < values.length ? values[state] : null;
}

@Override
public final void onServiceStateChanged(final ServiceState serviceState)
{
    this.serviceState = serviceState;

    final @NonNull SysStateMonitor owner = this.owner;
    // Airplane mode wins over the reported state, though the raw serviceState has already been
    // stored.
    if (owner.airplaneMode)
    {
        this.serviceStateType = ServiceState2.FLIGHT_MODE;
        return;
    }

    final @NonNull ObjectList values = ServiceState2.LOOKUP;
    final int code = serviceState.getState();
    // Codes beyond ServiceState2.LOOKUP are logged and leave the type null.
    if (code < 0 || code >= values.size())
    {
        Log2.warningFormat("NCsysState", "service state %d not defined!", code);
        serviceStateType = null;
    }
    else
    {
        serviceStateType = (ServiceState2)values.elements[code];
    }
}

/**
 * Ignored; mobile data enablement is not tracked.
 */
@Override
public final void onUserMobileDataStateChanged(final boolean enabled)
{
}

/**
 * Ignored; only the one-argument callback updates dataConnectionState.
 */
@Override
public final void onDataConnectionStateChanged(final int networkType, final int state)
{
}
}
