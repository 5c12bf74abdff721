/*
 * Mutable record of four strings describing one list entry: an image id, a title kept in company,
 * a subtitle and a URL.
 */
package com.valtario.halalsexlife;

public class ListObject {

    String company, url, sub, image_id;

    public String getCompany() {
        return company;
    }

    public String getURL() {
        return url;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /**
     * Fills all four fields at once in the order img_id, title, sub, url, storing title in
     * company.
     */
    public void setAll(String img_id, String title, String sub, String url) {
        this.setImage_id(img_id);
        this.setCompany(title);
        this.setSub(sub);
        this.setURL(url);
    }
}
