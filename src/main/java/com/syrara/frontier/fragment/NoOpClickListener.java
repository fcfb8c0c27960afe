/*
 * Click handler that does nothing; the SettingsFragment argument is accepted and ignored.
 */
package com.syrara.frontier.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

  NoOpClickListener(SettingsFragment owner) {
  }

  @Override
  public final void onClick(View view) {

  }

}
