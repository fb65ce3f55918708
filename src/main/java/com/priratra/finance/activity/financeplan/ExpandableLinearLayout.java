/*
 * Vertical layout that creates one child per list item through an ItemBinder. It can fold down to
 * its first visibleLines children by hiding the rest. It starts expanded. expand and collapse call
 * toggle only when the state differs, and toggle switches between hiding and showing.
 * ExpandableViewWrapper drives it through the Expandable interface.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableViewWrapper.Expandable {
  private boolean expanded = true;
  private int visibleLines = 3;

  public ExpandableLinearLayout(Context context) {
    this(context, null);
  }

  public ExpandableLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
  }

  public <T> void addViews(List<T> items, ItemBinder<T> binder) {
    // Rebinding replaces the old children, so a second addViews call does not append duplicates.
    if (getChildCount() > 0) {
      removeAllViews();
    }

    for (T item : items) {
      addView(binder.bindView(getContext(), item));
    }
  }

  @Override
  public void expand() {
    if (!expanded) {
      toggle();
    }
  }

  @Override
  public void collapse() {
    if (expanded) {
      toggle();
    }
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public boolean isExpandable() {
    // Strictly more children than visibleLines are needed: with 3 lines and 3 children, nothing
    // would be hidden.
    return getChildCount() > visibleLines;
  }

  @Override
  public void setVisibleLines(int visibleLines) {
    this.visibleLines = visibleLines;
  }

  @Override
  public synchronized void toggle() {
    if (expanded) {
      // Collapsing hides children from index visibleLines onward. Expanding makes every child
      // visible, including any hidden by other code.
      for (int index = visibleLines; index < getChildCount(); ++index) {
        getChildAt(index).setVisibility(View.GONE);
      }
    } else {
      for (int index = 0; index < getChildCount(); ++index) {
        getChildAt(index).setVisibility(View.VISIBLE);
      }
    }
    expanded = !expanded;
  }

  public interface ItemBinder<T> {
    View bindView(Context context, T data);
  }
}
