/*
 * Adds no members to BaseFragment; subclasses inherit its behavior unchanged.
 */
package com.priratra.finance.activity;

import com.priratra.finance.BaseFragment;

public class MustLoginFragment extends BaseFragment {
}
