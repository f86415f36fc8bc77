/*
 * Field keys for performance-test records. Each key reports size 30, and all constants are handed
 * to ObjectList.discard when the enum loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum PerformanceField implements Sized {
    test_type,
    result,
    network,
    test_initiated,
    test_started,
    test_ended,
    start_data,
    end_data,
    data_flow,
    next_test,
    response_code,
    ;

    @Override
    public int size() {
        return 30;
    }

    static {
        ObjectList.discard(PerformanceField.values());
    }
}
