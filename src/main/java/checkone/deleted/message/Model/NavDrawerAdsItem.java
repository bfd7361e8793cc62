/*
 * Plain data holder for one advertisement entry, with a getter and setter for each of its six
 * string fields and no other logic.
 */
package checkone.deleted.message.Model;

public class NavDrawerAdsItem {

    /**
     * Every field starts null until set; nothing here checks or converts values, so each getter
     * returns exactly what its setter last received.
     */
    private String ad_id, ad_req_id, ad_title, ad_poster_path, redirect_type, redirect_url;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_req_id() {
        return ad_req_id;
    }

    public void setAd_req_id(String ad_req_id) {
        this.ad_req_id = ad_req_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_poster_path() {
        return ad_poster_path;
    }

    public void setAd_poster_path(String ad_poster_path) {
        this.ad_poster_path = ad_poster_path;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
