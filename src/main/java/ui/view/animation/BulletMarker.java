package ui.view.animation;

/**
 * describe 标记类
 */

public interface BulletMarker {
}
