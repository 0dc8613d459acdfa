/*
 * Assigns ConversationListFragment.rcvMessage from the R.id.rcvMessage view inside the given root
 * view, and sets it back to null on unbind.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ConversationListFragment_ViewBinding implements Unbinder {
    private ConversationListFragment target;

    public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
        this.target = target;

        target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcvMessage, "field 'rcvMessage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConversationListFragment target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMessage = null;
    }
}
