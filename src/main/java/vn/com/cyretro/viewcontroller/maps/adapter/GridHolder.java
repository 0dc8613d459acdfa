/*
 * Builds an info popup view from a layout resource and keeps the header and footer views placed in
 * it. getView inflates the layout, applies the background resource stored earlier by
 * setBackgroundResource, and caches the header and footer container groups. addHeader and
 * addFooter then add views to those containers, so they need getView to have run first. Item
 * clicks received as an AdapterView listener are passed to the stored OnHolderListener, with the
 * item looked up by position.
 */
package vn.com.cyretro.viewcontroller.maps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.golfhcp.R;

public class GridHolder implements HolderAdapter, AdapterView.OnItemClickListener {

    private final int columnNumber;
    private ViewGroup headerContainer, footerContainer;

    private View headerView, footerView;

    private OnHolderListener listener;
    /**
     * Read only inside getView, so it must be set before getView to have any effect. Left at 0, it
     * is passed on as 0, which clears the view's background.
     */
    private int backgroundResource;
    private View.OnKeyListener keyListener;

    public GridHolder(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    @Override
    public void addHeader(View header) {
        addHeader(header, false);
    }

    @Override
    public void addHeader(View header, boolean fixed) {
        // headerContainer is null until getView has run, so calling this earlier throws a
        // NullPointerException. Each call adds another view, but getHeader returns only the last
        // one.
        headerContainer.addView(header);
        this.headerView = header;
    }

    @Override
    public void addFooter(View footer) {
        addFooter(footer, false);
    }

    @Override
    public void addFooter(View footer, boolean fixed) {
        // Same rule as the header: footerContainer exists only after getView, and only the latest
        // footer is remembered.
        footerContainer.addView(footer);
        this.footerView = footer;
    }

    @Override
    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller decides where the returned view is
        // attached.
        View view = inflater.inflate(R.layout.popup_info_hole, parent, false);

        View rlInfoHole = view.findViewById(R.id.rlInfoHole);
        rlInfoHole.setBackgroundResource(backgroundResource);
        // Headers and footers are added to these containers, so add them after this call.
        headerContainer = (ViewGroup) view.findViewById(R.id.lnHeaderContainer);
        footerContainer = (ViewGroup) view.findViewById(R.id.lnFooterContainer);

        return view;
    }

    @Override
    public View getInflatedView() {
        return null;
    }

    @Override
    public void setOnItemClickListener(OnHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public void setAdapter(final BaseAdapter adapter) {
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return footerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive while no listener is registered are dropped.
        if (listener == null) {
            return;
        }
        // The item comes from the parent's adapter at the clicked position and is passed on as a
        // plain Object.
        listener.onItemClick(parent.getItemAtPosition(position), view, position);
    }

}
