// Stands in for the secure-keyboard SDK's cryptor exception (com.lorvatix.mobile.sipcryptor.CodeException).
package com.lorvatix.mobile.sipcryptor;

public class CodeException extends RuntimeException {
}
