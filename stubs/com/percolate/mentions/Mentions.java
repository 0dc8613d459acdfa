// Stand-in for Mentions by Percolate (not served by any registry here): only the members this app calls.
package com.percolate.mentions;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mentions in an EditText. Typing '@' followed by letters reports the letters to the query
 * listener and asks for the suggestions to be shown; insertMention replaces the '@query' with the
 * mention's name, highlighted. Editing inside a mentioned name drops that mention; text typed
 * before it moves its offset.
 */
public class Mentions {
    private final EditText editText;
    private final int highlightColor;
    private final QueryListener queryListener;
    private final SuggestionsListener suggestionsListener;
    private final List<Mentionable> mentions = new ArrayList<>();
    private final Map<Mentionable, BackgroundColorSpan> spans = new HashMap<>();
    private boolean inserting;

    private Mentions(Builder builder) {
        this.editText = builder.editText;
        this.queryListener = builder.queryListener;
        this.suggestionsListener = builder.suggestionsListener;
        this.highlightColor = builder.highlightColor;
        editText.addTextChangedListener(new TextWatcher() {
            private int changeStart;
            private int changeBefore;
            private int changeCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeBefore = before;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateMentions(s, changeStart, changeBefore, changeCount);
                if (!inserting) {
                    findQuery(s);
                }
            }
        });
    }

    private void updateMentions(Editable s, int start, int before, int count) {
        int delta = count - before;
        for (Mentionable m : new ArrayList<>(mentions)) {
            int offset = m.getMentionOffset();
            int end = offset + m.getMentionLength();
            if (start < end && start + before > offset || (before == 0 && start > offset && start < end)) {
                mentions.remove(m);
                BackgroundColorSpan span = spans.remove(m);
                if (span != null) {
                    s.removeSpan(span);
                }
            } else if (start <= offset) {
                m.setMentionOffset(offset + delta);
            }
        }
    }

    /** Start of the '@query' that ends at the cursor, or -1 when the cursor is not in one. */
    private int queryStart(CharSequence s) {
        int cursor = editText.getSelectionEnd();
        if (cursor < 0 || cursor > s.length()) {
            return -1;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                return -1;
            }
            if (c == '@') {
                if (i > 0 && !Character.isWhitespace(s.charAt(i - 1))) {
                    return -1;
                }
                for (Mentionable m : mentions) {
                    if (i >= m.getMentionOffset() && i < m.getMentionOffset() + m.getMentionLength()) {
                        return -1;
                    }
                }
                return i;
            }
        }
        return -1;
    }

    private void findQuery(CharSequence s) {
        int at = queryStart(s);
        if (at >= 0) {
            String query = s.subSequence(at + 1, editText.getSelectionEnd()).toString();
            if (queryListener != null) {
                queryListener.onQueryReceived(query);
            }
            if (suggestionsListener != null) {
                suggestionsListener.displaySuggestions(true);
            }
        } else if (suggestionsListener != null) {
            suggestionsListener.displaySuggestions(false);
        }
    }

    /** Puts the mention's name in place of the '@query' being typed (or at the cursor) and highlights it. */
    public void insertMention(Mentionable mention) {
        Editable text = editText.getText();
        int cursor = Math.max(0, editText.getSelectionEnd());
        int at = queryStart(text);
        int start = at >= 0 ? at : cursor;
        String name = mention.getMentionName() == null ? "" : mention.getMentionName();
        inserting = true;
        try {
            text.replace(start, cursor, name + " ");
        } finally {
            inserting = false;
        }
        mention.setMentionOffset(start);
        mention.setMentionLength(name.length());
        mentions.add(mention);
        BackgroundColorSpan span = new BackgroundColorSpan(highlightColor);
        text.setSpan(span, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.put(mention, span);
        editText.setSelection(Math.min(text.length(), start + name.length() + 1));
        if (suggestionsListener != null) {
            suggestionsListener.displaySuggestions(false);
        }
    }

    /** The mentions now in the text, as a copy. */
    public List<Mentionable> getInsertedMentions() {
        return new ArrayList<>(mentions);
    }

    /** The live list of mentions in the text: it follows later inserts and edits. */
    public List<Mentionable> getOriginInsertedMentions() {
        return mentions;
    }

    public static class Builder {
        private final Context context;
        private final EditText editText;
        private QueryListener queryListener;
        private SuggestionsListener suggestionsListener;
        private int highlightColor;

        public Builder(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
            this.highlightColor = 0x3300AAFF;
        }

        public Builder suggestionsListener(SuggestionsListener listener) {
            this.suggestionsListener = listener;
            return this;
        }

        public Builder queryListener(QueryListener listener) {
            this.queryListener = listener;
            return this;
        }

        /** Colour resource of the highlight behind mentioned names. */
        public Builder highlightColor(int colorRes) {
            this.highlightColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Mentions build() {
            return new Mentions(this);
        }
    }
}
