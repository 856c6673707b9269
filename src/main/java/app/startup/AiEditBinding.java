package app.startup;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of one inflated layout. Every field is final and set once by the constructor, so
 * a binding never points at a different view later.
 */
public final class AiEditBinding implements ViewBinding {
   public final CoordinatorLayout rootView;
   public final Barrier barrier;
   public final TextView titleView;
   public final TextInputEditText emailInput;
   public final MaterialButton submitButton;
   public final TextInputEditText passwordInput;
   public final TextView passwordLabel;
   public final TextInputEditText nameInput;
   public final TextView nameLabel;
   public final TextInputEditText phoneInput;
   public final MaterialButton sendButton;
   public final TextView helperView;
   public final TextInputEditText messageInput;
   public final MaterialToolbar toolbar;
   public final MaterialButton cancelButton;

   /**
    * Stores each argument as given, with no checks. Pass the views in the declared parameter
    * order, because several neighbouring parameters share a type.
    */
   public AiEditBinding(
      CoordinatorLayout rootView,
      Barrier barrier,
      TextView titleView,
      TextInputEditText emailInput,
      MaterialButton submitButton,
      TextInputEditText passwordInput,
      TextView passwordLabel,
      TextInputEditText nameInput,
      TextView nameLabel,
      TextInputEditText phoneInput,
      MaterialButton sendButton,
      TextView helperView,
      TextInputEditText messageInput,
      MaterialToolbar toolbar,
      MaterialButton cancelButton
   ) {
      this.rootView = rootView;
      this.barrier = barrier;
      this.titleView = titleView;
      this.emailInput = emailInput;
      this.submitButton = submitButton;
      this.passwordInput = passwordInput;
      this.passwordLabel = passwordLabel;
      this.nameInput = nameInput;
      this.nameLabel = nameLabel;
      this.phoneInput = phoneInput;
      this.sendButton = sendButton;
      this.helperView = helperView;
      this.messageInput = messageInput;
      this.toolbar = toolbar;
      this.cancelButton = cancelButton;
   }

   /**
    * Always the CoordinatorLayout passed in, so the caller attaches this view to show the layout.
    */
   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
