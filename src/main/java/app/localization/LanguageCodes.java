package app.localization;

import J9.j_2;

import K9.E_2;

import com.valbeto.libraries.core.utils.Constants$Companion;

import java.util.LinkedHashMap;

/**
 * Maps numeric ids to language codes.
 */
public abstract class LanguageCodes {

  public static final Constants$Companion Companion = new Constants$Companion(0);
  /**
   * Keys are numeric ids as strings, so a lookup with an int key finds nothing. LinkedHashMap
   * keeps the listed order.
   */
  public static final LinkedHashMap languages =
      E_2.r(
          new j_2("521", "hi"),
          new j_2("960", "gu"),
          new j_2("5483", "mr"));
}
