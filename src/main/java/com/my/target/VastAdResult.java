/*
 * Parses a VAST XML string into video ads. Each Linear under an InLine that has at least one
 * MediaFile becomes one VideoAd, using the media file whose height is closest to AdConfig's video
 * quality. setXml stores the raw text, clears the ads and refills them. getAds hands out a copy of
 * that list. A document that fails to parse produces an error report naming the section.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.VideoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The inline linear ads of a VAST document: the media file closest to the asked quality, the
 * click-through as tracking link, click trackings as "click" stats, impressions as "impression"
 * stats and tracking events as stats of their event.
 */
public final class VastAdResult {
    @NonNull
    private final AdConfig adConfig;
    @NonNull
    private final Section section;
    @NonNull
    private final Context context;
    @NonNull
    private final ArrayList<VideoAd<VideoData>> ads = new ArrayList<>();
    @Nullable
    private String vastData;

    @NonNull
    public static VastAdResult create(@NonNull AdConfig adConfig, @NonNull Section section, @NonNull Context context) {
        return new VastAdResult(adConfig, section, context);
    }

    private VastAdResult(@NonNull AdConfig adConfig, @NonNull Section section, @NonNull Context context) {
        this.adConfig = adConfig;
        this.section = section;
        this.context = context;
    }

    /**
     * A document that does not parse gives no ads, with an error report.
     */
    public void setXml(@NonNull String xml) {
        // Stored before parsing, so getVastData returns the text of the last call even when it
        // didn't parse.
        this.vastData = xml;
        // Clearing first means each call replaces the previous ads instead of appending.
        this.ads.clear();
        try {
            // The default DocumentBuilderFactory, with no settings changed. A parse failure is
            // thrown here, before any ad is added, so the list stays empty.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            // getElementsByTagName matches descendants at any depth, in document order, by exact
            // tag name.
            NodeList inlines = document.getElementsByTagName("InLine");
            for (int i = 0; i < inlines.getLength(); i++) {
                Element inline = (Element) inlines.item(i);
                NodeList linears = inline.getElementsByTagName("Linear");
                for (int j = 0; j < linears.getLength(); j++) {
                    VideoAd<VideoData> videoAd = parseLinear((Element) linears.item(j));
                    if (videoAd != null) {
                        // Impressions are collected from the whole InLine, so with two Linear
                        // elements in one InLine, both ads get the same impression urls. They are
                        // added after the click and tracking stats from parseLinear.
                        addStats(videoAd, inline, "Impression", "impression");
                        this.ads.add(videoAd);
                    }
                }
            }
        } catch (Exception e) {
            // getMessage may be null, which is concatenated as "null".
            ErrorReporter.report("VAST in section " + this.section.getName() + " does not parse: " + e.getMessage())
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Bad response")
                    .send(this.context);
        }
    }

    @NonNull
    public List<VideoAd<VideoData>> getAds() {
        // A copy. The VideoAd objects themselves are shared.
        return new ArrayList<>(this.ads);
    }

    @Nullable
    public String getVastData() {
        return this.vastData;
    }

    @Nullable
    private VideoAd<VideoData> parseLinear(@NonNull Element linear) {
        // Stays null until the first MediaFile is read.
        VideoData best = null;
        NodeList mediaFiles = linear.getElementsByTagName("MediaFile");
        for (int i = 0; i < mediaFiles.getLength(); i++) {
            Element mediaFile = (Element) mediaFiles.item(i);
            // The text is trimmed to form the url. A missing or non-numeric width or height
            // becomes 0 through toInt.
            VideoData videoData = VideoData.newVideoData(mediaFile.getTextContent().trim(),
                    toInt(mediaFile.getAttribute("width")), toInt(mediaFile.getAttribute("height")));
            // True only when delivery is exactly "progressive". Any other value, or a missing
            // attribute (which gives ""), is false.
            videoData.setCacheable("progressive".equals(mediaFile.getAttribute("delivery")));
            int quality = this.adConfig.getVideoQuality();
            // For example, with quality 720 and heights 480, 1080 and 720, the distances are 240,
            // 360 and 0, so 720 wins. The strict < keeps the earlier file on ties. A file with
            // height 0 scores the full quality value.
            if (best == null || Math.abs(videoData.getHeight() - quality) < Math.abs(best.getHeight() - quality)) {
                best = videoData;
            }
        }
        // A Linear with no MediaFile gives null, so setXml skips it along with its clicks,
        // trackings and impressions.
        if (best == null) {
            return null;
        }
        VideoAd<VideoData> videoAd = VideoAd.newVideoAd();
        videoAd.setMediaData(best);
        NodeList clickThrough = linear.getElementsByTagName("ClickThrough");
        // Only the first ClickThrough is used. Without one, the tracking link stays "".
        if (clickThrough.getLength() > 0) {
            videoAd.setTrackingLink(clickThrough.item(0).getTextContent().trim());
        }
        addStats(videoAd, linear, "ClickTracking", "click");
        NodeList trackings = linear.getElementsByTagName("Tracking");
        // The event attribute becomes the stat type as written. A missing attribute gives "" per
        // the DOM, so that stat has an empty type.
        for (int i = 0; i < trackings.getLength(); i++) {
            Element tracking = (Element) trackings.item(i);
            videoAd.getStatHolder().addStat(Stat.newStat(tracking.getAttribute("event"), tracking.getTextContent().trim()));
        }
        return videoAd;
    }

    /**
     * Adds one stat of the given type for each matching descendant of parent, using its trimmed
     * text as the url.
     */
    private static void addStats(@NonNull VideoAd<VideoData> videoAd, @NonNull Element parent, @NonNull String tag, @NonNull String type) {
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            videoAd.getStatHolder().addStat(Stat.newStat(type, nodes.item(i).getTextContent().trim()));
        }
    }

    /**
     * For example, "720" → 720, while "", "abc" or " 720" → 0, because parseInt doesn't trim.
     */
    private static int toInt(@NonNull String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
