/*
 * Lets callers get a support FragmentManager and a Fragment from whatever implements this.
 */
package vn.com.cyretro.interfaces;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IFragmentManager {
    FragmentManager getSupportFragmentManager();
    Fragment getSupportFragment();
}
