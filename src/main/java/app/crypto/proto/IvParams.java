/*
 * Protobuf-lite message holding one int, the IV size, under field number 1. The shared empty
 * DEFAULT_INSTANCE is built at class load and passed to z_2.m in the static block. After that, f
 * is called with a selector value to get that instance, a MessageBuilder, the field-name schema, a
 * lazily created parser or a fresh instance.
 */
package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.f0_2;
import com.google.crypto.tink.shaded.protobuf.x_2;
import com.google.crypto.tink.shaded.protobuf.y_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class IvParams extends z_2 {
  private static final IvParams DEFAULT_INSTANCE = new IvParams();
  
  public static final int IV_SIZE_FIELD_NUMBER = 1;
  
  private static volatile a0_2 PARSER;
  
  /**
   * The name "ivSize_" is also listed as a string in BUILD_MESSAGE_INFO, so renaming this field
   * means changing that string too.
   */
  private int ivSize_;
  
  static {
    z_2.m(IvParams.class, DEFAULT_INSTANCE);
  }
  
  public static IvParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public final int getIvSize() {
    return this.ivSize_;
  }
  
  // Answers the protobuf runtime's requests for instances, builders, schema and parser
  @Override
  public final Object f(y_2 method) {
    switch (method) {
      default:
        throw new UnsupportedOperationException();
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte)1);
      case GET_PARSER:
        a0_2 parser = PARSER;
        a0_2 current = parser;
        // PARSER is volatile and is read again under the class lock, so threads that race here all
        // get the single parser stored first.
        if (parser == null)
          synchronized (IvParams.class) {
            current = PARSER;
            if (current == null) {
              current = new x_2();
              PARSER = current;
            } 
            return current;
          }  
        return current;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case BUILD_MESSAGE_INFO:
        return new f0_2(DEFAULT_INSTANCE, "", new Object[] { "ivSize_" });
      case NEW_BUILDER:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case NEW_MUTABLE_INSTANCE:
        break;
    } 
    return new IvParams();
  }
}
