/*
 * Base child row holder whose constructor calls initView before any binData, so subclasses look up
 * their views there; the adapter calls binData on each bind.
 */
package vn.com.cyretro.base.expandable;

import android.view.View;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class BaseExpandableRecyclerViewChildViewHolder<E> extends ChildViewHolder {

    public BaseExpandableRecyclerViewChildViewHolder(View view) {
        super(view);
        // This runs before the subclass's field initializers, so an initialized subclass field set
        // here is overwritten afterwards.
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void binData(E dataEntity, int position);
}
