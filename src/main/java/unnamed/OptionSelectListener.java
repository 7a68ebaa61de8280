package unnamed;

/**
 * OtherReportingPresenter handles 0, 1 and 2; other indexes do nothing.
 */
public interface OptionSelectListener {
    void onOptionSelected(int type);
}
