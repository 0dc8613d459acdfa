/*
 * Loads the cached golfer's notification settings from the server, shows them as five switches and
 * sends each switch change back as an update request. fragmentGettingStarted finds the views,
 * starts the load task and then attaches the listeners. The load task's onPostExecute runs on the
 * main thread only after that method returns, so binding the loaded values goes through the
 * checked-change listeners and sends an update for every switch whose state changes. Row taps flip
 * their switch in code and reach the server by the same listener path. A failed update flips the
 * switch back, and the revertingSwitch flag makes the task created by that flip skip its request.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.SetupNotify;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Screen of notification switches for the cached golfer. Every switch change, whether from a tap
 * or from code, sends one update request to the server, except a switch restored after a failed
 * update.
 */
public class SettingNotifyFragment extends BaseFragment implements View.OnClickListener {
    ImageView menuLeftContainer;
    LinearLayout blockComment;
    LinearLayout blockMention;
    LinearLayout blockFriend;
    LinearLayout blockNotifyFromFriend;
    Switch swBlockComment;
    Switch swBlockTag;
    Switch swAddFriend;
    Switch swFriend;
    /**
     * Written by the load task on its background thread and read in its onPostExecute; it stays
     * null until a load returns a list.
     */
    private List<SetupNotify> responseSetupNotify;
    /**
     * Both tasks use this golfer's ID for every request, so it must be read from the cache before
     * either task starts.
     */
    private Golfer golfer;
    private GolfHCPTitleBar titleBar;
    private Switch swRemind;
    private LinearLayout blockNotifyRemind;
    /**
     * True only while onPostExecute of a failed update is setting its switch back; an update task
     * reads it once, when it is built, to decide whether to skip its request.
     */
    private boolean revertingSwitch;

    public static SettingNotifyFragment newInstance() {
        SettingNotifyFragment fragment = new SettingNotifyFragment();
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_setting_notify;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // Order matters: onExecute uses titleBar and onEventClickView uses the switches, and both
        // are found by initView.
        initView(view);
        onExecute();
        onEventClickView();
    }

    /**
     * Taps on the switches themselves reach onClick and fall to its default branch; the switch
     * toggles itself, and the checked-change listener set here sends the request.
     */
    private void onEventClickView() {
        try {
            menuLeftContainer.setOnClickListener(this);
            blockComment.setOnClickListener(this);
            blockMention.setOnClickListener(this);
            blockFriend.setOnClickListener(this);
            blockNotifyFromFriend.setOnClickListener(this);
            swBlockComment.setOnClickListener(this);
            swBlockTag.setOnClickListener(this);
            swAddFriend.setOnClickListener(this);
            swFriend.setOnClickListener(this);
            blockNotifyRemind.setOnClickListener(this);
            // Each listener maps one switch to one setting key and sends its new state; setChecked
            // with an unchanged value does not call the listener, so only real changes are sent.
            swBlockComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    new UpdateSetUpNotifyAsync(GolfHCPEnum.SettingAccountEnum.Alow_NotificationComment.getType(), b).execute();

                }
            });
            swBlockTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    new UpdateSetUpNotifyAsync(GolfHCPEnum.SettingAccountEnum.Alow_NotificationTag.getType(), b).execute();

                }
            });
            swFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    new UpdateSetUpNotifyAsync(GolfHCPEnum.SettingAccountEnum.Alow_NotificationFriend.getType(), b).execute();

                }
            });
            swAddFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    new UpdateSetUpNotifyAsync(GolfHCPEnum.SettingAccountEnum.Alow_NotificationAddFriend.getType(), b).execute();

                }
            });

            swRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    new UpdateSetUpNotifyAsync(GolfHCPEnum.SettingAccountEnum.IsScorecardPostRemind.getType(), b).execute();
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Nothing is bound here; the switches keep their layout state until the load task returns.
     */
    private void onExecute() {
        try {
            golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            titleBar.setText(getString(R.string.group_setting_notify));

            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getActivity().onBackPressed();

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            // Started before onEventClickView attaches the listeners, but its result is bound
            // later on the main thread, when the listeners are already in place.
            new GetSetUpNotifyAsync().execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    private void initView(View view) {
        try {
            menuLeftContainer = (ImageView) view.findViewById(R.id.menu_left_container);
            blockComment = (LinearLayout) view.findViewById(R.id.blockComment);
            blockMention = (LinearLayout) view.findViewById(R.id.blockMention);
            blockFriend = (LinearLayout) view.findViewById(R.id.blockFriend);
            blockNotifyFromFriend = (LinearLayout) view.findViewById(R.id.blockNotifyFromFriend);
            swBlockComment = (Switch) view.findViewById(R.id.swBlockComment);
            swBlockTag = (Switch) view.findViewById(R.id.swBlockTag);
            swAddFriend = (Switch) view.findViewById(R.id.swAddFriend);
            swFriend = (Switch) view.findViewById(R.id.swFriend);
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            blockNotifyRemind = view.findViewById(R.id.blockNotifyRemind);
            swRemind = view.findViewById(R.id.swRemind);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onBlockFriendNotify() {
        try {
            swFriend.setChecked(!swFriend.isChecked());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onBlockAddFriendNotify() {
        try {
            swAddFriend.setChecked(!swAddFriend.isChecked());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private void onBlockMentionNotify() {
        try {
            swBlockTag.setChecked(!swBlockTag.isChecked());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void onBlockCommentNotify() {
        try {
            swBlockComment.setChecked(!swBlockComment.isChecked());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Each row tap calls a helper that flips a switch with setChecked, which fires that switch's
     * checked-change listener; blockFriend flips swAddFriend and blockNotifyFromFriend flips
     * swFriend.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.menu_left_container:
                    try {
                        getActivity().onBackPressed();

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case R.id.blockComment:
                    onBlockCommentNotify();
                    break;
                case R.id.blockMention:
                    onBlockMentionNotify();
                    break;
                case R.id.blockFriend:
                    onBlockAddFriendNotify();
                    break;
                case R.id.blockNotifyFromFriend:
                    onBlockFriendNotify();
                    break;
                case R.id.blockNotifyRemind:
                    onBlockNotifyRemind();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onBlockNotifyRemind() {
        try {
            swRemind.setChecked(!swRemind.isChecked());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Maps a setting key back to its switch for the revert path; an unknown key gives null, and
     * the caller then leaves every switch as it is.
     */
    private Switch getSwitchForKey(String key) {
        if (GolfHCPEnum.SettingAccountEnum.Alow_NotificationComment.getType().equals(key)) return swBlockComment;
        if (GolfHCPEnum.SettingAccountEnum.Alow_NotificationTag.getType().equals(key)) return swBlockTag;
        if (GolfHCPEnum.SettingAccountEnum.Alow_NotificationFriend.getType().equals(key)) return swFriend;
        if (GolfHCPEnum.SettingAccountEnum.Alow_NotificationAddFriend.getType().equals(key)) return swAddFriend;
        if (GolfHCPEnum.SettingAccountEnum.IsScorecardPostRemind.getType().equals(key)) return swRemind;
        return null;
    }

    /**
     * Each item sets the switch whose key it matches; items with other keys are skipped, and when
     * two items share a key the later one wins.
     */
    private void onBindStateNotify(List<SetupNotify> list) {
        try {
            // For a null or empty list, each of the four social switches that was off sends an
            // update when it is turned on, and swRemind is left as it was.
            if (list != null && list.size() != 0) {
                for (SetupNotify item : list) {

                    if (item.getKeySetting().equals(GolfHCPEnum.SettingAccountEnum.Alow_NotificationComment.getType())) {
                        swBlockComment.setChecked(item.isValueSetting());

                    } else if (item.getKeySetting().equals(GolfHCPEnum.SettingAccountEnum.Alow_NotificationTag.getType())) {
                        swBlockTag.setChecked(item.isValueSetting());

                    } else if (item.getKeySetting().equals(GolfHCPEnum.SettingAccountEnum.Alow_NotificationFriend.getType())) {
                        swFriend.setChecked(item.isValueSetting());

                    } else if (item.getKeySetting().equals(GolfHCPEnum.SettingAccountEnum.Alow_NotificationAddFriend.getType())) {
                        swAddFriend.setChecked(item.isValueSetting());

                    } else if (item.getKeySetting().equals(GolfHCPEnum.SettingAccountEnum.IsScorecardPostRemind.getType())) {
                        swRemind.setChecked(item.isValueSetting());
                    }
                }
            } else {
                // No stored settings: notifications default to on
                swAddFriend.setChecked(true);
                swFriend.setChecked(true);
                swBlockTag.setChecked(true);
                swBlockComment.setChecked(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Reports true whenever responseSetupNotify is non-null after the call, including an empty
     * list.
     */
    class GetSetUpNotifyAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // If this throws, the field keeps whatever it held before, which is null on the
                // first load, so a failed first load binds nothing.
                responseSetupNotify = service.getSetupNotify(golfer.getGolferID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (responseSetupNotify != null) {
                return true;
            }
            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // On false the switches keep their current state and no update is sent.
                if (aBoolean) {
                    onBindStateNotify(responseSetupNotify);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Sends one key and value for the golfer and puts the switch back if no response comes back.
     */
    class UpdateSetUpNotifyAsync extends AsyncTask<Void, Void, Boolean> {
        private String keySetting;
        private boolean valueSetting;
        private ObjectResponse objectResponse;
        /**
         * Field initializers run inside the constructor, so this captures the flag at the moment
         * the listener builds the task; for a revert that moment is inside sw.setChecked below,
         * while the flag is true.
         */
        private final boolean restoring = revertingSwitch;

        public UpdateSetUpNotifyAsync(String keySetting, boolean valueSetting) {
            this.keySetting = keySetting;
            this.valueSetting = valueSetting;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A restore only returns the switch to the state it had before the failed request, so
            // it reports success without a request, and its onPostExecute then does nothing.
            if (restoring) {
                return true;
            }
            HDCMobileService service = new HDCMobileService();
            try {
                objectResponse = service.UpdateSetUpNotify(golfer.getGolferID(),
                        keySetting, valueSetting);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success means only that a response object came back; its contents are not read.
            if (objectResponse != null) {
                return true;
            }
            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // On failure the switch goes back to its previous state, unless it was changed
                // again since.
                if (aBoolean) {
                } else {
                    // Example: the user turns comments on, so valueSetting is true; the request
                    // fails while the switch still shows true, so it is set to false. If the user
                    // had already turned it off again, isChecked is false, the check fails and the
                    // newer change stands.
                    Switch sw = getSwitchForKey(keySetting);
                    if (sw != null && sw.isChecked() == valueSetting) {
                        // The finally block clears the flag even if setChecked throws, so later
                        // changes are not taken for restores.
                        revertingSwitch = true;
                        try {
                            sw.setChecked(!valueSetting);
                        } finally {
                            revertingSwitch = false;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }
}
