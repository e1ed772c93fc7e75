/*
 * Holds key title and position tables and translates between them. Four groups each have a title
 * array and a parallel position array, and everyjian and everyjian_int join the groups in order.
 * getString and getcapitem look up in either direction, and getjianpanList flattens the groups
 * into beans tagged with their group index. zuHe and toLH pack and split bytes, and the last two
 * arrays give display names for numbered mouse and media actions.
 */
package com.dormeren.mouse.util;

import com.dormeren.mouse.bean.JianpanBean;

import java.util.ArrayList;
import java.util.List;

public class GaijianDetailsUtil {
	/**
	 * Each title array must keep the same length and order as its _int counterpart, since entries
	 * are paired by index.
	 */
	public static String[] zhujianpan = { "1!", "2@", "3#", "4$", "5%", "6^", "7&",
			"8*", "9(", "0)", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "`~", "-_", "=+", "←_l", "Tab", "[{", "]}",
			"\\|", "CAPS", ";:", "'\"", "Enter_l", "L⇧", ",<", ".>",
			"/?", "R⇧", "Ctrl_l", "Win_l", "Alt_l", "空",
			"Alt_R", "Win_R", "Ctrl_R" };

	public static String[] bianjijian = { "INS", "HOME", "PGUP", "DEL", "END", "PGDN",
			"↑", "↓", "←_r", "→" };

	public static String[] shuzijian = { "LOCK", "/", "*", "-", "+", "Enter_r",
			"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "." };

	public static String[] gongnengjian = { "ESC", "F1", "F2", "F3", "F4", "F5", "F6",
			"F7", "F8", "F9", "F10", "F11", "F12", "PRT", "SCR", "PAU" };

	static int[] zhujianpan_int = {2,3,4,5,6,7,8,9,10,11,
								31,50,48,33,19,34,35,36,24,37,38,39,52,51,25,26,17,20,32,21,23,49,18,47,22,46,
								1,12,13,15,16,27,28,29,30,40,41,43,44,53,54,55,57,58,59,60,61,62,63,64};
	static int[] bianjijian_int = { 75, 80, 85, 76, 81, 86, 83, 84, 79, 89 };

	static int[] shuzijian_int = { 90, 95, 100, 105, 106, 108,
			93, 98, 103, 92, 97, 102,
			91, 96, 101,
			99,  104};

	static int[] gongnengjian_int = { 110, 112, 113, 114, 115, 116, 117, 118,
			119, 120, 121, 122, 123, 124, 125, 126 };

	/**
	 * Must equal zhujianpan, bianjijian, shuzijian and gongnengjian joined in that order, with
	 * everyjian_int joined the same way, or lookups pair the wrong title and position.
	 */
	public static String[] everyjian = { "1!", "2@", "3#", "4$", "5%", "6^",
			"7&", "8*", "9(", "0)", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "`~", "-_", "=+", "←_l", "Tab", "[{", "]}",
			"\\|", "CAPS", ";:", "'\"", "Enter_l", "L⇧", ",<", ".>",
			"/?", "R⇧", "Ctrl_l", "Win_l", "Alt_l", "空",
			"Alt_R", "Win_R", "Ctrl_R",

			"INS", "HOME", "PGUP", "DEL", "END", "PGDN", "↑", "↓",
			"←_r", "→",

			"LOCK", "/", "*", "-", "+", "Enter_r", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "0", ".",

			"ESC", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10",
			"F11", "F12", "PRT", "SCR", "PAU" };

	public static int[] everyjian_int = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 31,
			50, 48, 33, 19, 34, 35, 36, 24, 37, 38, 39, 52, 51, 25, 26, 17, 20,
			32, 21, 23, 49, 18, 47, 22, 46, 1, 12, 13, 15, 16, 27, 28, 29, 30,
			40, 41, 43, 44, 53, 54, 55, 57, 58, 59, 60, 61, 62, 63, 64,

			75, 80, 85, 76, 81, 86, 83, 84, 79, 89,

			90, 95, 100, 105, 106, 108, 93, 98, 103, 92, 97, 102, 91, 96, 101, 99,
			104,

			110, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124,
			125, 126 };

	/**
	 * Rebuilds a bean list from the combined arrays on every call, then returns the title of the
	 * first bean whose position equals i, so getString(31) gives "A". Returns null when nothing
	 * matches.
	 */
	public static String getString(int i) {
		List<JianpanBean> list = new ArrayList<JianpanBean>();
		for (int j = 0; j < everyjian_int.length; j++) {
			JianpanBean jianpanBean = new JianpanBean();
			jianpanBean.setPosition(everyjian_int[j]);
			jianpanBean.setTitle(everyjian[j]);
			list.add(jianpanBean);
		}
		for (int j = 0; j < list.size(); j++) {
			JianpanBean jianpanBean = list.get(j);
			int position = jianpanBean.getPosition();
			if (i == position) {
				return jianpanBean.getTitle();
			}
		}
		return null;
	}

	/**
	 * Reverse of getString: returns the position paired with the first equal title, so "A" gives
	 * 31, or 0 when none matches. A null s throws NullPointerException.
	 */
	public static int getcapitem(String s) {
		for(int i=0;i<everyjian.length;i++){
			if(s.equals(everyjian[i])){
				return everyjian_int[i];
			}
		}
		return 0;
	}

	public static List<JianpanBean> getjianpanList() {
		List<JianpanBean> list = new ArrayList<JianpanBean>();
		// Groups are appended in order 0 to 3, and setItem records each bean's group so callers
		// can split the list again.
		for (int group = 0; group < 4; group++) {
			switch (group) {
			case 0:
				for (int i = 0; i < zhujianpan.length; i++) {
					JianpanBean s = new JianpanBean();
					s.setTitle(zhujianpan[i]);
					s.setPosition(zhujianpan_int[i]);
					s.setItem(0);
					list.add(s);
				}
				break;

			case 1:
				for (int i = 0; i < bianjijian.length; i++) {
					JianpanBean s = new JianpanBean();
					s.setTitle(bianjijian[i]);
					s.setPosition(bianjijian_int[i]);
					s.setItem(1);
					list.add(s);

				}
				break;

			case 2:
				for (int i = 0; i < shuzijian.length; i++) {
					JianpanBean s = new JianpanBean();
					s.setTitle(shuzijian[i]);
					s.setPosition(shuzijian_int[i]);
					s.setItem(2);
					list.add(s);
				}
				break;

			case 3:
				for (int i = 0; i < gongnengjian.length; i++) {
					JianpanBean s = new JianpanBean();
					s.setTitle(gongnengjian[i]);
					s.setPosition(gongnengjian_int[i]);
					s.setItem(3);
					list.add(s);
				}

				break;

			default:
				break;
			}
		}

		return list;
	}

	/**
	 * Packs the arguments as bytes with array[0] in the lowest byte. For zuHe(1, 2), the loop adds
	 * 2, shifts to 512, then adds 1 to give 513.
	 */
	public static int zuHe(int ...array) {
		int result = 0;
		for (int i = array.length;i > 0;i--) {
			result = result + array[i - 1];
			// The shift is skipped after the last addition so the first argument stays in the
			// bottom byte.
			if(i-1!=0){
				result = result << 8;
			}
		}
		return result;
	}
	/**
	 * Splits the low 16 bits into {low byte, high byte}; toLH(513) returns {1, 2}, undoing a
	 * two-argument zuHe.
	 */
	public static int[] toLH(int n) {
        int bytes[] = new int[2];
        bytes[0] = (n & 0xff);
        bytes[1] = ((n >> 8) & 0xff);
        return bytes;
    }
	public static String[] MouseChange={"左键","右键","中键","前进","后退","","","双击","前滚","后滚"};
	/**
	 * Indexes MouseChange directly, so a position outside 0..9 throws
	 * ArrayIndexOutOfBoundsException; positions 5 and 6 return empty strings.
	 */
	public static String getMouseChange(int position){
		return MouseChange[position];
	}
	
	public static String[] MidiaChange={"提高音量","降低音量","静音","上一曲目","下一曲目","播放/暂停","停止"};
	/**
	 * Same direct lookup as getMouseChange, valid for positions 0..6.
	 */
	public static String getMidiaChange(int position){
		return MidiaChange[position];
	}
}
