/*
 * Holds typed references to the icon and two text views of the item_app layout, plus its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass it to bind. bind finds
 * each child under the root in the order icon, name, org, and stops at the first one not found, so
 * a constructed instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appOrg;

  private ItemAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView appOrg) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appOrg = appOrg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, when given, only supplies layout parameters here; the view is added to it afterwards
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = rootView.findViewById(R.id.appIcon);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = rootView.findViewById(R.id.appName);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appOrg;
      TextView appOrg = rootView.findViewById(R.id.appOrg);
      if (appOrg == null) {
        break missingId;
      }

      return new ItemAppBinding((ConstraintLayout) rootView, appIcon, appName, appOrg);
    }
    // Example: if appIcon and appName are found but appOrg is not, id was last set to R.id.appOrg,
    // so the exception message ends with that view's full resource name, of the form
    // package:id/appOrg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
