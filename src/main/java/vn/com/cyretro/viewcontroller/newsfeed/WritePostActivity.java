/*
 * Hosts the write-post screen. It copies the launch intent's extras into one argument bundle,
 * choosing which keys to copy from a mode string, and picks a FragmentWritePost factory from other
 * extras. It then shows the chosen fragment in the write_post_fragment container. Fragments are
 * tracked in the activity's own stack: pushFragment adds and shows one, and popFragment shows the
 * one below and drops the top. Back presses and activity results are routed to that stack. If
 * onCreate throws, GolfHCPCommon.handleException takes the exception and the stack may stay empty,
 * which the empty checks in onBackPressed and onActivityResult allow for.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Stack;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;

/**
 * Màn hình viết bài mới
 */
public class WritePostActivity extends FragmentActivity {
    /**
     * Fragments in the order they were pushed; the last element is the one on screen. Created in
     * onCreate, so every other method here relies on onCreate having run first.
     */
    private Stack<Fragment> mStack;
    /**
     * Arguments for the first fragment, filled from the launch intent in onCreate.
     */
    private Bundle bundle;
    /**
     * Keys shared by the launch intent and the fragment arguments, so the fragment reads each
     * value under the same name the caller used.
     */
    public static final String EXTRA_SCORE_CARD = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard";
    public static final String EXTRA_SCORE_CARD_DETAILS = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails";
    public static final String EXTRA_IS_PROGESS = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isprogess";
    public static final String EXTRA_IS_APP_ON_BACKGROUND = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground";
    public static final String EXTRA_SHARED_TEXT = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedText";
    public static final String EXTRA_SHARED_IMAGE_URI = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUri";
    public static final String EXTRA_SHARED_IMAGE_URI_LIST = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUriList";
    public static final String EXTRA_PLAYSCHEDULE_CONTENT = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.playscheduleContent";
    /**
     * Its string value selects the copy mode in onCreate: "FlightGolfer", "OneGolfer" or
     * "PostInGroup". Any other value, or none, falls through to the shared-content checks.
     */
    public static final String EXTRA_KEY_BUNDLE = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers";
    public static final String EXTRA_EDIT_SCORE = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore";
    public static final String EXTRA_ARRAY_URI_IMAGE = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore";
    public static final String EXTRA_POST_FOR_MATCH = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch";
    public static final String EXTRA_JOURNAL_SHARE_CONTENT = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.journalShare";
    public static final String EXTRA_IS_SHARE_FB = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb";
    public static final String EXTRA_MATCH_ID = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID";
    public static final String EXTRA_MATCHFLIGHT_ID = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID";
    public static final String EXTRA_JOURNAL_CONTENT = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent";
    public static final String EXTRA_NEWS_SHARE_TO_NEWS_FEED = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news";
    public static final String EXTRA_PENDING_GOLFERID = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID";
    public static final String EXTRA_PENDING_ID = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID";
    public static final String EXTRA_PENDING_CLIENTID = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID";
    public static final String EXTRA_PUSHED_FROM_PENDING = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey";
    public static final String IS_EDIT = "IS_EDIT";
    public static final String EXTRA_FLIGH_SCORECARDS = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards";
    public static final String EXTRA_FLIGHT_JOURNAL_CONTENT = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent";
    public static final String EXTRA_FLIGHT_SCORECARD_DETAILS = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails";
    public static final String EXTRA_KEY_BUNDLE_GROUP_INFO = "GROUP_INFO";
    public static final String EXTRA_KEY_BUNDLE_POST_PHOTO = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PostPhoto";
    /**
     * Its value equals the "PostInGroup" mode literal tested in onCreate.
     */
    public static final String EXTRA_KEY_BUNDLE_POST_GROUP = "PostInGroup";
    public static final String EXTRA_IS_FLIGHT = "EXTRA_IS_FLIGHT";
    public static final String IS_SHOWKEYBOARD = "IS_SHOWKEYBOARD";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Window features must be requested before content is set, so this precedes
            // setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_write_post);

            // Created before any push, so pushFragment at the end of onCreate has a stack to add
            // to.
            mStack =new Stack<>();
            bundle = new Bundle();
            // Copied in every mode; it holds null when the caller sent no flight golfers.
            bundle.putSerializable(EXTRA_FLIGHT_GOLFERS, getIntent().getSerializableExtra(EXTRA_FLIGHT_GOLFERS));
            // The null check before equals keeps a missing mode key from throwing; the chain then
            // moves on to the next test.
            if(getIntent().getStringExtra(EXTRA_KEY_BUNDLE)!=null && getIntent().getStringExtra(EXTRA_KEY_BUNDLE).equals("FlightGolfer")){
                bundle.putSerializable(EXTRA_IS_FLIGHT,true);
                bundle.putSerializable(EXTRA_IS_SHARE_FB,getIntent().getBooleanExtra(EXTRA_IS_SHARE_FB,false));
                bundle.putSerializable(EXTRA_FLIGH_SCORECARDS, getIntent().getSerializableExtra(EXTRA_FLIGH_SCORECARDS));
                bundle.putSerializable(EXTRA_FLIGHT_JOURNAL_CONTENT,getIntent().getSerializableExtra(EXTRA_FLIGHT_JOURNAL_CONTENT));
                bundle.putSerializable(EXTRA_FLIGHT_SCORECARD_DETAILS, getIntent().getSerializableExtra(EXTRA_FLIGHT_SCORECARD_DETAILS));
                // Match fields default to false and -1 when absent, so an intent without match ids
                // still produces entries under these keys.
                bundle.putBoolean(EXTRA_POST_FOR_MATCH, getIntent().getBooleanExtra(EXTRA_POST_FOR_MATCH, false));
                bundle.putLong(EXTRA_MATCHFLIGHT_ID,(Long) getIntent().getLongExtra(EXTRA_MATCHFLIGHT_ID, -1));
                bundle.putLong(EXTRA_MATCH_ID, (Long) getIntent().getLongExtra(EXTRA_MATCH_ID, -1));
                bundle.putSerializable(EXTRA_EDIT_SCORE,getIntent().getBooleanExtra(EXTRA_EDIT_SCORE, false));

                // Flight mode also copies the single-golfer image, detail and score card keys
                // alongside the flight ones.
                bundle.putSerializable(EXTRA_ARRAY_URI_IMAGE, getIntent().getSerializableExtra(EXTRA_ARRAY_URI_IMAGE));
                bundle.putSerializable(EXTRA_SCORE_CARD_DETAILS, getIntent().getSerializableExtra(EXTRA_SCORE_CARD_DETAILS));
                bundle.putSerializable(EXTRA_SCORE_CARD, getIntent().getSerializableExtra(EXTRA_SCORE_CARD));
            }
            else if(getIntent().getStringExtra(EXTRA_KEY_BUNDLE)!=null && getIntent().getStringExtra(EXTRA_KEY_BUNDLE).equals("OneGolfer")){
                // Single-golfer mode sets the flight flag to false explicitly, unlike the
                // shared-content branches, which leave it unset.
                bundle.putSerializable(EXTRA_IS_FLIGHT,false);
                bundle.putSerializable(EXTRA_ARRAY_URI_IMAGE, getIntent().getSerializableExtra(EXTRA_ARRAY_URI_IMAGE));
                bundle.putSerializable(EXTRA_IS_SHARE_FB,getIntent().getBooleanExtra(EXTRA_IS_SHARE_FB,false));
                // The pending marker is a string, compared as "true" or "false"; any other value
                // copies only the flight flag, images and share flag set above.
                if(getIntent().getStringExtra(EXTRA_PUSHED_FROM_PENDING).equals("true")){
                    bundle.putSerializable(EXTRA_SCORE_CARD, getIntent().getSerializableExtra(EXTRA_SCORE_CARD));
                    bundle.putSerializable(EXTRA_SCORE_CARD_DETAILS, getIntent().getSerializableExtra(EXTRA_SCORE_CARD_DETAILS));
                    bundle.putSerializable(EXTRA_JOURNAL_CONTENT, getIntent().getSerializableExtra(EXTRA_JOURNAL_CONTENT));
                    bundle.putSerializable(EXTRA_JOURNAL_CONTENT, getIntent().getSerializableExtra(EXTRA_JOURNAL_CONTENT));
                    bundle.putSerializable(IS_EDIT, getIntent().getIntExtra(IS_EDIT, 0));
                    bundle.putSerializable(EXTRA_PENDING_GOLFERID, getIntent().getSerializableExtra(EXTRA_PENDING_GOLFERID));
                    bundle.putSerializable(EXTRA_PENDING_CLIENTID, getIntent().getSerializableExtra(EXTRA_PENDING_CLIENTID));
                    bundle.putSerializable(EXTRA_PENDING_ID, getIntent().getSerializableExtra(EXTRA_PENDING_ID));
                    bundle.putSerializable(EXTRA_EDIT_SCORE,getIntent().getBooleanExtra(EXTRA_EDIT_SCORE, false));

                }else if(getIntent().getStringExtra(EXTRA_PUSHED_FROM_PENDING).equals("false")){
                    // For example, an intent with mode "OneGolfer" and pending "false" copies the
                    // score card, details, journal content, match flag, both match ids and the
                    // edit flag, but none of the pending ids.
                    bundle.putSerializable(EXTRA_SCORE_CARD, getIntent().getSerializableExtra(EXTRA_SCORE_CARD));
                    bundle.putSerializable(EXTRA_SCORE_CARD_DETAILS, getIntent().getSerializableExtra(EXTRA_SCORE_CARD_DETAILS));
                    bundle.putSerializable(EXTRA_JOURNAL_CONTENT, getIntent().getSerializableExtra(EXTRA_JOURNAL_CONTENT));
                    bundle.putBoolean(EXTRA_POST_FOR_MATCH, getIntent().getBooleanExtra(EXTRA_POST_FOR_MATCH, false));
                    bundle.putLong(EXTRA_MATCHFLIGHT_ID,(Long) getIntent().getLongExtra(EXTRA_MATCHFLIGHT_ID, -1));
                    bundle.putLong(EXTRA_MATCH_ID, (Long) getIntent().getLongExtra(EXTRA_MATCH_ID, -1));
                    bundle.putSerializable(EXTRA_EDIT_SCORE,getIntent().getBooleanExtra(EXTRA_EDIT_SCORE, false));

                }
            }else if(getIntent().getStringExtra(EXTRA_KEY_BUNDLE)!=null && getIntent().getStringExtra(EXTRA_KEY_BUNDLE).equals("PostInGroup")){
                // Group mode copies only the group info and a false flight flag.
                bundle.putSerializable(EXTRA_KEY_BUNDLE_GROUP_INFO, getIntent().getSerializableExtra(EXTRA_KEY_BUNDLE_GROUP_INFO));
                bundle.putSerializable(EXTRA_IS_FLIGHT,false);
            }
            else if (getIntent().getStringExtra(EXTRA_SHARED_TEXT) != null) {
                bundle.putString(EXTRA_SHARED_TEXT, getIntent().getStringExtra(EXTRA_SHARED_TEXT));
            } else if (getIntent().getParcelableExtra(EXTRA_SHARED_IMAGE_URI) != null) {
                bundle.putParcelable(EXTRA_SHARED_IMAGE_URI, getIntent().getParcelableExtra(EXTRA_SHARED_IMAGE_URI));
            } else if (getIntent().getParcelableArrayListExtra(EXTRA_SHARED_IMAGE_URI_LIST) != null) {
                bundle.putParcelableArrayList(EXTRA_SHARED_IMAGE_URI_LIST, getIntent().getParcelableArrayListExtra(EXTRA_SHARED_IMAGE_URI_LIST));
            }
            // Applied in every mode, after the mode-specific keys, with false as the default when
            // absent.
            bundle.putBoolean(EXTRA_IS_APP_ON_BACKGROUND, getIntent().getBooleanExtra(EXTRA_IS_APP_ON_BACKGROUND, false));
            bundle.putBoolean(EXTRA_KEY_BUNDLE_POST_PHOTO, getIntent().getBooleanExtra(EXTRA_KEY_BUNDLE_POST_PHOTO, false));
            // Copied only when present, so the fragment can test for the key's presence.
            if (getIntent().getSerializableExtra(EXTRA_NEWS_SHARE_TO_NEWS_FEED) != null) {
                bundle.putSerializable(EXTRA_NEWS_SHARE_TO_NEWS_FEED, getIntent().getSerializableExtra(EXTRA_NEWS_SHARE_TO_NEWS_FEED));
            }
            Intent intent = getIntent();
            // Photos picked in the feed's photo picker
            List previousImagePickList = (List) intent.getSerializableExtra("previous_image_pick");
            // Lay ds tag ban be
            List friendTagList = (List) intent.getSerializableExtra("GolfHcp_FriendTag");
            boolean isShowKeyboard = getIntent().getBooleanExtra(IS_SHOWKEYBOARD, false);
            // Nhận lịch thi đấu
            PlayScheduleContent playScheduleContent = (PlayScheduleContent) getIntent().getSerializableExtra(EXTRA_PLAYSCHEDULE_CONTENT);
            // The first non-null source picks the factory, in this order: picked photos, friend
            // tags, play schedule, shared journal, then the keyboard flag. Otherwise a plain
            // fragment is created.
            Fragment targetFragment = null;
            // Nhận đối tượng journal được chia sẻ
            Journal journalShareContent = (Journal) getIntent().getSerializableExtra(EXTRA_JOURNAL_SHARE_CONTENT);
            if (previousImagePickList != null) {
                // The picked photos go in the first parameter, with null for the tag list.
                targetFragment = FragmentWritePost.newInstance(previousImagePickList, null);
            } else if (null != friendTagList) {
                targetFragment = FragmentWritePost.newInstance(null, friendTagList);

            } else if (playScheduleContent != null) {
                targetFragment = FragmentWritePost.newInstance(playScheduleContent);
            } else if (journalShareContent != null) {
                targetFragment = FragmentWritePost.newInstance(journalShareContent);
            } else if (isShowKeyboard) {
                // isShowKeyboard is always true at this point, so the factory receives true.
                targetFragment = FragmentWritePost.newInstance(isShowKeyboard);
            } else {
                targetFragment = new FragmentWritePost();
            }
            // The same bundle goes to whichever fragment was built, so every factory branch still
            // gets the mode data copied above.
            targetFragment.setArguments(bundle);
            // Stored on the stack before it is shown, so back handling and result forwarding find
            // it as the top fragment.
            pushFragment(targetFragment);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Displays a fragment without touching mStack; callers keep the stack in step. A null fragment
     * is ignored.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null)
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace removes whatever is in the container, and no system back-stack entry is added,
        // so mStack is the only record of earlier fragments.
        ft.replace(R.id.write_post_fragment, fragment);
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }

    /**
     * Returns to the fragment below the top one. With a stack of [A, B, C], it takes B at index 1,
     * pops C to leave [A, B], and shows B. With one or zero entries nothing changes.
     */
    protected void popFragment() {
        Fragment fragment = null;
        if (mStack.size() > 1) {
            fragment = mStack.get(mStack.size() - 2);
            mStack.pop();

            showFragment(fragment);
        }

    }

    /**
     * Appends to the top of mStack and shows it; null is ignored, so the stack never holds null.
     */
    protected void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        mStack.add(fragment);
        showFragment(fragment);
    }


    /**
     * Adds nothing beyond the base lifecycle call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The cached flag defaults to true when never stored, so back is ignored until it has been
        // saved as false.
        if(MISACache.getInstance().getBoolean("IsFirstRun", true)) {
            return;
        }
        else{
            // With more than one fragment, back goes to the previous fragment instead of leaving
            // the screen.
            if (mStack.size() > 1) {
                popFragment();
            } else {
                // With one fragment left, a FragmentWritePost handles back itself. It is matched
                // by simple class name, ignoring case. Any other fragment, or none when setup
                // failed, gets the default handling, which finishes the activity.
                Fragment curFragment = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);

                if (curFragment != null && curFragment.getClass().getSimpleName().equalsIgnoreCase("FragmentWritePost")) {
                    ((FragmentWritePost) curFragment).onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        }

    }

    /**
     * Adds nothing beyond the base lifecycle call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stack is empty when onCreate failed before pushing, so there is no fragment to
        // receive the result.
        if (mStack.size() == 0)
            return;
        // Only the top fragment receives the result; fragments lower in the stack get nothing.
        Fragment curFragment = mStack.lastElement();
        curFragment.onActivityResult(requestCode, resultCode, data);
    }
}
