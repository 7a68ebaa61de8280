package com.dradetor.yak.layer;

import android.net.Uri;
import android.os.Bundle;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dradetor.yak.ui.activity.BaseActivity;

import unnamed.MessagePartBitmapLoader;

/**
 * A photo from a conversation, full screen and zoomable: the image part named by the extras
 * YYThreePartImageCellFactory puts on the intent, turned as its info says.
 */
public class YYImagePopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri imageUri = getIntent().getParcelableExtra(YYThreePartImageCellFactory.getImageUriExtra());
        YYThreePartImageCellFactory.Info info = getIntent().getParcelableExtra(YYThreePartImageCellFactory.getInfoExtra());
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(this);
        setContentView(imageView);
        if (imageUri == null) {
            finish();
            return;
        }
        MessagePartBitmapLoader.setLayerClient(getLayerClient());
        imageView.setBitmapDecoderClass(MessagePartBitmapLoader.class);
        imageView.setOrientation(orientationOf(info));
        imageView.setImage(ImageSource.uri(imageUri).tilingDisabled());
    }

    /**
     * The turn the cells give the thumbnail: 0 upright, 1 half a turn, 2 a quarter turn
     * anticlockwise, any other a quarter turn clockwise.
     */
    private static int orientationOf(YYThreePartImageCellFactory.Info info) {
        if (info == null) {
            return SubsamplingScaleImageView.ORIENTATION_0;
        }
        switch (info.rotation) {
            case 0:
                return SubsamplingScaleImageView.ORIENTATION_0;
            case 1:
                return SubsamplingScaleImageView.ORIENTATION_180;
            case 2:
                return SubsamplingScaleImageView.ORIENTATION_270;
            default:
                return SubsamplingScaleImageView.ORIENTATION_90;
        }
    }
}
