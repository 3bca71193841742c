package entity;

/**
 * A game promotion bullet, shown by GameBulletView.
 */
public class GameInfo extends ChatFont {
    private String headUrl;
    private String userName;
    private String gameContent;
    private String gamePath;
    private String gameTitle;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getGameContent() {
        return gameContent;
    }

    /**
     * Web page the go button opens, titled with getGameTitle.
     */
    public String getGamePath() {
        return gamePath;
    }

    public String getGameTitle() {
        return gameTitle;
    }
}
