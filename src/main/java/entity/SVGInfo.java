package entity;

/**
 * One SVGA animation: from animation.json (a map of id to info, path empty meaning none) or from a
 * gift's SvgaUrl. The names and heads are filled in by whoever queues it.
 */
public class SVGInfo {
    public String path;
    public String audio;
    public String fromName;
    public String fromHeadUrl;
    public String toHeadUrl;

    public SVGInfo(GiftItem gift) {
        this.path = gift.SvgaUrl;
        this.audio = gift.SvgaAudio;
    }

    public String getSvgaUrl() {
        return path;
    }

    public String getSvgaAudioUrl() {
        return audio;
    }
}
