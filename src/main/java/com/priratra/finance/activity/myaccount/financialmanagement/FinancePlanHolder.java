/*
 * Empty package-private class with no fields or methods.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

class FinancePlanHolder {
}
