/*
 * Supplies the concrete Room database behind AppDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while it sets the database up. The RoomOpenHelper delegate then
 * creates, drops, validates and opens the two tables. Its onOpen stores the live connection in
 * mDatabase and starts change tracking before any user callbacks run. The version 4 given to the
 * delegate and the identity hash written in createAllTables must agree with the @Database version
 * and the hash passed to RoomOpenHelper, because Room compares them on every open. The two DAO
 * fields are shared across threads, and each DAO is created at most once, under the instance lock.
 */
package com.sellelia.teacherapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, set on the first call to basicDataDao(). It is volatile so that a thread reading
   * it outside the lock sees a fully built instance.
   */
  private volatile BasicDataDao _basicDataDao;

  /**
   * Cached DAO for GameDataInfoBean, published the same way as _basicDataDao.
   */
  private volatile GameDataDao _gameDataDao;

  /**
   * Room calls this once per database. It wraps the schema callbacks below in a RoomOpenHelper and
   * asks the builder's factory for the SQLite helper that will run them.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 4 must equal the @Database version, because Room compares it with the
    // version stored in the file to decide whether migrations run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes this a no-op when the table already exists. Every column except id
        // is nullable TEXT. Because id is AUTOINCREMENT, SQLite never hands out the id of a
        // deleted row again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BasicDataInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `game_record_id` TEXT, `sn` TEXT, `delta_basic` TEXT, `theta_basic` TEXT, `low_alpha_basic` TEXT, `high_alpha_basic` TEXT, `low_beta_basic` TEXT, `high_beta_basic` TEXT, `low_gamma_basic` TEXT, `middle_gamma_basic` TEXT, `theta` TEXT, `high_beta` TEXT, `line_med` TEXT, `amp` TEXT, `high_alpha` TEXT, `line` TEXT, `low_beta` TEXT, `delta` TEXT, `low_alpha` TEXT, `intense` TEXT, `extend1` TEXT, `extend2` TEXT, `extend3` TEXT)");
        // Unlike the BasicDataInfoBean table, this one adds group, ring, player and time columns
        // plus three INTEGER NOT NULL columns, and it has no line column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GameDataInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupname` TEXT, `ringName` TEXT, `att` TEXT, `player` TEXT, `starttime` TEXT, `endtime` TEXT, `retire` INTEGER NOT NULL, `drawable` INTEGER NOT NULL, `drawableIndex` INTEGER NOT NULL, `game_record_id` TEXT, `sn` TEXT, `delta_basic` TEXT, `theta_basic` TEXT, `low_alpha_basic` TEXT, `high_alpha_basic` TEXT, `low_beta_basic` TEXT, `high_beta_basic` TEXT, `low_gamma_basic` TEXT, `middle_gamma_basic` TEXT, `theta` TEXT, `high_beta` TEXT, `line_med` TEXT, `amp` TEXT, `high_alpha` TEXT, `low_beta` TEXT, `delta` TEXT, `low_alpha` TEXT, `intense` TEXT, `token` TEXT, `extend1` TEXT, `extend2` TEXT, `extend3` TEXT)");
        // Room's own bookkeeping table holds the schema identity hash that later opens compare
        // against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with this fixed id, so recreating the tables after
        // a destructive migration still leaves a single stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c3ef6b74a6f607cfc185fc93012e2a2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays, and its hash row is
        // overwritten when createAllTables runs next.
        _db.execSQL("DROP TABLE IF EXISTS `BasicDataInfoBean`");
        _db.execSQL("DROP TABLE IF EXISTS `GameDataInfoBean`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added, so every forwarding loop checks for null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that RoomDatabase methods used by the tracker and by
        // the callbacks work against this open database.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection before user onOpen callbacks run,
        // so table observers work from the first callback on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps and removes any FTS content-sync triggers Room created, so
        // migrations can alter tables without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds name, type affinity, NOT NULL flag, primary-key position, default
        // value and origin. The map capacity of 25 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsBasicDataInfoBean = new HashMap<String, TableInfo.Column>(25);
        // id is the only NOT NULL column of this table and its sole primary-key column, at
        // position 1. Every other column has position 0 and no default.
        _columnsBasicDataInfoBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("game_record_id", new TableInfo.Column("game_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("delta_basic", new TableInfo.Column("delta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("theta_basic", new TableInfo.Column("theta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("low_alpha_basic", new TableInfo.Column("low_alpha_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("high_alpha_basic", new TableInfo.Column("high_alpha_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("low_beta_basic", new TableInfo.Column("low_beta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("high_beta_basic", new TableInfo.Column("high_beta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("low_gamma_basic", new TableInfo.Column("low_gamma_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("middle_gamma_basic", new TableInfo.Column("middle_gamma_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("theta", new TableInfo.Column("theta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("high_beta", new TableInfo.Column("high_beta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("line_med", new TableInfo.Column("line_med", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("amp", new TableInfo.Column("amp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("high_alpha", new TableInfo.Column("high_alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("line", new TableInfo.Column("line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("low_beta", new TableInfo.Column("low_beta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("delta", new TableInfo.Column("delta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("low_alpha", new TableInfo.Column("low_alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("intense", new TableInfo.Column("intense", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("extend1", new TableInfo.Column("extend1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("extend2", new TableInfo.Column("extend2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicDataInfoBean.put("extend3", new TableInfo.Column("extend3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for this table, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBasicDataInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBasicDataInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBasicDataInfoBean = new TableInfo("BasicDataInfoBean", _columnsBasicDataInfoBean, _foreignKeysBasicDataInfoBean, _indicesBasicDataInfoBean);
        // Reads the actual description of the table from SQLite through this connection, for
        // comparison with the expected one.
        final TableInfo _existingBasicDataInfoBean = TableInfo.read(_db, "BasicDataInfoBean");
        // The method returns on the first mismatching table, so GameDataInfoBean is only checked
        // when BasicDataInfoBean matches.
        if (! _infoBasicDataInfoBean.equals(_existingBasicDataInfoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "BasicDataInfoBean(com.sellelia.teacherapp.db.BasicDataInfoBean).\n"
                  + " Expected:\n" + _infoBasicDataInfoBean + "\n"
                  + " Found:\n" + _existingBasicDataInfoBean);
        }
        // The capacity of 33 equals the number of columns put below, eight more than
        // BasicDataInfoBean.
        final HashMap<String, TableInfo.Column> _columnsGameDataInfoBean = new HashMap<String, TableInfo.Column>(33);
        _columnsGameDataInfoBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("ringName", new TableInfo.Column("ringName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("att", new TableInfo.Column("att", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("player", new TableInfo.Column("player", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("starttime", new TableInfo.Column("starttime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("endtime", new TableInfo.Column("endtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // retire, drawable and drawableIndex are expected as INTEGER NOT NULL, which matches the
        // CREATE TABLE statement; a nullable column in the file would fail this check.
        _columnsGameDataInfoBean.put("retire", new TableInfo.Column("retire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("drawable", new TableInfo.Column("drawable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("drawableIndex", new TableInfo.Column("drawableIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("game_record_id", new TableInfo.Column("game_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("delta_basic", new TableInfo.Column("delta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("theta_basic", new TableInfo.Column("theta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("low_alpha_basic", new TableInfo.Column("low_alpha_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("high_alpha_basic", new TableInfo.Column("high_alpha_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("low_beta_basic", new TableInfo.Column("low_beta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("high_beta_basic", new TableInfo.Column("high_beta_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("low_gamma_basic", new TableInfo.Column("low_gamma_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("middle_gamma_basic", new TableInfo.Column("middle_gamma_basic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("theta", new TableInfo.Column("theta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("high_beta", new TableInfo.Column("high_beta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("line_med", new TableInfo.Column("line_med", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("amp", new TableInfo.Column("amp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("high_alpha", new TableInfo.Column("high_alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("low_beta", new TableInfo.Column("low_beta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("delta", new TableInfo.Column("delta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("low_alpha", new TableInfo.Column("low_alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("intense", new TableInfo.Column("intense", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("extend1", new TableInfo.Column("extend1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("extend2", new TableInfo.Column("extend2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameDataInfoBean.put("extend3", new TableInfo.Column("extend3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameDataInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameDataInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameDataInfoBean = new TableInfo("GameDataInfoBean", _columnsGameDataInfoBean, _foreignKeysGameDataInfoBean, _indicesGameDataInfoBean);
        final TableInfo _existingGameDataInfoBean = TableInfo.read(_db, "GameDataInfoBean");
        if (! _infoGameDataInfoBean.equals(_existingGameDataInfoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "GameDataInfoBean(com.sellelia.teacherapp.db.GameDataInfoBean).\n"
                  + " Expected:\n" + _infoGameDataInfoBean + "\n"
                  + " Found:\n" + _existingGameDataInfoBean);
        }
        // Both tables matched their expected descriptions exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4c3ef6b74a6f607cfc185fc93012e2a2", "23614d1a668cf6b6d1e81c3414c68cc8");
    // The name comes from the Room builder; SupportSQLite opens a null name as an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper opens the database lazily, and only at that point do the delegate methods above
    // run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps are empty. The tracker watches just the
    // two listed tables and notifies observers after writes to either one.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BasicDataInfoBean","GameDataInfoBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since deleting and
    // vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second rolls back the first and
      // neither table is left half-cleared.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched. If the largest id
      // ever used was 57, the next inserted row gets 58, not 1.
      _db.execSQL("DELETE FROM `BasicDataInfoBean`");
      _db.execSQL("DELETE FROM `GameDataInfoBean`");
      super.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful ran and rolls back otherwise. The checkpoint and
      // vacuum below still run when a delete threw, and the exception then propagates.
      super.endTransaction();
      // Pushes the WAL contents into the main database file. The cursor is closed at once because
      // only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open; otherwise it rebuilds the file and reclaims the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BasicDataDao basicDataDao() {
    // Fast path that takes no lock once the DAO exists.
    if (_basicDataDao != null) {
      return _basicDataDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check create only
        // one instance.
        if(_basicDataDao == null) {
          _basicDataDao = new BasicDataDao_Impl(this);
        }
        return _basicDataDao;
      }
    }
  }

  @Override
  public GameDataDao gameDataDao() {
    // Uses the same lazy, single-instance pattern as basicDataDao().
    if (_gameDataDao != null) {
      return _gameDataDao;
    } else {
      synchronized(this) {
        if(_gameDataDao == null) {
          _gameDataDao = new GameDataDao_Impl(this);
        }
        return _gameDataDao;
      }
    }
  }
}
