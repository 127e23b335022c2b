/*
 * Binds the item_app_release layout: a ConstraintLayout root with two text views, one for a date
 * and one for a name. inflate builds the view tree and forwards it to bind. bind resolves the date
 * view and then the name view under the root, and throws NullPointerException naming the first id
 * it cannot find. Only when both exist is the private constructor called.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;

public final class ItemAppReleaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appDate;

  @NonNull
  public final TextView appName;

  private ItemAppReleaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appDate,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.appDate = appDate;
    this.appName = appName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppReleaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appDate;
      TextView appDate = rootView.findViewById(R.id.appDate);
      if (appDate == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = rootView.findViewById(R.id.appName);
      if (appName == null) {
        break missingId;
      }

      // The cast assumes the root view itself is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemAppReleaseBinding((ConstraintLayout) rootView, appDate, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
