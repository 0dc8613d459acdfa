/*
 * Pairs a score TextView with an int type tag; the constructor sets only the view, so type reads 0
 * until setType is called.
 */
package vn.com.cyretro.model;

import android.widget.TextView;

public class TextScore {
    private TextView tvScore;
    private int type;

    public TextScore(TextView tvScore) {
        this.tvScore = tvScore;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public void setTvScore(TextView tvScore) {
        this.tvScore = tvScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
