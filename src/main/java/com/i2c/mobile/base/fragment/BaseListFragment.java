/*
 * Empty Fragment subclass that adds nothing to androidx Fragment.
 */
package com.i2c.mobile.base.fragment;

import androidx.fragment.app.Fragment;

public class BaseListFragment extends Fragment {
}
