package de.sellemex;

public enum PreferredNetworkType {

    /**
     * GSM/WCDMA
     */
    PREF_NET_TYPE_GSM_WCDMA (0),

    /**
     * GSM only
     */
    PREF_NET_TYPE_GSM_ONLY (1),


    /**
     * WCDMA only
     */
    PREF_NET_TYPE_WCDMA (2),

    /**
     * GSM/WCDMA (auto mode)
     */
    PREF_NET_TYPE_GSM_WCDMA_AUTO (3),

    /**
     * CDMA and EvDo (auto mode)
     */
    PREF_NET_TYPE_CDMA_EVDO_AUTO (4),

    /**
     * CDMA only
     */
    PREF_NET_TYPE_CDMA_ONLY (5),

    /**
     * EvDo only
     */
    PREF_NET_TYPE_EVDO_ONLY (6),


     /**
      * GSM/WCDMA, CDMA and EvDo (auto mode)
      */
    PREF_NET_TYPE_GSM_WCDMA_CDMA_EVDO_AUTO (7),


    /**
     * LTE, CDMA and EvDo
     */
    PREF_NET_TYPE_LTE_CDMA_EVDO (8),

    /**
     * LTE, GSM/WCDMA
     */
    PREF_NET_TYPE_LTE_GSM_WCDMA (9),

    /**
     * LTE, CDMA, EvDo, GSM/WCDMA
     */
    PREF_NET_TYPE_LTE_CMDA_EVDO_GSM_WCDMA (10),

    /**
     * LTE Only mode.
     */
    PREF_NET_TYPE_LTE_ONLY (11),

    /**
     * LTE/WCDMA
     */
    PREF_NET_TYPE_LTE_WCDMA (12),

    /**
     * TD-SCDMA only
     */
    PREF_NET_TYPE_TD_SCDMA_ONLY (13),

    /**
     * TD-SCDMA and WCDMA
     */
    PREF_NET_TYPE_TD_SCDMA_WCDMA (14),

    /**
     * TD-SCDMA and LTE
     */
    PREF_NET_TYPE_TD_SCDMA_LTE (15),

    /**
     * TD-SCDMA and GSM
     */
    PREF_NET_TYPE_TD_SCDMA_GSM (16),

    /**
     * TD-SCDMA, GSM and LTE
     */
    PREF_NET_TYPE_TD_SCDMA_GSM_LTE (17),

    /**
     * TD-SCDMA,  GSM/WCDMA
     */
    PREF_NET_TYPE_TD_SCDMA_GSM_WCDMA (18),

    /**
     * TD-SCDMA, WCDMA and LTE
     */
    PREF_NET_TYPE_TD_SCDMA_WCDMA_LTE (19),

    /**
     * TD-SCDMA, GSM/WCDMA and LTE
     */
    PREF_NET_TYPE_TD_SCDMA_GSM_WCDMA_LTE (20),

    /**
     * TD-SCDMA, GSM/WCDMA, CDMA and EvDo
     */
    PREF_NET_TYPE_TD_SCDMA_GSM_WCDMA_CDMA_EVDO_AUTO (21),

    /**
     * TD-SCDMA, LTE, CDMA, EvDo, GSM/WCDMA
     */
    PREF_NET_TYPE_TD_SCDMA_LTE_CDMA_EVDO_GSM_WCDMA (22),

    /** NR only */
    PREF_NET_TYPE_NR_ONLY (23),

    /** LTE, NR */
    PREF_NET_TYPE_NR_LTE (24),

    /** LTE, NR, CDMA, EvDo */
    PREF_NET_TYPE_NR_LTE_CDMA_EvDo (25),

    /** LTE, NR, GSM, WCDMA */
    PREF_NET_TYPE_NR_LTE_GSM_WCDMA (26),

    /** LTE, NR, CDMA, EvDo, GSM, WCDMA */
    PREF_NET_TYPE_NR_LTE_CDMA_EvDo_GSM_WCDMA (27),

    /** NR, LTE, WCDMA */
    PREF_NET_TYPE_NR_LTE_WCDMA (28),

    /** TD SCDMA, NR, LTE */
    PREF_NET_TYPE_TD_SCDMA_NR_LTE (29),

    /** TD SCDMA, NR, LTE, GSM */
    PREF_NET_TYPE_TD_SCDMA_NR_LTE_GSM (30),

    /** TD SCDMA, NR, LTE, WCDMA */
    PREF_NET_TYPE_TD_SCDMA_NR_LTE_WCDMA (31),

    /** TD SCDMA, NR, LTE, GSM, WCDMA */
    PREF_NET_TYPE_TD_SCDMA_NR_LTE_GSM_WCDMA (32),

    /** TD SCDMA, NR, LTE, CDMA, EvDo, GSM, WCDMA */
    PREF_NET_TYPE_TD_SCDMA_NR_LTE_CDMA_EvDO_GSM_WCDMA (33),

    /**
     * The only code outside 0 to 33; returned for any code not found.
     */
    PREF_NET_TYPE_TD_UNKNOWN (-1);
    /**
     * Returns the constant whose code equals pref. For example, 11 gives PREF_NET_TYPE_LTE_ONLY,
     * while 34 or -5 give PREF_NET_TYPE_TD_UNKNOWN without searching.
     */
    public static PreferredNetworkType fromCode(int pref) {
    	// This bound assumes codes run from 0 to 33; a constant with a higher code is never found
    	// unless the bound is raised.
    	if ((pref > 33) || (pref < 0))
    		return PREF_NET_TYPE_TD_UNKNOWN;
    	ObjectList values = list;
    	int next;
    	/* walks the list's backing array */
    	for (int idx = 0; idx < values.size(); idx = next) {
    		Object item;
    		try {
    			next = idx + 1;
    			item = values.elements[idx];
    		} catch (IndexOutOfBoundsException e) {
    			next = values.size();
    			item = null;
    		}
    		PreferredNetworkType t = (PreferredNetworkType) item;
    		if (t.code == pref)
    			return t;
    	}
    	return PREF_NET_TYPE_TD_UNKNOWN;
    }
    /**
     * Each constant has its own code, so the first match in fromCode is the only one.
     */
    public final int code;
    PreferredNetworkType(int code) {
    	this.code = code;
    }
    /**
     * Enum constants are created before other static fields, so this list holds all of them;
     * fromCode reads it in declaration order.
     */
    public final static ObjectList list = new ObjectList(PreferredNetworkType.values());
}
