/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.priratra.finance.activity.financeplan;

class FinancePlanStub{
}
