/*
 * Shows each golfer's full name in a RecyclerView row built from the item_friend_name layout, with
 * no click handling. The list is held by reference, and its size gives the row count.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.MISACommon;

public class FriendNameAdapter extends RecyclerView.Adapter<FriendNameAdapter.ViewHolder> {

    Activity activity;
    LayoutInflater inflater;
    List<Golfer> golferList;

    @Override
    public FriendNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendNameAdapter.ViewHolder(inflater.inflate(R.layout.item_friend_name, parent, false));
    }

    /**
     * A null entry leaves the text as the recycled holder last had it. A failure goes to the
     * shared handler and is not rethrown.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Golfer golfer = golferList.get(position);
            if (golfer != null) {
                holder.tvName.setText(golfer.getFullName());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public FriendNameAdapter(Activity activity, List<Golfer> golferList) {
        this.activity = activity;
        this.golferList = golferList;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size is called on it directly.
        return golferList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
