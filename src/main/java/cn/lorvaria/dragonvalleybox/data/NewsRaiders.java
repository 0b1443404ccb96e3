/*
 * Mutable holder of one article's aid, title and litpic, all strings, filled by NetAddress and
 * read by adapters and by the intents that open an article.
 */
package cn.lorvaria.dragonvalleybox.data;

/**
 * One article row of a list answer.
 */
public class NewsRaiders {
    private String aid;
    private String title;
    private String litpic;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }
}
