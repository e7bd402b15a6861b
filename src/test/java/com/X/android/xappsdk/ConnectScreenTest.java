/*
 * Runs the connect screen against a receiver process started for each test and closed by
 * try-with-resources. It checks the list after a scan, adding a PC by address, ordering by last
 * use, and keeping a connected PC listed when the scan cannot find it. A network is put up before
 * each test, and every screen is torn down after it.
 */
package com.X.android.xappsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.EditText;
import android.widget.ListView;
import com.X.android.StandIn;
import com.X.android.Ui;
import com.X.android.framework.DeviceEntity;
import com.X.android.minisdk.ViewIds;
import com.X.android.xappsdk.ui.ConnectActivity;
import com.X.android.xappsdk.view.ListButton;
import com.X.android.xremote.R;
import com.X.android.xremote.ui.XRemoteMainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {
  @Before
  public void joinNetwork() {
    Ui.network(true);
  }

  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  /** Each row's name and forward icon, once the scan has ended. */
  private static List<String> rows(ConnectActivity screen) throws InterruptedException {
    ListButton devices = (ListButton) screen.findViewById(Ids.deviceList);
    AnimationDrawable spinner = (AnimationDrawable) devices.getButton().getCompoundDrawables()[0];
    Ui.waitFor(() -> !spinner.isRunning() && devices.getListView().getAdapter() != null);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < devices.getListView().getAdapter().getCount(); i++) {
      Map<?, ?> row = (Map<?, ?>) devices.getListView().getAdapter().getItem(i);
      rows.add(row.get("DeviceName") + (row.get("ForwardIcon").equals(Drawables.forwardIcon) ? "" : " (online)"));
    }
    return rows;
  }

  private static void addByAddress(ConnectActivity screen, String address) {
    ListView list = ((ListButton) screen.findViewById(Ids.deviceList)).getListView();
    // The last row is always the add-by-address row; clicking it opens a dialog whose edit field
    // takes the address, and FIRST_BUTTON confirms.
    shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
    ((EditText) Ui.dialog().findViewById(Ids.editField)).setText(address);
    Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
  }

  @Test
  public void scanListsReceiversByLastUseWithTheAddRowLastAndStoresNewOnes() throws Exception {
    try (StandIn receiver = StandIn.receiver("--name", "Study-PC")) {
      ActivityController<ConnectActivity> screen = Ui.start(ConnectActivity.class, new Intent());
      // The scanned receiver is listed under its --name, ahead of the add row.
      assertEquals("[Study-PC, Add a PC by its address]", rows(screen.get()).toString());
      // The scan stores the receiver under the id "PC-" plus its name, with the password "888".
      DeviceEntity byId = DeviceEntity.createQueryDeviceEntity("PC-Study-PC", null, null, null, null, null, null);
      assertEquals("888", ((DeviceEntity) XApplication.getModuleManager().find(byId)).getPassword());

      addByAddress(screen.get(), "127.0.0.1");
      assertEquals("[Study-PC, 127.0.0.1, Add a PC by its address]", rows(screen.get()).toString());
      // Giving the address-added PC a last-use time of 500 and rescanning puts it first, since the
      // list is ordered by last use.
      XApplication.getModuleManager().update(DeviceEntity.createUpdateDeviceEntity(
          null, null, null, null, null, null, 500L),
          DeviceEntity.createQueryDeviceEntity("127.0.0.1", null, null, null, null, null, null));
      ((ListButton) screen.get().findViewById(Ids.deviceList)).getButton().performClick();
      assertEquals("[127.0.0.1, Study-PC, Add a PC by its address]", rows(screen.get()).toString());

      Ui.click(screen.get(), Ids.backButton);
      assertEquals(true, screen.get().isFinishing());
    }
  }

  @Test
  public void connectedDeviceFromTheMenuStaysPinnedWhenTheScanMissesIt() throws Exception {
    // With these arguments the scan finds no receiver, as the next assertion shows, so the PC has
    // to be added by address.
    try (StandIn receiver = StandIn.receiver("--name", "Quiet-PC", "--udp-port", "33600")) {
      ActivityController<XRemoteMainActivity> menu = Ui.start(XRemoteMainActivity.class, new Intent());
      ActivityController<ConnectActivity> first = Ui.open(menu);
      assertEquals("[Add a PC by its address]", rows(first.get()).toString());
      addByAddress(first.get(), "127.0.0.1");
      // Row 0 is now the added PC; choosing it connects, and the screen finishes once connected.
      shadowOf(((ListButton) first.get().findViewById(Ids.deviceList)).getListView()).performItemClick(0);
      Ui.waitFor(() -> first.get().isFinishing());
      Ui.back(first, menu);

      // The menu's top-left button opens a fresh connect screen.
      Ui.click(menu.get(), R.id.button_top_left);
      ActivityController<ConnectActivity> again = Ui.open(menu);
      // The connected PC stays listed first and marked online, although the scan still misses it.
      assertEquals("[127.0.0.1 (online), Add a PC by its address]", rows(again.get()).toString());
    }
  }
}
