package entity;

/**
 * One pay category of the pay config; mOpts holds its PayOptions JSON text.
 */
public class PayTypeEntity {
    private String mPayType;
    private String mTip;
    private String mOpts;

    public String getmPayType() {
        return mPayType;
    }

    public void setmPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getmTip() {
        return mTip;
    }

    public void setmTip(String mTip) {
        this.mTip = mTip;
    }

    public String getmOpts() {
        return mOpts;
    }

    public void setmOpts(String mOpts) {
        this.mOpts = mOpts;
    }
}
