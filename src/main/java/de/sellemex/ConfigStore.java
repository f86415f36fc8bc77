/*
 * Keeps a process-wide registry of configuration objects, each identified by a key made from a
 * named value's class name after its last dot followed by the value's name. The constructor
 * derives that key and drops any earlier registered object with the same key. It then opens a
 * SharedPreferences file for the key when a context is available, and finally adds itself to the
 * registry. save hands the preferences to each state listener, and dispatchUpdates starts or sets
 * up the target of each config listener according to its tag. The static registry and keys set are
 * shared by every instance.
 */
package de.sellemex;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.p4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public abstract class ConfigStore {

    public ConfigStore(NamedValue key) {
        String name = key.getClass().getName();
        int lastDotPosition = name.lastIndexOf('.');
        String newKey;
        // A class name with a package, such as de.sellemex.Foo with name BAR, gives FooBAR. A name
        // with no dot keeps its full text, and a nested class keeps its Outer$Inner form.
        if (lastDotPosition > 0) {
            newKey = name.substring(lastDotPosition + 1) + key.name();
        } else {
            newKey = new StringBuilder(name).append(key.name()).toString();
        }
        configListeners = new TypedList(TaggedValue.class);
        stateListeners = new TypedList(PreferenceItem.class);
        this.key = newKey;
        // On a duplicate key the older object is found and removed from both collections. A
        // warning is logged only when the two objects are of different classes.
        if (keys.contains(newKey)) {
            ConfigStore obj = null;
            for (Object entry : registry) {
                ConfigStore cfg = (ConfigStore) entry;
                if (cfg.key.equals(newKey)) {
                    obj = cfg;
                    break;
                }
            }
            if (!obj.getClass().getName().equals(getClass().getName())) {
                android.util.Log.w(key.name(), "Config object with key '" + newKey + "' exists!");
            }
            registry.remove(obj);
            keys.remove(newKey);
        }
        // Without a context prefs stays null, which turns save into a no-op.
        Context context = p4.b_3;
        if (context == null) {
            this.prefs = null;
        } else {
            // The preferences file is named Cnf_ plus the key and is opened in mode 0 (private).
            this.prefs = context.getSharedPreferences("Cnf_" + this.key, 0);
        }
        synchronized (registry) {
            registry.add(this);
            keys.add(this.key);
        }
    }

    public final String key;
    public final SharedPreferences prefs;
    public final TypedList configListeners;
    public final TypedList stateListeners;

    /**
     * registry holds the ConfigStore instances, and keys mirrors their keys so duplicates can be
     * checked without scanning.
     */
    public final static ArrayList registry = new ArrayList<>();
    public final static HashSet keys = new HashSet<>();


    public final void save() {
        SharedPreferences p = this.prefs;
        if (p == null) return;
        TypedList key = this.stateListeners;
        Objects.requireNonNull(key);
        // Walks the first size slots of the listener list's backing array and passes the
        // preferences to each item's readFrom.
        for (int ijkl = 0; ijkl < key.size; ) {
            Object obj = null;
            try {
                obj = key.elements[ijkl];
                ijkl++;
            } catch (IndexOutOfBoundsException ex) {
            }
            ((PreferenceItem) obj).readFrom(p);
        }
    }

    public final void dispatchUpdates() {
        TypedList key = this.configListeners;
        Objects.requireNonNull(key);
        for (int i = 0; i < key.size; ) {
            Object tagged = null;
            try {
                tagged = key.elements[i];
                i++;
            } catch (IndexOutOfBoundsException ex) {
            }
            TaggedValue l = (TaggedValue) tagged;
            // Tag 0 means the value is a SpeedTestApp whose services are initialised; any other
            // tag treats it as a NetCheckController and calls setup(true).
            switch (l.tag) {
                case 0:
                    SpeedTestApp.class.cast(l.value).initServices();
                    break;
                default:
                    NetCheckController.class.cast(l.value).setup(true);
                    break;
            }
        }
    }
}
