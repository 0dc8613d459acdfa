/*
 * Shows a group's member rankings under three radio tabs: handicap, total rounds and best round.
 * Each tab is backed by a child fragment built once for the group ID. Checking a tab replaces the
 * content of R.id.container with that tab's fragment, and the handicap tab is shown first without
 * animation.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class GoodAchievementFragment extends BaseFragment {

    /**
     * Set directly by newInstance and also saved in the arguments, so it is restored when the
     * fragment is re-created.
     */
    private long groupID;

    private RadioGroup rgTitle;
    private GroupHandicapMember groupHandicapMember;
    private GroupTotalMemberFragment groupTotalMemberFragment;
    private GroupBestMemberFragment groupBestMemberFragment;

    public static GoodAchievementFragment newInstance(long groupID) {
        GoodAchievementFragment fragment = new GoodAchievementFragment();
        fragment.groupID = groupID;
        Bundle args = new Bundle();
        args.putLong("groupID", groupID);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        if (getArguments() != null) {
            // The current field value is only the fallback if the key is missing.
            groupID = getArguments().getLong("groupID", groupID);
        }
        // The tab fragments are built before initView, which pushes the handicap one straight
        // away. The listener is attached only after that initial check, so the check does not
        // trigger a second push.
        groupHandicapMember = GroupHandicapMember.newInstance(groupID);
        groupTotalMemberFragment = GroupTotalMemberFragment.newInstance(groupID);
        groupBestMemberFragment = GroupBestMemberFragment.newInstance(groupID);
        initView(v);
        initEventClickView();
    }

    private void initEventClickView() {
        try {
            rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = group.findViewById(checkedId);
                    BaseFragment baseFragment = null;
                    // Maps the checked button to its tab fragment; an unknown ID falls back to the
                    // handicap tab.
                    switch (checkedId) {
                        case R.id.rbHandicap:
                            baseFragment = null;
                            if (radioButton.isChecked()) {
                                baseFragment = groupHandicapMember;
                            }
                            break;
                        case R.id.rbTotalRound:
                            baseFragment = groupTotalMemberFragment;
                            break;
                        case R.id.rbBestRound:
                            baseFragment = groupBestMemberFragment;
                            break;
                        default:
                            baseFragment = groupHandicapMember;
                    }
                    pushFragments(baseFragment, true);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void pushFragments(Fragment fragment, boolean shouldAnimate) {
        try {
            // Uses the activity's fragment manager rather than a child manager. The transaction is
            // not added to the back stack, so Back does not step through earlier tabs.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // Animation is skipped for the first display and used when switching tabs.
            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initView(View view) {
        try {
            rgTitle = view.findViewById(R.id.rgTitle);
            // Checking the handicap tab here keeps the radio state in line with the fragment
            // pushed next.
            rgTitle.check(R.id.rbHandicap);
            pushFragments(groupHandicapMember, false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_good_achievement;
    }
}
