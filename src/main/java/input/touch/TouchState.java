/*
 * Three touch states; Ball records PRESS or RELEASE when its state changes.
 */
package input.touch;

public enum TouchState {
	INIT,
	RELEASE,
	PRESS;
}
