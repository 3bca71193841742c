/*
 * Receives beauty changes: each slider method gets the scaled effect value plus the raw slider
 * position, and the filter method gets a filter name and its list index.
 */
package ui.beauty;

public interface BeautyCallBack {

    void onBlurLevelSelected(float mFaceBeautyBlurLevel,int pos);


    void onColorLevelSelected(float mFaceBeautyColorLevel,int pos);

    void onDrynessSelected(float mFaceBeautyDrynessLevel,int pos);

    void onRedLevelSelected(float mFaceBeautyRedLevel,int pos);

    void onEnlargeEyeSelected(float mFaceBeautyEnlargeEye,int pos);

    void onCheekThinSelected(float mFaceBeautyCheekThin,int pos);

    void onFilterSelected(String mFilterName, int pos);
}
