/*
 * Opens the FinalDb database named cache.db for the given context, going through FinalDb.create on
 * every call.
 */
package com.dormeren.mouse.util;

import android.content.Context;

import net.tsz.afinal.FinalDb;

public class Dbutil {
	public static FinalDb getFinalDb(Context context){
		FinalDb db;
		db = FinalDb.create(context, "cache.db", true);
		return db;
	}

}
