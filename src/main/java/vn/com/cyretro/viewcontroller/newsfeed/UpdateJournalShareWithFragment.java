/*
 * Lets the user pick one of three audiences (public, friends or only me) for a journal post. The
 * caller stores a starting privacy with setSelectedPrivacy and a listener before the view is
 * built. fragmentGettingStarted then finds the three options and the back button, wires their
 * clicks and draws the stored choice. Each option tap redraws the checkboxes, icon and label,
 * reports the choice to the listener, and then closes the screen through the activity's back
 * handling.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ItemShareWith;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.PrivacyEnum;

public class UpdateJournalShareWithFragment extends BaseFragment {
    private ItemShareWith btnSharePublic;
    private ItemShareWith btnShareFriends;
    private ItemShareWith btnShareOnlyMe;
    private ImageView ivSelectedShareWithIcon;
    private TextView tvSelectedShareWithText;
    private PrivacyEnum selectedPrivacy;
    /**
     * Receives every choice made by setSelectedShareWith, including the first one drawn when the
     * view is built, so it must be set before fragmentGettingStarted runs to see that one.
     */
    private UpdateJournalShareWithListener selectedPrivacyListener;
    private LinearLayout btnBack;

    /**
     * Callback through which the chosen privacy leaves this fragment.
     */
    public interface UpdateJournalShareWithListener {
        void onPrivacySelectedListener(PrivacyEnum selectedPrivacy);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_share_with;
    }

    @Override
    public void fragmentGettingStarted(View frm) {
        try {
            btnSharePublic = frm.findViewById(R.id.share_with_public);
            btnShareFriends = frm.findViewById(R.id.share_with_friends);
            btnShareOnlyMe = frm.findViewById(R.id.share_with_onlyme);
            ivSelectedShareWithIcon = frm.findViewById(R.id.selected_share_with_icon);
            tvSelectedShareWithText = frm.findViewById(R.id.selected_share_with_text);
            btnBack = frm.findViewById(R.id.btnBack);
            btnSharePublic.setOnClickListener(onSharePublicClickListener);
            btnShareFriends.setOnClickListener(onShareFriendsClickListener);
            btnShareOnlyMe.setOnClickListener(onShareOnlyMeClickListener);
            btnBack.setOnClickListener(onBackButtonClickListener);
            // Drawing happens after the click listeners are wired. A null selectedPrivacy makes
            // the switch throw a NullPointerException, which the catch below passes to
            // handleException, so setSelectedPrivacy must be called before the view is built.
            setSelectedShareWith(selectedPrivacy);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setSelectedPrivacyListener(UpdateJournalShareWithListener selectedPrivacyListener) {
        this.selectedPrivacyListener = selectedPrivacyListener;
    }

    public PrivacyEnum getSelectedPrivacy() {
        return selectedPrivacy;
    }

    /**
     * Only stores the value. It neither redraws the views nor calls the listener, so it affects
     * the screen only when called before fragmentGettingStarted.
     */
    public void setSelectedPrivacy(PrivacyEnum selectedPrivacy) {
        this.selectedPrivacy = selectedPrivacy;
    }

    /**
     * Exactly one of the three checkboxes ends up checked, and the icon and label match it. The
     * listener is then told, even when the value has not changed.
     */
    private void setSelectedShareWith(PrivacyEnum selectedPrivacy) {
        this.selectedPrivacy = selectedPrivacy;
        switch (selectedPrivacy) {
            case Privacy_Public:
                btnSharePublic.getCheckBox().setChecked(true);
                btnShareFriends.getCheckBox().setChecked(false);
                btnShareOnlyMe.getCheckBox().setChecked(false);
                ivSelectedShareWithIcon.setImageResource(R.drawable.audience_public_blue);
                tvSelectedShareWithText.setText(R.string.write_post_public);
                break;
            case Privacy_Friends:
                btnSharePublic.getCheckBox().setChecked(false);
                btnShareFriends.getCheckBox().setChecked(true);
                btnShareOnlyMe.getCheckBox().setChecked(false);
                ivSelectedShareWithIcon.setImageResource(R.drawable.audience_friends_blue);
                tvSelectedShareWithText.setText(R.string.write_post_friends);
                break;
            case Privacy_OnlyMe:
                btnSharePublic.getCheckBox().setChecked(false);
                btnShareFriends.getCheckBox().setChecked(false);
                btnShareOnlyMe.getCheckBox().setChecked(true);
                ivSelectedShareWithIcon.setImageResource(R.drawable.audience_onlyme_blue);
                tvSelectedShareWithText.setText(R.string.write_post_only_me);
                break;
        }
        if (selectedPrivacyListener != null) {
            selectedPrivacyListener.onPrivacySelectedListener(this.selectedPrivacy);
        }
    }

    /**
     * The choice is stored and reported before onBackPressed, so the listener already has the new
     * privacy when the screen closes.
     */
    private View.OnClickListener onSharePublicClickListener = v -> {
        try {
            setSelectedShareWith(PrivacyEnum.Privacy_Public);
            getActivity().onBackPressed();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    private View.OnClickListener onShareFriendsClickListener = v -> {
        try {
            setSelectedShareWith(PrivacyEnum.Privacy_Friends);
            getActivity().onBackPressed();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    private View.OnClickListener onShareOnlyMeClickListener = v -> {
        try {
            setSelectedShareWith(PrivacyEnum.Privacy_OnlyMe);
            getActivity().onBackPressed();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    /**
     * Leaves without changing the selection or calling the listener.
     */
    private View.OnClickListener onBackButtonClickListener = v -> {
        try {
            getActivity().onBackPressed();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };
}
