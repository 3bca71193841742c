/*
 * Red-packet record filled by Gson, where each @SerializedName alternate lets either JSON key
 * spelling fill the same field, and the tip and sender name go through a custom adapter. The
 * transient flag and edit-box reference are skipped by Java serialization and by Gson, so they
 * exist only at runtime. Equality and hashing depend on index alone, so hash-based collections
 * treat packets with the same index as one.
 */
package entity;

import android.widget.EditText;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import ui.util.Base64Deserializer;

/**
 * 一个红包的信息实体，一个红包就是一份红包的内容。
 */
public class RedPacketInfo implements Cloneable, Serializable {
    /**
     * 红包金额
     */
    public long nCash;
    /**
     * 红包数量
     */
    public long nNum;
    /**
     * 红包时间
     */
    public long nTime;
    /**
     * 红包有效时间
     */
    public long sValidTime;
    /**
     * 红包类别
     */
    public int nType;
    /**
     * 红包的索引
     */
    @SerializedName(value = "nIndex", alternate = "index")
    public int index;
    /**
     * 是否可以发送红包
     */
    public transient boolean isCanSend;
    /**
     * 红包提示语
     */
    @JsonAdapter(Base64Deserializer.class)
    public String nTip;
    /**
     * 此红包用户索引
     */
    @SerializedName(value = "nFromIdx", alternate = "sUserIdx")
    public int sUserIdx;
    /**
     * 此红包用户名称
     */
    @JsonAdapter(Base64Deserializer.class)
    @SerializedName(value = "szFromName", alternate = "sUserName")
    public String sUserName;
    /**
     * 此红包用户头像url
     */
    @SerializedName(value = "szFromHead", alternate = "sUeadurl")
    public String sUeadurl;

    /**
     * 关联的编辑框。
     */
    public transient EditText ed;

    /**
     * 红包信息
     */
    public RedPacketInfo() {
    }

    /**
     * Binds the packet to an edit box; every other field keeps its default until set.
     */
    public RedPacketInfo(EditText ed) {
        this.ed = ed;
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares the same EditText and strings; the
     * caught branch would return null, but the class implements Cloneable.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;

    }

    /**
     * 重写equals方法，需要重写hashCode方法
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RedPacketInfo))
            return false;
        final RedPacketInfo other = (RedPacketInfo) o;
        // Only index is compared: index 3 with cash 100 equals index 3 with cash 200.
        if (this.index != other.index) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the single field equals compares, keeping equal packets in the same hash bucket.
        return Objects.hash(index);
    }

}
