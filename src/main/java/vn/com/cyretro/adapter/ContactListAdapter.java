/*
 * Shows a golfer's contacts, each row with the full name, handicap index and a round avatar. A tap
 * hands the golfer to the listener. The holder keeps the activity because GolfHCPCommon.loadAvatar
 * needs it to load the picture. The list is held by reference, and a null list yields zero rows.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Adapter hiển thị danh sách contact của golfer
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    private Activity activity;
    /**
     * The caller's list is stored by reference, not copied.
     */
    private List<Golfer> friendList;
    /**
     * This is invoked without a null check. A null listener makes the tap throw, which onClick
     * catches and passes to GolfHCPCommon.handleException.
     */
    private IOnClickItemListener listener;

    public ContactListAdapter(Activity activity, List<Golfer> friendList, IOnClickItemListener listener) {
        this.activity = activity;
        this.friendList = friendList;
        this.listener = listener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
        return new ContactViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        try {
            // This check avoids get on an empty or null list. With a non-empty list the position
            // comes from RecyclerView and lies within the size.
            if (friendList != null && !friendList.isEmpty()) {
                holder.bindData(friendList.get(position));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return friendList == null ? 0 : friendList.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private Activity activity;
        private TextView tvGolferName;
        private TextView tvIDX;
        private CircleImageView imgAvatar;

        /**
         * The activity is passed in by onCreateViewHolder so bindData can hand it to the avatar
         * loader.
         */
        public ContactViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            tvGolferName = itemView.findViewById(R.id.tvGolferName);
            tvIDX = itemView.findViewById(R.id.tvIDX);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
        }

        public void bindData(final Golfer golfer) {
            try {
                tvGolferName.setText(golfer.getFullName());
                // String.valueOf prints the handicap index as its default string form, with no
                // rounding or padding applied here.
                tvIDX.setText(String.valueOf(golfer.getHandicapIndex()));
                // The golfer ID is passed alongside the avatar URL and the fixed 90.0F argument to
                // GolfHCPCommon.loadAvatar.
                GolfHCPCommon.loadAvatar(activity, imgAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90.0F);

                // The click listener is replaced on each bind, so the captured golfer always
                // belongs to the row currently shown by this recycled holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            listener.onClick(golfer);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    public interface IOnClickItemListener {
        void onClick(Golfer golfer);
    }
}
