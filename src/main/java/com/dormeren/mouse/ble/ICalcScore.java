package com.dormeren.mouse.ble;

/**
 * Scoring contract for APM, heart rate, Pro mode and mental values, grouped by game type.
 */
public interface ICalcScore {

    /**
     * 游戏类型
     */
    enum GAME_TYPE {
        FPS, MOBA, RTS
    }

    /**
     * 数据常量
     */
    enum HEART_RANK {
        /**
         * NULL is a rank value of its own, separate from a Java null, for scores that fit no S to
         * E rank.
         */
        S, A, B, C, D, E,NULL
    }

    /**
     * 计算APM的TPT分数
     * @param gameType 游戏类型
     * @param apm apm值
     * @return apm分数
     */
    int calcApmScore(GAME_TYPE gameType, int apm);

    /**
     * 计算心率的TPT分数
     * @param gameType  游戏类型
     * @param max 最大值
     * @param avg 平均值
     * @param playtime 小时
     * @return 心率分数
     */
    int calcHeartScore(GAME_TYPE gameType, int max, int avg, int playtime);

    /**
     * 计算心率的TPT Rank评分
     * @param heartScore 总分数
     * @return S-E rank评分
     */
    HEART_RANK getHeartRank(int heartScore);

    /**
     * 计算Pro模式分数
     * @param proValue 心率+触发
     * @param effectDay 有效天数
     * @return Pro分数
     */
    int calcProScore(int proValue, int effectDay);

    /**
     * 计算精神值分数
     * @param mentalValue 精神值
     * @return 精神值分数
     */
    int calcMentalScore(int mentalValue);

    /**
     * 兴奋时长
     * @return 兴奋时长
     */
    int calcExcitedTime();
}
