/*
 * Offers camera, gallery or cancel through three views in its layout instead of dialog buttons, so
 * both the title and the positive button text are null. onClick routes each click to its handler,
 * which forwards the choice to a PictureSourceListener set through setListener; cancel only
 * dismisses. Without a listener, camera and gallery clicks do nothing.
 */
package com.dradetor.yak.ui.dialog;

import android.view.View;

import com.dradetor.yak.R;

public class TakePictureOrSelectFromGalleryDialogFragment extends BaseDialogFragment
        implements View.OnClickListener {

    // Encoded string constants, read by decodeString
    private static final byte[] STRING_DATA = {38, 80, -118, -36, -17, -14, 2, 17, -29, 2, -21, -5, -1, 9, 18, -39,
            27, -22, -11, 3, -2, -21, 42, -48, -1, -2, 34, -30, -15, -4, 3, -17, -11, 49, -41, 4, -15, -7, 4, 29, -48,
            13, -10, -10, 4, -13, -10};

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_picture_source;
    }

    @Override
    protected void initViews(final View view) {
        view.findViewById(R.id.camera).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected String getPositiveButtonText() {
        return null;
    }

    @Override
    public String getFragmentTag() {
        final byte offset = (byte) (STRING_DATA[12] + 1);
        return decodeString(offset, offset, offset).intern();
    }

    @Override
    public void onClick(final View v) {
        // Only the three views registered in initViews send clicks here; any other id falls
        // through with no action.
        switch(v.getId()) {
            case R.id.camera:
                onCameraClicked();
                break;
            case R.id.gallery:
                onGalleryClicked();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void onCameraClicked() {
        if (pictureListener != null) pictureListener.onCameraSelected();
    }

    private void onGalleryClicked() {
        if (pictureListener != null) pictureListener.onGallerySelected();
    }

    private PictureSourceListener pictureListener;

    /**
     * Returns this so that creating the dialog and setting its listener can be chained in one
     * expression.
     */
    public TakePictureOrSelectFromGalleryDialogFragment setListener(final PictureSourceListener
                                                                            listener) {
        this.pictureListener = listener;
        return this;
    }

    /**
     * Emits 44-count*3 bytes, starting from 84-start*3. The index is advanced before each read, so
     * the first delta used is STRING_DATA[4-offset*2]. Each later byte is the previous one minus
     * that entry minus 4.
     */
    private static String decodeString(int offset, byte start, short count) {
        final byte[] data = STRING_DATA;
        int pos = 0;
        final int length = 44 - count * 3;
        int index = 3 - offset * 2;
        int value = 84 - start * 3;
        final byte[] out = new byte[length];
        final int last = length - 1;
        if (data == null) value = last - value - 4;
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos++ == last) return new String(out, 0);
            value = value - data[index] - 4;
        }
    }

    public interface PictureSourceListener {

        void onCameraSelected();

        void onGallerySelected();
    }
}
