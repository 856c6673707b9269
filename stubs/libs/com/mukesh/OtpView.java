/*
 * Stand-in for com.mukesh:otpview's OtpView (not served from Maven Central): the OTP entry field of
 * the OTP screen. Here a plain single-line number field; the app only types into it, reads and
 * sets its text.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Unlike the library's OtpView, this field draws no per-digit boxes and calls no completion
 * listener.
 */
public class OtpView extends AppCompatEditText {
    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
    }
}
