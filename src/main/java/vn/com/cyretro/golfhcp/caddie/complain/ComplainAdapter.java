/*
 * Shows complaint records in a RecyclerView, one card per ComplainEntity, and passes taps on a
 * card to callbacks supplied by the caller. Callers set the context and listeners, then fill the
 * adapter's own backing list with setData (replace) or insertData (append). onBindViewHolder hands
 * each row to ViewHolder.bindUI, which fills the text, the status icons, the nested list of reject
 * messages and the photo frame. bindUI reads resources and loads images through the context field,
 * so setContext is expected before rows bind. Errors raised while binding are passed to
 * MISACommon.handleException instead of being thrown.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ParList;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.caddyworkhistory.ComplainMessageAdapter;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter owns this list: setData and insertData copy elements into it with addAll, so the
     * caller's list object is never kept.
     */
    private ArrayList<ComplainEntity> mData = new ArrayList<>();

    /**
     * The three click callbacks are optional; every handler checks for null, so a callback left
     * unset makes that tap do nothing.
     */
    private IClickScorecard iClickScorecard;

    private IClickComplain iClickComplain;

    private IClickMore iClickMore;

    public void setClickScorecard(IClickScorecard iClickScorecard) {
        this.iClickScorecard = iClickScorecard;
    }

    public void setClickComplain(IClickComplain iClickComplain) {
        this.iClickComplain = iClickComplain;
    }

    public void setClickMore(IClickMore iClickMore) {
        this.iClickMore = iClickMore;
    }

    /**
     * The context is used for Glide, for resources in bindUI and for the screen width in
     * createFeedAttachmentItem; nothing else sets it.
     */
    public void setContext(Context context){
        this.context = context;
    }
    /**
     * ham binding data
     *
     */
    public void setData(ArrayList<ComplainEntity> mData) {
        if (mData == null || mData.isEmpty()) {
            mData = new ArrayList<>();
        }
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the existing ones. With null or empty input nothing is added, but an
     * insert of zero items is still reported.
     */
    public void insertData(ArrayList<ComplainEntity> mData) {
        if (mData == null || mData.isEmpty()) {
            mData = new ArrayList<>();
        }
        this.mData.addAll(mData);
        try {
            // The new rows are reported as inserted at the old size: with 10 rows and 5 new ones,
            // 5 rows from index 10. If this notification throws, the whole list is refreshed
            // instead.
            notifyItemRangeInserted(this.mData.size() - mData.size(), mData.size());
        } catch (Exception e) {
            // Falls back to a full redraw so the RecyclerView still matches the enlarged list.
            notifyDataSetChanged();
            MISACommon.handleException(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The third argument, false, leaves attaching to the RecyclerView, which adds the view
        // itself.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // bindUI catches its own errors; this catch also covers a bad position passed to
            // mData.get.
            holder.bindUI(mData.get(position));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of one item_complain card; views are recycled between rows, so bindUI has to
     * overwrite or hide anything an earlier row set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivStatus, ivMore;
        private ImageView ivStatusFlight;
        private TextView tvGolferName, tvComment, tvTime, tvPlayDate, tvStatus, tvSCCourseNameEN, tvParList;
        private TextView tv_score_shot_at, tv_score_over;
        private CircleImageView ivAvatar;
        private RecyclerView rvCmt;
        private RelativeLayout RnClickScorecard;
        private LinearLayout lnContainer;
        private ItemFrameImageComplain itemFrameImageNewsfeed;

        /**
         * A failed lookup is logged, and the fields not yet found stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvGolferName = itemView.findViewById(R.id.tvGolferName);
                tvTime = itemView.findViewById(R.id.tvTime);
                tvComment = itemView.findViewById(R.id.tvComment);
                tv_score_shot_at = itemView.findViewById(R.id.tv_score_shot_at);
                tvPlayDate = itemView.findViewById(R.id.tvPlayDate);
                tvSCCourseNameEN = itemView.findViewById(R.id.tvSCCourseNameEN);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvParList = itemView.findViewById(R.id.tvParList);
                ivStatus = itemView.findViewById(R.id.ivStatus);
                tv_score_over = itemView.findViewById(R.id.tv_score_over);
                ivMore = itemView.findViewById(R.id.ivMore);
                RnClickScorecard = itemView.findViewById(R.id.RnClickScorecard);
                lnContainer = itemView.findViewById(R.id.lnContainer);
                rvCmt = itemView.findViewById(R.id.rvCmt);
                itemFrameImageNewsfeed = itemView.findViewById(R.id.itemFrameImageNewsfeed);
                ivStatusFlight = itemView.findViewById(R.id.ivStatusFlight);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private boolean isFirstTouchRcv = true;
        /**
         * Fills one card from a complaint. Parts that may fail (par list, posted time) have their
         * own try blocks so the rest of the card still fills; any other error stops binding at
         * that point.
         */
        private void bindUI(ComplainEntity item) {
            try {

                //load avatar
                String avatarUrl = GolfHCPCommon.getAvatarURL(item.getAvatarURL(), item.getGolferID());
                if (!GolfHCPCommon.isNullOrEmpty(avatarUrl)) {
                    //neu co url -> load ------------------------------------------------------
                    int avatarSize = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                    String formatImage = "&width=%d&height=%d";
                    formatImage = avatarUrl + String.format(formatImage, avatarSize, avatarSize);

                    // The default avatar shows while the image loads.
                    Glide.with(context)
                            .load(formatImage)
                            .asBitmap()
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);
                } else {
                    //neu ko co url -> load mac dinh ------------------------------------------------------
                    Drawable drawableEmpty = context.getResources().getDrawable(R.drawable.default_avatar);
                    ivAvatar.setImageDrawable(drawableEmpty);
                }
                tvGolferName.setText(MISACommon.getStringValue(item.getFullName()));
                tvComment.setText(MISACommon.getStringValue(item.getMessage()));
                tv_score_shot_at.setText(String.valueOf(item.getTotalGrossScore()));
                tv_score_over.setText(String.valueOf(item.getOverGrossScore()));
                // The English course name is preferred; when it is null or empty, getCourseNameVI
                // is shown instead.
                if (item.getCourseNameEN() != null && !item.getCourseNameEN().isEmpty()) {
                    tvSCCourseNameEN.setText(item.getCourseNameEN());
                } else {
                    tvSCCourseNameEN.setText(MISACommon.getStringValue(item.getCourseNameVI()));
                }
                // The played date is reformatted to day/month/year for display.
                tvPlayDate.setText(GolfHCPCommon.convertDateZToStringV2(MISACommon.getStringValue(item.getPlayedDate()),"dd/MM/yyyy"));

                // 1 shows the handled text with a check icon and verified badge; 2 shows not
                // handled with a clock and clears the badge; 3 shows denied with an alert icon and
                // denied badge.
                switch (item.getStatus()) {
                    case 1:
                        tvStatus.setText(context.getResources().getString(R.string.comlpain_handled));
                        ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_2));
                        ivStatusFlight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_verified_v2));
                        break;
                    case 2:
                        tvStatus.setText(context.getResources().getString(R.string.not_handled_complain));
                        ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock));
                        ivStatusFlight.setImageDrawable(null);
                        break;
                    case 3:
                        tvStatus.setText(context.getResources().getString(R.string.complain_denied));
                        ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alert_triangle));
                        ivStatusFlight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_denied_v2));
                        break;
                    // Any other status leaves the status text and icons as the recycled view last
                    // had them.
                    default:
                        break;
                }
                try {
                    // If parsing fails, tvParList keeps its earlier text; the error is logged and
                    // binding carries on.
                    ParList parList = MISACommon.convertJsonToObject(MISACommon.getStringValue(item.getParList()), ParList.class);
                    tvParList.setText(parList.toString());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Listeners are set again on every bind so each lambda captures this row's item,
                // not the one a recycled view showed before.
                ivMore.setOnClickListener(v -> {
                    if (iClickMore != null) {
                        iClickMore.clickMore(v, item);
                    }
                });
                RnClickScorecard.setOnClickListener(v -> {
                    if (iClickScorecard != null) {
                        iClickScorecard.clickScorecard(item);
                    }
                });
                lnContainer.setOnClickListener(v -> {
                    if (iClickComplain != null) {
                        iClickComplain.clickComplain(item);
                    }
                });

                try {
                    // The posted date is parsed with a pattern that has two fraction digits; a
                    // parse failure leaves tvTime unchanged and is logged.
                    Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS").parse(item.getPostedDate());
                    if (date != null) {
                        tvTime.setText(GolfHCPDateHelper.getRelativeTime(date, GolfHCPApplication.getContext()));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                // A new ComplainMessageAdapter is built on every bind for the reject messages;
                // tapping a message does the same as tapping the card.
                if (item.getCaddieRejectComplain() != null && !item.getCaddieRejectComplain().isEmpty()) {
                    rvCmt.setVisibility(View.VISIBLE);
                    ComplainMessageAdapter complainMessageAdapter = new ComplainMessageAdapter();
                    complainMessageAdapter.setData(item.getCaddieRejectComplain());
                    complainMessageAdapter.setContext(context);
                    complainMessageAdapter.setClickItem(clickItem -> {
                        if (iClickComplain != null) {
                            iClickComplain.clickComplain(item);
                        }
                    });
                    rvCmt.setLayoutManager(new LinearLayoutManager(context));
                    rvCmt.setAdapter(complainMessageAdapter);
                } else {
                    // Hidden when there are no messages, so a recycled view does not keep an
                    // earlier row's list.
                    rvCmt.setVisibility(View.GONE);
                }
                if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()) {
                    itemFrameImageNewsfeed.setVisibility(View.VISIBLE);
                    // Puts the normal margin above the photo frame; the cast requires the frame's
                    // parent to be a LinearLayout.
                    int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) itemFrameImageNewsfeed.getLayoutParams();
                    layoutParam.setMargins(0, margin, 0, 0);
                    itemFrameImageNewsfeed.setLayoutParams(layoutParam);
                    // A TypeToken subclass keeps the generic element type, so Gson builds
                    // PhotoContent objects rather than plain maps.
                    Type listType = new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType();
                    ArrayList<PhotoContent> listImage = MISACommon.convertJsonToList(item.getImageUrls(), listType);
                    // The parsed photos are wrapped in a FeedAttachmentItem, the input type
                    // setImageForFrame takes.
                    FeedAttachmentItem item1 = new FeedAttachmentItem();
                    item1.listPhoto = listImage;
                    itemFrameImageNewsfeed.setImageForFrame(item1);
                } else {
                    itemFrameImageNewsfeed.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

    }

    /**
     * Called with the complaint when its scorecard area is tapped.
     */
    public interface IClickScorecard {
        void clickScorecard(ComplainEntity item);
    }

    /**
     * Called when the card body or one of its reject messages is tapped.
     */
    public interface IClickComplain {
        void clickComplain(ComplainEntity item);
    }

    /**
     * Receives the tapped view as well, so the caller can place a menu next to it.
     */
    public interface IClickMore {
        void clickMore(View view, ComplainEntity item);
    }

    /**
     * Builds an attachment item from a journal's photo list. The work runs only when
     * getImageUrls() of a newly built ComplainEntity is non-null; otherwise the item is returned
     * as constructed.
     */
    public FeedAttachmentItem createFeedAttachmentItem(Journal journal) {
        ComplainEntity itemFeedModel = new ComplainEntity();
        FeedAttachmentItem item = new FeedAttachmentItem();

        try {
            if (itemFeedModel.getImageUrls() != null) {

                item.imgUrl = journal.getJournalContentObject().getPhotoURLList();
                item.feedJournal = journal;
                item.listPhoto = journal.getJournalContentObject().listPhoto;
                // Two or more photos hide the single-image view; exactly one shows it with its
                // URL. No photos leaves the visibility as constructed.
                if (journal.getJournalContentObject().getPhotoURLList().length > 1) {
                    item.oneImageVisibility = View.GONE;
                } else if (journal.getJournalContentObject().getPhotoURLList().length == 1) {
                    item.oneImageVisibility = View.VISIBLE;
                    item.oneImageUrl = journal.getJournalContentObject().getPhotoURLList()[0];
                    if (journal.getJournalContentObject().listPhoto != null && journal.getJournalContentObject().listPhoto.size() > 0) {
                        if (journal.getJournalContentObject().listPhoto.get(0).getWidth() > 0
                                && journal.getJournalContentObject().listPhoto.get(0).getHeight() > 0) {

                            int widthSrceenCurrency = context.getResources().getDisplayMetrics().widthPixels;
                            // Scales the first photo to full screen width while keeping its aspect
                            // ratio, using integer math. For a 1000x500 photo on a 1080-pixel
                            // screen: 500*1080/1000 = 540. An 800x2000 photo gives 2700, which is
                            // capped to 1470 below.
                            int height = journal.getJournalContentObject().listPhoto.get(0).getHeight()*widthSrceenCurrency/journal.getJournalContentObject().listPhoto.get(0).getWidth();
                            int heightMax = 1470;
                            if (height > heightMax) {
                                height = heightMax;
                            }

                            item.oneImageWidth = widthSrceenCurrency;
                            item.oneImageHeight = height;
                        }
                    }
                }
            }
        } catch (Exception err) {
            // Any error, such as a null content object, is logged, and the item is returned with
            // whatever fields were set so far.
            GolfHCPCommon.handleException(err);
        }
        return item;
    }

}
