/*
 * Wraps the activity_home layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload turns the layout into a view tree and hands it to
 * bind, which checks that eight child ids are present before building the instance. bind can also
 * be called directly on a view inflated elsewhere. The fields are final and set once, so a binding
 * only mirrors the tree it was built from.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Each public field is set once by the private constructor, which only bind calls, and refers to a
 * view inside the tree returned by getRoot.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView emptyImg;
    @NonNull
    public final TextView emptyTxt;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView welcome;

    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImg, @NonNull TextView emptyTxt, @NonNull RecyclerView recyclerView, @NonNull ImageButton settingsButton, @NonNull ShimmerFrameLayout shimmerContainer, @NonNull TextView textView, @NonNull TextView userName, @NonNull TextView welcome) {
        this.rootView = rootView;
        this.emptyImg = emptyImg;
        this.emptyTxt = emptyTxt;
        this.recyclerView = recyclerView;
        this.settingsButton = settingsButton;
        this.shimmerContainer = shimmerContainer;
        this.textView = textView;
        this.userName = userName;
        this.welcome = welcome;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, cast to ConstraintLayout there; it is the top of the
        // inflated tree, not a child of it.
        return this.rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the inflated root gets no layout params from a parent, and
        // attachToParent is false, so the caller must add the root itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that, when viewGroup is given, the root's layout params come from
        // it without adding it. Attaching happens below only when attachToParent is true. Passing
        // attachToParent true with a null viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.activity_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress. When a lookup returns null, the
        // exception names that first missing view, and later ids are never checked.
        int id = R.id.empty_img;
        // findViewById is generic, so a view with this id but an unrelated class fails here with
        // ClassCastException, not with the NullPointerException at the end.
        ImageView imageView = view.findViewById(R.id.empty_img);
        if (imageView != null) {
            id = R.id.empty_txt;
            TextView textView = view.findViewById(R.id.empty_txt);
            if (textView != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView);
                if (recyclerView2 != null) {
                    id = R.id.settingsButton;
                    ImageButton imageButton = view.findViewById(R.id.settingsButton);
                    if (imageButton != null) {
                        id = R.id.shimmerContainer;
                        ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.shimmerContainer);
                        if (shimmerFrameLayout != null) {
                            id = R.id.textView;
                            TextView textView2 = view.findViewById(R.id.textView);
                            if (textView2 != null) {
                                id = R.id.userName;
                                TextView textView3 = view.findViewById(R.id.userName);
                                if (textView3 != null) {
                                    id = R.id.welcome;
                                    TextView textView4 = view.findViewById(R.id.welcome);
                                    if (textView4 != null) {
                                        // The root is cast only after all eight lookups succeed,
                                        // so a root that is not a ConstraintLayout throws
                                        // ClassCastException even when every child exists.
                                        return new ActivityHomeBinding((ConstraintLayout) view, imageView, textView, recyclerView2, imageButton, shimmerFrameLayout, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the layout lacks recyclerView, id still holds R.id.recyclerView when control
        // falls out of the nested ifs, and getResourceName turns it into the package-qualified
        // name ending in id/recyclerView, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
