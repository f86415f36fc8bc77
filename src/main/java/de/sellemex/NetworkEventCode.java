/*
 * Network event codes, each tied to a string resource id given at construction. count() returns
 * that resource id rather than a tally, so code reading these through Countable receives the
 * resource id.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum NetworkEventCode implements Countable
{
NET_URL_FRMT(R.string.FXA_NET_URL_FRMT),
NET_DNS_RES(R.string.FXA_NET_DNS_RES),
NET_REACHABLE(R.string.FXA_NET_REACHABLE),
NET_UPL_INIT(R.string.FXA_NET_UPL_INIT),
NET_UPL_FILE(R.string.FXA_NET_UPL_FILE),
NET_UPL_RESP(R.string.FXA_NET_UPL_RESP),
NET_UPL_ERROR(R.string.FXA_NET_UPL_ERROR),
NET_DLD_INIT(R.string.FXA_NET_DLD_INIT),
NET_DLD_ERROR(R.string.FXA_NET_DLD_ERROR),
NET_SOC_WRITE(R.string.FXA_NET_SOC_WRITE),
NET_SOC_TO_WRITE(R.string.FXA_NET_SOC_WRTTO),
NET_SOC_READ(R.string.FXA_NET_SOC_READ),
NET_SOC_TO_READ(R.string.FXA_NET_SOC_REATO);

public final int resId;

NetworkEventCode(final int resId)
{
    this.resId = resId;
}

@Override
public final int count()
{
    return resId;
}
}
