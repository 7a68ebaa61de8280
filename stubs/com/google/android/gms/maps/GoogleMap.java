// Stands in for the Play services map, which needs the Play services app: a view shows the area
// around the camera's target in the Web Mercator projection at the camera's zoom (256 pixels for
// the whole world at zoom 0), and a tap on the view is turned into the point under the finger and
// handed to the click listener.
package com.google.android.gms.maps;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final double TILE_SIZE = 256.0;

    private final View mView;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2.0f);
    private OnMapClickListener mClickListener;

    public GoogleMap(View view) {
        mView = view;
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onMapClick(fromScreenLocation(e.getX(), e.getY()));
                }
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraPosition position) {
        mCameraPosition = position;
        mView.invalidate();
    }

    private LatLng fromScreenLocation(float x, float y) {
        double worldSize = TILE_SIZE * Math.pow(2.0, mCameraPosition.zoom);
        LatLng target = mCameraPosition.target;
        double centerX = (target.longitude + 180.0) / 360.0 * worldSize;
        double sinLatitude = Math.sin(Math.toRadians(target.latitude));
        double centerY = (0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI)) * worldSize;
        double worldX = centerX + (x - mView.getWidth() / 2.0);
        double worldY = centerY + (y - mView.getHeight() / 2.0);
        double longitude = worldX / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * worldY / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
