/*
 * Builds an emoji keyboard in code. A backspace label sits at the top end, and below it a grid
 * fills the remaining height; both report to one Listener. buildEmojiList makes a fixed list of
 * strings once. The inner adapter shows each string as a centred 26sp TextView 45dp high, and a
 * tap passes that cell's string to onEmojiSelected. The view inserts nothing into text itself; the
 * listener handles both actions.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bàn phím emoji: lưới các emoji (khối Emoticons và một số ký hiệu của Unicode) và nút xoá lùi.
 */
public class EmojiView extends LinearLayout {

    /**
     * Optional; taps are ignored while it is null.
     */
    private Listener listener;
    private final GridView gridView;
    private final EmojiAdapter adapter;

    public EmojiView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f5f6f7"));

        TextView tvBackspace = new TextView(context);
        tvBackspace.setText("\u232B");
        tvBackspace.setGravity(Gravity.CENTER);
        tvBackspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // 8dp converted to pixels: at density 2.0 this is 16 px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tvBackspace.setPadding(padding, padding, padding, padding);
        tvBackspace.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackspace();
            }
        });
        LayoutParams backspaceParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backspaceParams.gravity = Gravity.END;
        addView(tvBackspace, backspaceParams);

        gridView = new GridView(context);
        // 45dp is the minimum column width. With AUTO_FIT and STRETCH_COLUMN_WIDTH the grid fits
        // as many columns as it can and widens them to fill the row; with no spacing, 360dp gives
        // 8 columns.
        gridView.setColumnWidth((int) (45 * getResources().getDisplayMetrics().density));
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        adapter = new EmojiAdapter(buildEmojiList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (listener != null) {
                listener.onEmojiSelected(adapter.getItem(position));
            }
        });
        // Zero height with weight 1 gives the grid all the height left below the backspace row.
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Vẽ lại lưới emoji
     */
    public void invalidateViews() {
        gridView.invalidateViews();
    }

    /**
     * Builds 100 entries in a fixed order: 80 from the first range, 11 from the second and 9
     * single code points. Grid positions index straight into this list.
     */
    private static List<String> buildEmojiList() {
        List<String> list = new ArrayList<>();
        // Emoticons
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            // Code points above 0xFFFF become a surrogate pair, so these strings are two chars
            // long.
            list.add(new String(Character.toChars(cp)));
        }
        // Cử chỉ tay
        for (int cp = 0x1F446; cp <= 0x1F450; cp++) {
            list.add(new String(Character.toChars(cp)));
        }
        // Golf, cúp, cờ
        int[] others = {0x26F3, 0x1F3CC, 0x1F3C6, 0x1F947, 0x1F948, 0x1F949, 0x1F389, 0x2764, 0x1F4AA};
        for (int cp : others) {
            list.add(new String(Character.toChars(cp)));
        }
        return list;
    }

    private class EmojiAdapter extends BaseAdapter {
        private final List<String> emojis;

        EmojiAdapter(List<String> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public String getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id; the list never changes after construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its style, so only new cells are styled, but the text is set
            // every time because a reused cell shows another position.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                int size = (int) (45 * getResources().getDisplayMetrics().density);
                textView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            textView.setText(getItem(position));
            return textView;
        }
    }

    public interface Listener {
        void onBackspace();

        void onEmojiSelected(String symbol);
    }
}
