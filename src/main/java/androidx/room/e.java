/*
 * Wraps three operations as one function object over an argument o. The table-read variant reads
 * every row of the channel table into ChannelEntity objects. Variant 5 returns o untouched, and
 * variant 6 reports whether o is null. The read expects o to be an open SQLiteConnection and owns
 * the statement it prepares, closing it before it leaves. A throwable from any variant leaves
 * invoke unwrapped, checked ones included.
 */
package androidx.room;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrivan.app.databases.dao.ChannelEntity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * One function object whose behaviour is fixed at construction by a; a value other than 5 and 6
 * takes branch 3.
 */
public final class e implements Function1
{
    /**
     * Fixed for the object's life, so one instance always does the same job.
     */
    public final int a;

    @Override
    public final Object invoke(Object o) {
        try {
            switch (this.a) {
                case 3:
                default: {
                    // Loads all saved channels, newest first.
                    final SQLiteStatement statement = ((SQLiteConnection) o).prepare("SELECT * FROM channel ORDER BY saved_date DESC");
                    // The finally closes the statement on both normal return and failure, so a
                    // failed read does not leave a prepared statement open.
                    try {
                        // Each column is found by name once, before any row is stepped, so the
                        // order of columns in the table does not matter; a missing column throws
                        // here, before the list exists.
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                        final int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_name");
                        final int imageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_image");
                        final int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_url");
                        final int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_description");
                        final int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_type");
                        final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_id");
                        final int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_name");
                        final int userAgentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_agent");
                        final int savedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "saved_date");
                        // An empty table yields an empty list, never null.
                        final ArrayList<ChannelEntity> list = new ArrayList<ChannelEntity>();
                        // Each step moves to the next row and returns false after the last one, so
                        // rows are added in descending saved_date order.
                        while (statement.step()) {
                            final ChannelEntity channelEntity = new ChannelEntity();
                            // Each text column is checked for SQL NULL before reading, so a NULL
                            // cell becomes a Java null field instead of going through getText.
                            if (statement.isNull(idIndex)) {
                                channelEntity.channel_id = null;
                            }
                            else {
                                channelEntity.channel_id = statement.getText(idIndex);
                            }
                            if (statement.isNull(nameIndex)) {
                                channelEntity.channel_name = null;
                            }
                            else {
                                channelEntity.channel_name = statement.getText(nameIndex);
                            }
                            if (statement.isNull(imageIndex)) {
                                channelEntity.channel_image = null;
                            }
                            else {
                                channelEntity.channel_image = statement.getText(imageIndex);
                            }
                            if (statement.isNull(urlIndex)) {
                                channelEntity.channel_url = null;
                            }
                            else {
                                channelEntity.channel_url = statement.getText(urlIndex);
                            }
                            if (statement.isNull(descriptionIndex)) {
                                channelEntity.channel_description = null;
                            }
                            else {
                                channelEntity.channel_description = statement.getText(descriptionIndex);
                            }
                            if (statement.isNull(typeIndex)) {
                                channelEntity.channel_type = null;
                            }
                            else {
                                channelEntity.channel_type = statement.getText(typeIndex);
                            }
                            if (statement.isNull(videoIdIndex)) {
                                channelEntity.video_id = null;
                            }
                            else {
                                channelEntity.video_id = statement.getText(videoIdIndex);
                            }
                            if (statement.isNull(categoryIndex)) {
                                channelEntity.category_name = null;
                            }
                            else {
                                channelEntity.category_name = statement.getText(categoryIndex);
                            }
                            if (statement.isNull(userAgentIndex)) {
                                channelEntity.user_agent = null;
                            }
                            else {
                                channelEntity.user_agent = statement.getText(userAgentIndex);
                            }
                            // saved_date has no NULL check; the primitive value comes straight
                            // from getLong.
                            channelEntity.saved_date = statement.getLong(savedDateIndex);
                            list.add(channelEntity);
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 5: {
                    // Returns the argument itself, null included.
                    return o;
                }
                case 6: {
                    // Boxed to a Boolean that is true only for a null argument.
                    return o == null;
                }
            }
        }
        catch (Throwable thrown) {
            // rethrow never returns; the throw here only lets the compiler see that invoke ends on
            // this path, and T is inferred as RuntimeException so no throws clause is needed.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, including checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at runtime and the original
        // throwable propagates as it is.
        throw (T) thrown;
    }

    public e(final int variant) {
        this.a = variant;
    }
}
