/*
 * Binds a list of GolferMini objects to RecyclerView rows inflated from item_account_info. Each
 * row shows the golfer's handicap index, name, user name, avatar and an OAuth provider badge.
 * Tapping a row's info area passes that golfer to the IResetPasswordListener set through
 * setiResetPassword, if one is set. The list is stored as given, so the caller must notify the
 * adapter after changing it.
 */
package vn.com.cyretro.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class AccountInfoAdapter extends RecyclerView.Adapter<AccountInfoAdapter.ViewHolder> {
    List<GolferMini> golferList;
    BaseActivity activity;
    LayoutInflater inflater;
    /**
     * This is optional and can be set after binding, because each click reads the field when it
     * fires rather than when the row is bound.
     */
    private IResetPasswordListener iResetPassword;

    public void setiResetPassword(IResetPasswordListener iResetPassword) {
        this.iResetPassword = iResetPassword;
    }

    public AccountInfoAdapter(List<GolferMini> golfers, BaseActivity activity) {
        this.golferList = golfers;
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every row.
        inflater = this.activity.getLayoutInflater();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_account_info, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding goes to handleException, and the row keeps whatever it had
        // been given so far.
        try {
            final GolferMini golfer = golferList.get(position);
            // A null entry is skipped, so a recycled holder keeps the previous golfer's texts and
            // click listener.
            if(golfer != null){
                // The handicap index is turned into a float string and inserted into a string
                // resource that is parsed as HTML, so the resource's markup can style the number.
                holder.tvHCP.setText(Html.fromHtml(activity.getString(R.string.idx_handicap_golfer, GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()))));
                holder.tvName.setText(golfer.getFullName());
                // The user name view is hidden when the name is null or empty, and its text is
                // cleared as well so a recycled row shows no old value.
                holder.tvEmailGoogle.setVisibility(GolfHCPCommon.isNullOrEmpty(golfer.getUserName()) ? View.GONE : View.VISIBLE);
                holder.tvEmailGoogle.setText(GolfHCPCommon.isNullOrEmpty(golfer.getUserName())?"":golfer.getUserName());

                // Hiển thị ảnh
                GolfHCPCommon.loadAvatar(activity, holder.ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), activity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));

                // Hiển thị icon logo OAuthProbider
                if(golfer.getProvider() != null){
                    // A non-null provider shows both the badge icon and the ivTrans view behind
                    // it.
                    holder.ivTrans.setVisibility(View.VISIBLE);
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    // Only the Facebook value gets the Facebook icon; every other non-null value
                    // gets the Google icon.
                    if(golfer.getProvider() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()){
                        holder.ivIcon.setImageResource(R.drawable.ic_fb);
                    }else{
                        holder.ivIcon.setImageResource(R.drawable.ic_gg);
                    }
                }else{
                    // GONE rather than INVISIBLE, so the badge takes no space in the row.
                    holder.ivIcon.setVisibility(View.GONE);
                    holder.ivTrans.setVisibility(View.GONE);
                }
                // The listener is set again on every bind so that it captures this position's
                // golfer instead of a recycled one.
                holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            if(iResetPassword != null){
                                iResetPassword.onResetPassword(golfer);
                            }
                        }
                        catch (Exception ex)
                        {
                            // Exceptions thrown by the callback happen after binding has finished,
                            // outside the outer try, so they are caught here.
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }

        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return golferList.size();
    }

    /**
     * Receives the golfer whose info area was tapped.
     */
    public interface IResetPasswordListener {
        void onResetPassword(GolferMini golfer);
    }

    /**
     * Looks up every row view once, when the holder is created, so binding never searches the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName, tvEmailGoogle, tvHCP;
        ImageView ivIcon, ivAvatar, ivTrans;
        private LinearLayout lnGolferInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvEmailGoogle = itemView.findViewById(R.id.tvEmailGoogle);
            tvHCP = itemView.findViewById(R.id.tvHCP);
            lnGolferInfo = itemView.findViewById(R.id.lnGolferInfo);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTrans = itemView.findViewById(R.id.ivTrans);
        }
    }
}
