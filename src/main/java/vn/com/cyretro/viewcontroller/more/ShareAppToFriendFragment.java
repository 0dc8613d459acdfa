/*
 * Shows the cached golfer's getMisaGolferID value, a referral count and an invitation text, and
 * lets the user copy that ID or share an invitation message. fragmentGettingStarted finds the
 * views and then calls bindData, which reads the golfer from the cache, fills the views and wires
 * the click listeners. The share listener builds its message from that same golfer.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomHonorsView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class ShareAppToFriendFragment extends BaseFragment {
    private TextView tvShareContent;
    LinearLayout lnMisaID;
    TextView tvMISA_ID;
    ImageView ivCopyMISA_ID;
    TextView lnShareCode;
    GolfHCPTitleBar titleBar;
    private GolfHCPCache mCache;
    /**
     * Set in bindData and read by the share and copy handlers, so those handlers need bindData to
     * have run first.
     */
    private Golfer currentGolfer;
    private CustomHonorsView viewCustomHonors;
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mActivity.onBackPressed();
        }
    };
    private View.OnClickListener onShareCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                shareData();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    /**
     * Copies the text shown in tvMISA_ID, not a fresh value from the golfer, under the clip label
     * MISAID, then shows a confirmation toast.
     */
    private View.OnClickListener onCopyMISAID = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.copyTextToClipBoard(mActivity, "MISAID", tvMISA_ID.getText().toString());
                GolfHCPCommon.showCustomToast(mActivity, mActivity.getString(R.string.copied_to_clipboard), false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    @Override
    public void fragmentGettingStarted(View view) {
        tvShareContent = (TextView) view.findViewById(R.id.tvShareContent);
        lnMisaID = (LinearLayout) view.findViewById(R.id.lnMisaID);
        tvMISA_ID = (TextView) view.findViewById(R.id.tvMISA_ID);
        ivCopyMISA_ID = (ImageView) view.findViewById(R.id.ivCopyMISA_ID);
        lnShareCode = (TextView) view.findViewById(R.id.lnShareCode);
        titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
        viewCustomHonors = (CustomHonorsView) view.findViewById(R.id.viewCustomHonors);
        // Runs only after every view is found, since bindData uses all of them.
        bindData();
    }

    private void bindData() {
        mCache = GolfHCPCache.getInstance();
        currentGolfer = mCache.getPreferences_Golfer();

        // Appending an empty string turns the ID into text for the view.
        tvMISA_ID.setText(currentGolfer.getMisaGolferID() + "");

        titleBar.setText(getString(R.string.share_to_friends));
        // The whole row, not only the ivCopyMISA_ID icon, handles the copy tap.
        lnMisaID.setOnClickListener(onCopyMISAID);
        lnShareCode.setOnClickListener(onShareCode);
        titleBar.showBackButton(onBackListener);

        // fromHtml renders the markup in the share_app string as styled text.
        tvShareContent.setText(Html.fromHtml(getResources().getString(R.string.share_app)));
        viewCustomHonors.setNumberRefer(currentGolfer.getNumberOfActiveCode());

    }

    private void shareToFriends() {
        try {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String subjectTitle = getString(R.string.share_app_subject) + " " + currentGolfer.getFullName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTitle);

            String downloadApp = getString(R.string.download_app, currentGolfer.getLastName());
            sendIntent.putExtra(Intent.EXTRA_TEXT, currentGolfer.getFullName() + " " + getString(R.string.invited_join_app) + " "
                    + currentGolfer.getMisaGolferID() + " " + downloadApp);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.select_app_to_share)));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The subject is share_app_subject plus the full name. The body joins the full name, the
     * invited_join_app text, the MISA golfer ID and the download_app text, with the last name
     * filled into its format argument, using single spaces.
     */
    private void shareData() {
        try {

            String subjectTitle = getString(R.string.share_app_subject) + " " + currentGolfer.getFullName();
            String downloadApp = getString(R.string.download_app, currentGolfer.getLastName());
            String content = currentGolfer.getFullName() + " " + getString(R.string.invited_join_app) + " "
                    + currentGolfer.getMisaGolferID() + " " + downloadApp;
            GolfHCPCommon.shareDataToIntent(getActivity(), subjectTitle, content);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The layout whose views fragmentGettingStarted looks up by ID.
     */
    @Override
    public int getFragmentID() {
        return R.layout.fragment_share_app_to_friend;
    }
}
