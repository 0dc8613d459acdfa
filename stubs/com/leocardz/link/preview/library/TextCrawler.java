// Stand-in for Android Link Preview by leocardz (not served by any registry here): only the members this app calls.
package com.leocardz.link.preview.library;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds a link preview: fetches the page with jsoup (following redirects) off the main thread and
 * reads its title, description and images, preferring the og: meta tags. The callback runs on the
 * main thread.
 */
public class TextCrawler {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        callback.onPre();
        EXECUTOR.execute(() -> {
            SourceContent content = null;
            try {
                content = crawl(url);
            } catch (Exception e) {
                content = null;
            }
            final SourceContent result = content;
            mainHandler.post(() -> callback.onPos(result, result == null));
        });
    }

    private static String meta(Document doc, String key) {
        Element el = doc.selectFirst("meta[property=\"" + key + "\"], meta[name=\"" + key + "\"]");
        return el == null ? "" : el.attr("content").trim();
    }

    static SourceContent crawl(String url) throws Exception {
        String address = url.trim();
        if (!address.matches("(?i)^https?://.*")) {
            address = "http://" + address;
        }
        Connection.Response response = Jsoup.connect(address)
                .followRedirects(true)
                .timeout(TIMEOUT_MS)
                .userAgent("Mozilla/5.0 (Linux; Android) LinkPreview")
                .execute();
        Document doc = response.parse();
        SourceContent content = new SourceContent();
        String finalUrl = response.url().toString();
        content.setFinalUrl(finalUrl);
        String host = Uri.parse(finalUrl).getHost();
        content.setCannonicalUrl(host == null ? "" : host);

        String title = meta(doc, "og:title");
        content.setTitle(title.isEmpty() ? doc.title().trim() : title);

        String description = meta(doc, "og:description");
        if (description.isEmpty()) {
            description = meta(doc, "description");
        }
        if (description.isEmpty()) {
            Element p = doc.selectFirst("p");
            description = p == null ? "" : p.text().trim();
        }
        content.setDescription(description);

        Element ogImage = doc.selectFirst("meta[property=\"og:image\"], meta[name=\"og:image\"]");
        if (ogImage != null && !ogImage.absUrl("content").isEmpty()) {
            content.getImages().add(ogImage.absUrl("content"));
        }
        for (Element img : doc.select("img[src]")) {
            String src = img.absUrl("src");
            if (!src.isEmpty() && !content.getImages().contains(src)) {
                content.getImages().add(src);
            }
        }
        return content;
    }
}
