/*
 * Lays out score choices as a grid of cells, five to a row by the corner math, and gives the four
 * corner cells rounded backgrounds while the rest get a plain border. Tapping a cell sends the
 * text shown in it to the IGrossDialogListener.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;

public class InputScorecardAdapterV2 extends RecyclerView.Adapter<InputScorecardAdapterV2.ScorecardHolder> {

    /**
     * Cell texts in display order; their count sets both the item count and the number of rows.
     */
    private List<String> scores;
    private IGrossDialogListener listener;

    public InputScorecardAdapterV2(List<String> scores, IGrossDialogListener listener) {
        this.scores = scores;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ScorecardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_input_scorecard_v2, parent, false);
        return new ScorecardHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ScorecardHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Holds the score text and its container, whose background shape depends on where the cell
     * sits in the grid.
     */
    public class ScorecardHolder extends RecyclerView.ViewHolder {
        TextView tvScore;
        LinearLayout lnInput;
        public ScorecardHolder(@NonNull View itemView) {
            super(itemView);
            tvScore = itemView.findViewById(R.id.tvScoreV2);
            lnInput = itemView.findViewById(R.id.lnInput);
        }

        public void bind() {
            // size is the number of rows, counting a partly filled last row. With 20 scores, size
            // is 4, bottom-left is 15 and bottom-right is 19. With 18, size is also 4, so
            // bottom-left is 15 and bottom-right is 17.
            int pos = getAdapterPosition();
            tvScore.setText(scores.get(pos));
            int size = (scores.size() + 4)/5;
            // The checks run in order and the first match wins: with 3 scores, size is 1, cell 0
            // stays top-left though it is also the bottom-left index, and cell 2 gets
            // bottom-right.
            if(pos == 0) {
                lnInput.setBackgroundResource(R.drawable.custom_view_radius_top_left);
            } else if (pos == 4) {
                lnInput.setBackgroundResource(R.drawable.custom_view_radius_top_right);
            } else if (pos == (size-1)*5) {
                lnInput.setBackgroundResource(R.drawable.custom_view_radius_bottom_left);
            } else if (pos == scores.size() - 1) {
                lnInput.setBackgroundResource(R.drawable.custom_view_radius_bottom_right);
            } else {
                lnInput.setBackgroundResource(R.drawable.custom_view_border);
            }
            // The listener is set again on each bind and reads the TextView when tapped, so it
            // sends the text this bind put there.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickButton(tvScore.getText().toString());
                }
            });
        }
    }
}
