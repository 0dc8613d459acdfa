package vn.com.cyretro.control;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

/**
 * Xử lý emoji trong nội dung bài viết / bình luận: các ký tự emoji được hiển thị với kích thước cố định.
 */
public class Emoji {

    /**
     * Gắn span kích thước cho từng emoji trong chuỗi.
     *
     * @param cs          nội dung
     * @param fontMetrics font của TextView hiển thị (emoji không được nhỏ hơn chiều cao dòng chữ)
     * @param size        kích thước emoji (pixel)
     */
    public static CharSequence replaceEmoji(CharSequence cs, Paint.FontMetricsInt fontMetrics, int size) {
        if (cs == null || cs.length() == 0) {
            return cs;
        }
        int emojiSize = size;
        if (fontMetrics != null) {
            emojiSize = Math.max(size, fontMetrics.descent - fontMetrics.ascent);
        }
        SpannableStringBuilder builder = cs instanceof SpannableStringBuilder ? (SpannableStringBuilder) cs : new SpannableStringBuilder(cs);
        int i = 0;
        int length = builder.length();
        while (i < length) {
            int codePoint = Character.codePointAt(builder, i);
            int start = i;
            i += Character.charCount(codePoint);
            if (!isEmoji(codePoint)) {
                continue;
            }
            // Gộp các ký tự nối (ZWJ, variation selector, skin tone) vào cùng một emoji
            while (i < length) {
                int next = Character.codePointAt(builder, i);
                if (next == 0x200D || (next >= 0xFE00 && next <= 0xFE0F) || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                    i += Character.charCount(next);
                    if (next == 0x200D && i < length) {
                        i += Character.charCount(Character.codePointAt(builder, i));
                    }
                } else {
                    break;
                }
            }
            builder.setSpan(new AbsoluteSizeSpan(emojiSize), start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x1F000 && codePoint <= 0x1F2FF)
                || codePoint == 0x2764 || codePoint == 0x263A;
    }
}
