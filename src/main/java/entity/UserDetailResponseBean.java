/*
 * Read-only wrapper for the UserDetail reply: code and data have getters but no setters.
 */
package entity;

/**
 * The UserDetail reply: {code, data:UserDetailInfo}.
 */
public class UserDetailResponseBean {
    private String code;
    private UserDetailInfo data;

    public String getCode() {
        return code;
    }

    public UserDetailInfo getData() {
        return data;
    }
}
