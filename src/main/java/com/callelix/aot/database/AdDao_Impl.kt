/*
 * Saves and loads AdModel rows in the tbl_ad table through Room. An insertion adapter is built
 * once in init on the shared RoomDatabase, and it binds each AdModel to an INSERT OR REPLACE
 * statement. insertAd runs that adapter for a whole list inside one transaction. getAds reads
 * every row back through a cursor and builds a new AdModel for each one. Both are suspend
 * functions run by CoroutinesRoom, so they must be called from a coroutine.
 */
package com.callelix.aot.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.callelix.aot.model.AdModel
import java.util.concurrent.Callable

class AdDao_Impl(
  __db: RoomDatabase,
) : AdDao {
  val __db: RoomDatabase

  val __insertionAdapterOfAdModel: EntityInsertionAdapter<AdModel>
  init {
    this.__db = __db
    // OR REPLACE makes a row that clashes with an existing row on a unique key replace that row
    // instead of failing. nullif(?, 0) binds an adId of 0 as NULL.
    this.__insertionAdapterOfAdModel = object : EntityInsertionAdapter<AdModel>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tbl_ad` (`id`,`app_open`,`banner`,`native`,`interstitial`,`rewarded`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholders 1 to 7 follow the column order in createQuery, so a new column must be added
      // to both places in the same position. Each nullable string is bound as SQL NULL when it is
      // null, because bindString takes only a non-null value.
      protected override fun bind(statement: SupportSQLiteStatement, entity: AdModel) {
        statement.bindLong(1, entity.adId.toLong())
        if (entity.appOpenUnitId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.appOpenUnitId)
        }
        if (entity.bannerUnitId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.bannerUnitId)
        }
        if (entity.nativeUnitId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.nativeUnitId)
        }
        if (entity.interstitialUnitId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.interstitialUnitId)
        }
        if (entity.rewardedUnitId == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.rewardedUnitId)
        }
        if (entity.adName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.adName)
        }
      }
    }
  }

  /**
   * setTransactionSuccessful is reached only if every row inserts without throwing. If any row
   * fails, endTransaction rolls back the whole list. The true flag tells CoroutinesRoom that the
   * block runs in a transaction.
   */
  public override suspend fun insertAd(insert: List<AdModel>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAdModel.insert(insert)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The query has no arguments, so the statement is acquired with 0 bindings. The
   * CancellationSignal lets a cancelled coroutine abort the running query.
   */
  public override suspend fun getAds(): List<AdModel> {
    val _sql: String = "SELECT * FROM tbl_ad"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AdModel>>
        {
      public override fun call(): List<AdModel> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so a renamed or missing column throws here instead of
          // reading the wrong index.
          val _cursorIndexOfAdId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAppOpenUnitId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "app_open")
          val _cursorIndexOfBannerUnitId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "banner")
          val _cursorIndexOfNativeUnitId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "native")
          val _cursorIndexOfInterstitialUnitId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial")
          val _cursorIndexOfRewardedUnitId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rewarded")
          val _cursorIndexOfAdName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // null.
          val _result: MutableList<AdModel> = ArrayList<AdModel>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AdModel
            val _tmpAdId: Int
            _tmpAdId = _cursor.getInt(_cursorIndexOfAdId)
            val _tmpAppOpenUnitId: String? = _cursor.getString(_cursorIndexOfAppOpenUnitId)
            val _tmpBannerUnitId: String? = _cursor.getString(_cursorIndexOfBannerUnitId)
            val _tmpNativeUnitId: String? = _cursor.getString(_cursorIndexOfNativeUnitId)
            val _tmpInterstitialUnitId: String? = _cursor.getString(_cursorIndexOfInterstitialUnitId)
            val _tmpRewardedUnitId: String? = _cursor.getString(_cursorIndexOfRewardedUnitId)
            val _tmpAdName: String? = _cursor.getString(_cursorIndexOfAdName)
            _item =
                AdModel(_tmpAdId,_tmpAppOpenUnitId,_tmpBannerUnitId,_tmpNativeUnitId,_tmpInterstitialUnitId,_tmpRewardedUnitId,_tmpAdName)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the pooled statement is released even when the mapping
          // throws. After release, _statement must not be used again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
