/*
 * Feeds a list of TeeTimeInfo entries into TeeTimeTheBestViewHolder rows and passes the booking
 * listener and the activity to each holder. The adapter owns the list, which setData fills. Just
 * before a holder binds its item, the adapter pushes minPlayer into it.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TeeTimeTheBestViewHolder;

public class TeetimeBestAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<TeeTimeInfo> data;
    private Activity activity;
    private LayoutInflater inflater;
    private int minPlayer;
    private IBookTeeTimeListener listener;

    public TeetimeBestAdapter(Activity activity, IBookTeeTimeListener listener) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeeTimeTheBestViewHolder(inflater.inflate(R.layout.item_teetime_the_best, parent, false), listener, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof TeeTimeTheBestViewHolder) {
            TeeTimeTheBestViewHolder teeTimeTheBestViewHolder = (TeeTimeTheBestViewHolder) holder;
            // minPlayer is applied before bindData, so the bind sees the current value. A later
            // setMinPlayer reaches a row only when that row is bound again.
            teeTimeTheBestViewHolder.setMinPlayer(minPlayer);
        }
        holder.bindData(data.get(position));

    }


    @Override
    public int getItemCount() {
        // There are no rows until setData has run, because the list is created only there.
        return data != null ? data.size() : 0;
    }

    public void setData(List<TeeTimeInfo> data) {
        try {
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // are not seen until setData is called again. A null argument makes addAll throw after
            // clear, which leaves the list empty with no refresh.
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }

}
