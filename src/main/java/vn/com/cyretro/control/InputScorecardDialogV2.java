/*
 * Dialog fragment that lists scores in a five-column RecyclerView grid, leaving display and tap
 * handling to InputScorecardAdapterV2, which receives the score list and listener. newInstance
 * stores scores, context and listener through setters. initView then builds the adapter from them,
 * so those setters must run before the view is created. The cancel area only dismisses.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.InputScorecardAdapterV2;
import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;

public class InputScorecardDialogV2 extends BaseDialogFragment {
    private TextView tvTitle;

    private LinearLayout llCancel;


    private List<String> scores;
    private IGrossDialogListener listener;
    private Context mContext;
    private InputScorecardAdapterV2 adapterV2;
    /**
     * Grid span; for example, eighteen scores fill three full rows and a fourth row with three
     * cells.
     */
    public static final int NUMBER_COLUMN = 5;


    public static InputScorecardDialogV2 newInstance(List<String> scores, Context mContext, IGrossDialogListener listener) {
        InputScorecardDialogV2 inputScorecardDialog = new InputScorecardDialogV2();
        inputScorecardDialog.setScores(scores);
        inputScorecardDialog.setmContext(mContext);
        inputScorecardDialog.setListener(listener);
        return inputScorecardDialog;
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_input_scorecard_v2;
    }

    @Override
    public String getTAG() {
        // Returns null rather than a name.
        return null;
    }

    @Override
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        RecyclerView rvInputScorecard = (RecyclerView) view.findViewById(R.id.rvInputScorecard);
        this.adapterV2 = new InputScorecardAdapterV2(scores, listener);
        // mContext is the one passed to newInstance and must be set before initView runs.
        rvInputScorecard.setLayoutManager(new GridLayoutManager(mContext, NUMBER_COLUMN));
        rvInputScorecard.setAdapter(adapterV2);
        this.llCancel = (LinearLayout) view.findViewById(R.id.llCancel);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            //set width of the popup dialog equal 90% of the screen
            Dialog dialog = getDialog();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            if (dialog != null) {
                Rect sizeRect = new Rect();
                getActivity().getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(sizeRect);
                // Same sizing rule as the first dialog: a 720 px visible frame gives a dialog 648
                // px wide.
                int width = (int) (sizeRect.width() * 0.9f);
                dialog.getWindow().setLayout(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScores(List<String> scores) {
        this.scores = scores;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(IGrossDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Only valid after initView, since tvTitle is null until then. newInstance takes no title, so
     * this is the only way to set one in code.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }
}
