/*
 * Shows saved AccountInfor entries in RecyclerView rows inflated from item_account_view, each with
 * the golfer's avatar, name and the badge of the last OAuth provider used. Each row has two
 * actions, both sent to the IAccountListener passed to the constructor: the close icon asks to
 * remove the account, and the info area asks to log in with it. The adapter only reports these
 * taps and never changes the list itself. Any change the listener makes needs a notify call before
 * the rows update.
 */
package vn.com.cyretro.adapter;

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
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
    List<AccountInfor> accountInforList;
    BaseActivity activity;
    LayoutInflater inflater;
    /**
     * May be null; in that case both row actions do nothing.
     */
    IAccountListener listener;

    public AccountListAdapter(List<AccountInfor> accountLst, BaseActivity activity, IAccountListener listener) {
        this.activity = activity;
        this.accountInforList = accountLst;
        inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_account_view, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Declared final so the two click listeners below capture this position's entry.
            final AccountInfor accountInfor = accountInforList.get(position);
            // A null entry is skipped, so a recycled holder keeps the previous account's views and
            // listeners.
            if (accountInfor != null) {

                //Hiển thị ảnh đại diện
                GolfHCPCommon.loadAvatar(activity, holder.ivAvatar, accountInfor.getGolfer().getAvatarURL(), accountInfor.getGolfer().getGolferID(), 90.0F);

                // This line and the avatar call above both need getGolfer to return non-null.
                // Otherwise the exception goes to handleException and the row is left partly
                // bound.
                holder.tvGolferName.setText(accountInfor.getGolfer().getFullName());

                // Hiển thị icon logo OAuthProvider
                if(accountInfor.getmLastOAuthProvider() != null){
                    holder.ivLogo.setVisibility(View.VISIBLE);
                    // Only the Facebook and Google values have icons. Any other non-null provider
                    // hides the logo, just as a null provider does.
                    if(accountInfor.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()){
                        holder.ivLogo.setImageResource(R.drawable.ic_fb);
                    }else if(accountInfor.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()){
                        holder.ivLogo.setImageResource(R.drawable.ic_gg);
                    }else{
                        holder.ivLogo.setVisibility(View.GONE);
                    }
                }else{
                    holder.ivLogo.setVisibility(View.GONE);
                }

                // Sự kiện click xóa tài khoản
                holder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is only reported. The row stays until the listener changes the
                        // list and notifies the adapter.
                        if (listener != null){
                            listener.onRemoveAccountListener(accountInfor);
                        }
                    }
                });

                // Sự kiện đăng nhập
                holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the close handler, this handler catches exceptions from the
                        // listener and passes them to handleException.
                        try
                        {
                            if(listener != null){
                                listener.doLogin(accountInfor);
                            }
                        }
                        catch (Exception ex)
                        {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return accountInforList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo, ivClose;
        TextView tvGolferName;
        PorterShapeImageView ivAvatar;
        LinearLayout lnGolferInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo= itemView.findViewById(R.id.ivLogo);
            tvGolferName = itemView.findViewById(R.id.tvGolferName);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivClose = itemView.findViewById(R.id.ivClose);
            lnGolferInfo = itemView.findViewById(R.id.lnGolferInfo);
        }
    }

    /**
     * Both callbacks receive the AccountInfor of the tapped row.
     */
    public interface IAccountListener {
        void onRemoveAccountListener(AccountInfor accountInfor);
        void doLogin(AccountInfor accountInfor);
    }
}
