/*
 * PcReceiver - a stand-in for the PC-side receiver program that the phone app controls (mouse and
 * keyboard over the LAN), for runs and tests on this machine. It prints what it receives instead
 * of moving a real pointer.
 *
 *   java stubs/receiver/PcReceiver.java [--name NAME] [--id ID] [--password PWD] [--version N]
 *       [--udp-port P] [--tcp-port P] [--screen WxH]
 *
 * UDP: "Search:<phoneId>,<brand>\n" is answered with "Device:<id>,<name>,<tcpPort>\n".
 * TCP: '\n'-terminated UTF-8 lines; "Login:<pwd>" -> "Login:0" or "Login:-1", "Version:" ->
 * "Version:<N>", "Heartbeat:" -> "Heartbeat:". After login, "MouseMove:dx,dy" moves a pointer
 * clamped to the screen; other commands are only printed. Runs until killed.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PcReceiver
{
  private String name;
  private String id;
  private String password = "888";
  private int version = 2;
  private int udpPort = 33588;
  private int tcpPort = 33589;
  private int screenWidth = 1920;
  private int screenHeight = 1080;
  private int pointerX;
  private int pointerY;

  public static void main(String[] args) throws Exception
  {
    PcReceiver receiver = new PcReceiver();
    receiver.parseArgs(args);
    receiver.run();
  }

  private void parseArgs(String[] args)
  {
    for (int i = 0; i < args.length; i++)
    {
      String option = args[i];
      if (i + 1 >= args.length)
        usage("missing value for " + option);
      String value = args[++i];
      switch (option)
      {
        case "--name" -> name = value;
        case "--id" -> id = value;
        case "--password" -> password = value;
        case "--version" -> version = Integer.parseInt(value);
        case "--udp-port" -> udpPort = Integer.parseInt(value);
        case "--tcp-port" -> tcpPort = Integer.parseInt(value);
        case "--screen" ->
        {
          String[] size = value.toLowerCase().split("x");
          if (size.length != 2)
            usage("bad --screen " + value);
          screenWidth = Integer.parseInt(size[0].trim());
          screenHeight = Integer.parseInt(size[1].trim());
        }
        default -> usage("unknown option " + option);
      }
    }
    if (name == null)
      name = defaultName();
    if (id == null)
      id = "PC-" + name;
    pointerX = screenWidth / 2;
    pointerY = screenHeight / 2;
  }

  private static void usage(String problem)
  {
    System.err.println(problem);
    System.err.println("usage: java stubs/receiver/PcReceiver.java [--name NAME] [--id ID] [--password PWD]"
        + " [--version N] [--udp-port P] [--tcp-port P] [--screen WxH]");
    System.exit(2);
  }

  private static String defaultName()
  {
    try
    {
      String host = InetAddress.getLocalHost().getHostName();
      if (host != null && !host.isBlank())
        return host;
    }
    catch (Exception e)
    {
      // fall through
    }
    return "PC";
  }

  private static synchronized void log(String line)
  {
    System.out.println(line);
    System.out.flush();
  }

  private void run() throws Exception
  {
    DatagramSocket udp = new DatagramSocket(new InetSocketAddress("0.0.0.0", udpPort));
    ServerSocket tcp = new ServerSocket();
    tcp.setReuseAddress(true);
    tcp.bind(new InetSocketAddress("0.0.0.0", tcpPort));

    Thread search = new Thread(() -> serveSearch(udp), "udp-search");
    search.setDaemon(true);
    search.start();
    log("Receiver " + name + " ready udp " + udpPort + " tcp " + tcpPort + " version " + version);

    while (true)
    {
      Socket client = tcp.accept();
      Thread thread = new Thread(() -> serveClient(client), "client-" + client.getRemoteSocketAddress());
      thread.setDaemon(true);
      thread.start();
    }
  }

  private void serveSearch(DatagramSocket udp)
  {
    byte[] buffer = new byte[2048];
    while (true)
    {
      try
      {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        udp.receive(packet);
        String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8).trim();
        if (!text.startsWith("Search:"))
          continue;
        String[] parts = text.substring("Search:".length()).split(",", 2);
        String phoneId = parts[0];
        String brand = parts.length > 1 ? parts[1] : "";
        log("Search from " + phoneId + " (" + brand + ") at " + packet.getAddress().getHostAddress());
        byte[] reply = ("Device:" + id + "," + name + "," + tcpPort + "\n").getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
      }
      catch (Exception e)
      {
        log("Search error: " + e);
      }
    }
  }

  private void serveClient(Socket client)
  {
    log("Client connected from " + client.getInetAddress().getHostAddress() + ":" + client.getPort());
    boolean loggedIn = false;
    try (client;
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)))
    {
      client.setTcpNoDelay(true);
      OutputStream out = client.getOutputStream();
      String line;
      while ((line = in.readLine()) != null)
      {
        if (line.startsWith("Login:"))
        {
          log(line);
          loggedIn = line.substring("Login:".length()).equals(password);
          log(loggedIn ? "Login ok" : "Login refused");
          send(out, loggedIn ? "Login:0" : "Login:-1");
        }
        else if (line.startsWith("Version:"))
        {
          log(line);
          send(out, "Version:" + version);
        }
        else if (line.startsWith("Heartbeat:"))
        {
          log(line);
          send(out, "Heartbeat:");
        }
        else if (!loggedIn)
        {
          log(line + " (ignored, not logged in)");
        }
        else if (line.startsWith("MouseMove:"))
        {
          log(line + movePointer(line.substring("MouseMove:".length())));
        }
        else
        {
          log(line);
        }
      }
    }
    catch (Exception e)
    {
      log("Client error: " + e);
    }
    log("Client gone");
  }

  private static void send(OutputStream out, String line) throws Exception
  {
    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  private synchronized String movePointer(String args)
  {
    String[] parts = args.split(",");
    try
    {
      int dx = Integer.parseInt(parts[0].trim());
      int dy = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
      pointerX = Math.max(0, Math.min(screenWidth - 1, pointerX + dx));
      pointerY = Math.max(0, Math.min(screenHeight - 1, pointerY + dy));
      return " -> pointer " + pointerX + "," + pointerY;
    }
    catch (NumberFormatException e)
    {
      return " (bad move)";
    }
  }
}
