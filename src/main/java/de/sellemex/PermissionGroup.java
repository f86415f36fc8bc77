/*
 * Permission record that is read from a DataReader and written to a RecordWriter in one fixed
 * field order: phone, location, contacts, usage stats, background location. Background location
 * exists only from data version 26 onward, and older data reads as UNKNOWN. The second constructor
 * builds an in-memory record whose contacts flag is always false. DEFAULT is read from
 * DefaultsHolder.DEFAULTS once at class load and stays null if that read fails.
 */
package de.sellemex;

import de.dalnevia.data.impl.BaseMeasurement;

public final class PermissionGroup extends BaseMeasurement
{
    public PermissionGroup(final DataReader reader) throws DataException
    {
        super(reader);
        this.phone = reader.readBoolean(Permission.PHONE);
        this.location = reader.readBoolean(Permission.LOCATION);
        this.contacts = reader.readBoolean(Permission.CONTACTS);
        this.usageStats = reader.readBoolean(Permission.USAGE_STATS);
        // For example, version 25 data takes the UNKNOWN branch and reads no enum field at all.
        this.backgroundLocation = (reader.getVersion() < 26) ? GrantState.UNKNOWN :
                (GrantState) reader.readEnum(Permission.BACKGROUND_LOCATION, GrantState.class);
    }

    @Override
    public final String getTypeName()
    {
        return "perm";
    }

    @Override
    public final void accept(final RecordWriter writer) throws DataException
    {
        writer.writeBoolean(Permission.PHONE, this.phone);
        writer.writeBoolean(Permission.LOCATION, this.location);
        writer.writeBoolean(Permission.CONTACTS, this.contacts);
        writer.writeBoolean(Permission.USAGE_STATS, this.usageStats);
        // The field order here matches the reading constructor.
        writer.writeEnum(Permission.BACKGROUND_LOCATION, this.backgroundLocation);
    }

    @Override
    public final Node resolve(final BinaryDataFile file) throws DataException
    {
        // Builds a fresh record by passing the file to the reading constructor, so the file is
        // consumed as a DataReader.
        return new PermissionGroup(file);
    }

    public PermissionGroup(final boolean phone, final boolean location, final boolean usageStats,
                           final GrantState background)
    {
        super(null);
        this.phone = phone;
        this.location = location;
        this.contacts = false;
        this.usageStats = usageStats;
        this.backgroundLocation = background;
    }

    public final boolean phone, location, contacts, usageStats;
    public final GrantState backgroundLocation;

    public static final PermissionGroup DEFAULT;
    static
    {
        PermissionGroup p = null;
        try { p = new PermissionGroup(DefaultsHolder.DEFAULTS); } catch (final DataException x) { p = null; }
        DEFAULT = p;
    }
}
