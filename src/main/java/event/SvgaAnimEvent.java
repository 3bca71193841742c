package event;

import entity.SVGInfo;

/**
 * Queues an SVGA animation on the running CocosAnimationFragment.
 */
public class SvgaAnimEvent {
    public SVGInfo svgInfo;
}
