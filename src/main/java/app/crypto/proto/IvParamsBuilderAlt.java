package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class IvParamsBuilderAlt extends w_2 {
  public IvParamsBuilderAlt(z_2 message) {
    super(message);
  }
}
