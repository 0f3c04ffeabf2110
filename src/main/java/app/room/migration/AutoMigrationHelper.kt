/*
 * Provides a no-op hook that Room auto-migrations can call with a spec and database.
 */
package app.room.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

object AutoMigrationHelper {
    /**
     * 默认实现，不做任何处理
     */
    fun migrate(spec: AutoMigrationSpec?, db: SupportSQLiteDatabase) {
    }
}
