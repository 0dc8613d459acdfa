/*
 * Shows the score rankings of one golf match, loaded once from HDCMobileService by
 * GetMatchScoreDetailTask and shown in a single ListView. A radio group swaps that ListView
 * between two adapters: golfers ordered by score or grouped by flight. Both adapters read the
 * lists lstOrderByScore and lstOrderByFlight, which are filled only when the load finishes. In
 * settings mode, used while a round is in play, the title bar gets a settings button whose dialog
 * can open the match settings or leave the match through LeaveMatchAsyncTask. Tapping a golfer row
 * or a flight item opens that scorecard's detail screen.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.LeaveMatchTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ItemFlightScore;
import vn.com.cyretro.control.MatchSettingDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightRanking;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchScoreDetail;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreRanking;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity;

/**
 * A Fragment that implements ItemFlightScore's listener, so each flight row built by
 * ScoreSortByFlightAdapter reports scorecard taps back to onListFlightScoreItemClick.
 */
public class MatchScoreDetailsFragment extends BaseFragment implements ItemFlightScore.IItemFlightScore {
    private static final String KEY_SHOW_SETTINGS = "MatchScoresFragment.showButtonSetting";
    /**
     * The same argument key carries either a match ID or a whole Match object, depending on which
     * newInstance overload built the fragment; onCreate tells them apart by type.
     */
    private static final String KEY_MATCHID = "MatchScoresFragment.matchID";
    /**
     * Set in GetMatchScoreDetailTask.onPreExecute and cleared in its onPostExecute, so a second
     * load started while one is running cancels itself instead of running twice.
     */
    private boolean mIsLoadingData;
    /**
     * True when opened from an in-progress round: the tabs are hidden, a settings button is added,
     * and back returns to the play screen.
     */
    private boolean showButtonSetting;
    private long mMatchID;
    private Match mMatch;
    private RadioGroup rgSortByContainer;
    private LinearLayout lnContainerMatchScore;
    private ListView lvMatchScore;
    private MatchScoresAdapter mSortByScoreAdapter;
    private TextView tvNodata;

    /**
     * Null until the first load completes; the adapters' getCount treats null as zero rows, so
     * switching sort before data arrives shows an empty list.
     */
    private List<ScoreRanking> lstOrderByScore;
    private List<FlightRanking> lstOrderByFlight;
    private ScoreSortByFlightAdapter mSortByFlightAdapter;

    /**
     * Back handler for settings mode: it only navigates while a round is being played and
     * otherwise does nothing. REORDER_TO_FRONT brings an existing PlayGolfActivity forward rather
     * than stacking a new copy.
     */
    public View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (GolfHCPApplication.isPlaying()) {
                    Intent intent = new Intent(getActivity(), PlayGolfActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener btnSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The dialog reports the pressed button through setResult; only the positive
                // button acts, and the selected option index chooses what happens.
                MatchSettingDialog settingDialog = new MatchSettingDialog() {
                    @Override
                    protected void setResult(int resultCode) {
                        switch (resultCode) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Option 0 pushes the match settings screen, tagged as coming from
                                // the scores screen. Option 1 asks for confirmation before leaving
                                // the match. Any other index is ignored.
                                int option = getOptionPosition();
                                switch (option) {
                                    case 0:
                                        //settings match
                                        pushFragment(MatchSettingsFragment.newInstance(mMatchID, GolfHCPEnum.MatchSettingsPushedEnum.FROM_MATCH_SCORES.getValue()));
                                        break;
                                    case 1:
                                        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_leave_match_message))
                                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            // The leave request runs only after the user
                                                            // confirms; its outcome is handled in
                                                            // LeaveMatchAsyncTask.onPostExecute.
                                                            LeaveMatchAsyncTask task = new LeaveMatchAsyncTask(getActivity());
                                                            task.execute(mMatchID);
                                                        } catch (Exception e) {
                                                            GolfHCPCommon.handleException(e);
                                                        }
                                                    }
                                                })
                                                .setNegativeButton(getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            dialog.dismiss();
                                                        } catch (Exception ex) {
                                                            GolfHCPCommon.handleException(ex);
                                                        }
                                                    }
                                                })
                                                .create().show();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                settingDialog.show(getFragmentManager(), "MatchScoreFragment.SettingDialog");
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Builds the fragment from a bare match ID stored with putLong. Bundle hands it back to
     * getSerializable as a boxed Long, which onCreate's second branch handles.
     */
    public static MatchScoreDetailsFragment newInstance(boolean showButtonSetting, long MatchID) {
        MatchScoreDetailsFragment fragment = new MatchScoreDetailsFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_SHOW_SETTINGS, showButtonSetting);
        arg.putLong(KEY_MATCHID, MatchID);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Builds the fragment from a full Match, stored as a Serializable under the same key used for
     * the ID.
     */
    public static MatchScoreDetailsFragment newInstance(boolean showButtonSetting, Match mMatch) {
        MatchScoreDetailsFragment fragment = new MatchScoreDetailsFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_SHOW_SETTINGS, showButtonSetting);
        arg.putSerializable(KEY_MATCHID, mMatch);
        fragment.setArguments(arg);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Arguments are read before super.onCreate runs. If the key holds neither a Match nor
            // a Long, mMatchID stays 0 and mMatch stays null.
            showButtonSetting = getArguments().getBoolean(KEY_SHOW_SETTINGS);
            Serializable matchObj = getArguments().getSerializable(KEY_MATCHID);
            if (matchObj instanceof Match) {
                mMatch = (Match) matchObj;
                // With a Match argument, the ID for the service call is taken from the object
                // itself.
                mMatchID = mMatch.getMatchID();
            } else if (matchObj instanceof Long) {
                mMatchID = (Long) matchObj;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View contentView) {
        try {
            titleBar.tvTitleName.setText(getString(R.string.match_score_tab));
            //back button
            if (showButtonSetting) {
                // In settings mode, back goes to the play screen and the bottom tabs are hidden.
                // Otherwise the base fragment's back listener is used.
                titleBar.showBackButton(onBackClickListener);
                AppMainTabActivity.hideTabs();
            } else
                titleBar.showBackButton(backButtonOnClickListener);
            if (showButtonSetting) {
                TitleButton btnSetting = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
                btnSetting.ivImage.setImageResource(R.drawable.caspian_titlebar_icon_settings);
                // The settings icon is sized to 28dp, converted to pixels, in both dimensions.
                btnSetting.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 28);
                btnSetting.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 28);
                btnSetting.setOnClickListener(btnSettingClickListener);
                titleBar.addButtonToRight(btnSetting);
            }
            tvNodata = (TextView) contentView.findViewById(R.id.tvNoData);
            lnContainerMatchScore = (LinearLayout) contentView.findViewById(R.id.lnContainerMatchScore);
            // Until the load finishes, the list container is shown and the no-data text is hidden;
            // onPostExecute decides the final state.
            tvNodata.setVisibility(View.INVISIBLE);
            lnContainerMatchScore.setVisibility(View.VISIBLE);


            lvMatchScore = (ListView) contentView.findViewById(R.id.lvMatchScore);
            //sort button
            rgSortByContainer = (RadioGroup) contentView.findViewById(R.id.rGSortScoresContainer);
            // The sort listener is attached before any data exists, so a radio change before the
            // load completes binds an adapter over a null list, which shows zero rows.
            rgSortByContainer.setOnCheckedChangeListener(rdSortCheckedChangeListener);
            //get data
            if (GolfHCPCommon.checkConnection(getActivity())) {
                GetMatchScoreDetailTask task = new GetMatchScoreDetailTask();
                task.execute(mMatchID);
            } else {
                GolfHCPCommon.showCustomToast(this.getActivity(), this.getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only in settings mode, the same mode in which the back button leads to the
        // play screen.
        if (showButtonSetting)
            return true;
        return false;
    }

    /**
     * Each call makes a new adapter over the current lstOrderByScore and replaces the ListView's
     * adapter, so the list reflects whatever the last load stored.
     */
    private void loadDataSortByScore() {
        try {
            mSortByScoreAdapter = new MatchScoresAdapter(lstOrderByScore);
            lvMatchScore.setAdapter(mSortByScoreAdapter);
            mSortByScoreAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Same as loadDataSortByScore, but binds the flight-grouped list using ItemFlightScore rows.
     */
    private void loadDataSortByFlight() {
        try {
            mSortByFlightAdapter = new ScoreSortByFlightAdapter(lstOrderByFlight);
            lvMatchScore.setAdapter(mSortByFlightAdapter);
            mSortByFlightAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Radio IDs other than the two sort buttons are ignored.
     */
    private RadioGroup.OnCheckedChangeListener rdSortCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rdSortByFlight:
                    try {
                        loadDataSortByFlight();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                case R.id.rdSortByScore:
                    try {
                        loadDataSortByScore();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getFragmentID() {
        return R.layout.fragment_match_score_details;
    }

    @Override
    public void onListFlightScoreItemClick(int scoreCardID) {
        try {
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCardID);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lists one golfer per row for the by-score view, reusing each row's inflated views through a
     * ViewHolder stored in the view tag.
     */
    private class MatchScoresAdapter extends BaseAdapter {
        private List<ScoreRanking> lstScoreRanking;

        public MatchScoresAdapter(List<ScoreRanking> _lstScoreRanking) {
            this.lstScoreRanking = _lstScoreRanking;
        }

        @Override
        public int getCount() {
            return lstScoreRanking != null ? lstScoreRanking.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the ScoreRanking; nothing in this fragment calls
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {
            // The adapter reads the list it was handed at construction, which is the fragment's
            // lstOrderByScore at that moment.
            final ScoreRanking scoreRanking = lstScoreRanking.get(index);

            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_match_score, viewGroup, false);
                viewHolder = new ViewHolder();
                {
                    viewHolder.ivMatchScoreGolferAvatar = (ImageView) view.findViewById(R.id.ivMatchScoreGolferAvatar);
                    viewHolder.tvMatchScoreGolferName = (TextView) view.findViewById(R.id.tvMatchScoreGolferName);
                    viewHolder.tvMatchScoreOver = (TextView) view.findViewById(R.id.tvMatchScoreOver);
                    viewHolder.tvMatchScoreResult = (TextView) view.findViewById(R.id.tvMatchScoreResult);
                    viewHolder.tvMatchScoreHCP = (TextView) view.findViewById(R.id.tvMatchScoreHCP);
                    viewHolder.lnMatchScore = (LinearLayout) view.findViewById(R.id.lnMatchscore);
                    viewHolder.lnMatchScore.setTag(index);
                }
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();
            try {
                viewHolder.tvMatchScoreGolferName.setText(scoreRanking.getGolfer().getFullName());
                // A non-empty avatar URL is rewritten to a 40dp square crop before Glide loads it,
                // with the default avatar shown while it loads.
                if (!GolfHCPCommon.isNullOrEmpty(scoreRanking.getGolfer().getAvatarURL())) {
                    int sizeAvatar = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 40);
                    String avatarLink = GolfHCPCommon.getAvatarURLWithCropSize(scoreRanking.getGolfer().getAvatarURL(), scoreRanking.getGolfer().getGolferID(), sizeAvatar, sizeAvatar);
                    if (!GolfHCPCommon.isNullOrEmpty(avatarLink))
                        Glide.with(MatchScoreDetailsFragment.this.getContext()).load(avatarLink)
                                .placeholder(R.drawable.default_avatar)
                                .into(viewHolder.ivMatchScoreGolferAvatar);
                } else {
                    // When there is no avatar, any pending Glide load on this recycled ImageView
                    // is cleared first. Otherwise an earlier load for another golfer could finish
                    // later and overwrite the default image.
                    Glide.clear(viewHolder.ivMatchScoreGolferAvatar);
                    viewHolder.ivMatchScoreGolferAvatar.setImageResource(R.drawable.default_avatar);
                }
                viewHolder.tvMatchScoreHCP.setText(Double.toString(scoreRanking.getHCP()));
                viewHolder.tvMatchScoreResult.setText(scoreRanking.getResult());
                viewHolder.tvMatchScoreOver.setText(Integer.toString(scoreRanking.getOver()));
                // The click listener is replaced on every bind and captures this row's scorecard
                // ID, so a recycled row opens the scorecard of the golfer it currently shows.
                final int scoreID = scoreRanking.getScoreCardID();
                viewHolder.lnMatchScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreID);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return view;
        }

        private class ViewHolder {
            ImageView ivMatchScoreGolferAvatar;
            TextView tvMatchScoreGolferName;
            TextView tvMatchScoreHCP;
            TextView tvMatchScoreResult;
            TextView tvMatchScoreOver;
            LinearLayout lnMatchScore;
        }

    }

    /**
     * Lists flights for the by-flight view; each row is an ItemFlightScore control that takes a
     * FlightRanking and forwards taps to the fragment.
     */
    private class ScoreSortByFlightAdapter extends BaseAdapter {
        private List<FlightRanking> lstFlightRanking;

        public ScoreSortByFlightAdapter(List<FlightRanking> _lstFlightRanking) {
            this.lstFlightRanking = _lstFlightRanking;
        }

        @Override
        public int getCount() {
            return lstFlightRanking != null ? lstFlightRanking.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            final FlightRanking flightRanking = lstFlightRanking.get(index);
            ItemFlightScore itemControl;
            View v;
            // New rows get the fragment as listener once, at creation. Recycled rows are cast back
            // to ItemFlightScore, since setAdapter resets the ListView's recycled views when the
            // sort view switches.
            if (view == null) {
                itemControl = new ItemFlightScore(getActivity(), null);
                itemControl.setListener(MatchScoreDetailsFragment.this);
                v = itemControl;
            } else {
                itemControl = (ItemFlightScore) view;
                v = view;
            }
            try {
                itemControl.setData(flightRanking);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return v;
        }
    }

    /**
     * Fetches the match's score details off the UI thread and shows a spinner dialog meanwhile;
     * execute is called with the match ID as its single argument.
     */
    private class GetMatchScoreDetailTask extends AsyncTask<Long, Void, MatchScoreDetail> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // When another load is already running, this task cancels itself. AsyncTask then calls
            // onCancelled instead of onPostExecute, so this task never touches the lists or its
            // own never-created dialog.
            if (mIsLoadingData) {
                this.cancel(mIsLoadingData);
                return;
            } else
                mIsLoadingData = true;

            if (pDialog != null)
                pDialog.cancel();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.loading_data));
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MatchScoreDetail doInBackground(Long... matchID) {
            // Any service exception is passed to handleException and the result stays null, which
            // onPostExecute treats as no data.
            MatchScoreDetail result = null;
            HDCMobileService mobileService = new HDCMobileService();
            try {
                result = mobileService.getMatchScoreDetails(matchID[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(MatchScoreDetail matchScoreDetail) {
            // Views are touched only while the fragment is still attached. The dialog cancel and
            // the flag reset below run in every case, so a later load is not blocked.
            if (MatchScoreDetailsFragment.this.isAdded() && !isCancelled()) {
                if (matchScoreDetail != null) {
                    // Because && binds tighter than ||, the no-data layout appears when both lists
                    // are present and empty, or when both are null. Any other mix shows the data
                    // layout, for example a non-empty score list with a null flight list.
                    if (matchScoreDetail.getOrderByScore() != null && matchScoreDetail.getOrderByScore().size() == 0
                           && matchScoreDetail.getOrderByFlight()!=null && matchScoreDetail.getOrderByFlight().size()==0
                     || matchScoreDetail.getOrderByScore() ==null && matchScoreDetail.getOrderByFlight()==null) {
                        //layout no data
                        tvNodata.setVisibility(View.VISIBLE);
                        lnContainerMatchScore.setVisibility(View.INVISIBLE);
                    } else {
                        //layout data
                        tvNodata.setVisibility(View.INVISIBLE);
                        lnContainerMatchScore.setVisibility(View.VISIBLE);
                    }
                    // Fresh lists are made and filled from the result, so both fields are non-null
                    // after a successful load even when the service returned null lists.
                    lstOrderByFlight =new ArrayList<>();
                    lstOrderByScore = new ArrayList<>();
                    if (matchScoreDetail.getOrderByFlight() != null)
                        lstOrderByFlight.addAll(matchScoreDetail.getOrderByFlight());
                    if (matchScoreDetail.getOrderByScore() != null)
                        lstOrderByScore.addAll(matchScoreDetail.getOrderByScore());
                    // After every load the by-score list is bound, whatever radio button is
                    // checked.
                    loadDataSortByScore();
                } else {
                    //no data layout
                    tvNodata.setVisibility(View.VISIBLE);
                    lnContainerMatchScore.setVisibility(View.INVISIBLE);
                }
            }
            pDialog.cancel();
            mIsLoadingData = false;
            super.onPostExecute(matchScoreDetail);
        }
    }

    /**
     * Leaves the match through LeaveMatchTask and adds this screen's handling of the outcome.
     */
    private class LeaveMatchAsyncTask extends LeaveMatchTask {

        public LeaveMatchAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // A cancelled task shows a failure toast. A result that is null or not STATUS_OK, or a
            // detached fragment, shows nothing and only closes the progress dialog.
            if (isCancelled()) {
                GolfHCPCommon.showCustomToast(MatchScoreDetailsFragment.this.getActivity(), MatchScoreDetailsFragment.this.getString(R.string.something_went_wrong), true);
            } else if (MatchScoreDetailsFragment.this.isAdded() && objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                GolfHCPCommon.showCustomToast(MatchScoreDetailsFragment.this.getActivity(), MatchScoreDetailsFragment.this.getString(R.string.match_score_detail_leave_success), false);
                // On success, the playing flag is cleared and the cached match and flight data is
                // dropped, so this screen's back button no longer leads to the play screen. The
                // main tab activity is then brought forward and told to open the news feed.
                GolfHCPApplication.setPlaying(false);
                GolfHCPCache.getInstance().clearcacheMatchNFlight();
                AppMainTabActivity.showTabs();
                Intent mainActivity = new Intent(MatchScoreDetailsFragment.this.getActivity(), AppMainTabActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mainActivity.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
                MatchScoreDetailsFragment.this.startActivity(mainActivity);
                MatchScoreDetailsFragment.this.getActivity().overridePendingTransition(0, R.anim.slide_out_to_top);
            }
            // The base task's progress dialog is closed on every outcome before the base
            // onPostExecute runs.
            if (getProgressDialog() != null)
                getProgressDialog().cancel();

            super.onPostExecute(objectResult);
        }
    }
}
