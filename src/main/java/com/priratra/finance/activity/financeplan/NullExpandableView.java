/*
 * An Expandable that does nothing. It has no view, ignores expand, collapse, toggle and line-count
 * calls, and always reports itself as not expandable. It keeps a reference to its wrapper, which
 * no method reads.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

class NullExpandableView implements ExpandableViewWrapper.Expandable {

    final ExpandableViewWrapper wrapper;

    NullExpandableView(ExpandableViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public View getView() {
        // Callers using getView must handle a null result.
        return null;
    }

    @Override
    public void expand() {

    }

    @Override
    public void collapse() {

    }

    @Override
    public void toggle() {

    }

    @Override
    public void setVisibleLines(int lines) {

    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
