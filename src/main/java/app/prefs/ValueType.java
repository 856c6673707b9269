package app.prefs;

import support.EnumSupport;

/**
 * Type of a stored preference value.
 */
public enum ValueType {
  String, Int, Float, Boolean, Long, StringSet;

  private static final entries.EntryList $ENTRIES = EnumSupport.entriesOf(values());

  public static entries.EntryList getEntries() {
    return $ENTRIES;
  }
}
