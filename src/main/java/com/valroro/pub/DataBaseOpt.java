/*
 * Called by SQLiteOpenHelper only when the database file does not exist yet, so it creates all
 * five tables in one go. Existing installs never run it again. histalk and talk share one column
 * list, so a column added to one must also be handled for the other.
 */
package com.valroro.pub;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库(wdhl): 谈话记录、跑步记录及分享消息。
 * The tables are those its users read and write: histalk (TcpClient, Talk_Lst_His, Data_TlLst_Loc*,
 * Data_Talk_Lst_Loc*), talk (Data_Talk_Lst), ydpb, ydpb_ls and ydpb_fxmsg (Data_FxMsg_Lst*); the
 * columns are those Login_main creates them with (talk as histalk), plus fxzt, which
 * Data_FxMsg_Lst_Loc filters on.
 */
public class DataBaseOpt extends SQLiteOpenHelper {

	public DataBaseOpt(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One column definition for both message tables; id autoincrements, so ids are never
		// reused after deletes.
		String strTalk = "(id integer primary key autoincrement,xxlx integer,xxnr text,fsr varchar(30),fssj varchar(30),jsr varchar(30),"
				+ "dxmc varchar(30),tmp text,fslx integer,tdno varchar(30),yysc varchar(30),xxzt integer)";
		db.execSQL("create table histalk" + strTalk);
		db.execSQL("create table talk" + strTalk);
		db.execSQL("create table ydpb(id integer primary key autoincrement,pbid integer,userid integer,gls integer,khgls integer,sc integer,"
				+ "khsc integer,cscs integer,sfkh integer,qssj varchar(30),jssj varchar(30),khjssj varchar(30),sfwc integer,tmp1 integer,tmp2 integer)");
		// One row per recorded point of a run, joined to ydpb by pbid.
		db.execSQL("create table ydpb_ls(id integer primary key autoincrement,pbid integer,wd double,jd double,zt integer,sd double,fx integer,"
				+ "sj varchar(30),cjh varchar(30))");
		db.execSQL("create table ydpb_fxmsg(id integer primary key autoincrement,fsrid integer,fsrmc varchar(50),fsrtx varchar(200),"
				+ "fsrsex varchar(10),jsrid integer,jsrmc varchar(50),jsrtx varchar(200),jsrsex varchar(10),fssj varchar(30),"
				+ "fstitle varchar(100),fsnr text,fslx integer,fszt integer,fxzt integer default 0,yysc integer,xxly integer,"
				+ "xxlysm varchar(100),temp2 varchar(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
