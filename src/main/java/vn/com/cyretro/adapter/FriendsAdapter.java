/*
 * Feeds a ListView with golfer rows that show a name, an avatar and a selection mark, and passes
 * each row tap to IOnUpdateInfor with the golfer and its position. Views are reused through the
 * tag holder pattern: a new row is inflated and its child views looked up once, then later calls
 * read them back from the tag. The adapter only reads isSelected, so whatever sets it must also
 * refresh the list for the mark to change.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class FriendsAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private IOnUpdateInfor iOnUpdateInfor;
    private List<Golfer> golfers;

    public FriendsAdapter(Activity activity, List<Golfer> golfers, IOnUpdateInfor iOnUpdateInfor) {
        this.activity = activity;
        this.golfers = golfers;
        this.iOnUpdateInfor = iOnUpdateInfor;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Swaps in the new list reference without notifying, so the caller must call
     * notifyDataSetChanged for the ListView to show it.
     */
    public void setGolfers(List<Golfer> golfers) {
        this.golfers = golfers;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return golfers != null ? golfers.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the golfer; the golfer reaches callers through
        // the click callback.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned on every getView call and used only inside that call.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search_friend, parent, false);
                holder = new ViewHolder();
                holder.tvFriendHDCP = (TextView) convertView.findViewById(R.id.tvFriendHDCP);
                holder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
                holder.lnGolferInfo = (LinearLayout) convertView.findViewById(R.id.lnGolferInfo);
                holder.tvFriendGolferName = (TextView) convertView.findViewById(R.id.tvFriendGolferName);
                holder.imgFriendAvatar = (CircleImageView) convertView.findViewById(R.id.imgFriendAvatar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.lnGolferInfo.setTag(position);
            final Golfer golfer = golfers.get(position);
            if (golfer != null) {
                holder.tvFriendGolferName.setText(golfer.getFullName());
                holder.tvFriendHDCP.setVisibility(View.GONE);
                holder.imgSelect.setVisibility(golfer.isSelected() ? View.VISIBLE : View.GONE);
                // The listener is replaced on every call and captures this position's golfer and
                // index, so a recycled view reports the row it shows now.
                holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iOnUpdateInfor != null) {
                            iOnUpdateInfor.OnUpdateInfor(golfer, position);
                        }
                    }
                });
                GolfHCPCommon.loadAvatar(activity, holder.imgFriendAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90f);
            }
        } catch (Exception e) {
            // Failures are logged and the view is still returned; if inflation itself failed, that
            // view is null.
            GolfHCPCommon.handleException(e);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvFriendHDCP;
        ImageView imgSelect;
        LinearLayout lnGolferInfo;
        TextView tvFriendGolferName;
        CircleImageView imgFriendAvatar;
    }

    public interface IOnUpdateInfor {
        public void OnUpdateInfor(Golfer golfer, int pos);
    }
}
