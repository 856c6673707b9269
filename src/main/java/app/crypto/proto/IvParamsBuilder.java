package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class IvParamsBuilder extends w_2 {
  public IvParamsBuilder(z_2 message) {
    super(message);
  }
}
