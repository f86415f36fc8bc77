/*
 * Single-method callback taking one int; PaginationScrollListener passes it the item count divided
 * by 12 or 13.
 */
package com.evrivan.app.adapters;

public interface AdInsertCallback { void insertAd(int i10); }
