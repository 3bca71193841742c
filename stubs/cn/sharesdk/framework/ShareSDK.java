// Stands in for ShareSDK's ShareSDK entry point: hands out platforms that answer as cancelled
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
