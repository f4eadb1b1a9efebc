/*
 * Stores and reads BasicDataInfoBean rows in one SQLite table through a Room database: on the way
 * in, each bean's id and 24 string fields become statement parameters; on the way out, cursor
 * columns become bean fields. The constructor builds every write statement once (insert, delete,
 * update and two bulk deletes), and the public methods reuse them. Each write runs inside a
 * begin/mark-successful/end transaction, so an exception rolls the whole call back. Reads bind an
 * optional record id and copy each cursor row into a fresh bean. They close the cursor and return
 * the pooled query in a finally block. All methods share the single database handle passed to the
 * constructor.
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
 * Implements the BasicDataDao contract by hand-binding SQL; column names and parameter positions
 * in the query strings must stay in step with the bind and read code below, because nothing here
 * checks them against each other.
 */
public final class BasicDataDao_Impl implements BasicDataDao {
  /**
   * The one database every adapter, shared statement and query in this class runs against;
   * transactions are opened and ended on it, so all calls from one thread join the same
   * transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; the adapter compiles its statement lazily and rebinds
   * it per bean, so inserting many beans costs one compile.
   */
  private final EntityInsertionAdapter<BasicDataInfoBean> __insertionAdapterOfBasicDataInfoBean;

  /**
   * Deletes by primary key only; every field other than id is ignored when matching rows.
   */
  private final EntityDeletionOrUpdateAdapter<BasicDataInfoBean> __deletionAdapterOfBasicDataInfoBean;

  /**
   * Rewrites all columns of the row whose id matches the bean's id; a bean with no matching row
   * changes nothing and counts as zero affected rows.
   */
  private final EntityDeletionOrUpdateAdapter<BasicDataInfoBean> __updateAdapterOfBasicDataInfoBean;

  /**
   * Parameterless bulk delete held as a shared statement so repeated calls reuse one compiled
   * statement instead of preparing it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Bulk delete filtered by record id; its single parameter is rebound on each call before
   * execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByGameId;

  /**
   * Only wires statements to the given database; no SQL is compiled or run until a method first
   * uses an adapter or shared statement.
   */
  public BasicDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBasicDataInfoBean = new EntityInsertionAdapter<BasicDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a fresh bean with id 0 lets SQLite choose
        // the key when id is an INTEGER PRIMARY KEY; a nonzero id such as 5 is stored as given,
        // and OR REPLACE deletes any existing row that clashes with it before writing, so
        // re-inserting id 5 overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `BasicDataInfoBean` (`id`,`token`,`game_record_id`,`sn`,`delta_basic`,`theta_basic`,`low_alpha_basic`,`high_alpha_basic`,`low_beta_basic`,`high_beta_basic`,`low_gamma_basic`,`middle_gamma_basic`,`theta`,`high_beta`,`line_med`,`amp`,`high_alpha`,`line`,`low_beta`,`delta`,`low_alpha`,`intense`,`extend1`,`extend2`,`extend3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasicDataInfoBean value) {
        // Parameter positions follow the column list above exactly: 1 is id, 2 through 25 are the
        // string columns in the same order, so adding or moving a column means changing both the
        // query text and these indexes.
        stmt.bindLong(1, value.id);
        // A null field is bound as SQL NULL rather than handed to bindString, leaving the column
        // empty; the same null-or-string pattern repeats for every string field below.
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.game_record_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_record_id);
        }
        if (value.sn == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sn);
        }
        if (value.delta_basic == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.delta_basic);
        }
        if (value.theta_basic == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.theta_basic);
        }
        if (value.low_alpha_basic == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.low_alpha_basic);
        }
        if (value.high_alpha_basic == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.high_alpha_basic);
        }
        if (value.low_beta_basic == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.low_beta_basic);
        }
        if (value.high_beta_basic == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.high_beta_basic);
        }
        if (value.low_gamma_basic == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.low_gamma_basic);
        }
        if (value.middle_gamma_basic == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.middle_gamma_basic);
        }
        if (value.theta == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.theta);
        }
        if (value.high_beta == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.high_beta);
        }
        if (value.line_med == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.line_med);
        }
        if (value.amp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.amp);
        }
        if (value.high_alpha == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.high_alpha);
        }
        if (value.line == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.line);
        }
        if (value.low_beta == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.low_beta);
        }
        if (value.delta == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.delta);
        }
        if (value.low_alpha == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.low_alpha);
        }
        if (value.intense == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.intense);
        }
        if (value.extend1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.extend1);
        }
        if (value.extend2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.extend2);
        }
        // extend3 fills the last of the 25 placeholders; a statement with any placeholder left
        // unbound would run with that slot as NULL.
        if (value.extend3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.extend3);
        }
      }
    };
    this.__deletionAdapterOfBasicDataInfoBean = new EntityDeletionOrUpdateAdapter<BasicDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so deleting a bean whose id has no row, or an unsaved bean with id
        // 0, removes nothing and raises no error.
        return "DELETE FROM `BasicDataInfoBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasicDataInfoBean value) {
        // The bean's id is the only value read; the other fields may hold anything.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBasicDataInfoBean = new EntityDeletionOrUpdateAdapter<BasicDataInfoBean>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in SET and once in WHERE. Both are bound from the same value,
        // so a row never changes its key through this statement. OR ABORT makes a constraint
        // violation undo just this statement and throw, which then rolls back the surrounding
        // transaction in update().
        return "UPDATE OR ABORT `BasicDataInfoBean` SET `id` = ?,`token` = ?,`game_record_id` = ?,`sn` = ?,`delta_basic` = ?,`theta_basic` = ?,`low_alpha_basic` = ?,`high_alpha_basic` = ?,`low_beta_basic` = ?,`high_beta_basic` = ?,`low_gamma_basic` = ?,`middle_gamma_basic` = ?,`theta` = ?,`high_beta` = ?,`line_med` = ?,`amp` = ?,`high_alpha` = ?,`line` = ?,`low_beta` = ?,`delta` = ?,`low_alpha` = ?,`intense` = ?,`extend1` = ?,`extend2` = ?,`extend3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasicDataInfoBean value) {
        // Positions 1 through 25 mirror the insert binding; position 26 is the WHERE parameter
        // bound at the end of this method.
        stmt.bindLong(1, value.id);
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.game_record_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_record_id);
        }
        if (value.sn == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sn);
        }
        if (value.delta_basic == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.delta_basic);
        }
        if (value.theta_basic == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.theta_basic);
        }
        if (value.low_alpha_basic == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.low_alpha_basic);
        }
        if (value.high_alpha_basic == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.high_alpha_basic);
        }
        if (value.low_beta_basic == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.low_beta_basic);
        }
        if (value.high_beta_basic == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.high_beta_basic);
        }
        if (value.low_gamma_basic == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.low_gamma_basic);
        }
        if (value.middle_gamma_basic == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.middle_gamma_basic);
        }
        if (value.theta == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.theta);
        }
        if (value.high_beta == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.high_beta);
        }
        if (value.line_med == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.line_med);
        }
        if (value.amp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.amp);
        }
        if (value.high_alpha == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.high_alpha);
        }
        if (value.line == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.line);
        }
        if (value.low_beta == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.low_beta);
        }
        if (value.delta == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.delta);
        }
        if (value.low_alpha == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.low_alpha);
        }
        if (value.intense == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.intense);
        }
        if (value.extend1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.extend1);
        }
        if (value.extend2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.extend2);
        }
        if (value.extend3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.extend3);
        }
        // Example: a bean with id 7 runs as SET id = 7, ... WHERE id = 7, touching row 7 only; if
        // no row 7 exists the statement affects zero rows.
        stmt.bindLong(26, value.id);
      }
    };
    // Removes every row; the doubled space in the query text is harmless to SQLite.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM BasicDataInfoBean ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByGameId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Comparing with = means a NULL parameter matches no row, because NULL = NULL is not true
        // in SQL.
        final String _query = "DELETE  FROM BasicDataInfoBean WHERE game_record_id=?";
        return _query;
      }
    };
  }

  /**
   * Writes all given beans through the insert-or-replace statement in one transaction, so if any
   * row throws, none of the batch is kept; an empty argument list commits an empty transaction.
   */
  @Override
  public void insertAll(final BasicDataInfoBean... basicDataInfoBeans) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction; it runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Every write method follows the same order: begin, do the work, mark successful, and end in
    // finally. An exception skips the marking, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasicDataInfoBean.insert(basicDataInfoBeans);
      // Reached only when every row was written; without this call endTransaction would discard
      // the inserts.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing insert as insertAll, but takes a list; the adapter walks it in iteration
   * order, so a later bean with the same id replaces an earlier one.
   */
  @Override
  public void insertAllList(final ArrayList<BasicDataInfoBean> basicDataInfoBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasicDataInfoBean.insert(basicDataInfoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the single row whose id equals the bean's id, inside its own transaction; no count is
   * returned, so a caller cannot tell whether a row existed.
   */
  @Override
  public void delete(final BasicDataInfoBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the bean's id into the delete statement and executes it once.
      __deletionAdapterOfBasicDataInfoBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given bean by id and returns how many rows changed in total. For example,
   * updating beans with ids 3 and 9 when only row 3 exists returns 1, and an empty argument list
   * returns 0.
   */
  @Override
  public int update(final BasicDataInfoBean... products) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per bean and sums the affected-row counts.
      _total += __updateAdapterOfBasicDataInfoBean.handleMultiple(products);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block first. Because the transaction was
      // already marked successful, endTransaction commits before the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction; calling it on an already empty table succeeds and
   * changes nothing.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement, or a new one if another caller holds it.
    // Every acquire must be matched by the release in finally, or later calls keep compiling fresh
    // statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not returned for reuse while its
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes every row whose game_record_id equals gameId. A null gameId is bound as NULL and,
   * since = never matches NULL, deletes nothing.
   */
  @Override
  public void deleteAllByGameId(final String gameId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByGameId.acquire();
    int _argIndex = 1;
    // The parameter is bound before the transaction begins; the order does not affect the result,
    // since the statement only runs inside the transaction.
    if (gameId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gameId);
    }
    // Binding and execution use the same acquired statement, so the bound value cannot leak to
    // another caller before release.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to the shared slot even when the delete throws.
      __preparedStmtOfDeleteAllByGameId.release(_stmt);
    }
  }

  /**
   * Reads the whole table into memory as beans sorted by game_record_id. SQLite places NULL record
   * ids first in ascending order, and rows sharing a record id come back in no guaranteed order.
   * An empty table yields an empty list, never null.
   */
  @Override
  public List<BasicDataInfoBean> getAll() {
    final String _sql = "SELECT * FROM BasicDataInfoBean ORDER BY game_record_id ASC ";
    // Borrows a pooled query object sized for zero bind arguments; it must be released in finally
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal. Passing false asks DBUtil not to copy the
    // cursor, so rows are read straight from the live cursor until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop rather than per row. A missing
      // column throws here, before any bean is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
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
      final int _cursorIndexOfLine = CursorUtil.getColumnIndexOrThrow(_cursor, "line");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Presizing with getCount() avoids growing the list while rows are copied; the count is the
      // number of rows this query matched.
      final List<BasicDataInfoBean> _result = new ArrayList<BasicDataInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BasicDataInfoBean _item;
        _item = new BasicDataInfoBean();
        // id is read with getLong, so a NULL id column would come back as 0 rather than null.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for NULL columns, so beans read back carry nulls exactly where
        // nulls were bound on insert or update.
        _item.token = _cursor.getString(_cursorIndexOfToken);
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
        _item.line = _cursor.getString(_cursorIndexOfLine);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
        _item.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _item.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _item.extend3 = _cursor.getString(_cursorIndexOfExtend3);
        _result.add(_item);
      }
      // The returned list holds new bean objects; changing them has no effect on stored rows until
      // they are passed to update or an insert method.
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the database resources before the
      // query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose game_record_id equals the given value, in no guaranteed order. A null
   * argument is bound as NULL, matches nothing, and yields an empty list.
   */
  @Override
  public List<BasicDataInfoBean> getBasicData(final String gameRecordId) {
    final String _sql = "SELECT * FROM BasicDataInfoBean WHERE game_record_id=?";
    // The pooled query is acquired for exactly one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gameRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameRecordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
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
      final int _cursorIndexOfLine = CursorUtil.getColumnIndexOrThrow(_cursor, "line");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      // Same row-to-bean copy as getAll; the three read methods must be kept in step if a column
      // is added.
      final List<BasicDataInfoBean> _result = new ArrayList<BasicDataInfoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BasicDataInfoBean _item;
        _item = new BasicDataInfoBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.token = _cursor.getString(_cursorIndexOfToken);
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
        _item.line = _cursor.getString(_cursorIndexOfLine);
        _item.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _item.delta = _cursor.getString(_cursorIndexOfDelta);
        _item.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _item.intense = _cursor.getString(_cursorIndexOfIntense);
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

  /**
   * Runs the same filter as getBasicData but keeps only the first row. With several matches, which
   * row is returned is not fixed because the query has no ORDER BY. With none, or with a null
   * argument, it returns null.
   */
  @Override
  public BasicDataInfoBean findByGameId(final String gameRecordId) {
    // The query has no LIMIT, so SQLite may produce every matching row even though only the first
    // is read.
    final String _sql = "SELECT * FROM BasicDataInfoBean WHERE game_record_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gameRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameRecordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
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
      final int _cursorIndexOfLine = CursorUtil.getColumnIndexOrThrow(_cursor, "line");
      final int _cursorIndexOfLowBeta = CursorUtil.getColumnIndexOrThrow(_cursor, "low_beta");
      final int _cursorIndexOfDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "delta");
      final int _cursorIndexOfLowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "low_alpha");
      final int _cursorIndexOfIntense = CursorUtil.getColumnIndexOrThrow(_cursor, "intense");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
      final BasicDataInfoBean _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new BasicDataInfoBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.token = _cursor.getString(_cursorIndexOfToken);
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
        _result.line = _cursor.getString(_cursorIndexOfLine);
        _result.low_beta = _cursor.getString(_cursorIndexOfLowBeta);
        _result.delta = _cursor.getString(_cursorIndexOfDelta);
        _result.low_alpha = _cursor.getString(_cursorIndexOfLowAlpha);
        _result.intense = _cursor.getString(_cursorIndexOfIntense);
        _result.extend1 = _cursor.getString(_cursorIndexOfExtend1);
        _result.extend2 = _cursor.getString(_cursorIndexOfExtend2);
        _result.extend3 = _cursor.getString(_cursorIndexOfExtend3);
      } else {
        // Callers must check for null; no exception signals a missing record.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
