/*
 * Builder for a protobuf-lite message that passes its message straight to
 * GeneratedMessageLite.Builder.
 */
package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvParamsBuilder extends GeneratedMessageLite.Builder {
  public IvParamsBuilder(GeneratedMessageLite message) {
    super(message);
  }
}
