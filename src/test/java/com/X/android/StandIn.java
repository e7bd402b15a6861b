/*
 * Runs a Java single-file source program in a child process on the same JVM that runs the tests. A
 * daemon thread collects its merged stdout and stderr line by line. The constructor returns only
 * after the program prints "ready", so callers can use it at once. await blocks until a given text
 * appears and keeps the Robolectric main looper running meanwhile, so app work posted there still
 * progresses. close destroys the process.
 */
package com.X.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs one of the stand-in programs in stubs/ and keeps what it prints. */
public final class StandIn implements AutoCloseable {
  private final Process process;
  /**
   * Guarded by its own monitor, since the reader thread appends to it while tests read through
   * lines().
   */
  private final List<String> lines = new ArrayList<>();

  public StandIn(String source, String... args) throws Exception {
    List<String> command = new ArrayList<>(Arrays.asList(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", source));
    command.addAll(Arrays.asList(args));
    // stderr is merged in, so error output also lands in lines and appears in await's failure
    // message.
    process = new ProcessBuilder(command).redirectErrorStream(true).start();
    Thread reader = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
        for (String line; (line = in.readLine()) != null; ) {
          synchronized (lines) {
            lines.add(line);
          }
        }
      } catch (Exception ignored) {
      }
    });
    // Daemon, so a reader still blocked on the child's output cannot keep the JVM alive.
    reader.setDaemon(true);
    reader.start();
    await("ready");
  }

  /** The receiver stand-in, with its search answered on this machine. */
  public static StandIn receiver(String... args) throws Exception {
    System.setProperty("xframework.search.address", "127.0.0.1");
    return new StandIn("stubs/receiver/PcReceiver.java", args);
  }

  /** The update server stand-in, reached through the JVM's HTTP proxy setting. */
  public static StandIn updateServer(String latest) throws Exception {
    StandIn server = new StandIn("stubs/updateserver/UpdateServer.java", "--port", "0", "--latest", latest);
    System.setProperty("http.proxyHost", "127.0.0.1");
    // The server was started on port 0. The fourth space-separated word (index 3) of its "ready
    // port" line becomes the HTTP proxy port, so the app's HTTP requests reach this server.
    System.setProperty("http.proxyPort", server.await("ready port").split(" ")[3]);
    return server;
  }

  /** The first printed line holding text, running the app's main thread while it waits. */
  public String await(String text) throws InterruptedException {
    // Polls every 50 ms for up to 20 s. It fails early if the process exits without printing the
    // text, and the error lists every line seen.
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      for (String line : lines()) {
        if (line.contains(text)) {
          return line;
        }
      }
      if (System.currentTimeMillis() > end || !process.isAlive()) {
        throw new AssertionError("no line with \"" + text + "\" in " + lines());
      }
      // Draining the main looper between polls lets the app's callbacks run, and the process's
      // output may depend on them.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  public List<String> lines() {
    synchronized (lines) {
      // Returns a copy, so callers can iterate while the reader keeps appending.
      return new ArrayList<>(lines);
    }
  }

  @Override
  public void close() throws InterruptedException {
    process.destroy();
    // Waits at most 5 s for the exit, so a slow shutdown cannot hang the test.
    process.waitFor(5, TimeUnit.SECONDS);
  }
}
