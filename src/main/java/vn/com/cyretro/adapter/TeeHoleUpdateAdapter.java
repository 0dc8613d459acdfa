/*
 * Shows the holes of a course as editable rows, where par, HDCP and distance are edited through
 * three CustomKeyboard instances supplied by the caller. Each bind registers the row's fields with
 * those keyboards under the row position and sets the keyboards' callbacks. Those callbacks tag
 * every key press with a field type (PAR, HDCP or DISTANCE) and forward it to the
 * IOnKeyClickListener given to setOnKeyClickListener. The HoleData items carry the editing state:
 * the error and focus flags, paired with courseInForType, choose which field is highlighted or
 * focused on the next bind. To move focus or show an error, the owner updates the items and
 * rebinds the rows.
 */
package vn.com.cyretro.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HoleData;
import vn.com.cyretro.util.CustomKeyboard;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class TeeHoleUpdateAdapter extends RecyclerView.Adapter<TeeHoleUpdateAdapter.ViewHolder> {
    BaseActivity activity;
    List<HoleData> holeData;
    LayoutInflater inflater;
    private CustomKeyboard mCustomKeyboard;
    private CustomKeyboard mCustomKeyboardPar;
    private CustomKeyboard mCustomKeyboardHDCP;
    IOnKeyClickListener onKeyClickListener;

    /**
     * Receives edits from this adapter: holdIndex is the row position the keyboard was registered
     * with, and onShowKeyBoard reports which field type opened a keyboard.
     */
    public interface IOnKeyClickListener {
        void onClickListenner(int holdIndex, GolfHCPEnum.CourseInForType type, int value, int key);

        void onShowKeyBoard(GolfHCPEnum.CourseInForType type);
    }

    public void setOnKeyClickListener(IOnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    /**
     * All three keyboards are used on every bind without a null check, so none may be null.
     * customKeyboard serves distance, customKeyboardPar serves par and customKeyboardHDCP serves
     * HDCP.
     */
    public TeeHoleUpdateAdapter(BaseActivity activity, List<HoleData> mData, CustomKeyboard customKeyboard, CustomKeyboard customKeyboardPar, CustomKeyboard customKeyboardHDCP) {
        this.activity = activity;
        this.holeData = mData;
        inflater = activity.getLayoutInflater();
        this.mCustomKeyboard = customKeyboard;
        this.mCustomKeyboardPar = customKeyboardPar;
        this.mCustomKeyboardHDCP = customKeyboardHDCP;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_teehole_update_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            HoleData holeData = this.holeData.get(position);
            holder.tvHold.setText(String.valueOf(holeData.getHoleIndex()));
            holder.tvHDCP.setText(String.valueOf(holeData.getHDCP()));
            holder.tvPar.setText(String.valueOf(holeData.getPar()));
            holder.tvDistance.setText(String.valueOf((int) holeData.getDistance()));
            holder.lnHead.setVisibility(holeData.isFirst() ? View.VISIBLE : View.GONE);
            // Only the last row shows the totals block, and it is filled from that row's own total
            // values.
            holder.lnTotal.setVisibility(!holeData.isLast() ? View.GONE : View.VISIBLE);
            holder.tvHDCP.setTag(position);
            holder.tvPar.setSelectAllOnFocus(true);
            holder.tvHDCP.setSelectAllOnFocus(true);
            holder.tvDistance.setSelectAllOnFocus(true);
            holder.tvTotalDistance.setText(String.valueOf(holeData.getToTalDistance()));
            holder.tvTotalPar.setText(String.valueOf(holeData.getTotalPar()));
            // Each field is registered under the current position, which the keyboard passes back
            // as the first callback argument. A recycled holder is registered again with its new
            // position on every bind.
            mCustomKeyboardHDCP.registerEditText(holder.tvHDCP, position);
            mCustomKeyboard.registerEditText(holder.tvDistance, position);
            mCustomKeyboardPar.registerEditText(holder.tvPar, position);
            // The error background goes only to the field whose type matches courseInForType, and
            // the other field gets the normal background. A row with isError set and type HDCP
            // therefore highlights neither par nor distance.
            if (holeData.isError() && holeData.getCourseInForType() == GolfHCPEnum.CourseInForType.PAR) {
                holder.tvPar.setBackgroundResource(R.drawable.selector_error_update_data);
            } else {
                holder.tvPar.setBackgroundResource(R.drawable.selector_normal_update_data);
            }
            if (holeData.isError() && holeData.getCourseInForType() == GolfHCPEnum.CourseInForType.DISTANCE) {
                holder.tvDistance.setBackgroundResource(R.drawable.selector_error_update_data);
            } else {
                holder.tvDistance.setBackgroundResource(R.drawable.selector_normal_update_data);
            }
            // The callbacks are set again on every bind. They use only the position the keyboard
            // reports, not this bind's row, so they behave the same whichever row set them last. A
            // null listener drops the event.
            mCustomKeyboard.setOnKeyClick(new CustomKeyboard.IOnKeyClick() {
                @Override
                public void onKeyClickListener(int position, int value, int key) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onClickListenner(position, GolfHCPEnum.CourseInForType.DISTANCE, value, key);
                    }
                }

                @Override
                public void onKeyBoardShow(View view) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onShowKeyBoard(GolfHCPEnum.CourseInForType.DISTANCE);
                    }
                }
            });
            mCustomKeyboardPar.setOnKeyClick(new CustomKeyboard.IOnKeyClick() {
                @Override
                public void onKeyClickListener(int position, int value, int key) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onClickListenner(position, GolfHCPEnum.CourseInForType.PAR, value, key);
                    }
                }

                @Override
                public void onKeyBoardShow(View view) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onShowKeyBoard(GolfHCPEnum.CourseInForType.PAR);
                    }
                }
            });
            mCustomKeyboardHDCP.setOnKeyClick(new CustomKeyboard.IOnKeyClick() {
                @Override
                public void onKeyClickListener(int position, int value, int key) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onClickListenner(position, GolfHCPEnum.CourseInForType.HDCP, value, key);
                    }
                }

                @Override
                public void onKeyBoardShow(View view) {
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onShowKeyBoard(GolfHCPEnum.CourseInForType.HDCP);
                    }
                }
            });
            // The focus request is posted to a Handler on the binding thread and runs 10 ms later,
            // after this bind has returned. The flag is cleared once focus is requested, so later
            // rebinds of the row do not take focus again.
            if (holeData.getCourseInForType() == GolfHCPEnum.CourseInForType.PAR && holeData.isFocus()) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvPar.requestFocus();
                        holeData.setFocus(false);
                    }
                }, 10);
            }
            // The same delayed focus step is used for HDCP and distance. At most one of the three
            // branches runs, because each checks a different courseInForType.
            if (holeData.getCourseInForType() == GolfHCPEnum.CourseInForType.HDCP && holeData.isFocus()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvHDCP.requestFocus();
                        holeData.setFocus(false);
                    }
                }, 10);
            }
            if (holeData.getCourseInForType() == GolfHCPEnum.CourseInForType.DISTANCE && holeData.isFocus()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvDistance.requestFocus();
                        holeData.setFocus(false);
                    }
                }, 10);
            }
        } catch (Exception e) {
            // Any failure, including a null keyboard, is passed to MISACommon.handleException and
            // leaves the row partly bound.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.holeData.size();
    }

    /**
     * Par, HDCP, distance and the two totals are EditText fields, while tvHold stays a plain
     * TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHold;
        EditText tvPar;
        EditText tvHDCP;
        EditText tvTotalPar;
        EditText tvTotalDistance;
        EditText tvDistance;
        LinearLayout lnHead;
        LinearLayout lnTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHold = itemView.findViewById(R.id.tvHold);
            tvPar = itemView.findViewById(R.id.tvPar);
            tvHDCP = itemView.findViewById(R.id.tvHDCP);
            tvTotalPar = itemView.findViewById(R.id.tvTotalPar);
            tvTotalDistance = itemView.findViewById(R.id.tvTotalDistance);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            lnHead = itemView.findViewById(R.id.lnHead);
            lnTotal = itemView.findViewById(R.id.lnTotal);
        }
    }
}
