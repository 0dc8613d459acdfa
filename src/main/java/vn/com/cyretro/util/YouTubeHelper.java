/*
 * Checks whether a string looks like a YouTube link and extracts the video id from one. It strips
 * the scheme and host, tries four patterns in order and returns the first captured group.
 */
package vn.com.cyretro.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nhận biết link YouTube và lấy mã video từ link
 */
public class YouTubeHelper {

    private static final String YOUTUBE_URL_REGEX = "^(https?://)?(www\\.|m\\.)?(youtube\\.com|youtu\\.be)/.+$";
    private static final String[] VIDEO_ID_REGEX = {
            "\\?vi?=([^&]*)",
            "watch\\?.*v=([^&]*)",
            "(?:embed|vi?)/([^/?]*)",
            "^([A-Za-z0-9\\-_]+)(?:[?&#]|$)"
    };

    public boolean isYoutubeLink(String url) {
        // A null url gives false. The pattern needs at least one character after the host, so
        // "youtu.be/" alone is rejected.
        return url != null && url.trim().matches(YOUTUBE_URL_REGEX);
    }

    /**
     * Lấy mã video, null khi không tìm thấy
     */
    public String extractVideoIdFromUrl(String url) {
        String youTubeLinkWithoutProtocolAndDomain = youTubeLinkWithoutProtocolAndDomain(url);
        for (String regex : VIDEO_ID_REGEX) {
            Pattern compiledPattern = Pattern.compile(regex);
            Matcher matcher = compiledPattern.matcher(youTubeLinkWithoutProtocolAndDomain);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    private String youTubeLinkWithoutProtocolAndDomain(String url) {
        Pattern compiledPattern = Pattern.compile("^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/)");
        Matcher matcher = compiledPattern.matcher(url.trim());
        if (matcher.find()) {
            return url.trim().replace(matcher.group(), "");
        }
        return url.trim();
    }
}
