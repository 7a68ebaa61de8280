/*
 * Runnable that, when run, moves the text field's cursor to the end of whatever text the field
 * holds at that moment.
 */
package unnamed;

class CursorToEndTask implements Runnable {
    final FocusChangeListener owner;

    CursorToEndTask(FocusChangeListener focusListener) {
        this.owner = focusListener;
    }

    public void run() {
        owner.text.setSelection(owner.text.getText().length());
    }
}
