/*
 * Binds the email and password login layout to typed fields. inflate creates the layout detached,
 * optionally adds it to a parent and passes the root to bind, which looks up ten children in
 * layout order and throws with the resource name of the first it cannot find. Three of them,
 * email, password and loginButton, are included layouts: bind finds their root view, then hands it
 * to that layout's own binding class, so their inner views are reached through the nested binding
 * rather than directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import com.airbnb.lottie.LottieAnimationView;
import res.Ids;
import ui.binding.ContinueButtonBinding;
import ui.binding.EditTextBinding;
import ui.binding.SearchBarBinding2;

/**
 * Binding for the e-mail and password login screen: the two input rows, the login button with its loader and the messages around them.
 */
public final class EmailAndPasswordLoginStartActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView linkExpired;

  @NonNull
  public final EditTextBinding email;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final SearchBarBinding2 password;

  @NonNull
  public final TextView wrongPassword;

  @NonNull
  public final TextView forgotPasswordInfo;

  @NonNull
  public final ContinueButtonBinding loginButton;

  @NonNull
  public final LottieAnimationView loginLoader;

  private EmailAndPasswordLoginStartActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView loginTitle, @NonNull TextView linkExpired, @NonNull EditTextBinding email, @NonNull TextView passwordText, @NonNull SearchBarBinding2 password, @NonNull TextView wrongPassword, @NonNull TextView forgotPasswordInfo, @NonNull ContinueButtonBinding loginButton, @NonNull LottieAnimationView loginLoader) {
    this.rootView = rootView;
    this.logo = logo;
    this.loginTitle = loginTitle;
    this.linkExpired = linkExpired;
    this.email = email;
    this.passwordText = passwordText;
    this.password = password;
    this.wrongPassword = wrongPassword;
    this.forgotPasswordInfo = forgotPasswordInfo;
    this.loginButton = loginButton;
    this.loginLoader = loginLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAndPasswordLoginStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAndPasswordLoginStartActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root the parent's layout params while
    // returning the root itself, which is what bind expects.
    View root = inflater.inflate(LayoutIds.emailAndPasswordLoginStartActivity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAndPasswordLoginStartActivityBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      id = Ids.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = Ids.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = Ids.linkExpired;
      TextView linkExpired = ViewBindings.findChildViewById(rootView, id);
      if (linkExpired == null) {
        break missingId;
      }

      id = Ids.email;
      // A plain View is enough for the null check; the typed binding is built from it on the next
      // step.
      View emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }
      // Exceptions thrown inside the nested bind are not caught by the labelled block, so they
      // leave this method unchanged.
      EditTextBinding email = EditTextBinding.bind(emailView);

      id = Ids.passwordText;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = Ids.password;
      View passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }
      // The password row uses a different included binding type than the email row.
      SearchBarBinding2 password = SearchBarBinding2.bind(passwordView);

      id = Ids.wrongPassword;
      TextView wrongPassword = ViewBindings.findChildViewById(rootView, id);
      if (wrongPassword == null) {
        break missingId;
      }

      id = Ids.forgotPasswordInfo;
      TextView forgotPasswordInfo = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInfo == null) {
        break missingId;
      }

      id = Ids.loginButton;
      View loginButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonView == null) {
        break missingId;
      }
      // Same two steps as the input rows: null check on the found view, then the nested binding.
      ContinueButtonBinding loginButton = ContinueButtonBinding.bind(loginButtonView);

      id = Ids.loginLoader;
      LottieAnimationView loginLoader = ViewBindings.findChildViewById(rootView, id);
      if (loginLoader == null) {
        break missingId;
      }

      // All ten references are non-null here; the cast needs a ConstraintLayout root, otherwise it
      // throws ClassCastException.
      return new EmailAndPasswordLoginStartActivityBinding((ConstraintLayout) rootView, logo, loginTitle, linkExpired, email, passwordText, password, wrongPassword, forgotPasswordInfo, loginButton, loginLoader);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
