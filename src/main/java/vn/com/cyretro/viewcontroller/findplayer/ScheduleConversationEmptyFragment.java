/*
 * Shows a message and an optional action button for a schedule that has no conversation, with the
 * text chosen by typeAction. newInstance stores the type, callback and schedule on the new
 * instance. fragmentGettingStarted binds the views and picks the strings and button visibility. A
 * button click is forwarded to the callback only for the create and join types.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class ScheduleConversationEmptyFragment extends BaseFragment {
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvButtonAction)
    TextView tvButtonAction;
    /**
     * Holds one of the Type constants below. Any value other than 1, 2 or 3, including TypeNone,
     * falls into the default case.
     */
    private int typeAction;
    private ScheduleConversationEmptyFragment.ICallbackAction callbackAction;
    public static final int TypeNone = -1;
    public static final int TypeCreateConv = 1;
    public static final int TypeJoinConv = 2;
    public static final int TypeNonConv = 3;
    private ScheduleInfo scheduleInfo;


    public ScheduleConversationEmptyFragment() {

    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_schedule_conversation_empty;
    }

    public static ScheduleConversationEmptyFragment newInstance(ScheduleInfo scheduleInfo, int typeAction, ScheduleConversationEmptyFragment.ICallbackAction callbackAction) {
        ScheduleConversationEmptyFragment fragment = new ScheduleConversationEmptyFragment();
        fragment.typeAction = typeAction;
        fragment.callbackAction = callbackAction;
        fragment.scheduleInfo = scheduleInfo;
        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            ButterKnife.bind(this, view);
            switch (typeAction) {
                case TypeCreateConv:
                    tvMessage.setText(R.string.please_flight);
                    tvButtonAction.setText(R.string.create_group);
                    tvButtonAction.setVisibility(View.VISIBLE);
                    break;
                case TypeJoinConv:
                    tvMessage.setText(R.string.join_flight);
                    tvButtonAction.setText(R.string.join);
                    tvButtonAction.setVisibility(View.VISIBLE);
                    break;
                // TypeNonConv shows only a message: the button text is set, but the button stays
                // hidden.
                case TypeNonConv:
                    tvMessage.setText(R.string.not_group);
                    tvButtonAction.setText(R.string.join);
                    tvButtonAction.setVisibility(View.GONE);
                    break;
                // The default case, including TypeNone, shows the join message with no button.
                default:
                    tvMessage.setText(R.string.join_flight);
                    tvButtonAction.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick({R.id.tvButtonAction})
    public void onClickButton(View view) {

        // With no callback the click does nothing; TypeNonConv and any other type also call
        // nothing.
        if (callbackAction != null) {
            if (typeAction == TypeCreateConv) {
                callbackAction.onCreateConversation();
            } else if (typeAction == TypeJoinConv) {

                callbackAction.onJoinSchedule();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The host implements this to act on the button: onCreateConversation for TypeCreateConv and
     * onJoinSchedule for TypeJoinConv.
     */
    public interface ICallbackAction {
        void onJoinSchedule();

        void onCreateConversation();
    }
}
