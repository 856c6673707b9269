package app.login;

import ab.x_2;

import com.valbeto.features.login.data.GenerateLoginOtpRequestData;
import com.valbeto.features.login.data.GenerateLoginOtpResponseDto;
import com.valbeto.features.login.data.OtpVerifiedResponseDto;
import com.valbeto.features.login.data.ResendOtpRequestDto;
import com.valbeto.features.login.data.ResendOtpResponseDto;
import com.valbeto.features.login.data.VerifyOtpRequestDto;

import kotlin.coroutines.Continuation;

import network.RequestTag;

/**
 * Each call suspends on the given continuation and sends the request object as the body. The
 * RequestTag goes into the annotated header slot.
 */
public interface LoginApi {

  /**
   * The OTP is verified on this path, which is separate from generation below.
   */
  @ab.o_2("/api/1.0/reporter/authenticate/login")
  public Object verifyLoginOtp(@ab.a_2 VerifyOtpRequestDto request,
      @x_2 RequestTag xApiKey, Continuation<? super OtpVerifiedResponseDto> continuation);

  @ab.o_2("/api/1.0/reporter/authenticate/resend-otp")
  public Object resendLoginOtp(@ab.a_2 ResendOtpRequestDto request,
      @x_2 RequestTag xApiKey, Continuation<? super ResendOtpResponseDto> continuation);

  @ab.o_2("/api/1.0/reporter/authenticate/otp")
  public Object generateLoginOtp(@ab.a_2 GenerateLoginOtpRequestData request,
      @x_2 RequestTag xApiKey, Continuation<? super GenerateLoginOtpResponseDto> continuation);
}
