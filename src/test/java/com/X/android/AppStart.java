package com.X.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.X.android.xremote.ui.XRemoteGuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
      Activity guide = Robolectric.buildActivity(XRemoteGuideActivity.class, launch).setup().get();
      print("Splash", guide);
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
      print("Guide", guide);
    }
  }

  static void print(String title, Activity activity) {
    System.out.println("=== " + title + " (" + activity.getClass().getSimpleName() + ")");
    dump(activity.getWindow().getDecorView(), "  ");
  }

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
