/*
 * Fixed pair of a category's display name and its numeric type, set once by the constructor and
 * never changed.
 */
package cn.lorvaria.dragonvalleybox.data;

/**
 * One video category: the name on its row and the typeid its articles are listed under.
 */
public class NameDatas {
    private String name;
    private int type;

    public NameDatas(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
