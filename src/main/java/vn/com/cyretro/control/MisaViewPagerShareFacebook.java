/*
 * A MISAViewPager with no added behaviour, built only through the constructor that takes a Context
 * and attributes.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;

import vn.com.cyretro.base.MISAViewPager;

public class MisaViewPagerShareFacebook extends MISAViewPager {

    public MisaViewPagerShareFacebook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
