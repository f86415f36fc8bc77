package de.sellemex;

import android.content.SharedPreferences;

public final class BooleanPreference extends PreferenceItem {

   public final boolean defaultValue;
   public final BooleanSetting backing;

   public BooleanPreference(BooleanSetting backing, NamedValue name, ConfigStore store) {
     super(store, name, backing);
     this.backing = backing;
     // The default is taken from the backing value at construction; later changes do not alter it.
     this.defaultValue = backing.value;
   }

   @Override
   public final org.slf4j.helpers.f getLogger() {
      return this.backing;
   }

   @Override
   public final void loadFrom(String text) throws FormattedException {
	   this.backing.b(text);
   }

   @Override
   public final void readFrom(SharedPreferences preferences) {
      boolean fallback = this.defaultValue;
      BooleanSetting setting = this.backing;

      // Any read error, such as a value stored under another type, falls back to the default.
      try {
         setting.value = preferences.getBoolean(this.fallbackName, fallback);
      } catch (Throwable e) {
         setting.value = fallback;
      }
   }

   @Override
   public final void writeTo(SharedPreferences.Editor editor) {
      boolean value = this.backing.value;
      editor.putBoolean(this.fallbackName, value);
   }
}
