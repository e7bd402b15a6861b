/*
 * Finishes the help screen on click, with all behaviour taken from CloseClickListener.
 */
package com.X.android.xappsdk.ui;

final class HelpCloseClickListener extends CloseClickListener {
  HelpCloseClickListener(HelpActivity activity) {
    super(activity);
  }
}
