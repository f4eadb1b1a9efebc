/*
 * Declares the Room reads, writes and deletes on the BasicDataInfoBean table, mostly keyed by
 * game_record_id.
 */
package com.sellelia.teacherapp.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface BasicDataDao {

    /**
     * SQLite matches table names case-insensitively, so BasicdataInfoBean reaches the
     * BasicDataInfoBean table.
     */
    @Query("SELECT * FROM BasicdataInfoBean")
    List<BasicDataInfoBean> getAll();

    /**
     * With a single bound String, IN acts as equality and returns every row with that
     * game_record_id.
     */
    @Query("SELECT * FROM BasicdataInfoBean WHERE game_record_id IN (:game_record_id)")
    List<BasicDataInfoBean> getBasicData(String game_record_id);

    /**
     * Returns one matching row, or null when none match.
     */
    @Query("SELECT * FROM BasicdataInfoBean WHERE game_record_id = :game_record_id")
    BasicDataInfoBean findByGameId(String game_record_id);

    @Insert
    void insertAll(BasicDataInfoBean... users);

    /**
     * REPLACE overwrites a row with the same id, while an id of 0 gets a new generated one.
     */
    @Insert(onConflict = REPLACE)
    void insertAllList(ArrayList<BasicDataInfoBean> users);

    @Delete
    void delete(BasicDataInfoBean user);

    @Update
    int update(BasicDataInfoBean... user);

    @Query("DELETE FROM BasicDataInfoBean WHERE game_record_id IN (:game_record_id)")
    public void deleteAllByGameId(String game_record_id);

    @Query("DELETE FROM BasicDataInfoBean")
    void deleteAll();
}
