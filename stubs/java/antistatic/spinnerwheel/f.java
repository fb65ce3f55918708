// Stands in for android-spinnerwheel's wheel-changed listener (OnWheelChangedListener), under the
// obfuscated name the app calls.
package antistatic.spinnerwheel;

public interface f {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
