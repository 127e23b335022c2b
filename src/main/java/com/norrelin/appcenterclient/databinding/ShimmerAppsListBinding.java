/*
 * Binds the shimmer_apps_list layout, whose ConstraintLayout root holds eight child views exposed
 * as plain View fields v1 to v8. Inflation goes through inflate, which hands the tree to bind.
 * bind looks up the eight ids in ascending order and builds the binding only when all are present.
 * Because each lookup is typed as View, the layout may use any view class for these children
 * without a cast failing.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;

public final class ShimmerAppsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  @NonNull
  public final View v7;

  @NonNull
  public final View v8;

  private ShimmerAppsListBinding(@NonNull ConstraintLayout rootView, @NonNull View v1,
      @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6,
      @NonNull View v7, @NonNull View v8) {
    this.rootView = rootView;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that parent only provides layout parameters; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.shimmer_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerAppsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first miss breaks out of this block with id still naming
    // that view; later ids are never looked up.
    missingId: {
      id = R.id.v1;
      View v1 = rootView.findViewById(R.id.v1);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = rootView.findViewById(R.id.v2);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = rootView.findViewById(R.id.v3);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = rootView.findViewById(R.id.v4);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = rootView.findViewById(R.id.v5);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      View v6 = rootView.findViewById(R.id.v6);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      View v7 = rootView.findViewById(R.id.v7);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      View v8 = rootView.findViewById(R.id.v8);
      if (v8 == null) {
        break missingId;
      }

      return new ShimmerAppsListBinding((ConstraintLayout) rootView, v1, v2, v3, v4, v5, v6, v7, v8);
    }
    // Example: with v1 to v4 present and v5 absent, the break leaves id at R.id.v5, so
    // getResourceName yields the name ending in id/v5 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
