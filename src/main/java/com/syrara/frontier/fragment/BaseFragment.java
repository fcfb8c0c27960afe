/*
 * Base for the settings pages: onCreateView delegates to the abstract createView, so each subclass
 * only inflates and wires its own layout. goBack pops the activity's fragment back stack, logging
 * rather than throwing on failure, and newAlertBuilder gives every dialog a shared title.
 */
package com.syrara.frontier.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.lanridex.maskchat.R;

public abstract class BaseFragment extends android.app.Fragment {

  /** Builds this page's view; every page supplies its own layout. */
  public abstract View createView(LayoutInflater inflater, ViewGroup container);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container);
  }

  public final void goBack() {
    try {
      this.getActivity().getFragmentManager().popBackStack();
    } catch (Exception e) {
      // String.valueOf turns a null message into the text "null".
      Log.e("", String.valueOf(e.getMessage()));
    }
  }

  public final AlertDialog.Builder newAlertBuilder() {
    AlertDialog.Builder builder;

    // Themed dialogs are available from Android 3.0 (Honeycomb) on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      builder = new AlertDialog.Builder(this.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
    } else {
      builder = new AlertDialog.Builder(this.getActivity());
    }

    // Callers may override this title; the pages here set the same app-name string again.
    builder.setTitle(R.string.app_name);

    return builder;
  }
}
