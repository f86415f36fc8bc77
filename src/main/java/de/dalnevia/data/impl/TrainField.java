/*
 * Field keys for train records. train_type, tzn and gps_status are built with size 30, the rest
 * get 0 from the no-argument constructor, and size() returns the stored value.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum TrainField implements Sized {
    train_type(30),
    tzn(30),
    latitude,
    longitude,
    gps_status(30),
    tileX,
    tileY,
    speed,
    serverTime,
    ;

    public final int size;

    private TrainField() {
        this.size = 0;
    }

    private TrainField(int size) {
        this.size = size;
    }

    @Override
    public int size() {
        return this.size;
    }

    static {
        ObjectList.discard(TrainField.values());
    }
}
