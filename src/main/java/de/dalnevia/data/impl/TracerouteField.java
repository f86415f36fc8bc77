/*
 * Keys for the traceroute fields read and written by TracerouteInfo; each reports size 30.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum TracerouteField implements Sized {
	start_time,
	end_time,
	result,
	network,
	server_adr,
	hop,
	rtt,
	error_message;

	static {
		ObjectList.discard(values());
	}

	@Override public final int size() { return 30; }
}
