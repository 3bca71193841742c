// Stands in for SVGAPlayer's SVGAVideoEntity (a parsed animation): holds no frames
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
