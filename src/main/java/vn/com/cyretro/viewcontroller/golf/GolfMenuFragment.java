/*
 * Builds the golf tab's main menu. It labels the play button by whether a round is in progress,
 * wires five buttons that each log an analytics event and then open a screen, and can start a
 * one-step guided tour. fragmentGettingStarted looks up the views, loads the cached golfer and
 * sets the listeners; onResume re-applies the play label because a round may start or end while
 * the menu is hidden. With a round running, the play button brings the existing round activity
 * forward; with none, it opens course selection on its recent tab. Errors in each handler go to a
 * shared exception handler instead of propagating.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.tournament.TournamentFragment;

public class GolfMenuFragment extends BaseFragment {

    //properties
    private static final int REQUEST_MIGRATE_CONFIRM = 1;
    /**
     * Label on the play button: resume text during a round, scorecard text otherwise.
     */
    private TextView tvPlayGolfMenu;
    private LinearLayout btnPlayGolf;
    private GolfHCPCache mCache;
    /**
     * Kept in step with tvPlayGolfMenu: removed from layout during a round and shown otherwise.
     */
    private TextView tvEnterScorecard;

    /**
     * Count forwarded to the scores screen when it is opened from this menu.
     */
    private int numOfNotification;

    /**
     * Golfer read from the cache once during setup and handed to the statistics screen, so later
     * cache changes are not seen until setup runs again.
     */
    private Golfer mCachedGolfer;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_golf_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cache is taken before delegating so it is ready when fragmentGettingStarted reads
        // the stored golfer.
        mCache = GolfHCPCache.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class already holds a root view, the tour check runs here before the base
        // view is returned.
        if (mRootview != null) {
            // khởi tạo thành công show dialog
            onShowCaseView();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(final View view) {
        try {
            // Read first so the statistics listener below has a golfer to pass on.
            mCachedGolfer = mCache.getPreferences_Golfer();

            titleBar.setText(getString(R.string.tab_golf_name));
            tvPlayGolfMenu = (TextView) view.findViewById(R.id.tvPlayGolfMenu);
            btnPlayGolf = (LinearLayout) view.findViewById(R.id.btn_play_golf);
            tvEnterScorecard = (TextView) view.findViewById(R.id.tvEnterScore);

            // set giá trị tên cho các button trên menu sân golf
            // neu dang choi golf
            if (GolfHCPApplication.isPlaying()) {
                // GONE rather than INVISIBLE, so the scorecard label also gives up its space while
                // a round is running.
                tvPlayGolfMenu.setText(getString(R.string.resume_round_upper));
                tvEnterScorecard.setVisibility(View.GONE);
                // không đánh golf
            } else {
                tvPlayGolfMenu.setText(getString(R.string.enter_scorecard));
                tvEnterScorecard.setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.btn_scores).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_Scores);
                        // Opens scores with the FROM_GOLF_MENU origin and the current notification
                        // count.
                        pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, numOfNotification));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            view.findViewById(R.id.btn_play_golf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_EnterScorecard);
                        // nếu đang chơi golf
                        if (GolfHCPApplication.isPlaying()) {
                            // nếu đang ở chế độ nhập sau
                            if (mCache.getPref_playType() == GolfHCPEnum.PlayGolfScreenEnum.INPUT_AFTER_PLAY.getValue()) {
                                // INPUT_AFTER_PLAY rounds resume in the quick score entry screen;
                                // every other play type resumes in the live play screen.
                                Intent i = new Intent(getActivity(), QuickInputScoreActivity.class);
                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running
                                // instance of the activity forward instead of stacking a new one,
                                // so the round in progress keeps its state.
                                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getActivity(), PlayGolfActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(i);
                            }
                        }
                        // nếu đang không chơi golf
                        else {
                            // With no round running, the player picks a course first, starting on
                            // the recent-courses tab.
                            pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.RECENT_TAB.getValue()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            view.findViewById(R.id.btn_find_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_Course);
                        // Same container as the play path without a round, but opened on the
                        // search tab.
                        pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            view.findViewById(R.id.btn_statistic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_Statistics);
                        // Passes the golfer captured during setup, not a fresh cache read.
                        pushFragment(StatisticsFragment.newInstance(mCachedGolfer));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            view.findViewById(R.id.btn_tournament).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Two events are logged for this button: the golf-tab button event and the
                        // general tournament event.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_Tournament);
                        GolfHCPCommon.analysticFunction(FireBaseConstant.Tournament);
                        pushFragment(TournamentFragment.newInstance());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // The tour is offered only after the views exist, because its step targets
            // btnPlayGolf.
            onShowCaseView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        // Repeats the labeling from setup because a round may have started or ended while another
        // screen was showing.
        try {
            if (GolfHCPApplication.isPlaying()) {
                tvPlayGolfMenu.setText(getString(R.string.resume_round_upper));
                tvEnterScorecard.setVisibility(View.GONE);
            } else {
                tvPlayGolfMenu.setText(getString(R.string.enter_scorecard));
                tvEnterScorecard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the migrate confirmation is handled; any other request code or a non-OK result just
        // falls through to the base class.
        if (requestCode == REQUEST_MIGRATE_CONFIRM) {
            if (resultCode == Activity.RESULT_OK) {
                pushFragment(new MigrateFragment());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hiển thị view hướng dẫn
     */
    public void onShowCaseView() {
        try {
            // The tour runs only while the stored IsFirstRun flag is true; a missing key counts as
            // true.
            if (MISACache.getInstance().getBoolean("IsFirstRun", true)) {
                // A single step spotlights the play button with a circular shape, dismissed by
                // touch or by the skip text.
                CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(mActivity);
                sequence.addSequenceItem(new MaterialShowcaseView.Builder(mActivity)
                        .setTarget(btnPlayGolf)
                        .setContentAlign(Gravity.CENTER)
                        .setImagePosition(ImageType.TOP_CENTER)
                        .setContentText(getString(R.string.caseview_play_golf))
                        .setDismissOnTouch(true)
                        .setDismissText(getString(R.string.skip))
                        .withRectangleShape(false)
                        .setShapePaddingOut(4)
                        .setNoPageText("5/22")
                        .setPaddingImage(0, 0, 0, 0)
                        .setPaddingContent(20, 0, 20, 0)
                        .build());

                // Dismissing the step pushes course selection on the recent tab; the finish and
                // ignore callbacks do nothing.
                sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                    @Override
                    public void onDismiss(MaterialShowcaseView materialShowcaseView, int i) {
                        pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.RECENT_TAB.getValue()));
                    }

                    @Override
                    public void onFinish(MaterialShowcaseView materialShowcaseView) {
                    }

                    @Override
                    public void onIgnore(MaterialShowcaseView materialShowcaseView) {

                    }
                });
                sequence.start();
            }
        } catch (Exception e) {
            // Tour errors go through MISACommon and leave the rest of the menu working.
            MISACommon.handleException(e);
        }
    }
}
