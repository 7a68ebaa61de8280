package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.teldanex.location.YakkerLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geocoding/reverse geocoding helper.
 */

public class LocationGeocoder {

    /**
     * Reverse geocode a location. When the location is found, notify the given listener and deliver
     * the result.
     * @param location The YakkerLocation to be reverse geocoded.
     * @param context the Context of the calling activity/application , for the Android geocoder.
     * @param listener The GeocodeListener that will respond to events.
     */
    public void geocodeLocation(YakkerLocation location, Context context, GeocodeListener listener)
    {
        // request code 0: reverse geocoding
        GeocodeRequest request = new GeocodeRequest(context, 0,
                location, listener);
        // The lookup runs synchronously on the calling thread, and the listener is called before
        // this method returns.
        new GeocodeTask().geocode(request);
    }

    /**
     * Geocode the given address string.
     * @param addressString the string to lookup
     * @param context the Context of the calling activity/application, for the Android geocoder
     *                call to function.
     * @param listener The GeocodeListener that will respond to events.
     *
     * YakkerLocation is used in this case despite the fact that it is not truly a valid location:
     * The provider field is used to store the address.
     *
     */
    public void geocodeAddress(String addressString, Context context, GeocodeListener listener)
    {
        YakkerLocation location= new YakkerLocation(addressString);
        // request code 1: geocoding of an address
        GeocodeRequest request = new GeocodeRequest(context, 1, location, listener);
        // The result is named with the address string as given, not with a name taken from the
        // geocoder's match.
        new GeocodeTask().geocode(request);
    }

    /**
     * Interface that allows activites to respond to the results of the geocoder.
     */
    public interface GeocodeListener {
        /**
         * onError receives 1 after an I/O failure (or a bad address string), 2 when no geocoder
         * backend is present, and 3 in every other case.
         */
        public void onResult(NamedLocation result);
        public void onError(int error, String message);
    }

    /**
     * AsyncTask to do the actual geocoding.
     */
    private class GeocodeTask extends AsyncTask<GeocodeRequest, Integer, NamedLocation>
    {
        GeocodeRequest request;

        @Override
        protected NamedLocation doInBackground(@NonNull GeocodeRequest... requests) {
            // Only requests[0] is used. Extra requests are ignored, and an empty array throws
            // ArrayIndexOutOfBoundsException.
            return geocode(requests);
        }

        @Override
        protected void onPostExecute(NamedLocation result) {
            deliverResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Geocodes the first of the given requests and passes the result to its listener.
         * @param requests the LocationRequests to satisfy.
         * @return The NamedLocation filled in according to the request, or null (with
         *         an error passed to the listener, if there is one).
         */
        protected NamedLocation geocode(@NonNull GeocodeRequest... requests) {
            NamedLocation namedLocation;
            // The request is kept in a field, so the task holds the last request it served.
            request = requests[0];

            YakkerLocation refLocation = request.getLocation();

            // If there isn't a location OR a listener to send back results to, don't function.
            if (null == refLocation || null == request.getListener()) {
                // notifyError does nothing when the listener is null, so a request without a
                // listener fails silently.
                notifyError(3, R.string.geocoder_failed_location, request);
                return null;
            }

            Geocoder geocoder = new Geocoder(request.getContext(), Locale.getDefault());

            // Geocoder.isPresent() is false when the device has no geocoding backend, so lookups
            // could not succeed.
            if (!Geocoder.isPresent()) {
                notifyError(2, R.string.geocoder_failed_location, request);
                return null;
            }

            List<Address> returnAddressList;

            switch (request.getRequestCode()) {
                case 0:
                    // reverse geocoding: look up a place name for the coordinates
                    String cityName = "";

                    try {
                        // With maxResults 1 only the best match is considered. Out-of-range
                        // coordinates throw IllegalArgumentException, which the generic catch
                        // reports with code 3.
                        returnAddressList = geocoder.getFromLocation(request.getLocation().getLatitude(),
                                request.getLocation().getLongitude(), 1);

                        if (returnAddressList != null && returnAddressList.size() > 0) {
                            Address returnAddress = returnAddressList.get(0);
                            cityName = returnAddress.getLocality();
                            // Falls back from the city to the sub-admin area and then the admin
                            // area. All three can be null, so cityName may end up null. With no
                            // results it stays empty.
                            if (cityName == null) cityName = returnAddress.getSubAdminArea();
                            if (cityName == null) cityName = returnAddress.getAdminArea();
                        }

                        namedLocation = new NamedLocation(0, cityName,
                                request.getLocation().getLatitude(),
                                request.getLocation().getLongitude());

                        // The listener runs inside the try, so an exception it throws is caught
                        // and also reported through onError.
                        request.getListener().onResult(namedLocation);

                    } catch (IOException e) {
                        notifyError(1, R.string.geocoder_restart_error, request);
                        return null;
                    } catch (Exception e) {
                        notifyError(3, R.string.geocoder_failed_name, request);
                        return null;
                    }

                    return namedLocation;

                case 1:
                    // geocoding: the address is held in the provider field
                    try {
                        // The provider field carries the address text. A null address makes
                        // getFromLocationName throw IllegalArgumentException, which is reported as
                        // code 1.
                        returnAddressList = geocoder.getFromLocationName(refLocation.getProvider(), 1);

                        if (returnAddressList == null || returnAddressList.size() == 0) {
                            notifyError(3, R.string.geocoder_failed_location, request);
                            return null;
                        }

                        namedLocation = new NamedLocation(1, refLocation.getProvider(),
                                returnAddressList.get(0).getLatitude(), returnAddressList.get(0).getLongitude());

                        request.getListener().onResult(namedLocation);

                    } catch (IOException | IllegalArgumentException e) {
                        notifyError(1, R.string.geocoder_failed_location, request);
                        return null;
                    }
                    return namedLocation;

                // Only request codes 0 and 1 are handled. Any other code reports an error and
                // returns null.
                default:
                    notifyError(3, R.string.geocoder_failed_name, request);
            }

            return null;
        }

        protected void reportProgress(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        protected void deliverResult(NamedLocation result) {
            super.onPostExecute(result);
        }
        /**
         * The string resource is resolved with the request's context before it is passed to the
         * listener.
         */
        private void notifyError(int errorCode, int resoureceId, GeocodeRequest request) {
            if(request.getListener() != null) {
                request.getListener().onError(errorCode, request.getContext().getString(resoureceId));
            }
        }
    }
}
