/*
 * Contract for a view provider that inflates its view on demand and takes header and footer views,
 * a background resource and a key listener. It returns the header and footer it holds.
 */
package vn.com.cyretro.viewcontroller.maps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {

    void addHeader(View view);

    void addHeader(View view, boolean fixed);

    void addFooter(View view);

    void addFooter(View view, boolean fixed);

    void setBackgroundResource(int resid);

    View getView(LayoutInflater inflater, ViewGroup parent);

    View getInflatedView();

    View getHeader();

    View getFooter();

    void setOnKeyListener(View.OnKeyListener listener);
}
