/*
 * ConfigStore subclass that only passes its NamedValue to the superclass constructor.
 */
package unnamed;

import de.sellemex.ConfigStore;
import de.sellemex.NamedValue;

public final class ControlParamValue extends ConfigStore {
    public ControlParamValue(NamedValue param) {
        super(param);
    }
}
