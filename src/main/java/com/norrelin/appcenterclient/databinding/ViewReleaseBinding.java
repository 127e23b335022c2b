/*
 * Binds the view_release layout: a FrameLayout root with a divider, a MaterialButton, a
 * ProgressBar, and six text views for release name, date, info, notes heading, notes content and a
 * view-more label. Both inflate overloads funnel into bind, which checks the nine child ids one
 * after another under the root. It either builds the binding with all of them or throws
 * NullPointerException naming the first id not found. Every field is final and set once by the
 * private constructor.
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

public final class ViewReleaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  @NonNull
  public final TextView viewMore;

  private ViewReleaseBinding(@NonNull FrameLayout rootView, @NonNull View divider1,
      @NonNull MaterialButton downloadButton, @NonNull ProgressBar progressBar,
      @NonNull TextView releaseDate, @NonNull TextView releaseInfo, @NonNull TextView releaseName,
      @NonNull TextView releaseNotes, @NonNull TextView releaseNotesContent,
      @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.downloadButton = downloadButton;
    this.progressBar = progressBar;
    this.releaseDate = releaseDate;
    this.releaseInfo = releaseInfo;
    this.releaseName = releaseName;
    this.releaseNotes = releaseNotes;
    this.releaseNotesContent = releaseNotesContent;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no container-derived
    // layout parameters and is not in any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the root take layout parameters matching parent's type
    // without being added yet; attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.view_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = rootView.findViewById(R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.downloadButton;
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

      // viewMore is the last lookup, so a layout missing it still runs eight successful lookups
      // before the exception is thrown.
      id = R.id.viewMore;
      TextView viewMore = rootView.findViewById(R.id.viewMore);
      if (viewMore == null) {
        break missingId;
      }

      return new ViewReleaseBinding((FrameLayout) rootView, divider1, downloadButton, progressBar,
          releaseDate, releaseInfo, releaseName, releaseNotes, releaseNotesContent, viewMore);
    }
    // Example: if divider1 is absent, the block breaks at the first check with id equal to
    // R.id.divider1, and none of the other eight lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
