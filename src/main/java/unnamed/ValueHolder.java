package unnamed;

/**
 * Holds one nullable Integer. getId returns null until setId is called.
 */
public abstract class ValueHolder {
	protected ValueHolder() {
	}

	protected Integer value;

	public Integer getId() {
		return value;
	}

	public void setId(Integer value) {
		this.value = value;
	}
}
