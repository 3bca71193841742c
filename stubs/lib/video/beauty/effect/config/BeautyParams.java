// Stands in for the effects SDK's BeautyParams: effect parameter type ids, index i is type i
package lib.video.beauty.effect.config;

public class BeautyParams {
    public static final int[] EFFECT_PARAMS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
}
