/*
 * Adapter for the thoughtbot multi-type expandable RecyclerView whose groups are
 * MISAExpandableGroup. Only GroupTypeDefault counts as a group view type, and isGroup and isChild
 * treat any other type as a child. setDataSource writes the groups and expanded flags straight
 * into the library's expandableList. It either keeps each group's state by group id or uses
 * isDefaultExpandAll. The bind methods attach click handlers that forward to the listeners set by
 * BaseExpandableListFragment, then call the holder's binData.
 */
package vn.com.cyretro.base.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCommon;

public abstract class BaseExpandableRecyclerViewAdapter<EG, EC> extends MultiTypeExpandableRecyclerViewAdapter<BaseExpandableRecyclerViewGroupViewHolder<EG>, BaseExpandableRecyclerViewChildViewHolder<EC>> {

    protected Context mContext;

    /**
     * Same list object as the groups, cast without checking element types; the context-only
     * constructor leaves it null until setDataSource.
     */
    protected List<EG> mData;

    protected LayoutInflater mInflater;

    // Listen viewchild
    private IViewChildListener<EG, EC> mViewChildListener;

    /**
     * Package-private, so only classes in this package, such as BaseExpandableListFragment, can
     * set it.
     */
    void setViewChildListener(IViewChildListener<EG, EC> mViewChildListener) {
        this.mViewChildListener = mViewChildListener;
    }

    // Listen viewgroup
    private IViewGroupListener<EG> mViewGroupListener;

    public void setViewGroupListener(IViewGroupListener<EG> mViewGroupListener) {
        this.mViewGroupListener = mViewGroupListener;
    }

    public BaseExpandableRecyclerViewAdapter(List<? extends MISAExpandableGroup> groups, Context context) {
        super(groups);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = (List<EG>) groups;
    }

    public BaseExpandableRecyclerViewAdapter(Context context) {
        // Starts with no groups; setDataSource fills it later.
        super(new ArrayList<>());
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Check ban ghi co phai la group khong
     *
     * @param viewType
     * @return true la group item
     */
    public boolean isGroupItem(int viewType) {
        // Any other view type counts as a child row.
        return (viewType == MISAExpandableGroup.GroupTypeDefault);
    }

    public void setDataSource(List<? extends MISAExpandableGroup> datasource) {
        try {
            mData = (List<EG>) datasource;
            // One flag per new group, in the order of the new list.
            boolean[] expandedState = new boolean[datasource.size()];
            for (int i = 0; i < datasource.size(); i++) {
                // State is computed before the library's groups are replaced, so
                // getExpandGroupIndex still sees the old list. Each new group takes the state of
                // the old group with the same id. Example: old [g1 collapsed, g2] and new [g1, g3]
                // give g1 collapsed and g3 isDefaultExpandAll(0).
                if (isKeepTheCollapseExpandState()) {
                    // This runs before the library's groups are replaced, so getExpandGroupIndex
                    // still reads the old state.
                    expandedState[i] = getExpandGroupIndex(datasource.get(i).getGroupId());
                } else {
                    expandedState[i] = isDefaultExpandAll(i);
                }
            }
            // Setting the library's fields directly skips its usual setup; notifyDataSetChanged
            // then rebinds every row.
            this.expandableList.groups = datasource;
            this.expandableList.expandedGroupIndexes = expandedState;
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private boolean getExpandGroupIndex(String groupId) {
        // Fallback for a group id missing from the old list. It is isDefaultExpandAll(0), whatever
        // the group's new position.
        boolean retValue = isDefaultExpandAll(0);
        for (int i = 0; i < this.expandableList.groups.size(); i++) {
            if (((MISAExpandableGroup) this.expandableList.groups.get(i)).getGroupId().equals(groupId)) {
                // Guards against a flags array shorter than the group list.
                if (this.expandableList.expandedGroupIndexes.length > i) {
                    retValue = this.expandableList.expandedGroupIndexes[i];
                }
                // With duplicate ids, the first match decides.
                break;
            }
        }

        return retValue;
    }

    @Override
    public boolean isGroup(int viewType) {
        return isGroupItem(viewType);
    }

    @Override
    public boolean isChild(int viewType) {
        return !isGroupItem(viewType);
    }

    @Override
    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        try {
            // Children that are not ExpandableBaseChild get ChildTypeDefault, and so does any
            // lookup that throws.
            if (group.getItems().get(childIndex) instanceof ExpandableBaseChild) {
                return ((ExpandableBaseChild) group.getItems().get(childIndex)).getItemType();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return ExpandableBaseChild.ChildTypeDefault;
    }

    @Override
    public int getGroupViewType(int flatPosition, ExpandableGroup group) {
        try {
            if (group instanceof MISAExpandableGroup) {
                return ((MISAExpandableGroup) group).getViewType();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return MISAExpandableGroup.GroupTypeDefault;
    }

    @Override
    public abstract BaseExpandableRecyclerViewChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindChildViewHolder(BaseExpandableRecyclerViewChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        try {
            final ExpandableGroup groupItem = group;
            final EC childItem = (EC) group.getItems().get(childIndex);
            // The listener is read at bind time, so rows bound before setViewChildListener have no
            // click handler until they are bound again.
            if (mViewChildListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewChildListener.viewChildOnClick(childItem, childIndex);
                        // Both overloads run on every click, the group-free one first.
                        mViewChildListener.viewChildOnClick((EG) groupItem, childItem, childIndex);
                    }
                });
            }

            holder.binData(childItem, childIndex);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public abstract BaseExpandableRecyclerViewGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindGroupViewHolder(BaseExpandableRecyclerViewGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        try {
            final ExpandableGroup groupItem = group;

            // Needs both a group listener and a collapse/expand view. This replaces the row click,
            // so expand and collapse still reach the holder through mViewCollapseExpand.
            // The group's index in the group list is passed as groupPosition.
            if (mViewGroupListener != null && holder.mViewCollapseExpand != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time and is -1 if the group is no longer
                        // in the list.
                        mViewGroupListener.viewGroupOnClick((EG) groupItem, expandableList.groups.indexOf(groupItem));
                    }
                });
            }

            // The holder receives the flat adapter position, not the group's index.
            holder.binData(group, flatPosition);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public List<? extends MISAExpandableGroup> getData() {
        return (List<? extends MISAExpandableGroup>) this.expandableList.groups;
    }

    public interface IViewChildListener<EG, EC> {
        void viewChildOnClick(EC childItem, int childPosition);

        void viewChildOnClick(EG groupItem, EC childItem, int childPosition);
    }

    public interface IViewGroupListener<EG> {
        void viewGroupOnClick(EG groupItem, int groupPosition);
    }

    /**
     * Defaults to true, so every group starts expanded.
     */
    public boolean isDefaultExpandAll(int position) {
        return true;
    }

    /**
     * Defaults to false, so setDataSource resets states from isDefaultExpandAll.
     */
    public boolean isKeepTheCollapseExpandState() {
        return false;
    }

}
