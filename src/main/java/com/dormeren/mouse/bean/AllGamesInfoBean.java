/*
 * Holds the games of a GetGames reply, each with an id, a type and a name, all kept as strings.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetGames: the games a user can pick.
 */
public class AllGamesInfoBean extends BaseBean {
    /**
     * Stays null until set, so a reply without games reads as null rather than empty.
     */
    private List<Games> games;

    public List<Games> getGames() {
        return games;
    }

    public void setGames(List<Games> games) {
        this.games = games;
    }

    /**
     * One game.
     */
    public static class Games {
        private String game_id;
        /**
         * game_type is a string too, and nothing here limits its values.
         */
        private String game_type;
        private String game_name;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }
    }
}
