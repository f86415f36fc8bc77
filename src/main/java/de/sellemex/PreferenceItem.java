package de.sellemex;

import android.content.SharedPreferences;

/**
 * Base class of a preference option handled by a {@link ConfigStore}.
 */
public abstract class PreferenceItem {
    public final ConfigStore manager;
    
    public final String fallbackName;
    
    public final NamedValue key;
    
    /**
     * {@code true} if the option is enabled; set to {@code true} by the constructor.
     */
    public boolean enabled;
    
    public final org.slf4j.helpers.f logger;
    
    /**
     * key must not be null here, since its name() is read.
     */
    public PreferenceItem(ConfigStore manager, NamedValue key, org.slf4j.helpers.f logger) {
        this(manager, key.name(), key, logger);
    }
    
    public PreferenceItem(ConfigStore manager, String fallbackName, NamedValue key, org.slf4j.helpers.f logger) {
        this.logger = logger;
        this.manager = manager;
        this.fallbackName = fallbackName;
        this.key = key;
        this.enabled = true;
    }
    
    
    /**
     * @return a display-ready name -- that is the first line of the key's text, or the
     *         fallback name if there is no key
     */
    public final String getDisplayName() {
        NamedValue item = this.key;
        // Only the second constructor can leave key null, and then the fallback name is returned.
        if (item == null) {
            return fallbackName;
        }
        
        String name = item.asText();
        int index;
        if (name == null) {
            index = -1;
        } else {
            index = name.indexOf('\n');
        }
        // E.g. "Upload\nhelp" gives "Upload". A text starting with a newline, or without one, is
        // returned whole; null text returns null.
        return index > 0 ? name.substring(0, index) : name;
    }
    
    /**
     * @return the description of this option
     */
    public String getDescription() {
        return logger.c();
    }
    
    /**
     * Schreibe die Daten in den Editor.
     * 
     * @param editor
     */
    public abstract void writeTo(SharedPreferences.Editor editor);
    
    /**
     * Lese die Daten aus den SharedPreferences.
     * 
     * @param prefs
     */
    public abstract void readFrom(SharedPreferences prefs);
    
    /**
     * Lese die Daten ein.
     * 
     * @param settings
     * @throws WrappedError
     *             wenn das Laden fehlschlägt
     */
    public abstract void loadFrom(String settings) throws FormattedException;
    
    public abstract org.slf4j.helpers.f getLogger();
    
    /**
     * Übergibt dieses Element an den ConfigStore.
     */
    public final void submit() {
        // Registers this item with the manager's stateListeners; each call adds it again.
        manager.stateListeners.add(this);
    }
}
