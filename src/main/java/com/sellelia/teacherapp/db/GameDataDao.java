/*
 * Defines the Room queries against the game_data table. Inserts skip rows that conflict, and
 * update returns how many rows matched by primary key. Deletes go by entity, by sn, or clear the
 * whole table. The queries return rows newest first by id and filter by sn, groupname or player
 * using LIKE.
 */
package com.sellelia.teacherapp.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface GameDataDao {

    /**
     * IGNORE drops any bean whose id already exists in the table without an error, so re-inserting
     * a saved row neither replaces nor duplicates it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(GameDataInfoBean... benas);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllList(ArrayList<GameDataInfoBean> benas);

    @Delete
    void delete(GameDataInfoBean bean);

    @Update
    int update(GameDataInfoBean... beans);

    @Query("DELETE FROM game_data")
    void deleteAll();

    @Query("DELETE FROM game_data where sn = :sn")
    void deleteAllBySn(String sn);

    //根据编号查询数据
    @Query("SELECT * FROM game_data WHERE sn = :sn")
    GameDataInfoBean findBySn(String sn);

    @Query("SELECT * FROM game_data ORDER BY id DESC")
    List<GameDataInfoBean> getAll();

    /**
     * LIKE matches the argument as a pattern, so callers add % themselves for partial matches.
     * Without wildcards it behaves like equality, except that SQLite compares ASCII letters
     * case-insensitively.
     */
    @Query("SELECT * FROM game_data WHERE sn LIKE :sn ORDER BY id DESC")
    List<GameDataInfoBean> getTugOfWarData(String sn);


    //根据小组名查询
    @Query("SELECT * FROM game_data WHERE groupname LIKE :groupname ORDER BY id DESC")
    List<GameDataInfoBean> getTugOfWarData(String groupname,String sn);

    //查询小组名
    @Query("SELECT DISTINCT groupname FROM game_data WHERE sn LIKE :sn ORDER BY id DESC")
    List<String> getTugOfWarDataOfAtt(String sn);



    @Query("SELECT * FROM game_data WHERE player LIKE :sn AND att = '赛艇' "  )
    List<GameDataInfoBean> getBoatData(String sn);

    @Query("SELECT * FROM game_data WHERE player LIKE :sn AND att = '登山'" )
    List<GameDataInfoBean> getClimbData(String sn);

    @Query("SELECT * FROM game_data WHERE player LIKE :sn AND att = '短跑'" )
    List<GameDataInfoBean> getSpeedData(String sn);

}
