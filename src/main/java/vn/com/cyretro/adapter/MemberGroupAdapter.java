/*
 * Builds one list row per GolferMini for a member group list, reusing recycled rows through a
 * MemberViewholder stored as each row's tag. getView looks up the child views only when a row is
 * first inflated. On every call it fills in the name, avatar and handicap text and shows or hides
 * sections from the golfer's flags, so a recycled row is fully reset for the new golfer. Taps on a
 * row's content area go to the listener given to setSelectedMemberListener. That listener is read
 * at tap time, so it may be set before or after rows are built.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.enums.TeeTypeEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectedMemberGroup;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.util.GolfHCPCommon;

public class MemberGroupAdapter extends BaseAdapter<GolferMini> {
    /**
     * Read on every getView call and defaults to false, so rows show no bottom line until
     * setShowBottomLine(true) is called and the list is redrawn.
     */
    private boolean isShowBottomLine;

    /**
     * selected member listener
     */
    private ISelectedMemberGroup selectedMemberListener;

    /**
     * Rows read this field when they are tapped, not when they are built, so replacing it affects
     * rows already on screen; with a null listener, taps do nothing.
     */
    public void setSelectedMemberListener(ISelectedMemberGroup selectedMemberListener) {
        this.selectedMemberListener = selectedMemberListener;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    /**
     * Used in getView as the context for avatar loading and for reading the avatar size from
     * resources.
     */
    private Activity activity;

    public MemberGroupAdapter(Activity activity) {
        super(activity, R.layout.item_friend);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewholder viewholder;
        // Every binding step sits in one try block: an exception goes to
        // GolfHCPCommon.handleException and convertView is still returned, possibly only partly
        // filled in.
        try {
            // A null convertView means there is no row to recycle, so inflate one and look up its
            // children once. Otherwise reuse the holder from the tag, which assumes the recycled
            // row came from this method.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_member, parent, false);
                viewholder = new MemberViewholder();
                viewholder.lnContent = (LinearLayout) convertView
                        .findViewById(R.id.lnContent);
                viewholder.ivAvatar = (CircleImageView) convertView
                        .findViewById(R.id.ivAvatar);
                viewholder.tvGolferName = (TextView) convertView
                        .findViewById(R.id.tvGolferName);

                viewholder.tvIDX = (TextView) convertView
                        .findViewById(R.id.tvIDX);

                viewholder.vSeparator = convertView
                        .findViewById(R.id.vSeparator);
                viewholder.lnIndex = (LinearLayout) convertView.findViewById(R.id.lnIndex);
                viewholder.tvCourseTitle = (TextView) convertView.findViewById(R.id.tvCourseTitle);
                viewholder.lnIndex = (LinearLayout) convertView.findViewById(R.id.lnIndex);
                viewholder.lnTee = (LinearLayout) convertView.findViewById(R.id.lnTee);
                viewholder.ivTee = (ImageView) convertView.findViewById(R.id.ivTee);
                viewholder.tvTee = (TextView) convertView.findViewById(R.id.tvTee);
                viewholder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);
                viewholder.tvCourseHCP = (TextView) convertView.findViewById(R.id.tvCourseHCP);

                viewholder.vBottomLine = convertView
                        .findViewById(R.id.vBottomLine);

                convertView.setTag(viewholder);
            } else {
                viewholder = (MemberViewholder) convertView.getTag();
            }
            // Declared final so the click listener below can capture this exact golfer.
            final GolferMini golfer = getItem(position);

            // The avatar is requested at the size given by the width_image_avatar_normal_small
            // dimension, read from the activity's resources.
            GolfHCPCommon.loadAvatar(activity, viewholder.ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), activity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));

            viewholder.tvGolferName.setText(golfer.getFullName());

            // Visibility is set in both directions on every call because a recycled row still
            // carries the previous golfer's state.
            viewholder.lnIndex.setVisibility(golfer.isIndexGroup() ? View.VISIBLE : View.GONE);
            viewholder.tvCourseTitle.setVisibility(golfer.isCourseHDCP() ? View.VISIBLE : View.GONE);
            viewholder.tvIndex.setVisibility(golfer.isCourseHDCP() ? View.VISIBLE : View.GONE);
            viewholder.lnTee.setVisibility(golfer.isCourseHDCP() ? View.VISIBLE : View.GONE);

            if (isShowBottomLine) {
                viewholder.vBottomLine.setVisibility(View.VISIBLE);
            } else {
                viewholder.vBottomLine.setVisibility(View.GONE);
            }

            viewholder.tvCourseHCP.setVisibility(golfer.isCourseHDCP() ? View.VISIBLE : View.GONE);
            // With a course handicap the row fills in the index band, course handicap and tee;
            // without one, only the handicap index text is set. For example, getIndex() 2 shows
            // "10-25", and any value other than 1 or 2, including 0, shows ">=25".
            if (golfer.isCourseHDCP()) {
                // This overrides the visibility set earlier for tvIndex: sort type 1 hides the
                // band even when course handicap is shown.
                viewholder.tvIndex.setVisibility(golfer.getSortType() == 1 ? View.GONE : View.VISIBLE);
                if (golfer.getIndex() == 1) {
                    viewholder.tvIndex.setText("1-10");
                } else if (golfer.getIndex() == 2) {
                    viewholder.tvIndex.setText("10-25");
                } else {
                    viewholder.tvIndex.setText(">=25");
                }

                viewholder.tvCourseHCP.setText(golfer.getCourseHandicap() + "");
                viewholder.tvIDX.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
                // A null course tee throws here and is caught by the outer catch, leaving the tee
                // views as the recycled row had them.
                TeeTypeEnum teeIndex = TeeTypeEnum.getType(golfer.getCourseTee().getTeeID());
                switch (teeIndex) {
                    case TEE_BLUE:
                        viewholder.ivTee.setBackgroundResource(R.drawable.bg_tee_blue);
                        break;
                    case TEE_BLACK:
                        viewholder.ivTee.setBackgroundResource(R.drawable.bg_tee_black);
                        break;
                    case TEE_GOLD:
                        viewholder.ivTee.setBackgroundResource(R.drawable.bg_tee_gold);
                        break;
                    case TEE_RED:
                        viewholder.ivTee.setBackgroundResource(R.drawable.bg_tee_red);
                        break;
                    case TEE_WHITE:
                        viewholder.ivTee.setBackgroundResource(R.drawable.bg_tee_white);
                        break;
                    default:
                        break;
                }

                viewholder.tvTee.setText(TeeTypeEnum.getTeeString(teeIndex));
            } else {
                viewholder.tvIDX.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
            }


            // Only the last row hides its separator. For example, with 5 items, position 4 hides
            // it and positions 0 to 3 show it.
            if (position == getCount() - 1)
                viewholder.vSeparator.setVisibility(View.GONE);
            else
                viewholder.vSeparator.setVisibility(View.VISIBLE);

            // A new listener is set on each bind so that a tap reports this golfer, not the one
            // the recycled row showed before.
            viewholder.lnContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Exceptions thrown by the listener are caught here so that a failing tap
                    // handler does not propagate out of the click.
                    try {
                        if (selectedMemberListener != null) {
                            selectedMemberListener.onSelectedMember(golfer);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return convertView;
    }

    /**
     * viewholder
     */
    private class MemberViewholder {
        /**
         * Child views looked up once per inflated row, so rebinding a recycled row skips
         * findViewById.
         */
        public LinearLayout lnContent, lnIndex, lnTee;
        public CircleImageView ivAvatar;
        public TextView tvGolferName, tvIDX, tvCourseTitle, tvIndex, tvTee, tvCourseHCP;
        public ImageView ivTee;
        public View vSeparator;
        public View vBottomLine;
    }
}
