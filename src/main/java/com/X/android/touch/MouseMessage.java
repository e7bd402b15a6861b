/*
 * Holds one mouse or keyboard action and turns it into a newline-terminated text command. The
 * constructors fill only the fields each type uses: moves use x and y, middle moves use x alone,
 * keyboard uses keyText. Any other field keeps its default.
 */
package com.X.android.touch;

public final class MouseMessage
{
  public String type = "";
  public int x = 0;
  public int y = 0;
  public int reserved = 0;
  public String keyText = "";

  public MouseMessage()
  {
  }

  public MouseMessage(String type)
  {
    this(type, 0, 0);
  }

  public MouseMessage(String type, int x)
  {
    this(type, x, 0);
  }

  public MouseMessage(String type, int x, int y)
  {
    this.type = type;
    this.x = x;
    this.y = y;
  }

  /**
   * x and y stay 0; only toCommand's Keyboard case reads keyText.
   */
  public MouseMessage(String type, String keyText)
  {
    this.type = type;
    this.keyText = keyText;
  }

  /**
   * Returns null for a null or unknown type. Examples: MouseMove with x 5 and y −3 gives
   * "MouseMove:5,-3\n", MouseMidMove with x −2 gives "MouseMidMove:-2\n", and Keyboard with "a"
   * gives "Keyboard:a\n".
   */
  public final String toCommand()
  {
    String str = null;

    if (this.type != null)
    {
      if (this.type.equals("MouseMove"))
        str = "MouseMove:" + this.x + "," + this.y + "\n";
      else if (this.type.equals("MouseLeftClick"))
        str = "MouseLeftClick:\n";
      else if (this.type.equals("MouseRightClick"))
        str = "MouseRightClick:\n";
      else if (this.type.equals("MouseDoubleClick"))
        str = "MouseDoubleClick:\n";
      else if (this.type.equals("MouseMidMove"))
        str = "MouseMidMove:" + this.x + "\n";
      else if (this.type.equals("MouseMidClick"))
        str = "MouseMidClick:\n";
      else if (this.type.equals("MouseSelectDown"))
        str = "MouseSelectDown:\n";
      else if (this.type.equals("MouseSelectUp"))
        str = "MouseSelectUp:\n";
      else if (this.type.equals("Keyboard"))
        str = "Keyboard:" + this.keyText + "\n";
    }
    return str;
  }
}
