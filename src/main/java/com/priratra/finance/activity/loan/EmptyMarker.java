/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.priratra.finance.activity.loan;

class EmptyMarker {

}
