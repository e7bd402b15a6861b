/*
 * Covers connecting from the connect screen to a receiver process. The tests take in a normal
 * login that turns the menu Online, a refused password retried through a dialog and then stored,
 * and an unreachable address. They also cover an older receiver that needs the user's consent, and
 * heartbeats followed by a fall back to Offline once the receiver stops. The last test builds a
 * ConnectChannel off the main thread.
 */
package com.X.android.xappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.X.android.StandIn;
import com.X.android.Ui;
import com.X.android.framework.ConnectChannel;
import com.X.android.framework.DeviceEntity;
import com.X.android.minisdk.ViewIds;
import com.X.android.xappsdk.ui.ConnectActivity;
import com.X.android.xappsdk.view.ListButton;
import com.X.android.xremote.R;
import com.X.android.xremote.ui.XRemoteMainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
  @Before
  public void joinNetwork() {
    Ui.network(true);
  }

  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  @Test
  public void choosingReceiverConnectsLogsInAndReturnsItToTheMenu() throws Exception {
    try (StandIn receiver = StandIn.receiver("--name", "Study-PC")) {
      ActivityController<XRemoteMainActivity> menu = Ui.start(XRemoteMainActivity.class, new Intent());
      // The menu's top-left button text shows the connection state, Offline before any connect.
      assertEquals("Offline", Ui.text(menu.get(), R.id.button_top_left));
      Ui.connect(menu);
      // The receiver's own output confirms that the login reached it.
      receiver.await("Login ok");
      assertEquals("Online", Ui.text(menu.get(), R.id.button_top_left));
    }
  }

  /** Opens the connect screen from the menu and chooses the first receiver it lists. */
  private static ActivityController<ConnectActivity> choose(ActivityController<?> menu) throws Exception {
    ActivityController<ConnectActivity> connect = Ui.open(menu);
    ListView list = ((ListButton) connect.get().findViewById(Ids.deviceList)).getListView();
    // Exactly two rows means the one receiver plus the add row, so row 0 is that receiver.
    Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    shadowOf(list).performItemClick(0);
    return connect;
  }

  @Test
  public void refusedPasswordAsksForItAndStoresTheOneThatWorks() throws Exception {
    // The receiver expects 4321 rather than the password stored at the scan, so the first login is
    // refused and a password dialog follows.
    try (StandIn receiver = StandIn.receiver("--name", "Lab-PC", "--password", "4321")) {
      ActivityController<ConnectActivity> connect =
          choose(Ui.start(XRemoteMainActivity.class, new Intent()));
      receiver.await("Login refused");
      Ui.waitFor(() -> Ui.dialogText().contains("Password"));
      ((EditText) Ui.dialog().findViewById(Ids.inputEdit)).setText("4321");
      Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
      Ui.waitFor(() -> connect.get().isFinishing());
      DeviceEntity stored = (DeviceEntity) XApplication.getModuleManager().find(
          DeviceEntity.createQueryDeviceEntity("PC-Lab-PC", null, null, null, null, null, null));
      assertEquals("4321", stored.getPassword());
    }
  }

  @Test
  public void receiverThatCannotBeReachedBringsAnAlert() throws Exception {
    ActivityController<ConnectActivity> connect = Ui.start(ConnectActivity.class, new Intent());
    ListView list = ((ListButton) connect.get().findViewById(Ids.deviceList)).getListView();
    Ui.waitFor(() -> list.getAdapter() != null);
    // In an empty list row 0 is the add row; once the address is added, row 0 is the new PC.
    shadowOf(list).performItemClick(0);
    ((EditText) Ui.dialog().findViewById(Ids.editField)).setText("127.0.0.1");
    Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
    shadowOf(list).performItemClick(0);
    Ui.waitFor(() -> Ui.dialogText().startsWith("Could not connect to this PC."));
    assertFalse(connect.get().isFinishing());
  }

  @Test
  public void olderReceiverIsUsedOnlyWhenTheUserAgrees() throws Exception {
    // With --version 1 the receiver is treated as older, so connecting waits on a dialog;
    // FIRST_BUTTON agrees and the screen finishes.
    try (StandIn receiver = StandIn.receiver("--name", "Old-PC", "--version", "1")) {
      ActivityController<ConnectActivity> connect =
          choose(Ui.start(XRemoteMainActivity.class, new Intent()));
      Ui.waitFor(() -> Ui.dialogText().contains("older version"));
      assertTrue(!connect.get().isFinishing());
      Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
      assertTrue(connect.get().isFinishing());
    }
  }

  @Test
  public void heartbeatKeepsTheLinkAndALostReceiverIsTriedOnceThenOffline() throws Exception {
    ActivityController<XRemoteMainActivity> menu;
    try (StandIn receiver = StandIn.receiver("--name", "Study-PC")) {
      menu = Ui.start(XRemoteMainActivity.class, new Intent());
      Ui.connect(menu);
      // Five seconds of looper time lets the app's heartbeat run at least once, which the receiver
      // logs.
      Ui.idleFor(5000);
      receiver.await("Heartbeat:");
    }
    Ui.waitFor(() -> Ui.text(menu.get(), R.id.button_top_left).equals("Offline"));
  }

  @Test
  public void channelMadeOnAThreadWithoutLooperStillBuilds() throws Exception {
    Throwable[] failure = new Throwable[1];
    // A plain Thread has no Looper. Any throwable from building or releasing the channel is saved
    // for the assertion on the test thread.
    Thread maker = new Thread(() -> {
      try {
        new ConnectChannel().release();
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    maker.start();
    // join also makes the thread's write to failure visible here.
    maker.join();
    assertNull(failure[0]);
  }
}
