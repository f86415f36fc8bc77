/*
 * Holds one device-state snapshot: the trigger type plus service, activity, call, data, roaming,
 * Wi-Fi, geofence, call type and importance values. The reader constructor decodes these across
 * record versions, reading each field only from the version that has it and using fixed defaults
 * before that. accept writes every field unconditionally. Both constructors create an empty items
 * list that getChildren returns, and hasChildren reports true even while that list is empty.
 * SAMPLE is read from DefaultsHolder.DEFAULTS when the class initializes.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

import java.util.ArrayList;
import java.util.List;

public final class StateRecord extends Node implements CallSampleSink
{

    public final long                    time;
    public final TriggerType             type;

    public final ServiceState2           serviceState;
    public final ActivityType            activityState;
    public final byte                    activityConfidence;
    public final CallState               callState;
    public final DataActivity            dataActivity;
    public final DataConnection          dataConnection;
    public final boolean                 roaming;
    public final WifiState               wifiState;
    public final String                  geofenceName;

    public final CallType                callType;
    public final ProcessImportance       importance;

    public static final StateRecord      SAMPLE;

    public StateRecord(final DataReader r) throws DataException
    {
        super(r);

        final int recVersion = r.getVersion();

        // The final items field has no initializer, so each constructor must create the list;
        // every record gets its own empty list.
        this.items = new ArrayList<>();

        this.time = r.readLongValue(StateField.STIME);
        final TriggerType type;
        // Records before version 20 have no STYPE field, so they are treated as TIMER triggers.
        if (recVersion < 20)
        {
            type = TriggerType.TIMER;
        }
        else
        {
            type = r.readEnum(StateField.STYPE, TriggerType.class);
        }
        this.type = type;

        this.serviceState = r.readEnum(StateField.SERVICE_STATE, ServiceState2.class);
        this.activityState = r.readEnum(StateField.ACTIVITY_STATE, ActivityType.class);
        this.activityConfidence = r.readByte(StateField.ACTIVITY_CONFID);
        this.callState = r.readEnum(StateField.CALL_STATE, CallState.class);
        this.dataActivity = r.readEnum(StateField.DATA_ACTIVITY, DataActivity.class);
        this.dataConnection = r.readEnum(StateField.DATA_CONNECTION, DataConnection.class);

        this.roaming = r.readBoolean(StateField.ROAMING);

        this.wifiState = r.readEnum(StateField.WIFI_STATE, WifiState.class);
        // Versions 9 to 12 store an extra byte under WIFI_STATE. It is consumed here and not kept.
        if ((recVersion >= 9) && (recVersion <= 12))
        {
            r.readByte(StateField.WIFI_STATE);
        }
        // Only INTERNET_AVAILABILITY records in versions 23 to 37 carry an internet-available
        // flag. It is read and discarded, and from version 38 on it is not read at all.
        if ((type == TriggerType.INTERNET_AVAILABILITY) && (recVersion > 22) && (recVersion < 38))
        {
            r.readBoolean(StateField.INTERNET_AVAILABLE);
        }
        // Later fields depend on version thresholds: geofence name from 38 (null before), call
        // type from 47 (UNKNOWN before), and importance from 54 (UNKNOWN before).
        this.geofenceName = (recVersion >= 38) ? r.readStringField(StateField.GEOFENCE_NAME) : null;

        this.callType = (recVersion >= 47) ? r.readEnum(StateField.CALL_TYPE, CallType.class) : CallType.UNKNOWN;

        this.importance = (recVersion >= 54) ? r.readEnum(StateField.IMPORTANCE, ProcessImportance.class)
            : ProcessImportance.UNKNOWN;
    }

    @Override
    public final Node resolve(BinaryDataFile f) throws DataException
    {
        return new StateRecord(f);
    }

    @Override
    public final void accept(final RecordWriter r) throws DataException
    {
        r.writeTimestamp(StateField.STIME, this.time);
        r.writeEnum(StateField.STYPE, this.type);

        r.writeEnum(StateField.SERVICE_STATE, this.serviceState);
        r.writeEnum(StateField.ACTIVITY_STATE, this.activityState);
        r.writeByte(StateField.ACTIVITY_CONFID, this.activityConfidence);

        r.writeEnum(StateField.CALL_STATE, this.callState);
        r.writeEnum(StateField.DATA_ACTIVITY, this.dataActivity);
        r.writeEnum(StateField.DATA_CONNECTION, this.dataConnection);

        r.writeBoolean(StateField.ROAMING, this.roaming);
        r.writeEnum(StateField.WIFI_STATE, this.wifiState);
        r.writeAsciiString(StateField.GEOFENCE_NAME, this.geofenceName);

        r.writeEnum(StateField.CALL_TYPE, this.callType);
        r.writeEnum(StateField.IMPORTANCE, this.importance);
    }

    /**
     * activityConfidence is narrowed to a byte, so values above 127 wrap; for example, 200 becomes
     * -56.
     */
    public StateRecord(final long time,
                       final TriggerType type,
                       final ServiceState2 serviceState,
                       final ActivityType activityState,
                       final int activityConfidence,
                       final CallState callState,
                       final DataActivity dataActivity,
                       final DataConnection dataConnection,
                       final boolean roaming,
                       final WifiState wifiState,
                       final String geofenceName,
                       final CallType callType,
                       final ProcessImportance importance)
    {

        super(null);

        this.items = new ArrayList<>();

        this.time = time;
        this.type = type;

        this.serviceState = serviceState;
        this.activityState = activityState;
        this.activityConfidence = (byte)activityConfidence;
        this.callState = callState;
        this.dataActivity = dataActivity;
        this.dataConnection = dataConnection;
        this.roaming = roaming;
        this.wifiState = wifiState;
        this.geofenceName = geofenceName;
        this.callType = callType;
        this.importance = importance;
    }

    @Override
    public final List getChildren()
    {
        return this.items;
    }

    @Override
    public final boolean hasChildren()
    {
        return true;
    }

    @Override
    public final String getTypeName()
    {
        return "state";
    }

    static {
        "state".toUpperCase();
        // SAMPLE stays null if reading the defaults throws DataException.
        StateRecord s = null;
        try {
            s = new StateRecord(DefaultsHolder.DEFAULTS);
        } catch (final DataException e) {
        }
        SAMPLE = s;
    }

    /**
     * Raw list of child nodes returned by getChildren; both constructors start it empty.
     */
    public final ArrayList items;
}
