/*
 * Exercises the app's outer shell under Robolectric. It covers application start-up and the
 * first-run guide, the menu's labels and where each button leads, and the connect screen's Wi-Fi
 * prompts. It also covers help and exit, and stored devices surviving a second ModuleManager on
 * the same database file. App-wide state is read through XApplication, and Ui.closeAll after every
 * test destroys the screens the test started.
 */
package com.X.android.xappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.X.android.Ui;
import com.X.android.framework.DeviceEntity;
import com.X.android.framework.core.services.CoreMgrService;
import com.X.android.minisdk.ViewIds;
import com.X.android.minisdk.module.ModuleManager;
import com.X.android.xappsdk.support.NetworkMonitor;
import com.X.android.xappsdk.ui.ConnectActivity;
import com.X.android.xappsdk.ui.HelpActivity;
import com.X.android.xappsdk.ui.ShareActivity;
import com.X.android.xappsdk.view.ListButton;
import com.X.android.xremote.R;
import com.X.android.xremote.ui.MouseKeyboardActivity;
import com.X.android.xremote.ui.XRemoteGuideActivity;
import com.X.android.xremote.ui.XRemoteMainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  @Test
  public void firstStartShowsTheGuideAndATapOpensTheMenuLaterStartsGoStraightOn() throws Exception {
    // Application start-up has already run before the test body, creating these singletons and
    // starting CoreMgrService.
    assertTrue(XApplication.getModuleManager() != null && XApplication.getNetworkMonitor() != null);
    assertEquals(CoreMgrService.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    ActivityController<XRemoteGuideActivity> guide = Ui.start(XRemoteGuideActivity.class, new Intent());
    // Starting the guide broadcasts a home-screen shortcut request as its first broadcast.
    assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
        shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    assertEquals(View.VISIBLE, guide.get().findViewById(R.id.image_splash).getVisibility());
    // 1.5 s of looper time passes the splash delay, after which the guide pager is visible.
    Ui.idleFor(1500);
    ViewGroup pager = (ViewGroup) guide.get().findViewById(Ids.guidePager);
    assertEquals(View.VISIBLE, pager.getVisibility());
    // Tapping the first page leads to the menu and stores First_Start as false, which is what
    // makes the second start below skip the pager.
    pager.getChildAt(0).performClick();
    assertEquals(XRemoteMainActivity.class.getName(),
        shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());
    assertFalse(XApplication.getSharedPrefs().getBoolean("First_Start", true));

    // A second start sees First_Start false: the pager stays gone and the menu opens by itself
    // after the delay.
    ActivityController<XRemoteGuideActivity> later = Ui.start(XRemoteGuideActivity.class, new Intent());
    Ui.idleFor(1500);
    assertEquals(View.GONE, later.get().findViewById(Ids.guidePager).getVisibility());
    assertEquals(XRemoteMainActivity.class.getName(),
        shadowOf(later.get()).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Renders the next started activity as its class name plus its Mode_Key extra, with 0 when the
   * extra is absent, e.g. "…MouseKeyboardActivity 1".
   */
  private static String next(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    return intent.getComponent().getClassName() + " " + intent.getIntExtra("Mode_Key", 0);
  }

  @Test
  public void menuShowsItsLabelsOpensTheConnectScreenAndEachButtonItsScreen() {
    XRemoteMainActivity menu = Ui.start(XRemoteMainActivity.class, new Intent()).get();
    assertEquals("Menu", Ui.text(menu, R.id.text_top_title));
    assertEquals("Mouse Panel", Ui.text(menu, R.id.textview_mouse_ctr));
    assertEquals("Keyboard Panel", Ui.text(menu, R.id.textview_keyboard_ctr));
    // Each label is a Spanned with at least two colour spans, and the second returned span must
    // reach the label's last character.
    for (int id : new int[] {R.id.textview_mouse_ctr, R.id.textview_keyboard_ctr}) {
      Spanned label = (Spanned) ((TextView) menu.findViewById(id)).getText();
      assertEquals(label.length(), label.getSpanEnd(label.getSpans(0, label.length(), ForegroundColorSpan.class)[1]));
    }
    // The menu opens the connect screen on its own as it starts, before any click.
    assertEquals(ConnectActivity.class.getName() + " 0", next(menu));
    Ui.click(menu, R.id.button_top_left);
    assertEquals(ConnectActivity.class.getName() + " 0", next(menu));
    Ui.click(menu, R.id.button_top_right);
    assertEquals(ShareActivity.class.getName() + " 0", next(menu));
    Ui.click(menu, R.id.btn_mouse);
    // The mouse and keyboard buttons open the same activity, told apart only by Mode_Key 1 and 2.
    assertEquals(MouseKeyboardActivity.class.getName() + " 1", next(menu));
    Ui.click(menu, R.id.btn_keyboard);
    assertEquals(MouseKeyboardActivity.class.getName() + " 2", next(menu));
  }

  @Test
  public void withoutNetworkTheConnectScreenPromptsAndOkWaitsForOne() throws Exception {
    // With no active network and Wi-Fi off, rescan must first ask to turn Wi-Fi on.
    Ui.network(false);
    WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    wifi.setWifiEnabled(false);
    ConnectActivity connect = Ui.start(ConnectActivity.class, new Intent()).get();
    Button rescan = ((ListButton) connect.findViewById(Ids.deviceList)).getButton();
    AnimationDrawable spinner = (AnimationDrawable) rescan.getCompoundDrawables()[0];
    rescan.performClick();
    assertTrue(Ui.dialogText().startsWith("Wi-Fi is off. Turn it on?"));
    // FIRST_BUTTON accepts: Wi-Fi is enabled, and a waiting dialog shows while the core state is
    // 1.
    Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
    assertTrue(wifi.isWifiEnabled());
    assertTrue(Ui.dialogText().startsWith("Turning Wi-Fi on…"));
    assertEquals(1, XApplication.getCoreManager().getCoreState());
    Ui.network(true);
    // Once a network is up, the core state returns to 0, the waiting dialog closes, and a scan
    // starts, which shows as the rescan icon's spinner running until the scan ends.
    Ui.waitFor(() -> XApplication.getCoreManager().getCoreState() == 0);
    assertEquals("", Ui.dialogText());
    assertTrue(spinner.isRunning());
    Ui.waitFor(() -> !spinner.isRunning());

    // Wi-Fi on but joined to no network brings a different prompt; THIRD_BUTTON just dismisses it,
    // and the core state stays 0.
    Ui.network(false);
    rescan.performClick();
    assertTrue(Ui.dialogText().startsWith("Wi-Fi is on but joined to no network."));
    Ui.clickDialogButton(ViewIds.THIRD_BUTTON);
    assertEquals("", Ui.dialogText());
    assertEquals(0, XApplication.getCoreManager().getCoreState());
    // A status change reported straight to the screen afterwards must not bring any prompt back.
    connect.onStatusChanged(1, new NetworkMonitor());
    assertEquals("", Ui.dialogText());
  }

  @Test
  public void helpOpensFromMoreAndItsBackButtonClosesIt() throws Exception {
    ActivityController<ShareActivity> more = Ui.start(ShareActivity.class, new Intent());
    // The click makes the screen request help; Ui.open then starts the activity it asked for.
    Ui.click(more.get(), Ids.helpButton);
    ActivityController<HelpActivity> help = Ui.open(more);
    assertEquals("Help", Ui.text(help.get(), Ids.titleText));
    Ui.click(help.get(), Ids.backButton);
    assertTrue(help.get().isFinishing());
  }

  @Test
  public void exitConfirmedEndsEveryScreenAndStopsTheCore() {
    ActivityController<XRemoteMainActivity> menu = Ui.start(XRemoteMainActivity.class, new Intent());
    // Two screens are live when exit is confirmed, and both must finish, not only the menu that
    // showed the dialog.
    ActivityController<ShareActivity> more = Ui.start(ShareActivity.class, new Intent());
    menu.get().onBackPressed();
    Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
    assertTrue(menu.get().isFinishing() && more.get().isFinishing());
    // Confirming exit also stops the core service that start-up began.
    assertEquals(CoreMgrService.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void storedDevicesKeepPasswordAndLastUseAcrossARestart() {
    Context context = RuntimeEnvironment.getApplication();
    // Both managers open xcontrol.db, so the second one reads what this one wrote.
    ModuleManager store = new ModuleManager(context, "xcontrol.db");
    store.addModule(DeviceEntity.class);
    store.init();
    assertNull(store.find(null));
    DeviceEntity pc = DeviceEntity.createQueryDeviceEntity("PC-1", "Study", "888", "10.0.0.5", "33589", "WIFI", 0L);
    store.insert(pc);
    store.insert(DeviceEntity.createQueryDeviceEntity("PC-2", "Lab", "888", "10.0.0.6", "33589", "WIFI", 0L));
    DeviceEntity byId = DeviceEntity.createQueryDeviceEntity("PC-1", null, null, null, null, null, null);
    // Null fields are left out of both entities. The query matches by id alone, and the update
    // changes only the password and the last-use time, so the name and host keep their values and
    // PC-2 is untouched.
    store.update(DeviceEntity.createQueryDeviceEntity(null, null, "4321", null, null, null, 99L), byId);

    ModuleManager restarted = new ModuleManager(context, "xcontrol.db");
    restarted.addModule(DeviceEntity.class);
    restarted.init();
    DeviceEntity found = (DeviceEntity) restarted.find(byId);
    assertEquals("Study 4321 99 10.0.0.5", found.getName() + " " + found.getPassword() + " "
        + found.getLastActiveTime() + " " + found.getHost());
    DeviceEntity other = (DeviceEntity) restarted.find(
        DeviceEntity.createQueryDeviceEntity("PC-2", null, null, null, null, null, null));
    assertEquals("888 0", other.getPassword() + " " + other.getLastActiveTime());
    // Every non-null query field must match, so PC-1 combined with the name Lab finds nothing.
    assertNull(restarted.find(DeviceEntity.createQueryDeviceEntity("PC-1", "Lab", null, null, null, null, null)));
  }
}
