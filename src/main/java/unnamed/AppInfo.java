/*
 * Holds the name, icon URL, banner URL, package name and description of one listed app, fixed at
 * construction and read through getters.
 */
package unnamed;

public class AppInfo {
    private final String appName, iconUrl, bannerUrl, pkgName, appDesc;

    public AppInfo(String appName, String iconUrl, String bannerUrl, String pkgName, String appDesc,
                   String rating, String size, String downloads, String category) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.pkgName = pkgName;
        this.appDesc = appDesc;
    }

    public String getAppName() { return appName; }

    public String getIconUrl() { return iconUrl; }

    public String getBannerUrl() { return bannerUrl; }

    public String getPkgName() { return pkgName; }

    public String getAppDesc() { return appDesc; }
}
