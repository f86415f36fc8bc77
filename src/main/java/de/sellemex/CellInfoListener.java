/*
 * Receives cell-info results and errors from a TelephonyManager request and writes each list or
 * error code to the debug log under one tag; every switch branch logs the same text, whatever kind
 * is.
 */
package de.sellemex;

import android.telephony.TelephonyManager.CellInfoCallback;

import java.util.List;

public final class CellInfoListener extends CellInfoCallback {
	/**
	 * Fixed at construction and used only to pick a switch branch.
	 */
	public final int kind;
	public CellInfoListener(int kind) {
		super();
		this.kind = kind;
	}

	@Override
	public final void onCellInfo(List list) {
		switch (kind) {
		case 0:
			Log2.debugObject("New cell info: " + list, "NCsysStateDevCells");
			break;
		default:
			Log2.debugObject("New cell info: " + list, "NCsysStateDevCells");
			break;
		}
	}

	@Override
	public final void onError(int errorCode, Throwable cause) {
		switch (kind) {
		case 0:
			Log2.debugObject("onError in cellInfoUpdateRequest - errorCode = " + errorCode, "NCsysStateDevCells");
			break;
		default:
			Log2.debugObject("onError in cellInfoUpdateRequest - errorCode = " + errorCode, "NCsysStateDevCells");
			break;
		}
	}
}
