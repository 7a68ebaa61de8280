package unnamed;

/**
 * OtherReportingPresenter calls this when option 0 is selected.
 */
public interface ActionListener {
    void onAction();
}
