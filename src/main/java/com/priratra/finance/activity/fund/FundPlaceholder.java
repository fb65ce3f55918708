/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.priratra.finance.activity.fund;

class FundPlaceholder {
}
