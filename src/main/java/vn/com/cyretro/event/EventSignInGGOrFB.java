/*
 * Carries a login mode, the screen the login started from and a CaddieInfo. It can be built
 * complete, or built empty and filled through setters; the empty constructor leaves both ints at 0
 * and caddieInfo null until each is set.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.caddie.entity.CaddieInfo;

public class EventSignInGGOrFB {
    private int loginMode;
    private int loginFromScreen;
    private CaddieInfo caddieInfo;

    public EventSignInGGOrFB(int loginMode, int loginFromScreen, CaddieInfo caddieInfo) {
        this.loginMode = loginMode;
        this.loginFromScreen = loginFromScreen;
        this.caddieInfo = caddieInfo;
    }

    public EventSignInGGOrFB() {
    }

    public int getLoginFromScreen() {
        return loginFromScreen;
    }

    public void setLoginFromScreen(int loginFromScreen) {
        this.loginFromScreen = loginFromScreen;
    }

    public CaddieInfo getCaddieInfo() {
        return caddieInfo;
    }

    public void setCaddieInfo(CaddieInfo caddieInfo) {
        this.caddieInfo = caddieInfo;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }
}
