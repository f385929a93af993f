/*
 * Binds the layout inflated from AnimatorIds.packCard: a ConstraintLayout root, two images, and
 * two included sections that get their own nested bindings. inflate builds the tree and calls
 * bind. bind looks up each child by id in order, builds each nested binding as soon as its
 * container is found, and returns a PackCardBinding only when all four are present. Otherwise it
 * throws an exception naming the first missing id. The returned object has final fields, and
 * callers reach the nested sections' views through infoSection and footerSection.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

public final class PackCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LottieCardBinding infoSection;

    @NonNull
    public final LottieTwoTextBinding footerSection;

    private PackCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView coverImage, @NonNull ImageView badgeImage,
                            @NonNull LottieCardBinding infoSection,
                            @NonNull LottieTwoTextBinding footerSection) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.infoSection = infoSection;
        this.footerSection = footerSection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PackCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AnimatorIds.packCard, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it. The
        // one-argument overload always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The badge field is filled from the view with id heroImage.
            id = ViewIds.heroImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.infoSection;
            View infoSection = ViewBindings.findChildViewById(rootView, id);
            if (infoSection == null) {
                break missingId;
            }
            // The nested binding is built straight after its container is found, before the footer
            // is looked up. Binding that container's own children is left to
            // LottieCardBinding.bind.
            LottieCardBinding _infoSection = LottieCardBinding.bind(infoSection);

            id = ViewIds.footerSection;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            // The footer container is bound the same way, through LottieTwoTextBinding.bind.
            LottieTwoTextBinding _footerSection = LottieTwoTextBinding.bind(footerSection);

            return new PackCardBinding((ConstraintLayout) rootView, coverImage, badgeImage,
                    _infoSection, _footerSection);
        }
        // Only the first missing id is reported. Lookups after it are never tried, so a second
        // missing view shows up only after the first one is restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
