/*
 * Shows a match's host name and avatar, course, number of joined golfers, tee time and, for
 * passcode matches, the passcode, and opens the flight screen from a join button. The arguments
 * carry either a full Match or just its ID. fragmentGettingStarted binds the views, then either
 * fills them straight from the Match or fetches it through GetMatchInfoByID, whose onPostExecute
 * stores it in mMatch and calls fillData. The join button forwards mMatch, so after an ID-only
 * start it passes null until the fetch returns.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;

import vn.com.cyretro.asynctask.GetMatchInfoAsyncTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class MatchInfoFragment extends BaseFragment{

    /**
     * Holds either a long ID or a Serializable Match, depending on the factory used; onCreate
     * checks which.
     */
    private static final String KEY_MATCHID = "MatchInfoFragment_MatchID";
    private long mMatchID;
    private TextView tvHostedName;
    private TextView tvMatchCourseName;
    private TextView tvNumOfGolferJoined;
    private TextView tvTeeTime;
    private ImageView ivHostedAvatar;
    private RelativeLayout rlNumOfGolferJoined;
    private Button btnJoinMatch;
    private LinearLayout lnPasscodeContainer;
    private TextView tvPasscode;
    private Match mMatch;
    /**
     * The hh and a fields give a 12-hour clock with an AM/PM marker.
     */
    private final static String TEE_TIME_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    public static MatchInfoFragment newInstance(long matchID) {
        MatchInfoFragment fragment = new MatchInfoFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_MATCHID, matchID);
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchInfoFragment newInstance(Match match) {
        MatchInfoFragment fragment = new MatchInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MATCHID, match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            //get the arguments
            Serializable serializableMatch = this.getArguments().getSerializable(KEY_MATCHID);
            // For an ID-only start, getSerializable returns the boxed Long, so the test fails and
            // getLong reads the ID.
            if (serializableMatch instanceof Match) {
                mMatch = (Match) serializableMatch;
                mMatchID = mMatch.getMatchID();
            }
            else{
                mMatchID = this.getArguments().getLong(KEY_MATCHID);
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     *
     *This is where we binding our data and listener to views.
     *
     *This method will be called on onViewCreated() event of Fragment.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try{
            titleBar.setText(getString(R.string.match_details_title));
            titleBar.showBackButton(backButtonOnClickListener);
            tvHostedName = (TextView) view.findViewById(R.id.tvHostedName);
            tvMatchCourseName = (TextView) view.findViewById(R.id.tvMatchCourseName);
            tvTeeTime = (TextView) view.findViewById(R.id.tvMatchTeeTime);
            tvNumOfGolferJoined = (TextView) view.findViewById(R.id.tvNumberOfGolferJoined);
            // Clears any drawables on the count text, and the row holding it is made non-clickable
            // below, so the count is display-only here.
            tvNumOfGolferJoined.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ivHostedAvatar = (ImageView) view.findViewById(R.id.ivHostedAvatar);
            rlNumOfGolferJoined = (RelativeLayout) view.findViewById(R.id.rlNumOfGolferJoined);
            rlNumOfGolferJoined.setClickable(false);
            rlNumOfGolferJoined.setEnabled(false);
            btnJoinMatch = (Button) view.findViewById(R.id.btnJoinMatch);//join match button
            btnJoinMatch.setOnClickListener(joinMatchListener);
            lnPasscodeContainer = (LinearLayout) view.findViewById(R.id.lnPasscodeContainer);//passcode container
            tvPasscode = (TextView) view.findViewById(R.id.tvPasscode);//passcode

            //get match data and bind
            if(mMatch != null){
                fillData(mMatch);
            }else{
                if(GolfHCPCommon.checkConnection(getActivity())){
                    new GetMatchInfoByID(getActivity()).execute(mMatchID);
                }else{
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                }
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * joinMatchListener
     * setEvent for button join match
     * */
    private View.OnClickListener joinMatchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{
                // Opens the flight screen as if from the match list, which keeps its play-golf
                // container visible.
                pushFragment(MatchFlightManagementFragment.newInstance(mMatch, GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()));
            }catch(Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * async task to get match info by id
     * */
    private class GetMatchInfoByID extends GetMatchInfoAsyncTask {

        public GetMatchInfoByID(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(Match objMatch) {
            // A cancelled or null fetch leaves mMatch unchanged and the views empty.
            if(!isCancelled() && objMatch != null){
                mMatch = objMatch;
                fillData(mMatch);
            }
            // The dialog is null-checked before it is cancelled.
            if(getProgressDialog() != null){
                getProgressDialog().cancel();
            }
            super.onPostExecute(objMatch);
        }
    }
    /**
     * viewJoinedGolfer
     * onclick go to Match Flight Managerment Fragment
     */
    private View.OnClickListener viewJoinedGolfer = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{
                pushFragment(MatchFlightManagementFragment.newInstance(mMatch, GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()));
            }catch(Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * This method helps to bind data to view
     * */
    private void fillData(Match objMatch){
        if(objMatch != null){
            try{
                // If the host golfer is missing, the exception is handled and the remaining fields
                // stay unfilled.
                tvHostedName.setText(objMatch.getHostGolfer().getFullName());
                tvMatchCourseName.setText(objMatch.getCourseName());
                tvNumOfGolferJoined.setText(Integer.toString(objMatch.getNumberOfGolfer()));
                //show avatar for host
                if(objMatch.getHostGolfer().getAvatarURL() != null){
                    // 30 dp converted to pixels serves as both crop width and crop height, so the
                    // avatar is requested square.
                    int avatarHeight = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 30);
                    String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(objMatch.getHostGolfer().getAvatarURL(),
                            objMatch.getHostGolfer().getGolferID(), avatarHeight, avatarHeight);
                    if(!GolfHCPCommon.isNullOrEmpty(avatarURL)){
                        Glide.with(getContext()).load(avatarURL).placeholder(R.drawable.default_avatar).into(ivHostedAvatar);
                    }
                }
                if(objMatch.getTeeTime() != null){
                    tvTeeTime.setText(GolfHCPDateHelper.getFormattedDate(objMatch.getTeeTime(), TEE_TIME_FORMAT));
                }
                // The passcode row appears only for passcode-privacy matches with a non-null code;
                // otherwise it is hidden.
                if(objMatch.getPrivacy() == GolfHCPEnum.MatchPrivacyEnum.PASSCODE.getValue() && objMatch.getPassCode() != null){
                    lnPasscodeContainer.setVisibility(View.VISIBLE);
                    tvPasscode.setText(objMatch.getPassCode());
                }else{
                    lnPasscodeContainer.setVisibility(View.GONE);
                }
            }catch(Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }
    @Override
    public int getFragmentID() {
        return R.layout.fragment_match_info;
    }
}
