/*
 * Inflates or binds a channel list item whose root is a ConstraintLayout and holds typed
 * references to its image, name text, bottom-end image and bottom-start text. Both inflate
 * overloads end in bind, which resolves each child by id and hands them to the private
 * constructor. A layout missing any of the four children makes bind throw rather than return a
 * partial binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView channelImage;

  @NonNull public final TextView channelNameView;

  @NonNull public final ImageView bottomEndImageView;

  @NonNull public final TextView bottomStartTextView;

  private ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelImage,
      @NonNull TextView channelNameView, @NonNull ImageView bottomEndImageView,
      @NonNull TextView bottomStartTextView) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.channelNameView = channelNameView;
    this.bottomEndImageView = bottomEndImageView;
    this.bottomStartTextView = bottomStartTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so the inflater returns this
    // item's own root for bind; passing parent still lets the inflater build layout params for the
    // root from it.
    View root = inflater.inflate(LayoutIds.channel_item, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Each lookup sets id first, so when a child is null the break leaves id naming that child;
    // the order here decides which id is reported when several are missing.
    missingId: {
      id = Ids.imageId;
      ImageView channelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = Ids.channelTitleId;
      TextView channelNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNameView == null) {
        break missingId;
      }

      id = Ids.imageViewId;
      ImageView bottomEndImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomEndImageView == null) {
        break missingId;
      }

      id = Ids.textId;
      TextView bottomStartTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStartTextView == null) {
        break missingId;
      }

      // Only reached when all four children are found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ChannelItemBinding((ConstraintLayout) rootView, channelImage, channelNameView,
          bottomEndImageView, bottomStartTextView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
