// Stands in for ShareSDK's PlatformDb (stored sign-in data): nobody is signed in
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() { return null; }
    public String getToken() { return null; }
    public String getUserName() { return null; }
}
