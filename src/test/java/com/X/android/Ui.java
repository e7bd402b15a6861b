/*
 * Test helpers that drive the app's activities through Robolectric the way a user's navigation
 * would. Every screen started is kept in one static list. The helpers pump the main looper so work
 * posted from other threads gets run. start records each controller; open and connect build on it
 * to follow startActivity calls; back hands a result to the screen below. closeAll releases the
 * connection and destroys everything; every test class calls it after each test, because the list
 * is shared static state. The dialog and text helpers idle the looper first, so pending shows and
 * clicks have already taken effect.
 */
package com.X.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.X.android.framework.ConnectChannel;
import com.X.android.framework.core.device.ConnectionManager;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.view.ListButton;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Moves between screens as a user does, and waits for work done on other threads. */
public final class Ui {
  private Ui() {
  }

  /** Joins the phone to a Wi-Fi network (true) or leaves it with none (false). */
  public static void network(boolean up) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network means no connection at all; true installs a connected Wi-Fi
    // NetworkInfo instead.
    shadowOf(cm).setActiveNetworkInfo(!up ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Runs the main thread's due work until the condition holds, for up to 20 s. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      // Idles before the first check, so a condition met by already-queued work returns without
      // sleeping.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      Thread.sleep(50);
    }
  }

  /**
   * Advances the looper's clock, running tasks posted with delays of up to millis.
   */
  public static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * Shared by all tests and kept in start order, which closeAll relies on to destroy the newest
   * screens first.
   */
  private static final List<ActivityController<?>> screens = new ArrayList<>();

  /** Starts a screen as the launcher or another app would. */
  public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
    // setup() takes the activity through create, start, resume and becoming visible, so it is in
    // the foreground on return.
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    screens.add(screen);
    return screen;
  }

  /** Opens the screen that from started last, which goes to the background. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> ActivityController<T> open(ActivityController<?> from) throws Exception {
    // Takes the next intent that from's shadow recorded as started. from must have started one;
    // otherwise intent is null and the next line throws.
    Intent intent = shadowOf(from.get()).getNextStartedActivity();
    from.pause().stop();
    // The class is resolved from the intent's explicit component; T is not checked against it.
    return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
  }

  /** Ends the connection and every screen a test left, so that the next test starts clean. */
  public static void closeAll() {
    if (!screens.isEmpty()) {
      // Any recorded screen serves as the Context for reaching the current connection. The
      // connection is released before any screen is destroyed.
      ConnectChannel channel = new ConnectionManager(screens.get(0).get()).getConnection();
      if (channel != null) {
        channel.release();
      }
    }
    // Walks in reverse so newer screens go before the ones beneath them; screens already destroyed
    // are skipped.
    for (int i = screens.size() - 1; i >= 0; i--) {
      if (!screens.get(i).get().isDestroyed()) {
        screens.get(i).pause().stop().destroy();
      }
    }
    screens.clear();
  }

  /** From the main menu: connects to the first receiver the connect screen lists. */
  public static void connect(ActivityController<?> menu) throws Exception {
    ActivityController<?> connect = open(menu);
    ListView list = ((ListButton) connect.get().findViewById(Ids.deviceList)).getListView();
    // Waits for a receiver row beyond the add row; row 0 is then the first receiver.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    shadowOf(list).performItemClick(0);
    // Blocks until the connect screen finishes itself after the click, then hands its result back
    // to the menu.
    waitFor(() -> connect.get().isFinishing());
    back(connect, menu);
  }

  /** Closes a finished screen and hands its result back to the one below, which comes forward. */
  public static void back(ActivityController<?> closed, ActivityController<?> below) {
    Activity child = closed.get();
    closed.pause().stop().destroy();
    screens.remove(closed);
    // Delivers the child's own intent, result code and result data to the screen below, as
    // onActivityResult would.
    shadowOf(below.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
        shadowOf(child).getResultIntent());
    // restart and resume bring the screen below to the foreground, and idling runs whatever it
    // posted in response.
    below.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The latest dialog, once the main thread has shown it. */
  public static Dialog dialog() {
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  /** The texts the latest dialog shows, title and buttons included, or "" when none is up. */
  public static String dialogText() {
    Dialog dialog = dialog();
    StringBuilder text = new StringBuilder();
    // With no dialog, or one already dismissed, the result is the empty string.
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), text);
    }
    return text.toString();
  }

  private static void collect(View view, StringBuilder text) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      // Each visible text is followed by " | ", so an alert reads e.g. "Could not connect to this
      // PC. | Confirm | ".
      text.append(((TextView) view).getText()).append(" | ");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), text);
      }
    }
  }

  public static void clickDialogButton(int buttonId) {
    // Expects a dialog to be up that holds this button; otherwise findViewById or performClick
    // throws.
    dialog().findViewById(buttonId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  public static void click(Activity activity, int id) {
    View view = activity.findViewById(id);
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
