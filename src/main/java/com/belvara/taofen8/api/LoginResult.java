package com.belvara.taofen8.api;

/**
 * The server's user for a Taobao login (message 1401).
 */
public final class LoginResult {
    public int level;
    public String userNick;
    public String userId;
    public String outerCode;

    /**
     * nick is stored as userNick; level is the only numeric field.
     */
    public LoginResult(int level, String nick, String userId, String outerCode) {
        this.level = level;
        this.userNick = nick;
        this.userId = userId;
        this.outerCode = outerCode;
    }
}
