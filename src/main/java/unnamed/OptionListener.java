package unnamed;

/**
 * ReportingPresenterImpl accepts indexes 0 to 3 and passes null values for others.
 */
public interface OptionListener {
    void onOptionSelected(int type);
}
