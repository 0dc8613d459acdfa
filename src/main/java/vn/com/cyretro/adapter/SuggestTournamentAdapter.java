/*
 * Shows suggested tournaments as RecyclerView cards, where each BaseFeedItem's feed item type
 * picks its view type and TYPE_SUGGEST_FRIEND rows get a TournamentHolder that casts the item to
 * Tournament. Each bind sizes the card from the screen width and fills in the name, cover image,
 * interest count and date text. The width is narrower when the list has several items and full
 * width is off. notifyAdapter refills the list in place, and the holder reads that same list and
 * the isFullWidth flag at bind time. So setFullWidth only affects cards bound after it is called.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.Tournament;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class SuggestTournamentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_SUGGEST_FRIEND = 115;
    public static final int TYPE_TITLE = 116;

    /**
     * The constructor keeps the caller's list object itself, and notifyAdapter clears and refills
     * that same object, so the caller sees the changes.
     */
    private List<BaseFeedItem> suggestTournament;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The one-day pattern yields "weekday, date", and the multi-day pattern yields "start - end".
     */
    public static final String FORMAT_DATE_OCCUR_ONE_DAY = "%s, %s";
    public static final String FORMAT_DATE_OCCUR_MULTI_DAY = "%s - %s";
    /**
     * Both are rewritten on every bind, so they only describe the card bound most recently.
     */
    private RecyclerView.LayoutParams lp;
    private int width;
    /**
     * When true, every card takes the full-width layout even when the list has several items.
     */
    private boolean isFullWidth;
    private ITournamentListener listener;

    public SuggestTournamentAdapter(List<BaseFeedItem> suggestTournament, Activity activity, ITournamentListener listener) {
        this.suggestTournament = suggestTournament;
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    public void setFullWidth(boolean fullWidth) {
        isFullWidth = fullWidth;
    }

    @Override
    public int getItemViewType(int position) {
        return suggestTournament.get(position).getFeedItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUGGEST_FRIEND) {
            try {
                // The view is inflated with a null parent, so the item root's own layout params
                // are not applied. bindData supplies RecyclerView.LayoutParams itself.
                View view = inflater.inflate(R.layout.item_suggest_tournament, null);
                return new TournamentHolder(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // An empty list skips binding, leaving the holder as it was.
        if (suggestTournament != null && suggestTournament.size() > 0) {
            holder.bindData(suggestTournament.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return suggestTournament != null ? suggestTournament.size() : 0;
    }

    /**
     * Null or empty data leaves the current items and sends no notification. Otherwise the list is
     * created if missing, replaced wholesale and fully redrawn.
     */
    public void notifyAdapter(List<BaseFeedItem> data) {
        try {
            if (suggestTournament == null) {
                suggestTournament = new ArrayList<>();
            }
            if (data != null && data.size() > 0) {
                suggestTournament.clear();
                suggestTournament.addAll(data);
                this.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public class TournamentHolder extends BaseViewHolder {
        private TextView tvNubmerPeopleInterested, tvDate;
        private CustomTextView tvDescription;
        private ImageView ivCoverTournament;
        LinearLayout lnFrameTournament;

        public TournamentHolder(@NonNull View itemView) {
            super(itemView);
            try {
                this.lnFrameTournament = itemView.findViewById(R.id.lnFrameTournament);
                this.ivCoverTournament = itemView.findViewById(R.id.ivCoverTournament);
                this.tvDate = itemView.findViewById(R.id.tvDate);
                this.tvNubmerPeopleInterested = itemView.findViewById(R.id.tvNubmerPeopleInterested);
                this.tvDescription = itemView.findViewById(R.id.tvDescription);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickItem();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void onClickItem() {
            try {
                if (listener != null) {
                    Tournament tournament = (Tournament) suggestTournament.get(getAdapterPosition());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void bindData(BaseFeedItem feedItem) {
            try {
                Tournament tournament = (Tournament) feedItem;
                int widthScreen = GolfHCPCommon.getScreenWidth(activity);
                // Carousel mode applies when there is more than one item and full width is off. On
                // a 1080 px screen, the width is 1080*75/100 = 810 and the cover height is
                // 810*9/16 = 455 with integer division. Otherwise the width is 1026 and the height
                // is 577.
                if (suggestTournament != null && suggestTournament.size() > 1 && !isFullWidth) {
                    lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    width = widthScreen * 75 / 100;
                } else {
                    lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    width = widthScreen * 95 / 100;
                }

                // The cover keeps a 16:9 ratio to the computed card width.
                ivCoverTournament.getLayoutParams().height = (width * 9) / 16;
                itemView.setLayoutParams(lp);
                // In carousel mode the item params only wrap content, so the inner frame's
                // explicit width is what fixes the card size.
                lnFrameTournament.getLayoutParams().width = width;
                if (tournament != null) {
                    if (tournament.getTournamentName() != null) {
                        tvDescription.setText(tournament.getTournamentName());
                    }
                    if (tournament.getTournamentCover() != null) {
                        // The cover's photo name is substituted into the image handler URL built
                        // on GolfHCPConstant.SERVICE_ADDRESS, and Glide loads the result into the
                        // cover view.
                        String imgUrl = String.format(GolfHCPConstant.SERVICE_ADDRESS + "/Handler/ImageHandler.ashx?PhotoName=%s&PhotoType=17", tournament.getTournamentCover());
                        Glide.with(activity)
                                .load(imgUrl)
                                .into(ivCoverTournament);
                    }
                    // A null or zero viewed count hides the label with INVISIBLE, which keeps its
                    // space in the layout.
                    if (tournament.getTournamentViewed() != null) {
                        if (tournament.getTournamentViewed() == 0) {
                            tvNubmerPeopleInterested.setVisibility(View.INVISIBLE);
                        } else {
                            tvNubmerPeopleInterested.setVisibility(View.VISIBLE);
                            tvNubmerPeopleInterested.setText(String.format(activity.getString(R.string.tournament_number_interested), String.valueOf(tournament.getTournamentViewed())));
                        }
                    } else {
                        tvNubmerPeopleInterested.setVisibility(View.INVISIBLE);
                    }
                    // This compares the two timestamps exactly, so a start and end on the same day
                    // with different times still take the multi-day branch.
                    if (tournament.getStartDate().getTime() != tournament.getEndDate().getTime()) {
                        String dateStart = GolfHCPDateHelper.getFormattedDate(tournament.getStartDate(), activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        String dateEnd = GolfHCPDateHelper.getFormattedDate(tournament.getEndDate(), activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        // Both formatted dates are split on "/". When each yields three parts and
                        // the third parts match, the start keeps only its first two parts. For
                        // example, "a/b/Y" and "c/d/Y" give "a/b - c/d/Y", and any other shape
                        // falls back to "start - end".
                        String[] dateStartSplit = dateStart.split("/");
                        String[] dateEndSplit = dateEnd.split("/");
                        if (dateEndSplit.length == 3 && dateStartSplit.length == 3 && dateStartSplit[2].equals(dateEndSplit[2])) {
                            String title = dateStartSplit[0] + "/" + dateStartSplit[1] + " - " + dateEnd;
                            tvDate.setText(title);
                        } else {
                            tvDate.setText(String.format(FORMAT_DATE_OCCUR_MULTI_DAY, dateStart, dateEnd));
                        }
                    } else {
                        // The label is the "today" string when compareDate returns 0 against the
                        // current date. Otherwise it is the full weekday name from the "EEEE"
                        // pattern in the current locale.
                        String dayOfWeek = GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(), tournament.getStartDate()) == 0 ? activity.getString(R.string.today) : GolfHCPDateHelper.getFormattedDate(tournament.getStartDate(), "EEEE", GolfHCPCommon.getCurrentLocale());
                        ;
                        String date = GolfHCPDateHelper.getFormattedDate(tournament.getStartDate(), activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        tvDate.setText(String.format(FORMAT_DATE_OCCUR_ONE_DAY, dayOfWeek, date));
                    }
                }
            } catch (Exception ex) {
                // An exception here is only printed, so the card keeps whatever was set before it
                // was thrown.
                ex.printStackTrace();
            }
        }
    }
}
