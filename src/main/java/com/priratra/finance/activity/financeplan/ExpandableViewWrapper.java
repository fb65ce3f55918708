/*
 * Container that hosts one Expandable content view next to an expand indicator and folds or
 * unfolds it on click. The constructor inflates the container layout and reads the first
 * ExpandableView attribute into expanded, which both allows folding and controls the indicator.
 * setContent swaps in the content and collapses it when folding is allowed and it holds more than
 * fits. It then registers the click handler. Each later click toggles the content and flips the
 * indicator's visibility.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

public class ExpandableViewWrapper extends RelativeLayout implements View.OnClickListener {
  private TextView indicatorView;
  private FrameLayout contentLayout;

  private Expandable expandable = new NullExpandableView(this);
  private boolean expanded = false;

  public ExpandableViewWrapper(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();

    // Only attributes actually set in the XML appear in getIndexCount. An absent attribute leaves
    // expanded false and the indicator's visibility as inflated.
    TypedArray styled = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ExpandableView);
    for (int i = 0; i < styled.getIndexCount(); ++i) {
      int attr = styled.getIndex(i);
      switch (attr) {
        // first attribute of the ExpandableView styleable
        case 0:
          // true allows clicks to fold the content and shows the indicator; false hides the
          // indicator.
          expanded = styled.getBoolean(attr, false);
          int visibility = expanded ? View.VISIBLE : View.GONE;
          indicatorView.setVisibility(visibility);
          break;
        default:
          break;
      }
    }
    styled.recycle();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.expandable_view_container, this);

    contentLayout = (FrameLayout) findViewById(R.id.content);
    indicatorView = (TextView) findViewById(R.id.expand_indicator);
  }

  @Override
  public void onClick(View v) {
    // Clicks do nothing unless the attribute allowed folding and the current content reports more
    // than its visible lines.
    if (expanded && expandable.isExpandable()) {
      expandable.toggle();

      // The indicator flips instead of reading the content's state. It stays in step because
      // setContent shows it exactly when it collapses the content.
      int visiblity = indicatorView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
      indicatorView.setVisibility(visiblity);
    }
  }

  public void setContent(Expandable expandable) {
    this.expandable = expandable;
    View view = expandable.getView();

    // A new content starts folded only when folding is allowed and it reports itself expandable.
    // Otherwise the indicator is hidden.
    if (expanded && expandable.isExpandable()) {
      expandable.collapse();
      indicatorView.setVisibility(View.VISIBLE);
    } else {
      indicatorView.setVisibility(View.GONE);
    }

    // Only one content view is kept, so any earlier one is removed before adding.
    if (contentLayout.getChildCount() > 0) {
      contentLayout.removeAllViews();
    }
    contentLayout.addView(view);

    // The click handler is registered only here, so clicks do nothing until setContent has run.
    setOnClickListener(this);
  }

  public interface Expandable {
    void setVisibleLines(int lines);

    void expand();

    void collapse();

    void toggle();

    boolean isExpandable();

    View getView();
  }
}
