/*
 * Holds a fixed, insertion-ordered map from numeric ids to two-letter language codes. The keys are
 * Strings, so a lookup must pass the id as text; for example, "960" gives "gu".
 */
package app.localization;

import com.valbeto.libraries.core.utils.Constants$Companion;

import java.util.LinkedHashMap;

/**
 * Maps numeric ids to language codes.
 */
public abstract class LanguageCodes {

  public static final Constants$Companion Companion = new Constants$Companion(0);
  public static final LinkedHashMap languages =
      kotlin.collections.MapsKt.linkedMapOf(
          new kotlin.Pair("521", "hi"),
          new kotlin.Pair("960", "gu"),
          new kotlin.Pair("5483", "mr"));
}
