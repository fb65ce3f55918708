/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.priratra.finance.activity.gesture;

class GesturePlaceholder
{
}
