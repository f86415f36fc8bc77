/*
 * Field keys for latency data: twelve lowercase constants, each reporting size 30. values() goes
 * to ObjectList.discard when the class loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum LatencyField implements Sized {
    latency_timestamp,
    server_adr, 
    latency, 
    dns_time, 
    tcp_time,
    tls_time,
    ipv4,
    technology,
    connection,
    exit_code,
    tls_protocol, 
    type;

	@Override
	public final int size()
	{
		return (30);
	}    
    
    
    static
    {
        ObjectList.discard(values());    
    }
}
