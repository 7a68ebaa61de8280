/*
 * Callback taking a single int code; ActionDispatcher implements it.
 */
package unnamed;

public interface IntAction {
	void accept(int value);
}
