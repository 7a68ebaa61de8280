package unnamed;

/**
 * Implemented by the activity a ReportingPresenter is constructed with.
 */
public interface ReportingView {
    String getTargetId();

    String getSourceId();

    boolean isAttached();

    void showLoading();

    void hideLoading();

    void reportProblems(int... types);
}
