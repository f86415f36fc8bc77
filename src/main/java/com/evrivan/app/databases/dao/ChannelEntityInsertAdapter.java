/*
 * Room insert adapter for the channel table. createQuery supplies an INSERT OR REPLACE statement
 * with ten placeholders, and bind fills them from a ChannelEntity. Because of OR REPLACE, saving
 * an entity whose channel_id already exists replaces the old row instead of failing with a
 * conflict.
 */
package com.evrivan.app.databases.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ChannelEntityInsertAdapter extends EntityInsertAdapter<ChannelEntity> {
    public ChannelEntityInsertAdapter() {
    }

    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // The placeholders follow this column order, so bind's indexes 1 to 10 must match it; for
        // example, index 1 is channel_id and index 10 is saved_date.
        return "INSERT OR REPLACE INTO `channel` (`channel_id`,`channel_name`,`channel_image`,`channel_url`,`channel_description`,`channel_type`,`video_id`,`category_name`,`user_agent`,`saved_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, ChannelEntity entity) {
        // saved_date is a primitive long, so it is never NULL and fits its NOT NULL column.
        // Binding it first is fine because each bind call names its own index.
        statement.bindLong(10, entity.saved_date);
        // A null channel_id binds NULL into the NOT NULL primary key. The column has no default,
        // so SQLite aborts the insert instead of replacing a row.
        if (entity.channel_id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.channel_id);
        }
        // Every remaining text column follows the same rule: NULL for a null field, otherwise the
        // field's text, each at its fixed index.
        if (entity.channel_name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.channel_name);
        }
        if (entity.channel_image == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.channel_image);
        }
        if (entity.channel_url == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.channel_url);
        }
        if (entity.channel_description == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.channel_description);
        }
        if (entity.channel_type == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.channel_type);
        }
        if (entity.video_id == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.video_id);
        }
        if (entity.category_name == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, entity.category_name);
        }
        if (entity.user_agent == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, entity.user_agent);
        }
    }
}
