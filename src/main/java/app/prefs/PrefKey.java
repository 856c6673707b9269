/*
 * Enumerates the preference entries. Each constant carries the string it is stored under, which
 * getKey returns. Some stored names are shortened, such as "auth_tk" and "ref_tk".
 */
package app.prefs;

import support.EnumSupport;

/**
 * Preference keys with their stored string names.
 */
public enum PrefKey {
  MSISDN("msisdn"),
  REPORTER_ID("reporter_id"),
  AUTH_TOKEN("auth_tk"),
  REFRESH_TOKEN("ref_tk"),
  PRE_LOGIN_UID("pre_login_uid"),
  POOL_ID("pool_id"),
  URL_PREFIX("url_prefix"),
  BUCKET_NAME("bucket_name"),
  FCM_TOKEN("fcm_token");
  
  /**
   * Built once from values(), so its order follows the declaration order above.
   */
  private static final entries.EntryList $ENTRIES = EnumSupport.entriesOf(values());
  
  private final String key;
  
  PrefKey(String key) {
    this.key = key;
  }
  
  public static entries.EntryList getEntries() {
    return $ENTRIES;
  }
  
  public String getKey() {
    return this.key;
  }
}
