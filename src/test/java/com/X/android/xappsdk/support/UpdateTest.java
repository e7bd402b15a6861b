package com.X.android.xappsdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.X.android.StandIn;
import com.X.android.Ui;
import com.X.android.minisdk.ViewIds;
import com.X.android.xremote.ui.XRemoteMainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  @Test
  public void newerBuildIsOfferedOnceADayAndConfirmDownloadsIt() throws Exception {
    try (StandIn server = StandIn.updateServer("2")) {
      File apk = new File(UpdateHelper.apkPath);
      apk.getParentFile().mkdirs();
      apk.delete();
      Ui.start(XRemoteMainActivity.class, new Intent());
      Ui.waitFor(() -> Ui.dialogText().startsWith("A new version is available."));
      server.await("downloadapp com.X.android.xremote 1 -> http://www.update-host.example/files/");
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      Ui.clickDialogButton(ViewIds.FIRST_BUTTON);
      assertTrue(Ui.dialogText().startsWith("Downloading the new version…"));
      server.await("download /files/com.X.android.xremote-2.apk");
      Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
      Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals("application/vnd.android.package-archive " + apk.getPath(),
          install.getType() + " " + install.getData().getPath());
      assertTrue(new String(Files.readAllBytes(apk.toPath())).contains("placeholder build 2"));
      assertTrue(apk.getPath().contains("/Android/data/com.X.android.xremote/"));

      Ui.dialog().dismiss();
      Ui.start(XRemoteMainActivity.class, new Intent());
      Thread.sleep(500);
      assertEquals("", Ui.dialogText());
      assertEquals(1, server.lines().stream().filter(l -> l.startsWith("downloadapp")).count());
    }
  }

  @Test
  public void noNewerBuildNoDialog() throws Exception {
    try (StandIn server = StandIn.updateServer("1")) {
      Ui.start(XRemoteMainActivity.class, new Intent());
      server.await("downloadapp com.X.android.xremote 1 -> none");
      Thread.sleep(500);
      assertEquals("", Ui.dialogText());
    }
  }

  @Test
  public void offerThatArrivesWithNoScreenUpIsDropped() throws Exception {
    try (StandIn server = StandIn.updateServer("2")) {
      UpdateHelper.checkUpdate();
      server.await("downloadapp com.X.android.xremote 1 -> http");
      Thread.sleep(500);
      assertEquals("", Ui.dialogText());
    }
  }
}
