// Stands in for the secure-keyboard SDK's symbol keyboard callback, a KeyLookup whose keys show a preview.
package com.lorvatix.mobile.touch;

public interface SpecialKeyHandler extends KeyLookup {
}
