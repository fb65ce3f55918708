/*
 * Lets list code read any reply's items and their count the same way.
 */
package com.priratra.finance.response;

import java.util.List;

public interface LiteList {
    List getAll();
    int size();
}
