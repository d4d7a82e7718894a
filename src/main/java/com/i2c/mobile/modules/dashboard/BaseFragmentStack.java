/*
 * A Stack typed to BaseFragment, adding no members of its own.
 */
package com.i2c.mobile.modules.dashboard;

import com.i2c.mobile.base.fragment.BaseFragment;

import java.util.Stack;

public class BaseFragmentStack extends Stack<BaseFragment> {
}
