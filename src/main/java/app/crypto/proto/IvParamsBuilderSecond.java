/*
 * A third builder that only forwards the message it is given to GeneratedMessageLite.Builder.
 */
package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvParamsBuilderSecond extends GeneratedMessageLite.Builder {
  public IvParamsBuilderSecond(GeneratedMessageLite message) {
    super(message);
  }
}
