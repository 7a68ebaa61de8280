/*
 * Callback receiving an int code plus any number of line numbers.
 */
package unnamed;

public interface VarargIntAction {
	void accept(int value, int... lines);
}
