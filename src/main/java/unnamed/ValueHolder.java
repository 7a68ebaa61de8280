package unnamed;

/**
 * Holds one nullable Integer. getValue returns null until setValue is called.
 */
public abstract class ValueHolder {
	protected ValueHolder() {
	}

	protected Integer value;

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
