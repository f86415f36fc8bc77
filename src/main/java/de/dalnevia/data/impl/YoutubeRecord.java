/*
 * Holds one video-playback test result: a result status, network type, begin and finish times, the
 * URL, access failure and access time, playout cut-off and duration, freezing duration and count,
 * and video quality. Records are built only from a DataReader, which reads the fields in
 * YoutubeField order with no version gates. accept writes them back in that same order. resolve
 * rebuilds from a BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.TransportType;
import de.garrotec.data.tool.model.ResultStatus;

public final class YoutubeRecord extends SimpleMeasurement implements Recordable {
    public final ResultStatus result;
    public final TransportType networkType;
    public final long timeBegin;
    public final long timeFinish;
    public final String url;
    public final short accessFailure;
    public final short accessTime;
    public final short playoutCutOff;
    public final short playoutDuration;
    public final short freezingDuration;
    public final short freezingCount;
    public final short videoQuality;

    @Override
    public final String getTypeName() {
        return "act_youtube";
    }

    public YoutubeRecord(DataReader reader) throws DataException {
        super(reader);
        // The read order is fixed and must match accept field for field. Every numeric measure
        // after the URL is a short.
        result = reader.readEnum(YoutubeField.RESULT, ResultStatus.class);
        networkType = reader.readEnum(YoutubeField.NETWORK_TYPE, TransportType.class);
        timeBegin = reader.readLongValue(YoutubeField.TIME_BEGIN);
        timeFinish = reader.readLongValue(YoutubeField.TIME_FINISH);
        // The URL is read through the size-225 key and written back by accept with
        // writeAsciiString.
        url = reader.readStringField(YoutubeField.URL);
        accessFailure = reader.readShort(YoutubeField.ACCESS_FAILURE);
        accessTime = reader.readShort(YoutubeField.ACCESS_TIME);
        playoutCutOff = reader.readShort(YoutubeField.PLAYOUT_CUT_OFF);
        playoutDuration = reader.readShort(YoutubeField.PLAYOUT_DURATION);
        freezingDuration = reader.readShort(YoutubeField.FREEZING_DURATION);
        freezingCount = reader.readShort(YoutubeField.FREEZING_COUNT);
        videoQuality = reader.readShort(YoutubeField.VIDEO_QUALITY);
    }

    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new YoutubeRecord(binaryFile);
    }

    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // All twelve fields are written unconditionally, in the read order.
        recordWriter.writeEnum(YoutubeField.RESULT, this.result);
        recordWriter.writeEnum(YoutubeField.NETWORK_TYPE, this.networkType);
        recordWriter.writeTimestamp(YoutubeField.TIME_BEGIN, this.timeBegin);
        recordWriter.writeTimestamp(YoutubeField.TIME_FINISH, this.timeFinish);
        recordWriter.writeAsciiString(YoutubeField.URL, this.url);
        recordWriter.writeShort(YoutubeField.ACCESS_FAILURE, this.accessFailure);
        recordWriter.writeShort(YoutubeField.ACCESS_TIME, this.accessTime);
        recordWriter.writeShort(YoutubeField.PLAYOUT_CUT_OFF, this.playoutCutOff);
        recordWriter.writeShort(YoutubeField.PLAYOUT_DURATION, this.playoutDuration);
        recordWriter.writeShort(YoutubeField.FREEZING_DURATION, this.freezingDuration);
        recordWriter.writeShort(YoutubeField.FREEZING_COUNT, this.freezingCount);
        recordWriter.writeShort(YoutubeField.VIDEO_QUALITY, this.videoQuality);
    }

    @Override
    public final String getDisplayName() {
        return "yt"; //$NON-NLS-1$
    }

    public static final YoutubeRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        YoutubeRecord record = null;
        try {
            // If reading the defaults throws, the exception is swallowed and DEFAULT stays null.
            record = new YoutubeRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
