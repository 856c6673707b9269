package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class IvParamsBuilderSecond extends w_2 {
  public IvParamsBuilderSecond(z_2 message) {
    super(message);
  }
}
