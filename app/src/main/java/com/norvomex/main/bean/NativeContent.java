/*
 * Holds one native content item: title, call-to-action text, landing URL, rating, icon and
 * screenshots, with a getter and setter per field and no checks.
 */
package com.norvomex.main.bean;

public class NativeContent {

    /**
     * The fields are package-private, so code in this package can read or write them directly and
     * bypass the accessors. rating starts at 0.0 and the other fields at null.
     */
    String title;
    String cta;
    String landingURL;
    double rating;
    Icon icon;
    ScreenShots screenshots ;

    public String getTitle() {
        return this.title;
    }

    public String getCta() {
        return this.cta;
    }

    public String getLandingURL() {
        return this.landingURL;
    }

    public double getRating() {
        return this.rating;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public ScreenShots getScreenshots() {
        return this.screenshots;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setLandingURL(String landingURL) {
        this.landingURL = landingURL;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setScreenshots(ScreenShots screenshots) {
        this.screenshots = screenshots;
    }
}
