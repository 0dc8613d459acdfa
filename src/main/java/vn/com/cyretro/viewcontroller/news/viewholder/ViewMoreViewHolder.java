/*
 * Backs the "view more" row of the news list. bindData only keeps the row's item, and a tap on the
 * row passes that item to the adapter listener's onViewMoreClick.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem;

/**
 * Class create ViewMoreViewHolder to control some event click
 */
public class ViewMoreViewHolder extends BaseViewHolder {
    private ImageView ivExpand;
    private TextView tvViewMore;

    private NewsViewMoreItem mNewsViewMoreItem;
    private INewsAdapterListener mINewsAdapterListener;

    public ViewMoreViewHolder(View v, INewsAdapterListener iNewsListener) {
        super(v);
        mINewsAdapterListener = iNewsListener;
        tvViewMore = (TextView) v.findViewById(R.id.tvViewMore);
        ivExpand = (ImageView) v.findViewById(R.id.ivExpand);
        itemView.setOnClickListener(onViewMoreClickListener);
    }

    /**
     * Bind data from NewsViewMoreItem to ViewMoreViewHolder
     *
     * @param obj (NewsViewMoreItem) - data of NewsViewMoreItem
     */
    @Override
    public void bindData(BaseFeedItem obj) {
        try {
            // Nothing is drawn from the item; it is kept only for the click callback. An item of
            // another type throws here and is caught, which keeps the previous value.
            mNewsViewMoreItem = (NewsViewMoreItem) obj;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onViewMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Without a listener the tap does nothing. Before any bind, the callback receives
                // null.
                if (mINewsAdapterListener != null) {
                    mINewsAdapterListener.onViewMoreClick(mNewsViewMoreItem);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
}
