/*
 * Another builder that does nothing beyond handing the given message to
 * GeneratedMessageLite.Builder.
 */
package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvParamsBuilderAlt extends GeneratedMessageLite.Builder {
  public IvParamsBuilderAlt(GeneratedMessageLite message) {
    super(message);
  }
}
