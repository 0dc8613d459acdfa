/*
 * Lists golfers as mention suggestions and colors the part of each name that matches the typed
 * query. setCurrentQuery stores a lowercased query, and each bind sets the name as spannable text
 * so that highlightSearchQueryInUserName can add a color span to the text the view holds. Avatars
 * are requested at the mention avatar size through a cropped URL and loaded with Glide. Rows
 * without a golfer or without a name are cleared to an empty name and the default avatar.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.percolate.caffeine.ViewUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class GolferMentionAdapter extends RecyclerArrayAdapter<Golfer, GolferMentionAdapter.UserViewHolder> {

    /**
     * A single span instance built once from the mention color and reused for every highlighted
     * name.
     */
    private final ForegroundColorSpan colorSpan;
    private final Context context;
    private String currentQuery;

    public GolferMentionAdapter(Context context) {
        this.context = context;
        int color = ContextCompat.getColor(context, R.color.mentions_default_color);
        colorSpan = new ForegroundColorSpan(color);
    }

    /**
     * A blank or null query is ignored, so the previous query stays in effect.
     */
    public void setCurrentQuery(String currentQuery) {
        if (StringUtils.isNotBlank(currentQuery)) {
            // The query is lowercased with a fixed locale so it compares the same way as the
            // lowercased name in highlightSearchQueryInUserName.
            this.currentQuery = currentQuery.toLowerCase(Locale.US);
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_user_mention, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        try {
            Golfer golferMention = this.getItem(position);
            // Golfers without a name get an empty row with the default avatar.
            if (golferMention == null || StringUtils.isBlank(golferMention.getFullName())) {
                holder.name.setText("", TextView.BufferType.SPANNABLE);
                // Clearing any pending Glide request stops an earlier load from filling the
                // default avatar of a recycled row.
                Glide.clear(holder.imageView);
                holder.imageView.setImageResource(R.drawable.default_avatar);
                return;
            }
            CharSequence displayUserName = golferMention.getFullName();
            // SPANNABLE makes getText return a Spannable, which the cast in
            // highlightSearchQueryInUserName needs.
            holder.name.setText(displayUserName, TextView.BufferType.SPANNABLE);
            // The text is read back from the view and not taken from displayUserName, so the span
            // lands on the text that is actually shown.
            this.highlightSearchQueryInUserName(holder.name.getText());

            int size = context.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size_mention);
            String avatarUrl = GolfHCPCommon.getAvatarURLWithCropSize(golferMention.getAvatarURL(), golferMention.getGolferID(), size, size);
            if (!GolfHCPCommon.isNullOrEmpty(avatarUrl)) {
                Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_avatar).into(holder.imageView);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void highlightSearchQueryInUserName(CharSequence userName) {
        try {
            if (StringUtils.isNotBlank(this.currentQuery)) {
                // Example: for the name "John Smith" and the query "sm", the lowercased name is
                // "john smith", indexOf gives 5, and the span covers 5 to 7, which colors "Sm".
                int indexOf = userName.toString().toLowerCase(Locale.US).indexOf(this.currentQuery);
                if (indexOf != -1) {
                    Spannable userNameSpannable = (Spannable) userName;
                    // Only the first match is colored; exclusive bounds keep text inserted at
                    // either edge from taking on the color.
                    userNameSpannable.setSpan(this.colorSpan, indexOf, indexOf + this.currentQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    static class UserViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final ImageView imageView;

        UserViewHolder(View itemView) {
            super(itemView);

            this.name = ViewUtils.findViewById(itemView, R.id.user_full_name);
            this.imageView = ViewUtils.findViewById(itemView, R.id.user_picture);
        }
    }
}
