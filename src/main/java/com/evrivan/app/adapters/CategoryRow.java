/*
 * Immutable holder for one category entry: an id, a type, a name and an image URL, all fixed once
 * constructed.
 */
package com.evrivan.app.adapters;

public final class CategoryRow {
    public final String imageUrl;
    public final String name;
    public final int id;
    public final int type;

    public CategoryRow(int id, int type, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.type = type;
    }
}
