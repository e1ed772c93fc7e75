/*
 * Serves a fixed, in-memory catalog of games grouped by numeric type, each with a difficulty
 * level. The constructor fills the map once. getGamesByType hands a type's list to the listener
 * synchronously. setCurrentGameLevel changes a game inside that same list, so lists handed out
 * earlier show the new level.
 */
package com.dormeren.mouse.model;

import com.dormeren.mouse.bean.GamesBaseBean;
import com.dormeren.mouse.bean.GamesBaseBean.GAME_LEVEL;
import com.dormeren.mouse.listeners.DataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏数据源
 */
public class GameTypeLevelModel implements IGameTypeLevelModel {

	private Map<Integer, List<GamesBaseBean>> source = new HashMap<Integer, List<GamesBaseBean>>();

	public GameTypeLevelModel() {
		List<GamesBaseBean> rpg = new ArrayList<GamesBaseBean>();
		rpg.add(new GamesBaseBean(1, "星际争霸2", GAME_LEVEL.jinjie));
		rpg.add(new GamesBaseBean(1, "魔兽争霸3", GAME_LEVEL.rumen));

		List<GamesBaseBean> stg = new ArrayList<GamesBaseBean>();
		stg.add(new GamesBaseBean(2, "英雄联盟", GAME_LEVEL.jingtong));
		stg.add(new GamesBaseBean(2, "DOTA2", GAME_LEVEL.rumen));
		stg.add(new GamesBaseBean(2, "风暴英雄", GAME_LEVEL.rumen));

		List<GamesBaseBean> act = new ArrayList<GamesBaseBean>();
		act.add(new GamesBaseBean(3, "CS", GAME_LEVEL.jingtong));
		act.add(new GamesBaseBean(3, "使命召唤", GAME_LEVEL.jingtong));
		act.add(new GamesBaseBean(3, "守望先锋", GAME_LEVEL.jinjie));

		// Only keys 1, 2 and 3 exist. For any other type getGamesByType passes null, and
		// setCurrentGameLevel throws NullPointerException; a position outside the list throws
		// IndexOutOfBoundsException.
		source.put(1, rpg);
		source.put(2, stg);
		source.put(3, act);
	}

	@Override
	public void getGamesByType(int type,
			DataListener<List<GamesBaseBean>> listener) {
		listener.onComplete(source.get(type));
	}

	@Override
	public void setCurrentGameLevel(int gamesType,int position, GAME_LEVEL level) {
		source.get(gamesType).get(position).setLevel(level);
	}
}
