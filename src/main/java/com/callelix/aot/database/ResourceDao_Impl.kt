/*
 * Persists resources in tbl_resource and per-resource flags in resource_properties, and reads them
 * back as LiveData or paged DTOs. Each write builds its SQL once in init as an insertion adapter
 * or shared statement, then runs it inside a database transaction via CoroutinesRoom.execute.
 * Booleans are stored as 1 or 0 and read as nonzero, and the image and file lists are written as
 * Gson JSON text and parsed back through ListConverter. The paged read joins both tables, so a
 * resource is listed only once a properties row with its id exists, and flag updates change
 * nothing until insertResourceProperties has added that row.
 */
package com.callelix.aot.database

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.callelix.aot.database.converter.ListConverter
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.model.ResourceProperties
import com.google.gson.Gson
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Implements ResourceDao against the given database; every query and statement here runs on __db,
 * and the fields below are built once in init and reused for each call.
 */
class ResourceDao_Impl(val __db: RoomDatabase) :
    ResourceDao {
    /**
     * Writes whole Resource rows, replacing any row that conflicts on a key, so re-inserting a
     * resource overwrites all twelve columns.
     */
    val __insertionAdapterOfResource: EntityInsertionAdapter<Resource>

    /**
     * Parses the JSON text of the images and files columns back into lists when paged rows are
     * converted.
     */
    val converter: ListConverter = ListConverter()

    /**
     * Adds properties rows but keeps an existing one on a key conflict, so the downloaded and
     * unlocked flags already stored survive a repeated insert.
     */
    val __insertionAdapterOfResourceProperties: EntityInsertionAdapter<ResourceProperties>

    /**
     * Pooled UPDATE for the unlocked flag; callers must acquire, bind, execute and then release
     * it.
     */
    val __preparedStmtOfSetResourceUnlocked: SharedSQLiteStatement

    /**
     * Pooled UPDATE for the downloaded flag, used with the same acquire, bind, execute and release
     * order.
     */
    val __preparedStmtOfSetResourceDownloaded: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfResource = object : EntityInsertionAdapter<Resource>(__db) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `tbl_resource` (`images`,`updatedAt`,`userId`,`rewarded`,`name`,`files`,`createdAt`,`id`,`category`,`version`,`desc`,`deletedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Binds the fields in the column order of the INSERT above, one-based: position 1 is
            // images, 8 is id and 12 is deletedAt; nullable text fields bind SQL NULL instead of a
            // string.
            override fun bind(statement: SupportSQLiteStatement, value: Resource) {
                val _tmp: String?
                _tmp = Gson().toJson(value.images)
                statement.bindString(1, _tmp)
                if (value.updatedAt == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.updatedAt)
                }
                statement.bindLong(3, value.userId.toLong())
                // SQLite has no boolean type, so true is stored as 1 and false as 0; reads treat
                // any nonzero value as true.
                val _tmp_1: Int = if (value.rewarded) 1 else 0
                statement.bindLong(4, _tmp_1.toLong())
                if (value.name == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value.name)
                }
                val _tmp_2: String?
                _tmp_2 = Gson().toJson(value.files)
                statement.bindString(6, _tmp_2)
                if (value.createdAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value.createdAt)
                }
                statement.bindLong(8, value.id.toLong())
                if (value.category == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value.category)
                }
                if (value.version == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value.version)
                }
                if (value.desc == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.desc)
                }
                if (value.deletedAt == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value.deletedAt)
                }
            }
        }
        this.__insertionAdapterOfResourceProperties =
            object : EntityInsertionAdapter<ResourceProperties>(__db) {
                override fun createQuery(): String {
                    return "INSERT OR IGNORE INTO `resource_properties` (`resourceId`,`category`,`rewarded`,`downloaded`,`unlocked`) VALUES (?,?,?,?,?)"
                }

                // Column order matches the INSERT: resourceId, category, then the three flags,
                // each written as 1 or 0.
                override fun bind(statement: SupportSQLiteStatement, value: ResourceProperties) {
                    statement.bindLong(1, value.resourceId.toLong())
                    if (value.category == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, value.category)
                    }
                    val _tmp: Int
                    _tmp = if (value.rewarded) 1 else 0
                    statement.bindLong(3, _tmp.toLong())
                    val _tmp_1: Int
                    _tmp_1 = if (value.downloaded) 1 else 0
                    statement.bindLong(4, _tmp_1.toLong())
                    val _tmp_2: Int
                    _tmp_2 = if (value.unlocked) 1 else 0
                    statement.bindLong(5, _tmp_2.toLong())
                }
            }
        // The placeholders bind in order: first the new flag value, then the resourceId that
        // selects the row.
        this.__preparedStmtOfSetResourceUnlocked =
            object : SharedSQLiteStatement(__db) {
                override fun createQuery(): String {
                    val _query: String
                    _query = "UPDATE resource_properties SET unlocked=? WHERE resourceId=?"
                    return _query
                }
            }
        this.__preparedStmtOfSetResourceDownloaded =
            object : SharedSQLiteStatement(__db) {
                override fun createQuery(): String {
                    val _query: String
                    _query = "UPDATE resource_properties SET downloaded=? WHERE resourceId=?"
                    return _query
                }
            }
    }

    /**
     * Inserts every resource as one unit: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch, so none of it is kept.
     */
    override suspend fun insertAll(resources: List<Resource>) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        __insertionAdapterOfResource.insert(resources)
                        __db.setTransactionSuccessful()
                    } finally {
                        // Runs on both success and failure; unless setTransactionSuccessful was
                        // reached first, ending the transaction discards the inserted rows.
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Inserts all property rows in one transaction; rows whose key already exists are skipped
     * rather than replaced, per the INSERT OR IGNORE statement.
     */
    override suspend fun insertResourceProperties(resourceProperties: List<ResourceProperties>) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        __insertionAdapterOfResourceProperties.insert(resourceProperties)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Example: setResourceUnlocked(42, true) binds 1 and 42 and runs UPDATE ... SET unlocked=1
     * WHERE resourceId=42; if no properties row with id 42 exists, no row changes and no error is
     * raised.
     */
    override suspend fun setResourceUnlocked(resourceId: Int, unlocked: Boolean) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call() {
                    // Takes the shared compiled statement from its pool; it must be returned
                    // through release on every path, which the finally block below does.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetResourceUnlocked.acquire()
                    val _tmp: Int
                    _tmp = if (unlocked) 1 else 0
                    _stmt.bindLong(1, _tmp.toLong())
                    _stmt.bindLong(2, resourceId.toLong())
                    // Binding happens before the transaction starts; the update itself runs inside
                    // it, so it commits only when setTransactionSuccessful is reached.
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                        // Released after endTransaction so the statement returns to the pool even
                        // when the update throws.
                        __preparedStmtOfSetResourceUnlocked.release(_stmt)
                    }
                }
            })
    }

    /**
     * Mirrors setResourceUnlocked for the downloaded column: the flag binds as 1 or 0 to the first
     * placeholder and the resourceId to the second.
     */
    override suspend fun setResourceDownloaded(resourceId: Int, downloaded: Boolean) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call() {
                    val _stmt: SupportSQLiteStatement =
                        __preparedStmtOfSetResourceDownloaded.acquire()
                    val _tmp: Int
                    _tmp = if (downloaded) 1 else 0
                    _stmt.bindLong(1, _tmp.toLong())
                    _stmt.bindLong(2, resourceId.toLong())
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                        __preparedStmtOfSetResourceDownloaded.release(_stmt)
                    }
                }
            })
    }

    /**
     * Returns a LiveData that runs the query when observed and again whenever resource_properties
     * changes, emitting the first matching row or null when none exists.
     */
    override fun getResourcePropertyByResourceId(resourceId: Int):
            LiveData<ResourceProperties> {
        val _sql: String = "SELECT * FROM resource_properties WHERE resourceId=?"
        // The query is acquired and bound once here and reused for every re-run of the callable
        // below, so resourceId is fixed for the life of this LiveData.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, resourceId.toLong())
        // The table list tells the invalidation tracker which writes should trigger a re-query;
        // false means the read does not run inside a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("resource_properties") , false,
            object : Callable<ResourceProperties> {
                // Returns the query to the pool once this callable is garbage collected
                fun finalize() {
                    _statement.release()
                }

                override fun call(): ResourceProperties? {
                    // Opens a cursor on the bound query; the finally block closes it even if a
                    // column lookup throws because an expected column is absent.
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfResourceId = getColumnIndexOrThrow(_cursor, "resourceId")
                        val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
                        val _cursorIndexOfRewarded: Int = getColumnIndexOrThrow(_cursor, "rewarded")
                        val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(_cursor,
                                "downloaded")
                        val _cursorIndexOfUnlocked: Int = getColumnIndexOrThrow(_cursor, "unlocked")
                        val _result: ResourceProperties?
                        if (_cursor.moveToFirst()) {
                            val _tmpResourceId: Int
                            _tmpResourceId = _cursor.getInt(_cursorIndexOfResourceId)
                            val _tmpCategory: String?
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
                            val _tmpRewarded: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfRewarded)
                            _tmpRewarded = _tmp != 0
                            val _tmpDownloaded: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded)
                            _tmpDownloaded = _tmp_1 != 0
                            val _tmpUnlocked: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUnlocked)
                            _tmpUnlocked = _tmp_2 != 0
                            // A NULL category becomes an empty string here, so observers never see
                            // a null category.
                            _result = com.callelix.aot.model.ResourceProperties(_tmpResourceId,
                                    _tmpCategory.orEmpty(), _tmpRewarded, _tmpDownloaded, _tmpUnlocked)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            })
    }

    /**
     * Builds a PagingSource of undeleted resources in one category, each carrying its downloaded
     * and unlocked flags from resource_properties.
     */
    override fun getByCategoryPaged(category: String?): PagingSource<Int, RawResourceDto> {
        // The comma join acts as an inner join on R.id=P.resourceId, so a resource without a
        // properties row is left out, as is any row whose deletedAt is set.
        val _sql: String = "SELECT DISTINCT R.*, P.downloaded, P.unlocked FROM tbl_resource AS R, resource_properties as P WHERE R.category=? AND R.id=P.resourceId AND R.deletedAt IS NULL"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Binding NULL makes the test R.category=NULL, which SQL never evaluates as true, so a
        // null category yields no rows.
        if (category == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, category)
        }
        // Page loads are handed to the IO dispatcher rather than the caller's thread.
        val fetchDispatcher: CoroutineDispatcher = Dispatchers.IO
        return object : DataSource.Factory<Int, RawResourceDto>() {
            override fun create(): DataSource<Int, RawResourceDto> {
                // Pages over the bound query and is invalidated when either named table changes,
                // so a flag update or a new resource causes the pages to reload.
                return object : LimitOffsetDataSource<RawResourceDto>(__db, _statement, false,
                        false, "tbl_resource", "resource_properties") {
                    /**
                     * Converts one page of cursor rows into DTOs, looking up each column index by
                     * name once per page; getColumnIndexOrThrow fails fast if a column is missing.
                     */
                    override fun convertRows(cursor: Cursor): List<RawResourceDto> {
                        val _cursorIndexOfImages: Int = getColumnIndexOrThrow(cursor, "images")
                        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(cursor, "updatedAt")
                        val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(cursor, "userId")
                        val _cursorIndexOfRewarded: Int = getColumnIndexOrThrow(cursor, "rewarded")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
                        val _cursorIndexOfFiles: Int = getColumnIndexOrThrow(cursor, "files")
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(cursor, "createdAt")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(cursor, "category")
                        val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(cursor, "version")
                        val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(cursor, "desc")
                        val _cursorIndexOfDeletedAt: Int = getColumnIndexOrThrow(cursor, "deletedAt")
                        val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(cursor,
                                "downloaded")
                        val _cursorIndexOfUnlocked: Int = getColumnIndexOrThrow(cursor, "unlocked")
                        // Presized to the page's row count, since exactly one DTO is added per
                        // row.
                        val _result: MutableList<RawResourceDto> =
                                ArrayList<RawResourceDto>(cursor.getCount())
                        while (cursor.moveToNext()) {
                            val _item: RawResourceDto
                            val _tmpImages: List<String>?
                            val _tmp: String
                            // The images and files JSON text is read and parsed by the shared
                            // ListConverter.
                            _tmp = cursor.getString(_cursorIndexOfImages)
                            _tmpImages = converter.fromObj(_tmp)
                            val _tmpUpdatedAt: String?
                            if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                                _tmpUpdatedAt = null
                            } else {
                                _tmpUpdatedAt = cursor.getString(_cursorIndexOfUpdatedAt)
                            }
                            val _tmpUserId: Int
                            _tmpUserId = cursor.getInt(_cursorIndexOfUserId)
                            val _tmpRewarded: Boolean
                            val _tmp_1: Int
                            _tmp_1 = cursor.getInt(_cursorIndexOfRewarded)
                            _tmpRewarded = _tmp_1 != 0
                            val _tmpName: String?
                            if (cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpFiles: List<String>?
                            val _tmp_2: String
                            _tmp_2 = cursor.getString(_cursorIndexOfFiles)
                            _tmpFiles = converter.fromObj(_tmp_2)
                            val _tmpCreatedAt: String?
                            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt)
                            }
                            val _tmpId: Int
                            _tmpId = cursor.getInt(_cursorIndexOfId)
                            val _tmpCategory: String?
                            if (cursor.isNull(_cursorIndexOfCategory)) {
                                _tmpCategory = null
                            } else {
                                _tmpCategory = cursor.getString(_cursorIndexOfCategory)
                            }
                            val _tmpVersion: String?
                            if (cursor.isNull(_cursorIndexOfVersion)) {
                                _tmpVersion = null
                            } else {
                                _tmpVersion = cursor.getString(_cursorIndexOfVersion)
                            }
                            val _tmpDesc: String?
                            if (cursor.isNull(_cursorIndexOfDesc)) {
                                _tmpDesc = null
                            } else {
                                _tmpDesc = cursor.getString(_cursorIndexOfDesc)
                            }
                            val _tmpDeletedAt: String?
                            if (cursor.isNull(_cursorIndexOfDeletedAt)) {
                                _tmpDeletedAt = null
                            } else {
                                _tmpDeletedAt = cursor.getString(_cursorIndexOfDeletedAt)
                            }
                            val _tmpDownloaded: Boolean
                            val _tmp_3: Int
                            _tmp_3 = cursor.getInt(_cursorIndexOfDownloaded)
                            _tmpDownloaded = _tmp_3 != 0
                            val _tmpUnlocked: Boolean
                            val _tmp_4: Int
                            _tmp_4 = cursor.getInt(_cursorIndexOfUnlocked)
                            _tmpUnlocked = _tmp_4 != 0
                            // Every nullable value is passed through orEmpty, so a row with NULL
                            // name or desc yields "" in those DTO fields; the two flags come from
                            // the joined resource_properties columns.
                            _item =
                                    RawResourceDto(_tmpImages.orEmpty(), _tmpUpdatedAt.orEmpty(), _tmpUserId, _tmpRewarded, _tmpName.orEmpty(), _tmpFiles.orEmpty(), _tmpCreatedAt.orEmpty(), _tmpId, _tmpCategory.orEmpty(), _tmpVersion.orEmpty(), _tmpDesc.orEmpty(), _tmpDownloaded, _tmpUnlocked)
                            _result.add(_item)
                        }
                        return _result
                    }
                }
            }
        }.asPagingSourceFactory(fetchDispatcher).invoke()
    }
}
