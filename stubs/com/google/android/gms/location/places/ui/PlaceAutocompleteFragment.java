// Stand-in for the old Google Places API (a cloud service) for this app: a search box whose submitted text is looked up with the platform Geocoder instead of the Places service.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search runs on the search action or the Enter key, whereas the library's fragment
        // opens an autocomplete screen when tapped.
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            search(v.getText().toString().trim());
            return true;
        });
        return input;
    }

    /** Looks the text up off the main thread and reports on it. */
    private void search(final String query) {
        if (query.isEmpty() || getActivity() == null) return;
        final Geocoder geocoder = new Geocoder(getActivity());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Address found = null;
            try {
                // Only the first Geocoder match counts, and a missing geocoder or a failed lookup
                // gives an error, while the library queries the Places service.
                List<Address> results = Geocoder.isPresent() ? geocoder.getFromLocationName(query, 1) : null;
                if (results != null && !results.isEmpty() && results.get(0).hasLatitude()) found = results.get(0);
            } catch (Exception ignored) {
            }
            final Address address = found;
            main.post(() -> {
                if (listener == null) return;
                if (address == null) {
                    listener.onError(new Status(CommonStatusCodes.ERROR, "no place found for " + query));
                } else {
                    listener.onPlaceSelected(place(query, address));
                }
            });
        }, "place-search").start();
    }

    private static Place place(final String query, final Address address) {
        final String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : query;
        final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        return new Place() {
            @Override
            public CharSequence getName() {
                return address.getFeatureName() != null ? address.getFeatureName() : query;
            }

            @Override
            public CharSequence getAddress() {
                return line;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
