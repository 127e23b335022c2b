/*
 * Binds the view_release2 layout, whose FrameLayout root holds a divider, a MaterialButton, a
 * ProgressBar and five text views for a release's name, date, info, notes heading and notes
 * content. The inflate overloads create the tree and pass it to bind. bind resolves the eight
 * children in the order the fields are declared, aborting with a NullPointerException that names
 * the first absent id, and only then calls the private constructor. Fields are final and public,
 * so callers read the views directly after binding.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;
import com.google.android.material.button.MaterialButton;

public final class ViewRelease2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up as a plain View, so any view class used for the divider in the layout satisfies the
   * binding.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView releaseDate;

  @NonNull
  public final TextView releaseInfo;

  @NonNull
  public final TextView releaseName;

  @NonNull
  public final TextView releaseNotes;

  @NonNull
  public final TextView releaseNotesContent;

  private ViewRelease2Binding(@NonNull FrameLayout rootView, @NonNull View divider1,
      @NonNull MaterialButton downloadButton, @NonNull ProgressBar progressBar,
      @NonNull TextView releaseDate, @NonNull TextView releaseInfo, @NonNull TextView releaseName,
      @NonNull TextView releaseNotes, @NonNull TextView releaseNotesContent) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.downloadButton = downloadButton;
    this.progressBar = progressBar;
    this.releaseDate = releaseDate;
    this.releaseInfo = releaseInfo;
    this.releaseName = releaseName;
    this.releaseNotes = releaseNotes;
    this.releaseNotesContent = releaseNotesContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRelease2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRelease2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_release2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRelease2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = rootView.findViewById(R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      // The found view is assigned to a MaterialButton variable, so the layout must use that class
      // or a subclass for this id, or the assignment throws ClassCastException.
      MaterialButton downloadButton = rootView.findViewById(R.id.downloadButton);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.releaseDate;
      TextView releaseDate = rootView.findViewById(R.id.releaseDate);
      if (releaseDate == null) {
        break missingId;
      }

      id = R.id.releaseInfo;
      TextView releaseInfo = rootView.findViewById(R.id.releaseInfo);
      if (releaseInfo == null) {
        break missingId;
      }

      id = R.id.releaseName;
      TextView releaseName = rootView.findViewById(R.id.releaseName);
      if (releaseName == null) {
        break missingId;
      }

      id = R.id.releaseNotes;
      TextView releaseNotes = rootView.findViewById(R.id.releaseNotes);
      if (releaseNotes == null) {
        break missingId;
      }

      id = R.id.releaseNotesContent;
      TextView releaseNotesContent = rootView.findViewById(R.id.releaseNotesContent);
      if (releaseNotesContent == null) {
        break missingId;
      }

      // The root passed in must be the FrameLayout itself; if it is any other ViewGroup, this cast
      // throws ClassCastException even though every child was found.
      return new ViewRelease2Binding((FrameLayout) rootView, divider1, downloadButton, progressBar,
          releaseDate, releaseInfo, releaseName, releaseNotes, releaseNotesContent);
    }
    // Example: if only releaseNotesContent is missing, the seven earlier lookups succeed, id ends
    // as R.id.releaseNotesContent, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
