package app.net;

/**
 * A payment result in string form, "resultStatus={9000};memo={...};result={...}". parse() fills
 * resultStatus; a missing key leaves it null.
 */
public class AlipayResult {
    private final String raw;
    private String resultStatus;

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
