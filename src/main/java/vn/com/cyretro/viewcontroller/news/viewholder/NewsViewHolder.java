/*
 * Binds one news entry to a list row and reports taps on that row. The constructor looks up the
 * row's views once and installs a click listener. Each bindData call stores the item, then fills
 * the image, title, read marker, date and author through helpers that all read that stored item.
 * Each helper catches its own exceptions, so a failure in one field leaves the others bound. A tap
 * hands the most recently bound item to the adapter listener.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.news.data.NewsItem;

/**
 * Class create NewsViewHolder to control all view of NewsItem in RecycleView
 */
public class NewsViewHolder extends BaseViewHolder {
    private ImageView ivTopImage;
    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvAuthor;
    private View vLine;
    private View vReadStatus;
    private LinearLayout lnCreateDate;

    /**
     * Item from the latest bindData call. The click listener sends this one, so it changes each
     * time the holder is recycled for another row.
     */
    private NewsItem mNewsItem;
    private INewsAdapterListener mINewsAdapterListener;
    private Context mContext;

    /**
     * The context must be an Activity for the image sizing step to work, because that helper casts
     * it.
     */
    public NewsViewHolder(View v, Context context, INewsAdapterListener iNewsAdapterListener) {
        super(v);
        mContext = context;
        mINewsAdapterListener = iNewsAdapterListener;
        ivTopImage = (ImageView) v.findViewById(R.id.ivTopImage);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvDate = (TextView) v.findViewById(R.id.tvDate);
        tvAuthor = (TextView) v.findViewById(R.id.tvAuthor);
        vReadStatus = v.findViewById(R.id.vReadStatus);
        vLine = v.findViewById(R.id.vLine);
        lnCreateDate = (LinearLayout) v.findViewById(R.id.lnCreateDate);
        itemView.setOnClickListener(onNewsClickListener);
    }

    /**
     * Bind data from NewsItem to NewsViewHolder
     *
     * @param item (NewsItem) - data of NewsItem
     */
    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // A non-NewsItem argument throws here and is caught below, leaving the previous item
            // in place. A null item binds nothing.
            mNewsItem = (NewsItem) item;
            if (mNewsItem != null) {
                // image top
                handleBindViewImage();
                // title
                handleBindViewTitle();
                // new status
                handleBindViewNewStatus();
                // date
                handleBindViewDateTime();
                // author
                handleBindViewAuthor();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view image of NewsItem
     */
    private void handleBindViewImage() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(mNewsItem.image)) {
                // The width is a third of the screen after two medium-small margins are taken off.
                // For example, a 1080 px screen with 24 px margins gives (1080 - 48) / 3 = 344 px
                // wide and 344 * 4 / 7 = 196 px tall, with integer division throughout.
                int imageHeight = (GolfHCPCommon.getScreenWidth((Activity) mContext) - (2 * mContext.getResources().getDimensionPixelOffset(R.dimen.margin_medium_small))) / 3;
                ivTopImage.getLayoutParams().width = imageHeight;
                ivTopImage.getLayoutParams().height = imageHeight * 4 / 7;

                // The default avatar shows while Glide loads the URL into the resized view.
                Glide.with(mContext).load(mNewsItem.image).placeholder(R.drawable.default_avatar).into(ivTopImage);
            } else {
                // With no image the default avatar is set, and any layout size set by an earlier
                // bind of this recycled holder is left as it was.
                ivTopImage.setImageResource(R.drawable.default_avatar);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view title of NewsItem
     */
    private void handleBindViewTitle() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(mNewsItem.title)) {
                tvTitle.setVisibility(View.VISIBLE);
                // The title is parsed as HTML, so tags in it render as formatting rather than
                // showing as text.
                tvTitle.setText(Html.fromHtml(mNewsItem.title));
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view readStatus of NewsItem
     */
    private void handleBindViewNewStatus() {
        try {
            // Both branches set a background, so a recycled row never keeps the previous item's
            // marker: orange for new, gray otherwise.
            if (mNewsItem.isNewStatus) {
                vReadStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circle_orange));
            } else {
                vReadStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circle_gray));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view dateTime of NewsItem
     */
    private void handleBindViewDateTime() {
        try {
            // Whether the date row is visible depends only on modifiedDate; a createDate on its
            // own shows nothing.
            if (!GolfHCPCommon.isNullOrEmpty(mNewsItem.modifiedDate)) {
                Date modifiedDate = GolfHCPDateHelper.getDateFromGolfEditNews(mNewsItem.modifiedDate);
                Date createDate = null;
                // A modified date before the epoch (negative time) is treated as unusable, and the
                // creation date is shown instead when it exists. Otherwise the modified date is
                // shown as it is.
                if (modifiedDate.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(mNewsItem.createDate)) {
                    createDate = GolfHCPDateHelper.getDateFromGolfEditNews(mNewsItem.createDate);
                } else {
                    createDate = modifiedDate;
                }
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(GolfHCPDateHelper.getPostTime(createDate, mContext));
            } else {
                tvDate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view author of NewsItem
     */
    private void handleBindViewAuthor() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(mNewsItem.author)) {
                // The divider is toggled together with the author, so it appears only when an
                // author name does.
                vLine.setVisibility(View.VISIBLE);
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText(mNewsItem.author);
            } else {
                vLine.setVisibility(View.GONE);
                tvAuthor.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onNewsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // With no listener the tap is ignored. mNewsItem can still be null if the row was
                // never bound.
                if (mINewsAdapterListener != null) {
                    mINewsAdapterListener.onNewsClick(mNewsItem);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

}
