/*
 * Fragment with no overrides, so it creates no view of its own.
 */
package com.tellavex.animalsound.freering.ui.search;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
}
