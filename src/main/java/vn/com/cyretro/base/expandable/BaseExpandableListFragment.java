/*
 * Base fragment that connects an expandable list adapter's clicks to abstract hooks. The adapter
 * comes from getAdapter in onCreate, and the click listeners are attached in onActivityCreated.
 * getAdapter must therefore return a non-null adapter, and getDatasource must not be called before
 * onCreate.
 */
package vn.com.cyretro.base.expandable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vn.com.cyretro.base.BaseFragment;

public abstract class BaseExpandableListFragment<EG, EC> extends BaseFragment {

    protected BaseExpandableRecyclerViewAdapter<EG, EC> adapter;

    protected List<? extends MISAExpandableGroup> getDatasource() {
        return adapter.getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once for each fragment instance; the listeners are attached to this same adapter
        // later.
        adapter = getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every child click calls both hooks: onChildSelected, then the group-aware one, which
        // does nothing unless overridden.
        adapter.setViewChildListener(new BaseExpandableRecyclerViewAdapter.IViewChildListener<EG, EC>() {
            @Override
            public void viewChildOnClick(EC child, int position) {
                onChildSelected(child, position);
            }

            @Override
            public void viewChildOnClick(EG group, EC child, int position) {
                onChildSelectedContainGroupEntity(group, child, position);
            }

        });
        // The adapter uses this listener only for group rows whose holder has a collapse/expand
        // view.
        adapter.setViewGroupListener(new BaseExpandableRecyclerViewAdapter.IViewGroupListener<EG>() {
            @Override
            public void viewGroupOnClick(EG group, int groupPosition) {
                onGroupSelected(group, groupPosition);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called once from onCreate; the adapter it returns is kept for the fragment's lifetime.
     */
    public abstract BaseExpandableRecyclerViewAdapter<EG, EC> getAdapter();

    /**
     * group click listener
     *
     * @param groupEntity
     * @param groupPosition
     */
    protected abstract void onGroupSelected(EG groupEntity, int groupPosition);

    /**
     * childe click listener
     *
     * @param childEntity
     * @param childPosition
     */
    protected abstract void onChildSelected(EC childEntity, int childPosition);

    /**
     * childe click listener
     *
     * @param groupEntity
     * @param childEntity
     * @param childPosition
     */
    protected void onChildSelectedContainGroupEntity(EG groupEntity, EC childEntity, int childPosition) {

    }

}
