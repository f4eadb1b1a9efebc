/*
 * Stores and reads GameDataInfoBean rows in one SQLite table through Room's RoomDatabase, as the
 * GameDataDao implementation. The constructor builds the SQL helpers once: an insert adapter, a
 * delete adapter and an update adapter that both key on id, and two reusable DELETE statements.
 * Each write method wraps one of these in beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception rolls back the whole call. Each read method binds its filter
 * arguments, runs the query through DBUtil, looks up the columns by name, copies every row into a
 * new bean, and then closes the cursor and releases the pooled query in a finally block. Most
 * filters match on the ringName column, whatever their parameter is called.
 */
package com.sellelia.teacherapp.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no row data. Their only state is the database handle and five statement helpers,
 * all final and set in the constructor, so one instance serves repeated calls without any setup
 * order beyond construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDataDao_Impl implements GameDataDao {
  // The one database handle that every adapter, shared statement and query in this class uses. Its
  // schema must contain the GameDataInfoBean table with all 33 columns named below, because the
  // read methods look each column up by name and throw if one is absent.
  private final RoomDatabase __db;

  // Turns a bean into one INSERT OR REPLACE by calling createQuery for the SQL and bind for the
  // values. Both insertAll and insertAllList use it, so a change to the column list here affects
  // both paths.
  private final EntityInsertionAdapter<GameDataInfoBean> __insertionAdapterOfGameDataInfoBean;

  // Deletes by id alone. Its bind reads only the id field, so the bean passed to delete needs only
  // a correct id; its other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<GameDataInfoBean> __deletionAdapterOfGameDataInfoBean;

  // Rewrites all 33 columns of the row whose id equals the bean's id. update uses it, and it is
  // the only path here that changes an existing row without first removing it.
  private final EntityDeletionOrUpdateAdapter<GameDataInfoBean> __updateAdapterOfGameDataInfoBean;

  // Statement with no parameters that empties the whole table. deleteAll acquires it and releases
  // it after each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement with one parameter that removes rows by ringName. deleteAllBySn binds the parameter
  // before every run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySn;

  // Runs no SQL. Each helper only keeps __db, and its createQuery and bind methods are called
  // later, when a DAO method uses that helper.
  public GameDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two things: the SQL text and a bind method. The bind method
    // fills positions 1 to 33 in exactly the order the column list below names them.
    this.__insertionAdapterOfGameDataInfoBean = new EntityInsertionAdapter<GameDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the meaning of every bind position, so adding or moving a
        // column needs the same change in bind. nullif(?, 0) sends an id of 0 as NULL, so a bean
        // that still has id 0 is not stored with the literal key 0. OR REPLACE means that a
        // conflict on a unique key, such as an id already in the table, replaces the old row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `GameDataInfoBean` (`id`,`groupname`,`ringName`,`att`,`player`,`starttime`,`endtime`,`retire`,`drawable`,`drawableIndex`,`game_record_id`,`sn`,`delta_basic`,`theta_basic`,`low_alpha_basic`,`high_alpha_basic`,`low_beta_basic`,`high_beta_basic`,`low_gamma_basic`,`middle_gamma_basic`,`theta`,`high_beta`,`line_med`,`amp`,`high_alpha`,`low_beta`,`delta`,`low_alpha`,`intense`,`token`,`extend1`,`extend2`,`extend3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameDataInfoBean value) {
        // Position 1 feeds nullif. An id of 0 reaches the table as NULL, while an id of 12 is
        // stored as 12 and, through OR REPLACE, overwrites any row that already has id 12.
        stmt.bindLong(1, value.id);
        // Each String field takes a null check because bindString rejects null. A null field
        // becomes SQL NULL, and the reads later return it as null. The same pattern covers
        // positions 2 to 7 and 11 to 33.
        if (value.groupname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupname);
        }
        if (value.ringName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ringName);
        }
        if (value.att == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.att);
        }
        if (value.player == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.player);
        }
        if (value.starttime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.starttime);
        }
        if (value.endtime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.endtime);
        }
        // SQLite has no boolean type, so retire is stored as 1 for true and 0 for false. The
        // readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.retire ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // drawable and drawableIndex are primitive ints, so they have no null branch and are
        // widened to long for bindLong. An unset value is written as its numeric value, not as
        // NULL.
        stmt.bindLong(9, value.drawable);
        stmt.bindLong(10, value.drawableIndex);
        if (value.game_record_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.game_record_id);
        }
        // The sn column is written at position 12, but none of the queries in this class filter on
        // it. The methods whose parameter is named sn compare against ringName, which is bound at
        // position 3.
        if (value.sn == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.sn);
        }
        if (value.delta_basic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.delta_basic);
        }
        if (value.theta_basic == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.theta_basic);
        }
        if (value.low_alpha_basic == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.low_alpha_basic);
        }
        if (value.high_alpha_basic == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.high_alpha_basic);
        }
        if (value.low_beta_basic == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.low_beta_basic);
        }
        if (value.high_beta_basic == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.high_beta_basic);
        }
        if (value.low_gamma_basic == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.low_gamma_basic);
        }
        if (value.middle_gamma_basic == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.middle_gamma_basic);
        }
        if (value.theta == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.theta);
        }
        if (value.high_beta == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.high_beta);
        }
        if (value.line_med == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.line_med);
        }
        if (value.amp == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.amp);
        }
        if (value.high_alpha == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.high_alpha);
        }
        if (value.low_beta == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.low_beta);
        }
        if (value.delta == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.delta);
        }
        if (value.low_alpha == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.low_alpha);
        }
        if (value.intense == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.intense);
        }
        if (value.token == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.token);
        }
        if (value.extend1 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.extend1);
        }
        if (value.extend2 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.extend2);
        }
        if (value.extend3 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.extend3);
        }
      }
    };
    // Builds the delete helper that delete uses. Its statement has a single placeholder.
    this.__deletionAdapterOfGameDataInfoBean = new EntityDeletionOrUpdateAdapter<GameDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, the statement changes nothing and raises no error. The
        // caller of delete gets no signal either way, because the row count is discarded there.
        return "DELETE FROM `GameDataInfoBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameDataInfoBean value) {
        // Only id is bound, so two beans with the same id but different fields delete the same
        // row.
        stmt.bindLong(1, value.id);
      }
    };
    // Builds the update helper that update uses. It binds 34 values: the 33 column values followed
    // by the key for the WHERE clause.
    this.__updateAdapterOfGameDataInfoBean = new EntityDeletionOrUpdateAdapter<GameDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure aborts this statement and undoes its own changes.
        // The exception then leaves update's transaction unmarked, so endTransaction rolls back
        // the earlier beans of the same call as well. id is set from the same field it is matched
        // on, so the key of the row does not change.
        return "UPDATE OR ABORT `GameDataInfoBean` SET `id` = ?,`groupname` = ?,`ringName` = ?,`att` = ?,`player` = ?,`starttime` = ?,`endtime` = ?,`retire` = ?,`drawable` = ?,`drawableIndex` = ?,`game_record_id` = ?,`sn` = ?,`delta_basic` = ?,`theta_basic` = ?,`low_alpha_basic` = ?,`high_alpha_basic` = ?,`low_beta_basic` = ?,`high_beta_basic` = ?,`low_gamma_basic` = ?,`middle_gamma_basic` = ?,`theta` = ?,`high_beta` = ?,`line_med` = ?,`amp` = ?,`high_alpha` = ?,`low_beta` = ?,`delta` = ?,`low_alpha` = ?,`intense` = ?,`token` = ?,`extend1` = ?,`extend2` = ?,`extend3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameDataInfoBean value) {
        // Positions 1 to 33 follow the SET list order exactly and repeat the insertion adapter's
        // bindings. A column added to one adapter has to be added to the other in the same
        // position.
        stmt.bindLong(1, value.id);
        if (value.groupname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupname);
        }
        if (value.ringName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ringName);
        }
        if (value.att == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.att);
        }
        if (value.player == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.player);
        }
        if (value.starttime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.starttime);
        }
        if (value.endtime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.endtime);
        }
        // Same 1 or 0 encoding of retire as the insert path. Rows written by insert and by update
        // therefore read back the same way.
        final int _tmp;
        _tmp = value.retire ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.drawable);
        stmt.bindLong(10, value.drawableIndex);
        if (value.game_record_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.game_record_id);
        }
        if (value.sn == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.sn);
        }
        if (value.delta_basic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.delta_basic);
        }
        if (value.theta_basic == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.theta_basic);
        }
        if (value.low_alpha_basic == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.low_alpha_basic);
        }
        if (value.high_alpha_basic == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.high_alpha_basic);
        }
        if (value.low_beta_basic == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.low_beta_basic);
        }
        if (value.high_beta_basic == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.high_beta_basic);
        }
        if (value.low_gamma_basic == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.low_gamma_basic);
        }
        if (value.middle_gamma_basic == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.middle_gamma_basic);
        }
        if (value.theta == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.theta);
        }
        if (value.high_beta == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.high_beta);
        }
        if (value.line_med == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.line_med);
        }
        if (value.amp == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.amp);
        }
        if (value.high_alpha == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.high_alpha);
        }
        if (value.low_beta == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.low_beta);
        }
        if (value.delta == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.delta);
        }
        if (value.low_alpha == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.low_alpha);
        }
        if (value.intense == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.intense);
        }
        if (value.token == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.token);
        }
        if (value.extend1 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.extend1);
        }
        if (value.extend2 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.extend2);
        }
        if (value.extend3 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.extend3);
        }
        // Position 34 is the WHERE key and reuses value.id. A bean whose id is not in the table
        // matches no row and updates nothing; unlike the insert path, it does not add a row.
        stmt.bindLong(34, value.id);
      }
    };
    // This helper keeps one compiled statement for reuse. acquire hands it out and release takes
    // it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is removed. The statement has no placeholders, so
        // deleteAll binds nothing before running it.
        final String _query = "DELETE  FROM GameDataInfoBean ";
        return _query;
      }
    };
    // Builds the helper behind deleteAllBySn. Its one placeholder is bound on every call.
    this.__preparedStmtOfDeleteAllBySn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The filter is on ringName. In SQL, a NULL argument is never equal to anything, so
        // binding null deletes no rows, not even rows whose ringName is NULL.
        final String _query = "DELETE  FROM GameDataInfoBean WHERE ringName=?";
        return _query;
      }
    };
  }

  // Inserts all given beans inside one transaction, so they are stored together or not at all.
  // Called with no beans, it opens and commits an empty transaction.
  @Override
  public void insertAll(final GameDataInfoBean... gameDataInfoBeans) {
    // Throws if this blocking call is made inside a suspending transaction. The check runs before
    // beginTransaction, so no transaction is left half-open when it fails.
    __db.assertNotSuspendingTransaction();
    // Everything up to endTransaction belongs to one database transaction. Nothing from this call
    // is committed before endTransaction runs after the success mark.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT OR REPLACE for each bean in array order. Within one call,
      // two beans with id 5 leave a single row that holds the values of the second bean, because
      // its insert replaces the first one's.
      __insertionAdapterOfGameDataInfoBean.insert(gameDataInfoBeans);
      // Reached only after every insert returned. An exception skips this line, and endTransaction
      // then rolls back all rows written so far.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed in both cases: it commits when the success
      // mark was set and rolls back when it was not.
      __db.endTransaction();
    }
  }

  // Same behaviour as insertAll, but takes an ArrayList. The list's iteration order is the insert
  // order, so with repeated ids the last bean in the list wins.
  @Override
  public void insertAllList(final ArrayList<GameDataInfoBean> gameDataInfoBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insertion adapter accepts the list as an Iterable. One transaction still covers every
      // element, so a failure partway through keeps none of them.
      __insertionAdapterOfGameDataInfoBean.insert(gameDataInfoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row that has this bean's id, inside its own transaction. The call returns normally
  // even when no row matched.
  @Override
  public void delete(final GameDataInfoBean gameDataInfoBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id, executes the DELETE and returns the count of affected rows, but the
      // count is dropped here. A caller that needs to know whether a row existed must query first.
      __deletionAdapterOfGameDataInfoBean.handle(gameDataInfoBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given bean's row by id and returns how many rows changed in total. A return of 0
  // means no bean's id was found.
  @Override
  public int update(final GameDataInfoBean... gameDataInfoBeans) {
    __db.assertNotSuspendingTransaction();
    // Starts the sum at 0, so an empty argument list returns 0 after committing an empty
    // transaction.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per bean and adds up the affected rows. For example,
      // beans with ids 3 and 99, where only 3 exists, give 1 + 0 = 1.
      _total += __updateAdapterOfGameDataInfoBean.handleMultiple(gameDataInfoBeans);
      __db.setTransactionSuccessful();
      // The return sits inside try, so the finally block still ends the transaction after the
      // count is computed. The count is only returned when the success mark was set first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one transaction using the shared DELETE statement. The affected row count
  // is not reported.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens. release in the finally block
    // hands it back after endTransaction, whether the delete succeeded or threw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is ignored. On an empty
      // table it returns 0 and nothing else happens.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed back for reuse while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes every row whose ringName equals the argument, all in one transaction. The filter is on
  // ringName, not on the sn column, so rows whose sn matches are not touched.
  @Override
  public void deleteAllBySn(final String sn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySn.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction starts. A null argument binds SQL NULL, which
    // matches no row, so the delete removes nothing.
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    // Only the execute step runs in the transaction. A failure there rolls back any rows this call
    // had removed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back after the transaction closes. The binding made above travels with
      // it until the next deleteAllBySn binds a new value.
      __preparedStmtOfDeleteAllBySn.release(_stmt);
    }
  }

  // Returns every row of the table, sorted by ringName. It opens no explicit transaction because
  // it only reads.
  @Override
  public List<GameDataInfoBean> getAll() {
    // Ascending order on ringName puts rows with a NULL ringName first, as SQLite sorts NULL below
    // any text. Rows with equal ringName come back in no order that the query fixes.
    final String _sql = "SELECT * FROM GameDataInfoBean ORDER BY ringName ASC ";
    // Takes a query object sized for 0 arguments from Room's shared pool. The release in finally
    // must return it only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal, so this read cannot be cancelled from outside once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. SELECT * order therefore does
      // not matter, but if a column is missing this throws before any row is read and the finally
      // block still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // getCount presizes the list to the number of rows. With no rows the result is an empty
      // list, never null.
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row exists. Each pass builds a new bean, so no two list entries share an object.
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        // id comes back as long. String columns that hold NULL return null from getString, so each
        // bean field mirrors the stored NULL.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        // retire is read as an int. 0 gives false and any other value gives true, so stored values
        // of 1 and 2 both read as true. A NULL in this column reads as 0 and therefore as false.
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        _item.retire = _tmp != 0;
        // drawable and drawableIndex are primitives, so a NULL in either column arrives as 0, and
        // the bean cannot tell it apart from a stored 0.
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      // The list is complete at this point. The finally block runs after the return value is
      // computed, so the caller never sees an open cursor.
      return _result;
    } finally {
      // Closes the cursor first and then returns the pooled query. Releasing while the cursor is
      // still open could let another caller reuse the query object before this read is finished.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows that carry this game_record_id. It is the only read here that filters on that
  // column rather than on ringName.
  @Override
  public List<GameDataInfoBean> getTugOfWarData(final String game_record_id) {
    // There is no ORDER BY, so the list order is whatever SQLite returns. A caller that needs a
    // fixed order has to sort the list itself.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE game_record_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null game_record_id binds SQL NULL, and game_record_id=NULL is never true, so the result
    // is an empty list even if some rows store NULL there.
    if (game_record_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_record_id);
    }
    __db.assertNotSuspendingTransaction();
    // Read-only, like getAll, with no explicit transaction. The finally block below closes the
    // cursor and releases the query on both normal return and exception.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Presized from the row count. No matches give an empty list rather than null.
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        // Same rule as the other readers: any non-zero stored value means retired.
        _item.retire = _tmp != 0;
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Overload of getTugOfWarData that returns rows matching both ringName and player. The sn
  // parameter is compared with ringName; the sn column plays no part.
  @Override
  public List<GameDataInfoBean> getTugOfWarData(final String sn, final String player) {
    // Both conditions must hold. For example, ringName "R1" with player "P2" returns only the rows
    // that have exactly those two values. A null for either argument makes the whole condition
    // false, so the list comes back empty.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE ringName=? And player=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    // The second placeholder is for player. Binding it at index 1 instead would overwrite the
    // ringName value and leave the player placeholder unbound.
    _argIndex = 2;
    if (player == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, player);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Rows come back unsorted and are all kept, so one ringName and player pair stored several
      // times gives several beans.
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        _item.retire = _tmp != 0;
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the att values of the rows whose ringName matches. It reads one column, so no
  // bean objects are created.
  @Override
  public List<String> getTugOfWarDataOfAtt(final String sn) {
    // Selecting a single column means the cursor holds only att, at index 0. That is why no column
    // lookup by name is needed below.
    final String _sql = "SELECT att FROM GameDataInfoBean WHERE ringName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list size equals the number of matching rows. A null argument binds NULL and therefore
      // gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A NULL att is added as null, so the list can contain null entries. For example, three
        // rows whose att values are "x", NULL and "y" give [x, null, y], in cursor order.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose ringName equals the argument. It runs the same query as getSpeedData
  // and getClimbData and maps rows the same way, so the three methods return equal lists for equal
  // arguments.
  @Override
  public List<GameDataInfoBean> getBoatData(final String sn) {
    // No ORDER BY, so rows come back in the order SQLite returns them. A null argument matches
    // nothing.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE ringName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // The list is presized from the row count and is never null.
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        _item.retire = _tmp != 0;
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose ringName equals the argument, with the same query and mapping as
  // getBoatData. A change to one of these readers does not carry over to the others.
  @Override
  public List<GameDataInfoBean> getSpeedData(final String sn) {
    // No sort order is requested. A null sn binds NULL and yields an empty list.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE ringName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        // Non-zero means true, and NULL reads as false.
        _item.retire = _tmp != 0;
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one bean for the given ringName, or null. It filters on ringName even though the
  // parameter is named sn.
  @Override
  public GameDataInfoBean findBySn(final String sn) {
    // The query can match several rows, but only the first one is used below. Because there is no
    // ORDER BY, which matching row comes first is not fixed by the query.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE ringName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Declared final and assigned in both branches, so every path sets it exactly once before
      // the return.
      final GameDataInfoBean _result;
      // moveToFirst reports whether any row exists. For example, with two rows whose ringName is
      // "R1", only the first row of the cursor becomes the result and the second is ignored.
      if (_cursor.moveToFirst()) {
        _result = new GameDataInfoBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _result.ringName = _cursor.getString(_cursorIndexOfRingName);
        _result.att = _cursor.getString(_cursorIndexOfAtt);
        _result.player = _cursor.getString(_cursorIndexOfPlayer);
        _result.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _result.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        _result.retire = _tmp != 0;
        _result.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _result.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _result.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _result.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _result.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _result.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _result.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _result.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _result.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _result.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _result.theta = _cursor.getString(_cursorIndexOfTheta);
        _result.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _result.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _result.amp = _cursor.getString(_cursorIndexOfAmp);
        _result.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _result.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _result.delta = _cursor.getString(_cursorIndexOfDelta);
        _result.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _result.intense = _cursor.getString(_cursorIndexOfIntense);
        _result.token = _cursor.getString(_cursorIndexOfToken);
        _result.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _result.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _result.extend3 = _cursor.getString(_cursorIndexOfExtend3);
      } else {
        // No matching row, including when the argument was null and bound as NULL, gives null
        // rather than an empty bean. Callers must check for null before using the result.
        _result = null;
      }
      // Returned from inside try, so the finally block still closes the cursor and releases the
      // query after the result is set.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose ringName equals the argument. Its query and mapping match those of
  // getBoatData and getSpeedData.
  @Override
  public List<GameDataInfoBean> getClimbData(final String ringName) {
    // This placeholder is bound to ringName. A null argument makes the comparison false for every
    // row, so the list is empty.
    final String _sql = "SELECT * FROM GameDataInfoBean WHERE ringName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ringName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ringName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfRingName = CursorUtil.getColumnIndexOrThrow(_cursor, "ringName");
      final int _cursorIndexOfAtt = CursorUtil.getColumnIndexOrThrow(_cursor, "att");
      final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
      final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
      final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
      final int _cursorIndexOfRetire = CursorUtil.getColumnIndexOrThrow(_cursor, "retire");
      final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
      final int _cursorIndexOfDrawableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableIndex");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDeltaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "delta_basic");
      final int _cursorIndexOfThetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "theta_basic");
      final int _cursorIndexOfLowAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha_basic");
      final int _cursorIndexOfHighAlphaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha_basic");
      final int _cursorIndexOfLowBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta_basic");
      final int _cursorIndexOfHighBetaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta_basic");
      final int _cursorIndexOfLowGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "low_gamma_basic");
      final int _cursorIndexOfMiddleGammaBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_gamma_basic");
      final int _cursorIndexOfTheta = CursorUtil.getColumnIndexOrThrow(_cursor, "theta");
      final int _cursorIndexOfHighBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "high_beta");
      final int _cursorIndexOfLineMed = CursorUtil.getColumnIndexOrThrow(_cursor, "line_med");
      final int _cursorIndexOfAmp = CursorUtil.getColumnIndexOrThrow(_cursor, "amp");
      final int _cursorIndexOfHighAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "high_alpha");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Presized from the row count. With no match the method returns an empty list.
      final List<GameDataInfoBean> _result = new ArrayList<GameDataInfoBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameDataInfoBean _item;
        _item = new GameDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.ringName = _cursor.getString(_cursorIndexOfRingName);
        _item.att = _cursor.getString(_cursorIndexOfAtt);
        _item.player = _cursor.getString(_cursorIndexOfPlayer);
        _item.starttime = _cursor.getString(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getString(_cursorIndexOfEndtime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRetire);
        // Any non-zero stored retire reads as true, and NULL reads as false.
        _item.retire = _tmp != 0;
        _item.drawable = _cursor.getInt(_cursorIndexOfDrawable);
        _item.drawableIndex = _cursor.getInt(_cursorIndexOfDrawableIndex);
        _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.delta_basic = _cursor.getString(_cursorIndexOfDeltaBasic);
        _item.theta_basic = _cursor.getString(_cursorIndexOfThetaBasic);
        _item.low_alpha_basic = _cursor.getString(_cursorIndexOfLowAlphaBasic);
        _item.high_alpha_basic = _cursor.getString(_cursorIndexOfHighAlphaBasic);
        _item.low_beta_basic = _cursor.getString(_cursorIndexOfLowBetaBasic);
        _item.high_beta_basic = _cursor.getString(_cursorIndexOfHighBetaBasic);
        _item.low_gamma_basic = _cursor.getString(_cursorIndexOfLowGammaBasic);
        _item.middle_gamma_basic = _cursor.getString(_cursorIndexOfMiddleGammaBasic);
        _item.theta = _cursor.getString(_cursorIndexOfTheta);
        _item.high_beta = _cursor.getString(_cursorIndexOfHighBeta);
        _item.line_med = _cursor.getString(_cursorIndexOfLineMed);
        _item.amp = _cursor.getString(_cursorIndexOfAmp);
        _item.high_alpha = _cursor.getString(_cursorIndexOfHighAlpha);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      // Each element is a separate new bean, so callers can change them without affecting the
      // others or the stored rows until they call update.
      return _result;
    } finally {
      // Closes the cursor before releasing the pooled query, the same order as every other reader
      // in this class.
      _cursor.close();
      _statement.release();
    }
  }
}
