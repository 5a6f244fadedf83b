/*
 * Stand-in for ShareSDK (a sign-in and share service, not rebuilt): a platform's saved account. The
 * stand-in signs nobody in, so it holds no user.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
