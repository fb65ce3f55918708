// Stands in for the secure-keyboard SDK's digit keyboard callback, a KeyLookup whose keys show a preview.
package com.lorvatix.mobile.touch;

public interface DigitKeyHandler extends KeyLookup {
}
