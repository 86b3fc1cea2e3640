/*
 * A plain value holder for one category: its id, name, row and image URL, all kept as strings and
 * exposed through getters and setters with no checks or conversion.
 */
package com.valvidor.lateststatus.Model;

public class Categories {
    private String cat_id;
    private String cat_name;
    private String row;
    private String img_url;

    /**
     * The image_url argument is stored in img_url, and getImage_url and setImage_url read and
     * write that same field.
     */
    public Categories(String cat_id, String cat_name, String row, String image_url){
        this.cat_id=cat_id;
        this.cat_name=cat_name;
        this.row=row;
        this.img_url=image_url;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getImage_url() {
        return img_url;
    }

    public void setImage_url(String image_url) {
        this.img_url = image_url;
    }
}
