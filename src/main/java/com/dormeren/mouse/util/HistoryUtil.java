/*
 * Picks the seven Keyboard_dataListbean entries with the highest getPro value and holds a label
 * table indexed by number.
 */
package com.dormeren.mouse.util;

import android.annotation.SuppressLint;

import com.dormeren.mouse.bean.Keyboard_dataListbean;

import java.util.List;

public class HistoryUtil {
	
	/**
	 * Copies the list into an array and sorts it in descending getPro order, swapping whenever a
	 * later entry beats the one at position i. It then keeps the first seven and prints each title
	 * and value to standard output. The list must hold at least seven entries, or arraycopy throws
	 * IndexOutOfBoundsException. The input list itself is not reordered, and entries with equal
	 * getPro get no guaranteed order.
	 */
	@SuppressLint("NewApi")
	public static Keyboard_dataListbean[] getmaopao(List<Keyboard_dataListbean> list) {
		Keyboard_dataListbean[] l = new Keyboard_dataListbean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			l[i] = list.get(i);
		}
		for (int i=0; i<l.length; i++) {
		    for (int j=i+1; j<l.length; j++) {
		      if (l[i].getPro() <l[j].getPro()) {
		        Keyboard_dataListbean temp = l[i];
		        l[i] = l[j];
		        l[j] = temp;
		      }
		    }
		  }
		Keyboard_dataListbean[] newData = new Keyboard_dataListbean[7];
		System.arraycopy(l, 0, newData, 0, 7);
		
		for (int i = 0; i < newData.length; i++) {
			System.out.println(newData[i].getTitle()+","+newData[i].getPro());
		}
		return newData;
	}
	/**
	 * Labels looked up by index; empty strings mark indexes that have no label.
	 */
	public static String[] key = {
		    "", "", "", "", "", "", "", "", "", "ESC",
		    "`~", "Tab", "CAPS", "⇧-L", "Ctrl-L", "1!", "K45", "WIN-L", "F1", "@2",
		    "Q", "A", "Z", "ALT-L", "", "W", "X", "F2", "#3", "E",
		    "S", "C", "KOR1", "F3", "D", "N-CHG", "F4", "$4", "R", "F",
		    "V", "%5", "", "", "", "F5", "^6", "T", "G", "B",
		    "SPACE", "&7", "Y", "H", "F6", "*8", "U", "J", "N", "F7",
		    "I", "K", "M", "F8", "(9", "O", "L", "<,", "KOR2", "F9",
		    ")0", "CHG", "{[", "_-", "P", ":;", ">.", "ALT-R", "?/", "WIN-R",
		    "ROMA,", "F11", "+=", "F10", "'\"", "K56", "FN", "}]", "K42", "CTRL-R",
		    "F12", "F14", "\\|", "ENTER", "⇧-R", "←", "←DEL", "↑", "↓", "PRT",
		    "INS", "DEL", "SCRLK",  "HOME", "END", "", "", "", "PAU",
		    "PGUP", "PGDN", "4←", "1END", "LOCK", "7HOME", "", "", "*", "/",
		    "8↑", "5", "2↓", "0INS", " 9PGUP", "6→", "→", "ENTER-R", "-", "+",
		    "K107", "3PGDN", ".DEL", "", "", ""
		};
}
