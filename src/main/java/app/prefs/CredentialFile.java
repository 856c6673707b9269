/*
 * Names the credential storage files. Each constant carries the file name used for storage, and
 * ENCRYPTED is the only constant.
 */
package app.prefs;

import support.EnumSupport;

/**
 * Credential storage files by name.
 */
public enum CredentialFile {
  ENCRYPTED("encrypted_credentials");
  
  /**
   * Built once from values() at class load, and getEntries hands out this same list.
   */
  private static final entries.EntryList $ENTRIES = EnumSupport.entriesOf(values());
  
  private final String fileName;
  
  CredentialFile(String fileName) {
    this.fileName = fileName;
  }
  
  public static entries.EntryList getEntries() {
    return $ENTRIES;
  }
  
  public final String getFileName() {
    return this.fileName;
  }
}
