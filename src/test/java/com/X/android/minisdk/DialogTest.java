/*
 * Checks the shared dialog helpers against the main menu. The alert test covers its text, its
 * single-button background and its click handling. The loading test covers a spinner that runs
 * until dismissed and ignores back. The last test covers the exit dialog replacing an open alert.
 * The menu activity is built as each test instance is created, and closeAll after every test
 * clears Ui's screen list.
 */
package com.X.android.minisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import com.X.android.Ui;
import com.X.android.minisdk.dialog.DialogWrapper;
import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.view.DialogUtils;
import com.X.android.xremote.ui.XRemoteMainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
  /**
   * The field initializer runs once per test, since JUnit creates a new instance for every test
   * method.
   */
  private final ActivityController<XRemoteMainActivity> menu =
      Ui.start(XRemoteMainActivity.class, new Intent());

  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  @Test
  public void alertShowsItsTextAndItsButtonRunsTheListenerThenCloses() {
    // A one-element array lets the lambda record the click.
    boolean[] clicked = { false };
    DialogUtils.showAlertDialog(menu.get(), v -> clicked[0] = true, Strings.connectFailed);
    Dialog dialog = Ui.dialog();
    assertEquals("Could not connect to this PC. | Confirm | ", Ui.dialogText());
    // A dialog with one button gives it the single-button background.
    assertEquals(Drawables.buttonSingle,
        shadowOf(dialog.findViewById(ViewIds.FIRST_BUTTON).getBackground()).getCreatedFromResId());
    Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
    assertTrue(clicked[0]);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void loadingDialogAnimatesUntilDismissedAndCannotBeCancelled() {
    DialogWrapper loading = DialogUtils.showDialog(menu.get(), Strings.connecting);
    Dialog dialog = Ui.dialog();
    AnimationDrawable spinner =
        (AnimationDrawable) dialog.findViewById(Ids.loadingImage).getBackground();
    assertTrue(Ui.dialogText().contains("Connecting…"));
    assertTrue(spinner.isRunning());
    // Back pressed on the dialog itself must leave it showing; only dismiss closes it.
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());
    loading.dismiss();
    assertFalse(dialog.isShowing());
    // Dismissing also stops the spinner animation.
    assertFalse(spinner.isRunning());
  }

  @Test
  public void exitDialogTakesThePlaceOfAnOpenOneAndCancelKeepsTheApp() {
    DialogUtils.showAlertDialog(menu.get(), null, Strings.connectFailed);
    Dialog alert = Ui.dialog();
    // Back on the menu brings up the exit dialog, and the alert shown earlier is closed.
    menu.get().onBackPressed();
    Dialog exit = Ui.dialog();
    assertFalse(alert.isShowing());
    assertEquals("Exit | Close XRemote? | Confirm | Cancel | ", Ui.dialogText());
    // With two buttons, the first gets the left-button background instead of the single one.
    assertEquals(Drawables.buttonLeft,
        shadowOf(exit.findViewById(ViewIds.FIRST_BUTTON).getBackground()).getCreatedFromResId());
    // Here THIRD_BUTTON is Cancel, which closes the dialog and leaves the menu running.
    Ui.clickDialogButton(ViewIds.THIRD_BUTTON);
    assertFalse(exit.isShowing());
    assertFalse(menu.get().isFinishing());
  }
}
