/*
 * Binds the activity_release_detail layout: inflate builds the tree and bind runs eight id
 * lookups, the last of which feeds a nested binding. bind stops at the first missing id and throws
 * with its name. When every id is present, the viewRelease view goes to ViewReleaseBinding.bind
 * and the result is stored, so the nested views are reached through the viewRelease field rather
 * than directly.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Every field is final and set only in the private constructor, which only bind calls.
 */
public final class ActivityReleaseDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView appOrg;
    /**
     * Typed as plain View, so any view class carrying the divider1 id is accepted.
     */
    @NonNull
    public final View divider1;
    /**
     * A ConstraintLayout Group, which references sibling views by id rather than containing them.
     */
    @NonNull
    public final Group groupRelease;
    @NonNull
    public final TextView previousRelease;
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;
    /**
     * Holds the binding built from the view found under the viewRelease id, not that view itself.
     */
    @NonNull
    public final ViewReleaseBinding viewRelease;

    private ActivityReleaseDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView appOrg, @NonNull View divider1, @NonNull Group groupRelease, @NonNull TextView previousRelease, @NonNull ShimmerFrameLayout shimmerContainer, @NonNull ViewReleaseBinding viewRelease) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appOrg = appOrg;
        this.divider1 = divider1;
        this.groupRelease = groupRelease;
        this.previousRelease = previousRelease;
        this.shimmerContainer = shimmerContainer;
        this.viewRelease = viewRelease;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityReleaseDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from a parent and is not attached; the
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityReleaseDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached. It is added to viewGroup only when attachToParent is true, which
        // needs a non-null viewGroup or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_release_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityReleaseDetailBinding bind(@NonNull View view) {
        // id names the lookup in progress, so the exception reports the first missing id in
        // declaration order. Nothing after that id is searched.
        int id = R.id.appIcon;
        ImageView imageView = view.findViewById(R.id.appIcon);
        if (imageView != null) {
            id = R.id.appName;
            TextView textView = view.findViewById(R.id.appName);
            if (textView != null) {
                id = R.id.appOrg;
                TextView textView2 = view.findViewById(R.id.appOrg);
                if (textView2 != null) {
                    id = R.id.divider1;
                    View findViewById = view.findViewById(R.id.divider1);
                    if (findViewById != null) {
                        id = R.id.groupRelease;
                        Group group = view.findViewById(R.id.groupRelease);
                        if (group != null) {
                            id = R.id.previousRelease;
                            TextView textView3 = view.findViewById(R.id.previousRelease);
                            if (textView3 != null) {
                                id = R.id.shimmerContainer;
                                ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.shimmerContainer);
                                if (shimmerFrameLayout != null) {
                                    id = R.id.viewRelease;
                                    // Only existence is checked here; the view is not cast and
                                    // goes to ViewReleaseBinding.bind in the constructor call
                                    // below.
                                    View findViewById2 = view.findViewById(R.id.viewRelease);
                                    if (findViewById2 != null) {
                                        // ViewReleaseBinding.bind runs last, after every outer
                                        // lookup has passed, and anything it throws propagates out
                                        // of this method; the root cast here throws
                                        // ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new ActivityReleaseDetailBinding((ConstraintLayout) view, imageView, textView, textView2, findViewById, group, textView3, shimmerFrameLayout, ViewReleaseBinding.bind(findViewById2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with groupRelease missing, id holds R.id.groupRelease when control reaches
        // here, so the message ends in groupRelease's package-qualified resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
