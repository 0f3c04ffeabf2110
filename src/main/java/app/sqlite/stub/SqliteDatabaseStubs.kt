/*
 * Gives fixed answers to SQLite database calls, ignoring all arguments: execSql always throws and
 * isOpen always reports false.
 */
package app.sqlite.stub

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteDatabaseStubs {
    /**
     * 默认不支持，直接抛出 UnsupportedOperationException
     */
    fun execSql(database: SupportSQLiteDatabase?, sql: String, args: Array<Any>?) {
        throw UnsupportedOperationException()
    }

    /**
     * 默认返回 false
     */
    fun isOpen(database: SupportSQLiteDatabase?): Boolean {
        return false
    }
}
