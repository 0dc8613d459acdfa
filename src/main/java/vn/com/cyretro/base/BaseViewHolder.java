/*
 * Abstract RecyclerView holder that logs its concrete class name when created and leaves binding
 * to bindData. It implements OnClickListener with an empty handler but registers itself on no
 * view.
 */
package vn.com.cyretro.base;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Chứa những dữ liệu và thong tin lien quan den viewholder
 *
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseViewHolder(View itemView) {
        super(itemView);
        try{
            Log.e("current holder",getClass().getName());
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }

    }
    public abstract void bindData(BaseFeedItem feedItem);
    @Override
    public void onClick(View v) {

    }
}
