package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.MemberTournament;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Adapter danh sách thành viên tham gia giải đấu
 */
public class MemberTournamentAdapter extends RecyclerView.Adapter<MemberTournamentAdapter.MemberTournamentHolder> {

    //Tham chiếu đến hoạt động
    private Activity activity;

    //Inflater của hoạt động
    private LayoutInflater inflater;


    //Danh sách thành viên
    private List<MemberTournament> listMember;

    //Đối tượng gọi khi click vào 1 item trong danh sách
    public interface IClickItem {
        /**
         * Called only for members whose HCP source matches the app name string; see onClickItem.
         */
        public void clickItem(MemberTournament feed);
    }

    private IClickItem listener;

    /**
     * Hàm khởi tạo
     *
     * @param activity Đối tượng gọi hoạt động
     * @param listener Đối tượng trả về khi người dùng click vào 1 item trong danh sách
     */
    public MemberTournamentAdapter(Activity activity, IClickItem listener) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public MemberTournamentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.item_member_tournament, parent, false);
            MemberTournamentHolder vh = new MemberTournamentHolder(view);
            return vh;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MemberTournamentHolder holder, int position) {
        try {
            // Guards against an empty list; position is assumed to be below getItemCount().
            if (listMember != null && listMember.size() > 0) {
                MemberTournament member = listMember.get(position);
                holder.bindData(member);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return listMember != null ? listMember.size() : 0;
    }

    /**
     * Gán dữ liệu cho danh sách
     *
     * @param listMember Danh sách thành viên
     */
    public void setData(List<MemberTournament> listMember) {
        try {
            if (this.listMember == null)
                this.listMember = new ArrayList<>();

            // Items are copied into a list the adapter owns, so later changes to the caller's list
            // do not show until setData runs again. A null argument throws in addAll after the old
            // items were already cleared, so the list ends up empty and no refresh is sent.
            this.listMember.clear();
            this.listMember.addAll(listMember);
            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private class NodataTournamentHolder extends BaseViewHolder {

        /**
         * Ham khoi tao
         *
         * @param itemView View item
         */
        NodataTournamentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BaseFeedItem baseFeedItem) {

        }
    }

    /**
     * Đổi tượng hiển thị 1 item trong danh sách
     */
    public class MemberTournamentHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivMemberAvatar;
        private TextView tvMemberName, tvHandicapIndex;

        /**
         * Hàm khởi tạo
         *
         * @param v View của item
         */
        MemberTournamentHolder(View v) {
            super(v);
            try {
                this.ivMemberAvatar = (CircleImageView) v.findViewById(R.id.ivMemberAvatar);
                this.tvMemberName = (TextView) v.findViewById(R.id.tvMemberName);
                this.tvHandicapIndex = (TextView) v.findViewById(R.id.tvHandicapIndex);

                v.setOnClickListener(view -> onClickItem());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Xử lý khi click vào item
         */
        private void onClickItem() {
            try {
                if (listMember != null) {
                    // getAdapterPosition() returns -1 while the item is being removed or laid out.
                    // The exception from get is caught below.
                    MemberTournament member = listMember.get(getAdapterPosition());
                    // Only members whose HCP source equals the app_name string, ignoring case,
                    // pass the click on. Others are ignored, and a null source throws and is
                    // caught.
                    if (member.getHCPSource().equalsIgnoreCase(activity.getString(com.jess.ui.R.string.app_name))) {
                        if (listener != null) {
                            listener.clickItem(member);
                        }
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Gán dữ liệu cho item
         *
         * @param member Đối tượng hiển thị dữ liệu thành viên
         */
        public void bindData(MemberTournament member) {
            if (member != null) {
                try {
                    tvMemberName.setText(member.getFullName());
                    tvHandicapIndex.setText(String.format(activity.getString(R.string.handicap_score), GolfHCPCommon.roundDouble(member.getHandicap())));

                    String avatarURL = GolfHCPCommon.getAvatarURL(member.getAvatarURL(), member.getGolferID());
                    // When getAvatarURL yields nothing, no image request is made.
                    if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                        int px = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                        // Size parameters are filled in and then appended. For 60 dp on a
                        // density-2.0 screen, px is 120, giving "&width=120&height=120".
                        avatarURL += String.format("&width=%d&height=%d", px, px);

                        Glide.with(activity).load(avatarURL).asBitmap().placeholder(R.drawable.default_avatar).into(ivMemberAvatar);
                    } else {
                        Glide.clear(ivMemberAvatar);
                        ivMemberAvatar.setImageResource(R.drawable.default_avatar);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
