package entity;

/**
 * A Cocos animation queued in BigAnimationInfo. Nothing reads its contents yet.
 */
public class CocosInfo {
}
