package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.view.VoteView;

import unnamed.Adapter;
import unnamed.Positioned;

/**
 * A class representing view holder for photo yak
 *
 */
public class PhotoYakViewHolder extends TextOnlyYakViewHolder {

    //photo yak ui elements
    private ImageView mPhotoView;

    //Default image height
    private static final int DEFAULT_HEIGHT_FOR_IMAGE = 500;

    //Max image height/limit applicable for photo
    private static final int MAX_HEIGHT_FOR_IMAGE = 800;

    //Source bytes for the encoded strings read by decodeString
    private static final byte[] ENCODED_STRING_BYTES = {30, -29, 96, -37, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56,
            -7, -22, 6, -11, -4, 59, -45, 8, -1, -23};

    //Screen width in pixels
    private final double mMaxWidthPossible;

    /**
     *Constructor
     * @param adapter Reference to the recycler view adapter
     * @param rowView View associated with this view holder
     * @param listerer Vote Listener
     */
    public PhotoYakViewHolder(final Adapter<Positioned> adapter, View rowView, VoteView.OnVoteClickListener listerer) {
        super(adapter, rowView, listerer);

        //setting max width
        Context context = getContext();
        // Read once when the holder is built and used as the full width when scaling photo
        // heights.
        mMaxWidthPossible = context.getResources().getDisplayMetrics().widthPixels;

        //Photo ui element
        mPhotoView = ((ImageView) rowView.findViewById(R.id.normal_photo));

        //Setting ui elements onclick listeners
        addClickListenerToViews(new View[]{mPhotoView});
    }

    /**
     * Binds views/Prepares Views to be displayed
     * @param positioned Yak
     */
    @Override
    public void onBindView(Positioned positioned) {
        super.onBindView(positioned);

        handleImage(mYak);
    }

    /**
     * Sets photo for photo yak
     * @param yak Yak
     */
    private void handleImage(Yak yak) {

        //if yak is photo | video, else hiding it
        final int visibility = yak.isVideo() ? View.VISIBLE : View.GONE;
        // When isVideo() is false the photo view is GONE, and nothing is loaded or resized.
        mPhotoView.setVisibility(visibility);

        //setting photo bitmap if available
        if (yak.isVideo()){
            // Resizing before the Picasso load gives the view its final height before the image
            // arrives.
            resizeImageViewToCurrentYak(mPhotoView);
            Picasso.with(getContext()).load(yak.ownerBadge).into(mPhotoView);
        }

    }

    /**
     * An action listener that will handle actions when the rowView is pressed
     */
    public void onItemClicked() {

        //getting yak
        Yak yak = (Yak) getItem();

        //nothing to open without a link
        if (yak.parentId == null) {
            // A null parentId means there is nothing to open, so the click is ignored.
            return;
        }

        //opening link using default app
        Intent intent = new Intent();
        byte arg = (byte) ENCODED_STRING_BYTES[9];
        // The same byte is passed as all three decodeString arguments.
        intent.setAction(decodeString(arg, arg, arg).intern());
        intent.setData(Uri.parse(yak.parentId));
        // startActivity throws ActivityNotFoundException if no app handles this action and URI.
        getContext().startActivity(intent);

    }

    /**
     * Changes image view height to match current width of image view and its bitmap
     * @param imageView ImageView
     */
    private void resizeImageViewToCurrentYak(ImageView imageView) {
        Yak yak = (Yak) getItem();
        double yakWidth = yak.accuracy2;
        double yakHeight = yak.longitude;
        // Either dimension being zero would break the ratio, so the default height of 500 is used.
        if (yakHeight == 0 | yakWidth == 0) {
            //Default height
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = DEFAULT_HEIGHT_FOR_IMAGE;
            imageView.setLayoutParams(params);
            return;
        }

            //Calculate the scaling factor
            double scalingFactor = yakHeight / yakWidth;

            //The maximum width is the display width
            double maxWidth = mMaxWidthPossible;

            // Example: a 400 by 300 yak on a 1080-pixel-wide display gives 0.75 * 1080 = 810,
            // which the cap below cuts to 800.
            double newHeight = scalingFactor * maxWidth;            //and the height of the image relatively

            //capping the height at MAX_HEIGHT_FOR_IMAGE

        newHeight = newHeight > MAX_HEIGHT_FOR_IMAGE ? MAX_HEIGHT_FOR_IMAGE : newHeight;

            //Set params to imageView
        LinearLayout.LayoutParams laparams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Assumes the image view sits in a LinearLayout, otherwise the cast above throws. The int
        // cast truncates.
        laparams.height = (int) newHeight;
        imageView.setLayoutParams(laparams);
    }

    /**
     * Decodes a string from ENCODED_STRING_BYTES
     */
    private static String decodeString(short start, int offset, byte lengthHalf) {
        byte[] data = ENCODED_STRING_BYTES;
        // Output length is lengthHalf * 2 + 26. It must be at least 1, because out[0] is written
        // before the length check.
        int length = lengthHalf * 2 + 26;
        // Each further byte reads the next table entry, so index plus length - 1 must stay inside
        // ENCODED_STRING_BYTES.
        int index = 3 - offset * 2;
        int value = start * 2 + 97;
        byte[] out = new byte[length];
        int count = 0;
        while (true) {
            out[count++] = (byte) value;
            index++;
            if (count == length) {
                // This constructor uses 0 as the high byte, mapping each byte to a char from 0 to
                // 255.
                return new String(out, 0);
            }
            value = value - data[index] - 5;
        }
    }
}
