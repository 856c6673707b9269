package app.login;

import auth.token.TokenType;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import com.valbeto.features.login.data.GenerateLoginOtpRequestData;
import com.valbeto.features.login.data.GenerateLoginOtpResponseDto;
import com.valbeto.features.login.data.OtpVerifiedResponseDto;
import com.valbeto.features.login.data.ResendOtpRequestDto;
import com.valbeto.features.login.data.ResendOtpResponseDto;
import com.valbeto.features.login.data.VerifyOtpRequestDto;

import kotlin.coroutines.Continuation;

/**
 * Each call suspends on the given continuation and sends the request object as the body. The
 * TokenType tag tells AuthTokenInterceptor whether the call carries the access token.
 */
public interface LoginApi {

  /**
   * The OTP is verified on this path, which is separate from generation below.
   */
  @POST("/api/1.0/reporter/authenticate/login")
  public Object verifyLoginOtp(@Body VerifyOtpRequestDto request,
      @Tag TokenType xApiKey, Continuation<? super OtpVerifiedResponseDto> continuation);

  @POST("/api/1.0/reporter/authenticate/resend-otp")
  public Object resendLoginOtp(@Body ResendOtpRequestDto request,
      @Tag TokenType xApiKey, Continuation<? super ResendOtpResponseDto> continuation);

  @POST("/api/1.0/reporter/authenticate/otp")
  public Object generateLoginOtp(@Body GenerateLoginOtpRequestData request,
      @Tag TokenType xApiKey, Continuation<? super GenerateLoginOtpResponseDto> continuation);
}
