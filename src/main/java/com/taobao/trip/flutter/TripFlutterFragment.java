package com.taobao.trip.flutter;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the base fragment of the app's Flutter pages. The Flutter engine is not part of
 * this build, so it is a plain fragment; the inspector tells Flutter pages apart by this type.
 */
public class TripFlutterFragment extends Fragment {
}
