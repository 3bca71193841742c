/*
 * Holds one of two animation descriptions, and isSVG records which constructor filled the object.
 */
package entity;

public class BigAnimationInfo {
	public CocosInfo cocosInfo;
	public SVGInfo svgInfo;
	public boolean isSVG = false;
	public BigAnimationInfo(CocosInfo cocosInfo) {
		this.cocosInfo = cocosInfo;
		this.isSVG = false;
	}

	public BigAnimationInfo(SVGInfo svgInfo) {
		this.svgInfo = svgInfo;
		this.isSVG = true;
	}
}
