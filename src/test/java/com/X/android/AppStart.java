/*
 * Walks the launch path once against a running receiver process: splash, guide, main menu, then
 * the connect screen. Nothing is asserted; each screen's visible view tree is printed to standard
 * output instead. Screens are started and followed through Ui, which records every controller so
 * closeAll can tear them down. print and dump recurse from each window's decor view and list only
 * visible text views and views that carry a resource id.
 */
package com.X.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.view.ListButton;
import com.X.android.xremote.ui.XRemoteGuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric hosts XRemoteApp and the launcher activity, with the receiver
 * stand-in running, and what each screen shows is printed. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    try (StandIn receiver = StandIn.receiver("--name", "Study-PC")) {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage("com.X.android.xremote");
      System.out.println("Launcher activity: " + launch.getComponent().getClassName());
      // The network is put up before the first screen starts, so every later screen already sees a
      // connected Wi-Fi network.
      Ui.network(true);
      ActivityController<XRemoteGuideActivity> guide = Ui.start(XRemoteGuideActivity.class, launch);
      print("Splash", guide.get());
      // Advances the main looper's clock 1.6 s, past the splash delay, so the guide pager is
      // showing for the next print.
      Ui.idleFor(1600);
      print("Guide", guide.get());
      ((ViewGroup) guide.get().findViewById(Ids.guidePager)).getChildAt(0).performClick();
      // open takes the activity the guide requested on that tap and starts it; the guide is paused
      // and stopped.
      ActivityController<?> menu = Ui.open(guide);
      print("Main menu", menu.get());
      ActivityController<?> connect = Ui.open(menu);
      ListView list = ((ListButton) connect.get().findViewById(Ids.deviceList)).getListView();
      // A count above 1 means at least one receiver row besides the add-by-address row, which the
      // list always keeps.
      Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
      // A ListView creates its row views only during layout, so without this explicit 480x800
      // measure and layout pass the dump would show no rows.
      connect.get().getWindow().getDecorView().measure(
          View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      connect.get().getWindow().getDecorView().layout(0, 0, 480, 800);
      print("Connect", connect.get());
      // Releases the connection and destroys every screen while the receiver process is still
      // running.
      Ui.closeAll();
    }
  }

  static void print(String title, Activity activity) {
    System.out.println("=== " + title + " (" + activity.getClass().getSimpleName() + ")");
    dump(activity.getWindow().getDecorView(), "  ");
  }

  /**
   * A view that is not VISIBLE ends the walk there, children included. getId() > 0 leaves out
   * views without an id. A view is printed only if it is a TextView, with its text in quotes, or
   * has an id; other containers are not printed, but their children are still visited one indent
   * deeper.
   */
  static void dump(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
    if (view instanceof TextView || !id.isEmpty()) {
      System.out.println(indent + view.getClass().getSimpleName() + " " + id
          + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        dump(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
