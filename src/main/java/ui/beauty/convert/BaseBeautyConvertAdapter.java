/*
 * Contract for loading saved beauty settings into usable values and saving them back.
 */
package ui.beauty.convert;

public interface BaseBeautyConvertAdapter {
    void convertBeauty();
    void saveBeauty();
}
