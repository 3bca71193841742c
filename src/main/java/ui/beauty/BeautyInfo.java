/*
 * Holds 0 to 100 slider positions for six effects plus sharpen, and the chosen filter as a list
 * index in text form.
 */
package ui.beauty;

public class BeautyInfo {
    public int mFaceBeautyBlurLevel_p = 64, mFaceBeautyColorLevel_p = 50, mFaceBeautyDrynessLevel_p = 0, mFaceBeautyRedLevel_p = 86,
            mFaceBeautyEnlargeEye_p = 15, mFaceBeautyCheekThin_p = 78, mFaceBeautySharpen_p =50;

    public String mFaceSticker = null,
            mFaceFilterName = "0";
    /**
     * Sets every position to 50 and keeps the sticker and filter index.
     */
    public void reset(){
        mFaceBeautyBlurLevel_p = 50;
        mFaceBeautyColorLevel_p = 50;
        mFaceBeautyDrynessLevel_p = 50;
        mFaceBeautyRedLevel_p = 50;
        mFaceBeautyEnlargeEye_p = 50;
        mFaceBeautyCheekThin_p = 50;
        mFaceBeautySharpen_p = 50;
    }

}
