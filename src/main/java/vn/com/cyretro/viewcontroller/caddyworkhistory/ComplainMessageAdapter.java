/*
 * Renders complaint messages for a work-history row. Each message shows an avatar, the author's
 * name, the message text, the posting time relative to now, and an optional nested list of caddie
 * replies drawn by ComplainMessageChildAdapter. The owner sets the context, the data and the click
 * listener before attaching the adapter. A tap on the item or on a nested reply reports the parent
 * complaint through IClickItem.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

public class ComplainMessageAdapter extends RecyclerView.Adapter<ComplainMessageAdapter.ViewHolder> {
    private ArrayList<ComplainEntity> mData = new ArrayList<>();
    private IClickItem clickItem;
    /**
     * Used for Glide loads and for the nested reply adapters, so it must be set before any message
     * binds.
     */
    private Context context;

    public void setClickItem(IClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public interface IClickItem {
        void clickItem(ComplainEntity complainEntity);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and does not notify, so it is meant to be called
     * before the adapter is attached, as AdapterWorkHistoryCaddy does.
     */
    public void setData(ArrayList<ComplainEntity> data) {
        mData = data;
    }

    @Override
    public ComplainMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_caddy, viewGroup, false);
        ComplainMessageAdapter.ViewHolder holder = new ComplainMessageAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComplainMessageAdapter.ViewHolder groupViewHolder, int i) {
        try {
            groupViewHolder.bindUI(mData.get(i));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCmt;
        private TextView tvTime;
        private TextView tvName;
        private CircleImageView ivAvatarParent;
        private RecyclerView rvReplyComment;

        public ViewHolder(View v) {
            super(v);
            try {
                ivAvatarParent = (CircleImageView) v.findViewById(R.id.ivAvatarParent);
                tvCmt = (TextView) v.findViewById(R.id.tvCmt);
                tvTime = (TextView) v.findViewById(R.id.tvTime);
                tvName = (TextView) v.findViewById(R.id.tvName);
                rvReplyComment = (RecyclerView) v.findViewById(R.id.rvReplyComment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Binds one complaint. Avatar failures are caught apart from the text block, and a bad
         * posted date skips only the time.
         */
        public void bindUI(ComplainEntity entity) {
            try {
                if (!GolfHCPCommon.isNullOrEmpty(entity.getAvatarUrl())) {
                    // The avatar is requested at 60dp converted to pixels, and the size is
                    // appended as width and height query values to the URL built from the author's
                    // ID.
                    int sizeAvatar = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                    String urlAvatar = "";
                    // Golfer complaints show the golfer's avatar, replies show the caddie's
                    if (entity.getComplainType() == 1) {
                        if (!GolfHCPCommon.isNullOrEmpty(entity.getGolferID())) {
                            urlAvatar = GolfHCPCommon.getAvatarURL(entity.getAvatarUrl(), entity.getGolferID());
                        }
                    } else {
                        if (!GolfHCPCommon.isNullOrEmpty(entity.getCaddieID())) {
                            urlAvatar = GolfHCPCommon.getAvatarURL(entity.getAvatarUrl(), entity.getCaddieID());
                        }
                    }
                    String avatarSize = urlAvatar + String.format("&width=%d&height=%d", sizeAvatar, sizeAvatar);
                    Glide.with(context)
                            .load(avatarSize)
                            .asBitmap()
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatarParent);
                } else {
                    // With no avatar URL the default picture is set explicitly, so a recycled
                    // holder does not keep another author's image.
                    ivAvatarParent.setImageResource(R.drawable.default_avatar);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            try {
                tvCmt.setText(MISACommon.getStringValue(entity.getMessage()));
                // Replies get a new nested adapter on each bind; a null or empty reply list hides
                // the nested view.
                if (entity.getCaddieRejectComplain() != null && !entity.getCaddieRejectComplain().isEmpty()) {
                    rvReplyComment.setVisibility(View.VISIBLE);
                    ComplainMessageChildAdapter adapter = new ComplainMessageChildAdapter();
                    adapter.setContext(context);
                    adapter.setData(entity.getCaddieRejectComplain());
                    // Tapping a reply reports the parent complaint entity, not the reply itself.
                    adapter.setClickComplainChild(() -> {
                        if (clickItem != null) {
                            clickItem.clickItem(entity);
                        }
                    });
                    rvReplyComment.setLayoutManager(new LinearLayoutManager(context));
                    rvReplyComment.setAdapter(adapter);
                } else {
                    rvReplyComment.setVisibility(View.GONE);
                }

                tvName.setText(MISACommon.getStringValue(entity.getFullName()));
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                    // The posted date uses the same yyyy-MM-dd'T'HH:mm pattern as the sort in
                    // AdapterWorkHistoryCaddy and is shown as a time relative to now.
                    Date dateTime = sdf.parse(entity.getPostedDate());
                    if (dateTime != null) {
                        tvTime.setText(GolfHCPDateHelper.getRelativeTime(dateTime, GolfHCPApplication.getContext()));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                // The whole item reports this entity on tap, and the null check lets the adapter
                // work without a listener.
                itemView.setOnClickListener(view -> {
                    if (clickItem != null) {
                        clickItem.clickItem(entity);
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

}
