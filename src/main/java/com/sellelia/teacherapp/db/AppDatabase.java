/*
 * Declares the Room database at schema version 4 over the two entity tables, with one DAO accessor
 * per table.
 */
package com.sellelia.teacherapp.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {BasicDataInfoBean.class, GameDataInfoBean.class}, version = 4, exportSchema = false)

public abstract class AppDatabase extends RoomDatabase {

    public abstract BasicDataDao basicDataDao();

    public abstract GameDataDao gameDataDao();
}
