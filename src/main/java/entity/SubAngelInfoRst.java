package entity;

/**
 * Reply to the 1v1 profile update; code "1" is a success.
 */
public class SubAngelInfoRst {
    private String code;

    public String getCode() {
        return code;
    }
}
