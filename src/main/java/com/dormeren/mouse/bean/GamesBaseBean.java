/*
 * Holds a game's numeric type, name and level, and defines equality by name alone, so two beans
 * with the same name count as one in sets and maps whatever their type or level.
 */
package com.dormeren.mouse.bean;

public class GamesBaseBean{

    private int type;
    private String name;
    private GAME_LEVEL level;

    /**
     * Three levels, declared in the order rumen, jinjie, jingtong, and ordinal() follows that
     * order.
     */
    public enum GAME_LEVEL {
        rumen,
        jinjie,
        jingtong
    }

    public GamesBaseBean() {
    }

    public GamesBaseBean(int type, String name, GAME_LEVEL level) {
        this.type = type;
        this.name = name;
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GAME_LEVEL getLevel() {
        return level;
    }

    public void setLevel(GAME_LEVEL level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GamesBaseBean)) return false;

        GamesBaseBean that = (GamesBaseBean) o;

        // Only name is compared, so name must be set before equals or hashCode is used, or this
        // dereference throws NullPointerException.
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
