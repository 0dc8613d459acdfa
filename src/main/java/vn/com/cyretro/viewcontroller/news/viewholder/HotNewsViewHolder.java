/*
 * Binds a HotNewsItem into a card with an image, title, summary, read-status dot, relative date
 * and author line, and forwards card taps to the news adapter listener. bindData stores the item
 * in a field and then runs one helper per view. Each helper reads that field and shows or hides
 * its view depending on whether the data is present. Each helper also catches its own exceptions,
 * so a failure in one field leaves the rest bound. The click listener reads the same field, so a
 * tap reports the item from the latest bind.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsAdapterListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.news.data.HotNewsItem;

public class HotNewsViewHolder extends BaseViewHolder {
    /**
     * Used as a Context for resources and Glide, and also cast to Activity in the image helper to
     * measure the screen, so it must be an Activity.
     */
    private Context mContext;

    private ImageView ivTopImage;
    private TextView tvTitle;
    private TextView tvSummary;
    private TextView tvDate;
    private TextView tvAuthor;
    private View vReadStatus;
    private View vLine;

    /**
     * Null until the first bind, and reassigned on every bind.
     */
    private HotNewsItem mHotNewsItem;

    private INewsAdapterListener mINewsAdapterListener;


    public HotNewsViewHolder(View itemView, Context context, INewsAdapterListener iNewsAdapterListener) {
        super(itemView);

        this.mContext = context;
        this.mINewsAdapterListener = iNewsAdapterListener;

        ivTopImage = (ImageView) itemView.findViewById(R.id.ivTopImage);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvSummary = (TextView) itemView.findViewById(R.id.tvSummary);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        tvAuthor = (TextView) itemView.findViewById(R.id.tvAuthor);
        vReadStatus = itemView.findViewById(R.id.vReadStatus);
        vLine = itemView.findViewById(R.id.vLine);

        // Registered once per holder; the listener looks up the item when the tap happens rather
        // than capturing it here.
        itemView.setOnClickListener(onHotNewsClickListener);
    }

    private View.OnClickListener onHotNewsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(mINewsAdapterListener != null){
                    // Before the first bind, this passes null.
                    mINewsAdapterListener.onHotNewsClick(mHotNewsItem);
                }
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private void handleBindViewNewStatus(){
        try {
            // isNewStatus true gives an orange dot, and false gives a gray one.
            if(mHotNewsItem.isNewStatus){
                vReadStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circle_orange));
            }else{
                vReadStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circle_gray));
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleBindViewImage(){
        try {
            if(!GolfHCPCommon.isNullOrEmpty(mHotNewsItem.image)){
                // Height is four sevenths of the screen width: a 1080 px screen gives 4 * 1080 / 7
                // = 617 px, because multiplying first keeps more precision than 1080 / 7 * 4 =
                // 616. If the context is not an Activity, the cast throws and the catch below
                // swallows it, so the image view is left as it was.
                ivTopImage.getLayoutParams().height = 4 * GolfHCPCommon.getScreenWidth((Activity) mContext) / 7;
                ivTopImage.setVisibility(View.VISIBLE);
                // Glide shows default_avatar until the download finishes.
                Glide.with(mContext).load(mHotNewsItem.image).placeholder(R.drawable.default_avatar).into(ivTopImage);
            }else {
                ivTopImage.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleBindViewTitle(){
        try {
            if(!GolfHCPCommon.isNullOrEmpty(mHotNewsItem.title)){
                tvTitle.setVisibility(View.VISIBLE);
                // The title may carry HTML markup, so it is parsed into styled text; the summary
                // below is set as plain text.
                tvTitle.setText(Html.fromHtml(mHotNewsItem.title));
            }else {
                tvTitle.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleBindViewSummary(){
        try {
            if(!GolfHCPCommon.isNullOrEmpty(mHotNewsItem.summary)){
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(mHotNewsItem.summary);
            }else {
                tvSummary.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleBindViewDateTime(){
        try {
            // Date visibility depends only on modifiedDate: when it is empty, the date is hidden
            // even if createDate is present.
            if(!GolfHCPCommon.isNullOrEmpty(mHotNewsItem.modifiedDate)){
                Date date = GolfHCPDateHelper.getDateFromGolfEditNews(mHotNewsItem.modifiedDate);
                // Fall back to the creation date when the modified date is invalid
                if(date.getTime() < 0 && !GolfHCPCommon.isNullOrEmpty(mHotNewsItem.createDate)){
                    // If createDate is also empty, the negative modified date is still passed on
                    // to getPostTime.
                    date = GolfHCPDateHelper.getDateFromGolfEditNews(mHotNewsItem.createDate);
                }
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(GolfHCPDateHelper.getPostTime(date,mContext));
            }else {
                tvDate.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleBindViewAuthor(){
        try {
            if(!GolfHCPCommon.isNullOrEmpty(mHotNewsItem.author)){
                // The divider line is shown and hidden together with the author, so no separator
                // is left standing when there is no author.
                vLine.setVisibility(View.VISIBLE);
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText(mHotNewsItem.author);
            }else {
                vLine.setVisibility(View.GONE);
                tvAuthor.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            // Any other item type throws ClassCastException before the field is reassigned. The
            // catch below handles it, and the views keep their previous content.
            mHotNewsItem = (HotNewsItem) data;
            // A null item skips all helpers, so the views keep whatever the previous bind set.
            if(mHotNewsItem != null){
                handleBindViewImage();
                handleBindViewTitle();
                handleBindViewSummary();
                handleBindViewNewStatus();
                handleBindViewDateTime();
                handleBindViewAuthor();
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }
}
