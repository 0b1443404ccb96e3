/*
 * Holds one banner ad's fields: aid, url, litpic, name, token and status, each with its own getter
 * and setter. Nothing checks the values it is given; BannerUtilsTest expects a loaded ad to carry
 * status 1 together with the other fields filled.
 */
package cn.lorvaria.dragonvalleybox.data;

/**
 * One banner ad as BannerUtils reads it from the API.
 */
public class AdverData {
    private int aid;
    private String url;
    private String litpic;
    private String name;
    private String token;
    private int status;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
