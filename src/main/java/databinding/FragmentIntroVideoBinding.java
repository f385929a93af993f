/*
 * Binds the intro video layout, whose only required child is the player view: inflate builds the
 * layout detached, optionally attaches it, and bind finds the player below the root, throwing with
 * its resource name if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;
import si.garratia.impactwrap.oneplatform.ui.common.BasePlayerView;

/**
 * Binding for the intro video screen.
 */
public final class FragmentIntroVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BasePlayerView workoutVideo;

  private FragmentIntroVideoBinding(@NonNull ConstraintLayout rootView, @NonNull BasePlayerView workoutVideo) {
    this.rootView = rootView;
    this.workoutVideo = workoutVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the layout root itself and lets the
    // parent supply its layout params.
    View root = inflater.inflate(LayoutIds.fragmentIntroVideo, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroVideoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      id = Ids.workoutVideo;
      // Searches only the root's descendants, so the root itself cannot match this id.
      BasePlayerView workoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (workoutVideo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentIntroVideoBinding((ConstraintLayout) rootView, workoutVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
