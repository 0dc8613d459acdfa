/*
 * Shows a caddie's work history as a list of scorecards. Each row is bound by ViewHolder.bindView
 * with the course name, the play time, a status icon, a nested GolferAdapter list of scorecard
 * details, and at most one golfer complaint drawn through ComplainMessageAdapter. The owner
 * supplies rows with setData for a fresh first page or with insertData to append later pages. It
 * must call setContext before rows bind, because the icons and the nested adapters use it. Taps
 * flow back through ICallBackClick: a complaint tap reaches onClickComplain, and the view-detail
 * text reaches onClickViewMore with that row's scorecard.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.ScoreCardCaddie;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class AdapterWorkHistoryCaddy extends RecyclerView.Adapter<AdapterWorkHistoryCaddy.ViewHolder> {
    /**
     * The adapter keeps its own list object rather than holding the caller's list: setData empties
     * and refills it, and insertData appends to it.
     */
    private ArrayList<ScoreCardCaddie> mData = new ArrayList<>();
    private ICallBackClick callBackClick;
    /**
     * Used for the status drawables and the nested adapters in bindView, so it has to be set
     * through setContext before any row binds.
     */
    private Context context;

    interface ICallBackClick {
        void onClickComplain(ComplainEntity complainEntity);

        void onClickViewMore(ScoreCardCaddie scoreCardCaddie);
    }

    public void setCallBackClick(ICallBackClick call) {
        this.callBackClick = call;
    }

    /**
     * Replaces every row and redraws the whole list; the fragment uses this for page 1 so that a
     * refresh does not keep stale rows.
     */
    public void setData(ArrayList<ScoreCardCaddie> data) {
        try {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Appends a page and announces only the new range, which starts at the old size: with 10 rows
     * shown and 10 new ones, mData grows to 20 and positions 10 to 19 are reported as inserted.
     */
    public void insertData(ArrayList<ScoreCardCaddie> newData) {
        try {
            mData.addAll(newData);
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public AdapterWorkHistoryCaddy.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_history_caddy, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdapterWorkHistoryCaddy.ViewHolder groupViewHolder, int i) {
        try {
            groupViewHolder.bindView(mData.get(i), this.context, mData);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCourseNameVI,
                tvPlayDate,
                tvViewDetail;
        private ImageView ivStatusFlight;
        private RecyclerView rvCmt;
        private RecyclerView rvData;
        private GolferAdapter rvDataAdapter;


        public ViewHolder(View v) {
            super(v);
            findView(v);

        }

        private void findView(View v) {
            try {

                tvCourseNameVI = (TextView) v.findViewById(R.id.tvCourseNameVI);
                tvPlayDate = (TextView) v.findViewById(R.id.tvPlayDate);
                tvViewDetail = (TextView) v.findViewById(R.id.tvViewDetail);
                ivStatusFlight = (ImageView) v.findViewById(R.id.ivStatusFlight);
                rvCmt = (RecyclerView) v.findViewById(R.id.rvCmt);
                rvData = (RecyclerView) v.findViewById(R.id.rvData);
                tvViewDetail = (TextView) v.findViewById(R.id.tvViewDetail);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Fills one row. Each section sits in its own try block, so a failure in one, such as date
         * parsing, leaves the other sections bound.
         */
        private void bindView(ScoreCardCaddie scoreCardCaddie, Context context, ArrayList<ScoreCardCaddie> mData) {
            try {
                // Prefers the English course name and falls back to the Vietnamese one only when
                // the English value is null.
                if (scoreCardCaddie.getCourseNameEN() != null) {
                    tvCourseNameVI.setText(MISACommon.getStringValue(scoreCardCaddie.getCourseNameEN()));
                } else {
                    tvCourseNameVI.setText(MISACommon.getStringValue(scoreCardCaddie.getCourseNameVI()));
                }
                try {
                    ArrayList<ComplainEntity> complainEntities = scoreCardCaddie.getComplainData();
                    if (complainEntities != null && !complainEntities.isEmpty()) {
                        try {
                            // Newest complaint first
                            Collections.sort(complainEntities, (hole1, hole2) -> {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                                Date date1 = new Date();
                                Date date2 = new Date();
                                try {
                                    date1 = sdf.parse(hole1.getPostedDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    date2 = sdf.parse(hole2.getPostedDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Negating compareTo reverses the natural order so later dates
                                // come first. A posted date that fails to parse keeps its new
                                // Date() default and sorts as the time of comparison.
                                return -date1.compareTo(date2);
                            });
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        // After sorting, the first type-1 entry is the newest golfer complaint. If
                        // none exists, the blank entity stays as the candidate, and the ID check
                        // below decides whether anything is listed.
                        ComplainEntity golferComplain = new ComplainEntity();
                        for (ComplainEntity complainEntity : complainEntities) {
                            if (complainEntity.getComplainType() == 1) {
                                golferComplain = complainEntity;
                                break;
                            }
                        }
                        // Attaches only the first type-2 reply whose parent is that complaint,
                        // which after the sort is the newest such reply; it is stored on the
                        // complaint entity as a one-item list.
                        for (ComplainEntity complainEntity : complainEntities) {
                            if (complainEntity.getComplainParentID() == golferComplain.getComplainID() && complainEntity.getComplainType() == 2) {
                                ArrayList<ComplainEntity> temp = new ArrayList<>();
                                temp.add(complainEntity);
                                golferComplain.setCaddieRejectComplain(temp);
                                break;
                            }
                        }

                        ArrayList<ComplainEntity> list = new ArrayList<>();
                        // Only a complaint with a positive ID is listed, so the nested list holds
                        // zero or one item.
                        if (golferComplain.getComplainID() > 0) {
                            list.add(golferComplain);
                        }

                        rvCmt.setLayoutManager(new LinearLayoutManager(context));
                        ComplainMessageAdapter adapter = new ComplainMessageAdapter();
                        adapter.setContext(context);
                        adapter.setData(list);
                        // A tap inside the nested list is passed straight on to the owner's
                        // onClickComplain.
                        adapter.setClickItem(new ComplainMessageAdapter.IClickItem() {
                            @Override
                            public void clickItem(ComplainEntity complainEntity) {
                                callBackClick.onClickComplain(complainEntity);
                            }
                        });
                        rvCmt.setAdapter(adapter);
                        // Hides the comment area when no golfer complaint qualified for the list.
                        if (adapter.getItemCount() > 0) {
                            rvCmt.setVisibility(View.VISIBLE);
                        } else {
                            rvCmt.setVisibility(View.GONE);
                        }
                    } else {
                        // Rows are recycled, so the no-complaint case must hide rvCmt explicitly;
                        // otherwise a previous row's complaint would stay visible.
                        rvCmt.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                try {
                    // The played date arrives as yyyy-MM-dd'T'HH:mm and is reformatted to
                    // day/month/year with a 12-hour clock and period marker.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                    Date currentDate = sdf.parse(scoreCardCaddie.getPlayedDate());
                    String datePlay = GolfHCPDateHelper.convertDateBookingToString2(currentDate, "dd/MM/yyyy hh:mm a");
                    // For any app language other than Vietnamese, the SA and CH markers in the
                    // formatted text are rewritten to AM and PM.
                    if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage() && datePlay != null) {
                        datePlay = datePlay.replace("SA", "AM");
                        datePlay = datePlay.replace("CH", "PM");
                    }
                    tvPlayDate.setText(datePlay);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                try {
                    // A fresh GolferAdapter is built on every bind, so a recycled row shows only
                    // the current scorecard's detail lines.
                    rvDataAdapter = new GolferAdapter();
                    rvDataAdapter.setContext(context);
                    rvDataAdapter.setData(scoreCardCaddie.getScorecardCaddieDetail());
                    rvData.setLayoutManager(new LinearLayoutManager(context));
                    rvData.setAdapter(rvDataAdapter);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                try {
                    // The listener captures this row's scorecard, and rebinding replaces it, so
                    // the tap reports the scorecard the row currently shows.
                    tvViewDetail.setOnClickListener(view -> {
                        if (callBackClick != null) {
                            callBackClick.onClickViewMore(scoreCardCaddie);
                        }
                    });
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

                // Status 2 shows the denied icon and 3 the verified icon. Any other value clears
                // the image, so a recycled row does not keep an old icon.
                switch (scoreCardCaddie.getStatus()) {
                    case 2:
                        ivStatusFlight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_denied_v2));
                        break;
                    case 3:
                        ivStatusFlight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_verified_v2));
                        break;
                    default:
                        ivStatusFlight.setImageDrawable(null);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }
}
