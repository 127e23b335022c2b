/*
 * Binds the activity_releases layout to twelve typed fields over one root. inflate builds the tree
 * and bind resolves the children by id in a fixed order. The latestReleaseView view is turned into
 * a nested ViewReleaseBinding partway through, before the last three lookups. Any missing id stops
 * the chain and is reported by name, so a partly valid tree never yields a binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Fields are final and set once by the private constructor, called only from bind.
 */
public final class ActivityReleasesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView appOrg;
    /**
     * Plain View type, so the divider1 id may sit on any view class.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final ImageView emptyImg;
    @NonNull
    public final TextView emptyTxt;
    /**
     * A ConstraintLayout Group, which refers to sibling views by id instead of holding them as
     * children.
     */
    @NonNull
    public final Group groupReleases;
    @NonNull
    public final TextView latestRelease;
    /**
     * A nested binding object rather than a view, built from the view found under
     * latestReleaseView.
     */
    @NonNull
    public final ViewReleaseBinding latestReleaseView;
    @NonNull
    public final TextView previousReleases;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    private ActivityReleasesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView appOrg, @NonNull View divider1, @NonNull ImageView emptyImg, @NonNull TextView emptyTxt, @NonNull Group groupReleases, @NonNull TextView latestRelease, @NonNull ViewReleaseBinding latestReleaseView, @NonNull TextView previousReleases, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerContainer) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appOrg = appOrg;
        this.divider1 = divider1;
        this.emptyImg = emptyImg;
        this.emptyTxt = emptyTxt;
        this.groupReleases = groupReleases;
        this.latestRelease = latestRelease;
        this.latestReleaseView = latestReleaseView;
        this.previousReleases = previousReleases;
        this.recyclerView = recyclerView;
        this.shimmerContainer = shimmerContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, cast to ConstraintLayout there.
        return this.rootView;
    }

    @NonNull
    public static ActivityReleasesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Null parent and no attaching: the root gets no parent-derived layout params and stays
        // detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityReleasesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached. It is added to viewGroup only when attachToParent is true, and
        // attachToParent true with a null viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.activity_releases, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityReleasesBinding bind(@NonNull View view) {
        // id follows each lookup, so the exception names the first missing id. Lookups run in
        // declaration order and stop at the first null.
        int id = R.id.appIcon;
        // A view with this id but another class makes the generic findViewById assignment throw
        // ClassCastException instead of reaching the null check.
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
                        id = R.id.empty_img;
                        ImageView imageView2 = view.findViewById(R.id.empty_img);
                        if (imageView2 != null) {
                            id = R.id.empty_txt;
                            TextView textView3 = view.findViewById(R.id.empty_txt);
                            if (textView3 != null) {
                                id = R.id.groupReleases;
                                Group group = view.findViewById(R.id.groupReleases);
                                if (group != null) {
                                    id = R.id.latestRelease;
                                    TextView textView4 = view.findViewById(R.id.latestRelease);
                                    if (textView4 != null) {
                                        id = R.id.latestReleaseView;
                                        View findViewById2 = view.findViewById(R.id.latestReleaseView);
                                        if (findViewById2 != null) {
                                            // The nested bind runs here, before previousReleases,
                                            // recyclerView and shimmerContainer are looked up, so
                                            // anything it throws escapes ahead of those checks and
                                            // before the root is cast.
                                            ViewReleaseBinding bind = ViewReleaseBinding.bind(findViewById2);
                                            id = R.id.previousReleases;
                                            TextView textView5 = view.findViewById(R.id.previousReleases);
                                            if (textView5 != null) {
                                                id = R.id.recyclerView;
                                                RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView);
                                                if (recyclerView2 != null) {
                                                    id = R.id.shimmerContainer;
                                                    ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.shimmerContainer);
                                                    if (shimmerFrameLayout != null) {
                                                        // The root cast comes only after all lookups, so a
                                                        // root that is not a ConstraintLayout throws
                                                        // ClassCastException even with every child present.
                                                        // Argument order must follow the constructor, since
                                                        // several arguments share the ImageView or TextView
                                                        // type and a swap would still compile.
                                                        return new ActivityReleasesBinding((ConstraintLayout) view, imageView, textView, textView2, findViewById, imageView2, textView3, group, textView4, bind, textView5, recyclerView2, shimmerFrameLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if recyclerView is absent, id holds R.id.recyclerView here, the nested binding
        // has already been built and is dropped, and the message ends in recyclerView's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
