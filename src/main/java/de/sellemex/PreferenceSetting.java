/*
 * Binds a ChoiceSetting's selected index to an int stored in SharedPreferences under fallbackName,
 * falling back to a remembered default when no value is stored. createAndApply builds the setting,
 * records the store's current index as that default and submits it.
 */
package de.sellemex;

import android.content.SharedPreferences;

import unnamed.ControlParamValue;
import unnamed.ServerControlParam;

public final class PreferenceSetting extends PreferenceItem {
    public final ChoiceSetting store;

    public int defaultValue;

    public static void createAndApply(ChoiceSetting store, ControlParamValue group, ServerControlParam sysParam) {
        PreferenceSetting setting =  new PreferenceSetting(store, group, sysParam);
        setting.store.selectIndex(store.selectedIndex);
        setting.defaultValue = store.selectedIndex; // keep track on the defaults for later reference
        setting.submit();
    }

    public PreferenceSetting(ChoiceSetting store, ControlParamValue group, ServerControlParam sysParam) {
        super(group, sysParam.name(), sysParam, store);
        this.store = store;
    }

    @Override
    public final void writeTo(SharedPreferences.Editor editor) {
        final int idx = store.selectedIndex;
        editor.putInt(this.fallbackName, idx);
    }

    @Override
    public final void readFrom(SharedPreferences preferences) {
        try {
            // A stored value of another type makes getInt throw ClassCastException; any such
            // failure selects index 0, not the remembered default.
            final int defaultIndex = preferences.getInt(fallbackName, defaultValue);
            store.selectIndex(defaultIndex);
        } catch (Throwable t) {
            store.selectIndex(0);
        }
    }

    @Override
    public final void loadFrom(String input) {
        store.d(input);
    }

    @Override
    public final org.slf4j.helpers.f getLogger() {
        return store;
    }

    @Override
    public final String getDescription() { return store.c(); }
}
