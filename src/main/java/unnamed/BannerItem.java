/*
 * Mutable holder for one banner: id, app name, banner URL and package name, set one by one; each
 * stays null until its setter runs.
 */
package unnamed;

public class BannerItem {
    private String id, appName, bannerUrl, packageName;

    public void setId(String id) { this.id = id; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getAppName() { return appName; }

    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }

    public String getBannerUrl() { return bannerUrl; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getPackageName() { return packageName; }
}
