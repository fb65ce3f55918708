// Stands in for the bank secure-keyboard SDK's callback (cn.cmbc.passguard.doAction), run when the
// password field's keyboard shows or hides.
package cn.cmbc.passguard;

public interface doAction {
    void doActionFunction();
}
