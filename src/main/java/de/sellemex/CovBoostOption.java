/*
 * Names five coverage-boost settings, each tied to a string resource id whose text asText resolves
 * through CoroutineContexts.getString.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum CovBoostOption implements NamedValue {
	ENABLED(R.string.COV_BOOST_ENABLED),
	LIMIT_LTE_RSSI(R.string.COV_BOOST_LIMIT_LTE),
	LIMIT_BATTERY(R.string.COV_BOOST_LIMIT_BATT),
	TIME_ACTIVE_MIN(R.string.COV_BOOST_TM_ACTIVE_MIN),
	TIME_BLOCKED_MIN(R.string.COV_BOOST_TM_BLOCKED_MIN);
	
	/**
	 * String resource id, fixed per constant.
	 */
	public final int labelRes;
	
	private CovBoostOption(final int labelRes1) {
		this.labelRes = labelRes1;
	}
	
	@Override
	public final String asText() {
		return CoroutineContexts.getString(this.labelRes);
	}
}
