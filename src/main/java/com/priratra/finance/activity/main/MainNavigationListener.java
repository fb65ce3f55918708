package com.priratra.finance.activity.main;

/**
 * Declares two callbacks: refreshing the home page and going to my account.
 */
public interface MainNavigationListener {
    void onHomePageRefresh();
    void gotoMyAccount();
}
