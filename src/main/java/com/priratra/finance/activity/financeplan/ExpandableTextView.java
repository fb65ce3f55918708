/*
 * TextView that shows all its text when expanded. When collapsed, it shows at most visibleLines
 * lines ending in an ellipsis. The constructor's toggle call collapses it immediately, so it
 * starts at 3 lines with expanded set to false. expand and collapse change the display without
 * updating the flag; only toggle updates it.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView implements ExpandableViewWrapper.Expandable {
  private boolean expanded = true;
  private int visibleLines = 3;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    toggle();
  }

  @Override
  public void expand() {
    setMaxLines(Integer.MAX_VALUE);
    setEllipsize(null);
  }

  @Override
  public void collapse() {
    setMaxLines(visibleLines);
    setEllipsize(TextUtils.TruncateAt.END);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public boolean isExpandable() {
    // Uses >=, so text of exactly visibleLines lines also counts as expandable. getLineCount
    // returns 0 before the view has a layout.
    return getLineCount() >= visibleLines;
  }

  @Override
  public void setVisibleLines(int visibleLines) {
    // The new limit applies at the next collapse; text that is already collapsed keeps its old
    // limit.
    this.visibleLines = visibleLines;
  }

  @Override
  public synchronized void toggle() {
    if (expanded) {
      collapse();
    } else {
      expand();
    }
    expanded = !expanded;
  }
}
