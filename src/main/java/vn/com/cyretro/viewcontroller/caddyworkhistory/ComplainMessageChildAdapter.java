/*
 * Shows a list of complaint comments, one row per ComplainEntity, with the avatar, name, message
 * and a relative posting time. Tapping any row calls the IClickComplainChild listener. setContext
 * must be called before rows with an avatar URL are bound, because Glide loads avatars against
 * that context. setData replaces the whole list and redraws every row. Exceptions from view lookup
 * or binding go to MISACommon.handleException instead of propagating, so a row that fails part way
 * stays partly filled.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ComplainMessageChildAdapter extends RecyclerView.Adapter<ComplainMessageChildAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<ComplainEntity> mData = new ArrayList<>();
    private Context context;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private IClickComplainChild iClickComplainChild;
    public void setClickComplainChild(IClickComplainChild iClickComplainChild) {
        this.iClickComplainChild = iClickComplainChild;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later changes made by the caller appear
     * at the next redraw; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(ArrayList<ComplainEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ComplainMessageChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ComplainMessageChildAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_caddy_v2, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ComplainMessageChildAdapter.ViewHolder holder, int position) {
        try {
            // A failing entity is handled here, so one bad row does not stop the rest of the list
            // from binding.
            holder.bindUI(mData.get(position));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An inner, non-static class, so bindUI can read the adapter's context and click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatarParent;
        private TextView tvName;
        private TextView tvCmt;
        private TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {


                // If a lookup or cast fails, the remaining fields stay null and later use of them
                // throws inside bindUI's handlers.
                ivAvatarParent = (CircleImageView) itemView.findViewById(R.id.ivAvatarParent);
                tvCmt = (TextView)itemView.findViewById(R.id.tvCmt);
                tvTime= (TextView)itemView.findViewById(R.id.tvTime);
                tvName = (TextView)itemView.findViewById(R.id.tvName);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bindUI(ComplainEntity complainEntity) {
            try {
                try {
                    // The avatar is handled in its own try block, so a failed image load still
                    // lets the name, message and time below be filled.
                    if (!GolfHCPCommon.isNullOrEmpty(complainEntity.getAvatarUrl())) {
                        String urlAvatar = GolfHCPCommon.getAvatarURL(complainEntity.getAvatarUrl(), complainEntity.getCaddieID());
                        // The 60dp avatar size is converted to pixels. For example, at a density
                        // of 2.0 this gives 120, and the URL gets "&width=120&height=120"
                        // appended. The parameters are joined with '&', not '?'.
                        int sizeAvatar = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60f);
                        String urlImage = urlAvatar + String.format("&width=%d" + "&height=%d", sizeAvatar, sizeAvatar);
                        // The default avatar shows as a placeholder until the bitmap arrives.
                        Glide.with(context)
                                .load(urlImage)
                                .asBitmap()
                                .placeholder(R.drawable.default_avatar)
                                .into(ivAvatarParent);
                    }else {
                        // With no URL the default avatar is set directly, which also replaces any
                        // picture left from a recycled row.
                        ivAvatarParent.setImageResource(R.drawable.default_avatar);
                    }
                } catch (
                        Exception e) {
                    MISACommon.handleException(e);
                }



                //hien thi thong tin chu
                try {
                    tvName.setText(MISACommon.getStringValue(complainEntity.getFullName()));
                    tvCmt.setText(MISACommon.getStringValue(complainEntity.getMessage()));
                    try {
                        // Parsed in the device's default time zone. Only the leading date and
                        // minute must match; trailing seconds are ignored. If the value is null or
                        // cannot be parsed, the error is logged and tvTime is left empty.
                        tvTime.setText("");
                        Date dateCreated = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(complainEntity.getPostedDate());
                        if (dateCreated != null) {
                            // The relative text is built from the parsed date using the
                            // application context, not the adapter's context field.
                            tvTime.setText(GolfHCPDateHelper.getRelativeTime(dateCreated, GolfHCPApplication.getContext()));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                    // A new listener replaces the old one on each bind of a recycled row. It reads
                    // iClickComplainChild when clicked, so a listener set after binding still
                    // takes effect.
                    itemView.setOnClickListener(view -> {
                        if (iClickComplainChild != null) {
                            iClickComplainChild.onClickChild();
                        }
                    });
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * onClickChild carries no position or entity, so every row reports the same event.
     */
    public  interface IClickComplainChild {
        void onClickChild();
    }
}
