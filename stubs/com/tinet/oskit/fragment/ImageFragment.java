// Stand-in for the tinet SDK's image preview fragment; the app's image pager uses it for its
// context and for the storage permission request.
package com.tinet.oskit.fragment;

import androidx.fragment.app.Fragment;

public class ImageFragment extends Fragment {
}
