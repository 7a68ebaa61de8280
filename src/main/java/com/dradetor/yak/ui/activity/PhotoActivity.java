package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.ProfileManager;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import unnamed.Analytics;
import unnamed.FinishClickListener;

/**
 * A photo yak's picture, full screen. A tap closes it.
 */
public class PhotoActivity extends BaseActivity {

    private static final String EXTRA_YAK = "com.dradetor.yak.extra.PHOTO_YAK";

    @Inject
    public Analytics mAnalytics;
    @Inject
    public ProfileManager mProfileManager;

    public static Intent createIntent(Context context, Yak yak) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(EXTRA_YAK, yak);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSession().inject(this);
        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(Color.BLACK);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setOnClickListener(new FinishClickListener(this));
        setContentView(photo);
        Yak yak = getIntent().getParcelableExtra(EXTRA_YAK);
        Picasso.with(this).load(yak.ownerBadge).into(photo);
    }
}
