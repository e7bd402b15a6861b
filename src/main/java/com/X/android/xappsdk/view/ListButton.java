/*
 * A vertical layout holding a ListView above a single Button, which splits the height it is given.
 * The button gets the styled listButtonHeight and the list gets the rest. Both children are built
 * in initViews, and onMeasure overrides their wrap_content params with exact sizes.
 */
package com.X.android.xappsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.X.android.xappsdk.StyleableAttrs;

public class ListButton extends LinearLayout {
  private Context context;
  private ListView listView;
  private Button button;
  /**
   * Height in pixels reserved for the button; only the attribute constructor sets it.
   */
  private int buttonHeight;

  public ListButton(Context c) {
    super(c);
    this.context = c;
    initViews();
  }

  public ListButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();

    TypedArray array = context.obtainStyledAttributes(attrs,
        StyleableAttrs.listButton, 0, 0);
    // It stays 0 when unset or when built from code, so the list gets the full height.
    buttonHeight = array.getDimensionPixelSize(StyleableAttrs.listButtonHeight, 0);
    array.recycle();
  }

  /**
   * Adding the list first places it above the button in the vertical order.
   */
  private void initViews() {
    setOrientation(LinearLayout.VERTICAL);

    listView = new ListView(context);
    addView(listView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    button = new Button(context);
    addView(button, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  public final ListView getListView() {
    return listView;
  }

  public final Button getButton() {
    return button;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The spec sizes are taken whatever the mode, so the layout always claims the full size it is
    // offered.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(widthSize, heightSize);
    // the list takes whatever height the button leaves
    int listViewHeight = heightSize - buttonHeight;
    int count = getChildCount();
    // For example, an offered height of 800 px with buttonHeight 120 gives the list 680 px; with
    // buttonHeight 0 the list gets all 800.
    for (int index = 0; index < count; index++) {
      View child = getChildAt(index);
      if (button == child) {
        // Each child keeps the parent's height mode but gets the fixed height chosen here.
        measureChild(
            child,
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(buttonHeight,
                MeasureSpec.getMode(heightMeasureSpec)));
      } else {
        measureChild(
            child,
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(listViewHeight,
                MeasureSpec.getMode(heightMeasureSpec)));
      }
    }
  }
}
