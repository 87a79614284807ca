// Stand-in for AndEngine GLES1's MultiTouchException: multi-touch is not available.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
}
